/*
 * An options page for picking OCR recognition languages. Languages move from a filterable list of
 * all available languages on the left to a list of selected languages on the right, using buttons
 * or double-clicks. Every change to the right-hand list is written straight into the options under
 * the key EloJ.S.OcrRecognizeLanguages. A label under the right-hand list is visible while
 * OcrOptions reports the options as empty, and each add or remove updates it. Reloading the
 * workspace options discards every component and builds them again.
 */
package de.brivetor.client.newoptiondialog.ocr;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.ocr.OcrOptions;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FilteringListModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.FilterPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OcrLanguagesPanel extends ConfigurationPanel {

    private static final long        serialVersionUID = 4474449920602503871L;
    private static final Log         log              = LogFactory.getLog(OcrLanguagesPanel.class);

    private ResourceBundle           resources;
    private OcrLanguagesList         sourceList;
    private OcrLanguagesList         targetList;
    private JButton                  addButton;
    private JButton                  removeButton;
    private JLabel                   availableLanguages;
    private JLabel                   selectedLanguages;
    private JLabel                   emptyLanguage;
    private Workspace                workspace;
    private Options                  options;
    private NewOptionsDialog         optionsDialog;
    private CellConstraints          cc               = new CellConstraints();
    private AdminSetByPanel          adminCheckBoxPanel;
    private FilterPanel              filterPanel;
    private JTextField               filterTextField;

    public OcrLanguagesPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, ResourceBundle resources) {

        // The column spec puts the source list in column 3, the buttons in the 15dlu column 5 and
        // the target list in column 7. In the row spec, the two 15dlu rows 6 and 8 hold the add
        // and remove buttons, and rows 5 to 9 hold the lists.
        super("default,5dlu, fill:max(150dlu;pref), 5dlu, fill:15dlu, 5dlu, fill:max(150dlu;pref), 5dlu:grow",
                        " default, 0dlu, default, 0dlu, 30dlu, fill:15dlu, 5dlu, fill:15dlu, 30dlu, 5dlu, default");
        // Columns 2 and 6 are the 5dlu gaps on either side of the button column, and grouping them
        // gives them equal width.
        setColumnGroups(new int[][] { { 2, 6 } });
        this.workspace = workspace;
        this.options = localOptions;
        this.optionsDialog = optionsDialog;
        this.resources = resources;
        createComponents();
    }

    private void createComponents() {
        log.debug("called");
        // The order of these calls matters. The buttons must exist before the lists wire them
        // through disableButtonWhenSelectionIsEmpty. The target list must exist before the source
        // list, because exclusiveSelection adds a listener to it. The lists must exist before the
        // filter listeners use sourceList.
        createAdminCheckBox();
        createAddButtons();
        createRemoveButtons();
        createTargetList();
        createSourceList();
        createAvailableLanguagesLabel();
        createFilterPanel();
        createSelectedLanguagesLabel();
        createOcrInfo();

        validate();
    }

    private void createAdminCheckBox() {
        log.debug("called");
        // The key passed here is the option that SaveOcrLanguages writes, so this panel relates to
        // the same setting.
        adminCheckBoxPanel = new AdminSetByPanel(workspace, options, optionsDialog, "EloJ.S.OcrRecognizeLanguages");
        add(adminCheckBoxPanel, cc.xy(1, 1));
    }

    private void createSourceList() {
        log.debug("called");
        sourceList = new OcrLanguagesList(options);
        // Fetches every available language and may block for up to five seconds while the
        // background load finishes.
        sourceList.loadAllLanguages();
        sourceList.disableButtonWhenSelectionIsEmpty(addButton);
        // From now on, selecting in either list clears the selection in the other.
        sourceList.exclusiveSelection(targetList);
        sourceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        sourceList.addKeyListener(optionsDialog);
        // One listener instance handles both the press that records the anchor index and the drag
        // that extends the selection from it.
        SourceListMouseListener listener = new SourceListMouseListener();
        sourceList.addMouseListener(listener);
        sourceList.addMouseMotionListener(listener);

        // Spans rows 5 through 9 of column 3.
        add(new JScrollPane(sourceList), cc.xywh(3, 5, 1, 5));
    }

    private void createTargetList() {
        log.debug("called");
        targetList = new OcrLanguagesList(options);
        // Fills the list from the comma-separated language string currently in the options. Names
        // that match no available language are left out.
        targetList.loadSelOcrLanguages(new OcrOptions(options).languages());
        // The remove button is enabled only while something in this list is selected.
        targetList.disableButtonWhenSelectionIsEmpty(removeButton);
        targetList.addKeyListener(optionsDialog);
        TargetListMouseListener targetListener = new TargetListMouseListener();
        targetList.addMouseListener(targetListener);
        targetList.addMouseMotionListener(targetListener);

        add(new JScrollPane(targetList), cc.xywh(7, 5, 1, 5));
    }

    private void createAddButtons() {
        log.debug("called");
        // The button has only an icon. Its label text comes from the tooltip.
        addButton = new JButton(new AddLanguageAction());
        addButton.setToolTipText(resources.getString("ocr.addLanguageAction"));
        addButton.addKeyListener(optionsDialog);
        add(addButton, cc.xy(5, 6));
    }

    private void createRemoveButtons() {
        log.debug("called");
        removeButton = new JButton(new RemoveLanguageAction());
        removeButton.setToolTipText(resources.getString("ocr.removeLanguageAction"));
        removeButton.addKeyListener(optionsDialog);
        add(removeButton, cc.xy(5, 8));
    }

    private void createAvailableLanguagesLabel() {
        log.debug("called");
        availableLanguages = new JLabel(resources.getString("ocr.availableLanguages"));
        availableLanguages.addKeyListener(optionsDialog);
        add(availableLanguages, cc.xy(3, 1));
    }

    private void createFilterPanel() {
        filterPanel = new FilterPanel(optionsDialog);
        filterTextField = filterPanel.getFilterTextField();
        // Filtering happens on key release, so the source model is filtered with the field's text
        // after each keystroke has changed it.
        filterTextField.addKeyListener(createFilterTextFieldKeyListener());
        // The reset button filters with an empty string. Whether that also clears the text field
        // is not handled here.
        filterPanel.getFilterButton().addActionListener(createResetActionListener());
        add(filterPanel, cc.xy(3, 3));
    }

    private KeyListener createFilterTextFieldKeyListener() {
        KeyListener keyListener = new KeyListener() {

            @Override
            public void keyPressed(KeyEvent keyEvent) {

            }

            @Override
            public void keyReleased(KeyEvent ke) {
                ((FilteringListModel<?>) sourceList.getModel()).filter(filterTextField.getText());
            }

            @Override
            public void keyTyped(KeyEvent ke) {

            }
        };
        return keyListener;
    }

    private ActionListener createResetActionListener() {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ((FilteringListModel<?>) sourceList.getModel()).filter("");
            }
        };
    }

    private void createSelectedLanguagesLabel() {
        log.debug("called");
        JPanel labelPanel = new EloPanel("pref, 5dlu, pref", "pref");
        labelPanel.setOpaque(false);
        labelPanel.addKeyListener(optionsDialog);
        selectedLanguages = new JLabel(resources.getString("ocr.selectedLanguages"));
        labelPanel.add(selectedLanguages, cc.xy(1, 1));
        labelPanel.addKeyListener(optionsDialog);
        JLabel quickInfoLabel = new QuickInfoLabel(resources.getString("ocr.selectedLanguages.Info"), resources.getString("ocr.selectedLanguages.Desc"));
        quickInfoLabel.addKeyListener(optionsDialog);
        labelPanel.add(quickInfoLabel, cc.xy(3, 1));
        add(labelPanel, cc.xy(7, 3));
    }

    private void createOcrInfo() {
        log.debug("called");
        emptyLanguage = new JLabel(resources.getString("ocr.emptyLanguage"));
        // Decides whether the label starts out visible. Later changes are handled by the add and
        // remove paths.
        if (new OcrOptions(options).isEmpty()) {
            emptyLanguage.setVisible(true);
        } else {
            emptyLanguage.setVisible(false);
        }

        // Row 11 sits below the lists, in the same column as the target list.
        add(emptyLanguage, cc.xy(7, 11));
    }

    @Override
    public void setIdentifier(String identifier) {
        // The identifier is ignored; only the call is logged.
        log.debug("called");
    }

    @Override
    public String getHelpIDString() {
        return new String("Options-Preview");
    }

    @Override
    public void loadWorkspaceOption() {
        log.debug("called");
        options = workspace.getConnectionInfo().getOptions();
        // The lists and the set-by panel hold the options they were built with, so they are
        // built again from the reloaded options.
        removeAll();
        createComponents();
    }

    class SourceListMouseListener extends MouseAdapter implements MouseMotionListener {

        /**
         * Set when the listener is built, so sourceList must already be assigned. mousePressed
         * overwrites it.
         */
        int index = sourceList.getSelectedIndex();

        @Override
        public void mouseClicked(MouseEvent event) {
            // A left-button double-click copies the selection across, the same as the add button.
            if (event.getButton() == MouseEvent.BUTTON1) {
                if (event.getClickCount() == 2) {
                    sourceList.copySelectedItemsTo(targetList);
                    // Checked after copySelectedItemsTo has saved the new list, so it sees the
                    // options as they are after the save.
                    if (!new OcrOptions(options).isEmpty()) {
                        emptyLanguage.setVisible(false);
                    }
                }
            }
        }

        @Override
        public void mousePressed(MouseEvent event) {
            // Records the selected index at the time of the press, which becomes the anchor for a
            // following drag.
            index = sourceList.getSelectedIndex();
        }

        @Override
        public void mouseDragged(MouseEvent event) {
            // Selects every row from the anchor to the row under the pointer, in either direction.
            // For example, an anchor of 2 and a pointer over row 5 selects rows 2 to 5.
            sourceList.getSelectionModel().setSelectionInterval(index, sourceList.locationToIndex(event.getPoint()));
        }
    }

    class TargetListMouseListener extends MouseAdapter implements MouseMotionListener {

        /**
         * Set when the listener is built, so targetList must already be assigned. mousePressed
         * overwrites it.
         */
        int index = targetList.getSelectedIndex();

        @Override
        public void mouseClicked(MouseEvent event) {
            if (event.getButton() == MouseEvent.BUTTON1) {
                // A left-button double-click removes the selection, the same as the remove button.
                if (event.getClickCount() == 2) {
                    targetList.removeSelectedItems();
                    // Checked after removeSelectedItems has saved the reduced list, so removing
                    // the last language shows the label.
                    if (new OcrOptions(options).isEmpty()) {
                        emptyLanguage.setVisible(true);
                    }
                }
            }
        }

        @Override
        public void mousePressed(MouseEvent event) {
            // Records the selected index at the time of the press, which becomes the anchor for a
            // following drag.
            index = targetList.getSelectedIndex();
        }

        @Override
        public void mouseDragged(MouseEvent event) {
            // Selects every row from the anchor to the row under the pointer.
            targetList.getSelectionModel().setSelectionInterval(index, targetList.locationToIndex(event.getPoint()));

        }
    }

    class AddLanguageAction extends AbstractAction {

        private static final long serialVersionUID = -665561536746078899L;

        public AddLanguageAction() {
            super();
            putValue(SMALL_ICON, ImageCache.getImageIcon("arrow-right_16"));
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // The copy saves the option, then the label and the set-by panel are updated from that
            // saved state.
            sourceList.copySelectedItemsTo(targetList);
            if (!new OcrOptions(options).isEmpty()) {
                emptyLanguage.setVisible(false);
            }
            // Refreshes the set-by panel after the option has changed.
            adminCheckBoxPanel.updateSetBy();
        }
    }

    class RemoveLanguageAction extends AbstractAction {

        private static final long serialVersionUID = 6905145190811210296L;

        public RemoveLanguageAction() {
            super();
            putValue(SMALL_ICON, ImageCache.getImageIcon("arrow-left_16"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The removal saves the option before the set-by panel and the label are updated.
            OcrLanguagesPanel.this.targetList.removeSelectedItems();
            adminCheckBoxPanel.updateSetBy();
            if (new OcrOptions(options).isEmpty()) {
                emptyLanguage.setVisible(true);
            }
        }
    }
}
