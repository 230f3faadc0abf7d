/*
 * Builds one row of the preview settings for a single file extension. The row holds a text field
 * for the extension, a combo box of preview classes sorted by their translated names, an ask
 * checkbox, a streaming checkbox on a second row and a remove button. The constructor creates the
 * widgets in a fixed order and then attaches one shared listener to the combo box and both
 * checkboxes, so any change there writes the row's four current values to the model. Edits to the
 * extension text go through the DocumentListener methods, which also move the mapping to the new
 * key when the text differs. The remove button detaches the row, deletes its mapping, stores the
 * model and has the options dialog refresh.
 */
package de.brivetor.client.newoptiondialog.preview;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.dialogs.addTasksView.components.ComboBoxKeyFilterManager;
import de.brivetor.client.eloview.preview.PreviewMappingModel;
import de.brivetor.client.eloview.preview.StreamingPreview;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.mask.ComboBoxRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PreviewPairPanel extends EloPanel implements DocumentListener {

    private static final long serialVersionUID = 6760200201559744837L;
    private static final Log log = LogFactory.getLog(PreviewPairPanel.class);
    /**
     * Supplies the label and tooltip texts, looked up by fixed keys.
     */
    private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");
    private NewOptionsDialog optionsDialog;
    private PreviewMappingModel previewMappingModel;
    /**
     * The key under which this row's mapping currently sits in the model. changedUpdate replaces
     * it with the trimmed, lower-cased text after the mapping has been moved.
     */
    private String fileExtension;

    /**
     * Column 2 holds the label, 4 the 24dlu text field, 6 the combo box and the streaming
     * checkbox, 8 the ask checkbox and 10 the remove button; the last column takes the spare
     * width.
     */
    private static final String layoutCols = "5dlu,pref,5dlu,24dlu,5dlu,pref,5dlu,pref,15dlu,pref,5dlu:grow";
    /**
     * Row 2 is the main row and row 4 holds the streaming checkbox. The combo box listener resizes
     * row 3, the gap between them, to 0dlu or 3dlu.
     */
    private static final String layoutRows = "3dlu,pref,0dlu,pref,3dlu";
    private JTextField fileExtensionField;
    private PreviewClassesComboBox previewClassesComboBox;
    private JCheckBox askCheckbox;
    private JCheckBox streamCheckbox;
    private JButton removeButton;

    private CellConstraints cc = new CellConstraints();

    /**
     * fileExtension and the model must not be null, or Validate throws. optDialog is not checked;
     * it becomes the key listener of every widget and is called when the row is removed.
     */
    public PreviewPairPanel(String fileExtension, PreviewMappingModel previewMappingModel, NewOptionsDialog optDialog) {
        super(layoutCols, layoutRows);
        setOpaque(false);
        Validate.notNull(fileExtension, "The file extension must not be null");
        Validate.notNull(previewMappingModel, "The model must not be null");
        this.fileExtension = fileExtension;
        this.previewMappingModel = previewMappingModel;
        this.optionsDialog = optDialog;
        createFileExtensionLabel();
        createFileExtensionField();
        // Must run before createPreviewComboBox, because the combo box constructor calls its item
        // listener, which reads streamCheckbox.
        createStreamCheckbox();
        createPreviewComboBox();
        createAskCheckbox();
        createRemoveButton();

        // Runs only after every widget exists and holds its initial value. As a result, the combo
        // box's setSelectedItem during construction does not trigger a store.
        addActionListener(createActionListener());
    }

    private void createFileExtensionLabel() {
        log.debug("called");
        JLabel extension = new JLabel(resources.getString("fileExtension"));
        add(extension, cc.xy(2, 2));
    }

    private void createFileExtensionField() {
        log.debug("called");
        fileExtensionField = new SelectedTextField(fileExtension);
        fileExtensionField.addKeyListener(optionsDialog);
        // Every insert or removal in the text now calls changedUpdate on this panel.
        fileExtensionField.getDocument().addDocumentListener(this);
        add(fileExtensionField, cc.xy(4, 2));
    }

    private void createPreviewComboBox() {
        log.debug("called");
        Vector<Class<?>> sortedPrevClasses = getSortedPreviewClasses();

        previewClassesComboBox =
            new PreviewClassesComboBox(fileExtension, previewMappingModel,
                sortedPrevClasses.toArray(new Class[sortedPrevClasses.size()]));
        previewClassesComboBox.addKeyListener(optionsDialog);
        add(previewClassesComboBox, cc.xy(6, 2));
    }

    /**
     * Copies the model's classes into a Vector and sorts the copy with PreviewClassComparator, so
     * the model's array keeps its order. An empty array gives an empty Vector and an empty combo
     * box.
     */
    private Vector<Class<?>> getSortedPreviewClasses() {
        log.debug("read the preview classes from the model ");
        Class<?>[] prevClasses = previewMappingModel.getPreviewClasses();

        // sort by name
        PreviewClassComparator prevClassComp = new PreviewClassComparator();
        Vector<Class<?>> sortedPrevClasses = new Vector<Class<?>>();
        for (int i = 0; i < prevClasses.length; i++) {
            sortedPrevClasses.add(prevClasses[i]);
        }
        Collections.sort(sortedPrevClasses, prevClassComp);
        return sortedPrevClasses;
    }

    private void createAskCheckbox() {
        log.debug("called");
        askCheckbox = new JCheckBox(resources.getString("askForPreview"));
        askCheckbox.addKeyListener(optionsDialog);
        askCheckbox.setOpaque(false);
        // An empty extension has no mapping to read, so the box starts cleared. Otherwise the
        // model supplies the stored flag.
        if (fileExtension.length() < 1) {
            askCheckbox.setSelected(false);
        } else {
            askCheckbox.setSelected(previewMappingModel.isAfterButtonForFileExtension(fileExtension));
        }
        add(askCheckbox, cc.xy(8, 2));
    }

    private void createStreamCheckbox() {
        log.debug("called");
        streamCheckbox = new JCheckBox(resources.getString("streamingPreview"));
        streamCheckbox.setToolTipText(resources.getString("streamingPreviewTooltip"));
        streamCheckbox.addKeyListener(optionsDialog);
        streamCheckbox.setOpaque(false);
        if (fileExtension.length() < 1) {
            streamCheckbox.setSelected(false);
        } else {
            streamCheckbox.setSelected(previewMappingModel.isStreamingEnabled(fileExtension));
        }
        // Row 4, under the combo box in column 6; its visibility depends on the selected class.
        add(streamCheckbox, cc.xy(6, 4));
    }

    private void createRemoveButton() {
        log.debug("called");
        removeButton = new JButton(ImageCache.getImageIcon("x"));
        removeButton.setToolTipText(resources.getString("removePreviewMappingTooltip"));
        removeButton.setPreferredSize(new Dimension(20, 20));
        removeButton.addKeyListener(optionsDialog);
        removeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The row is removed from its parent first. Then the mapping under fileExtension
                // is deleted; this is the last stored key, which may differ from the current text.
                // The model is persisted and the combined panel and dialog are refreshed.
                getParent().remove(PreviewPairPanel.this);
                previewMappingModel.deleteOnePreview(fileExtension);
                previewMappingModel.store();
                optionsDialog.getCombiPanel().revalidate();
                optionsDialog.update();
            }
        });
        add(removeButton, cc.xy(10, 2));
    }

    /**
     * The same listener goes to all three widgets. The text field is not included, because its
     * edits reach the model through changedUpdate.
     */
    public void addActionListener(ActionListener al) {
        log.debug("called");
        previewClassesComboBox.addActionListener(al);
        askCheckbox.addActionListener(al);
        streamCheckbox.addActionListener(al);
    }

    public ActionListener createActionListener() {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Writes all four values of the row at once, with the extension as raw, untrimmed
                // text.
                previewMappingModel.store(getFileExtension(), getSelectedPreviewClass(), isAfterButton(), isStreaming());
            }

        };
    }

    @Override
    public void changedUpdate(DocumentEvent de1) {
        log.debug("called");
        // The ask checkbox received the same listeners as the other two widgets, so firing its
        // listeners once stores the row's current settings.
        ActionListener[] listeners = askCheckbox.getActionListeners();

        // notify the action listeners so the current settings get stored
        for (ActionListener al : listeners) {
            al.actionPerformed(new ActionEvent(this, -1, "fileExtension changed"));
        }

        // Compares the stored key with the raw text. For example, typing "x" after "pdf" gives
        // "pdfx", which differs from "pdf". The "pdf" mapping is then deleted, the values are set
        // under "pdfx" and stored, and fileExtension becomes "pdfx".
        if (!fileExtension.equals(getFileExtension())) {
            previewMappingModel.deleteOnePreview(fileExtension);
            previewMappingModel.setClassForFileExtension(getFileExtension(), getSelectedPreviewClass(), isAfterButton(),
                isStreaming());
            previewMappingModel.store();
            fileExtension = getFileExtension().trim().toLowerCase(Locale.ENGLISH);
        }
    }

    @Override
    public void insertUpdate(DocumentEvent de1) {
        log.debug("called");
        changedUpdate(de1);
    }

    @Override
    public void removeUpdate(DocumentEvent de1) {
        log.debug("called");
        changedUpdate(de1);

    }

    public JTextField getFileExtField() {
        return fileExtensionField;
    }

    /**
     * Returns the text exactly as typed, without trimming or case changes.
     */
    public String getFileExtension() {
        return fileExtensionField.getText();
    }

    public boolean isAfterButton() {
        return askCheckbox.isSelected();
    }

    public boolean isStreaming() {
        return streamCheckbox.isSelected();
    }

    /**
     * Returns null when the combo box has no items.
     */
    public Class<?> getSelectedPreviewClass() {
        return (Class<?>) previewClassesComboBox.getSelectedItem();
    }

    /**
     * Orders classes by the translated text found under each class's simple name, compared with
     * the default locale's Collator. A class with no entry in the bundle makes getString throw
     * MissingResourceException.
     */
    class PreviewClassComparator implements Comparator<Class<?>> {
        private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");

        @Override
        public int compare(Class<?> c1, Class<?> c2) {
            String name1 = resources.getString(c1.getSimpleName());
            String name2 = resources.getString(c2.getSimpleName());
            return Collator.getInstance().compare(name1, name2);
        }
    };

    class PreviewClassesComboBox extends JComboBox<Class<?>> {
        private static final long serialVersionUID = -3353684071400240422L;

        public PreviewClassesComboBox(String fileExtension, PreviewMappingModel model, Class<?>[] sortedPrevClasses) {
            super(sortedPrevClasses);
            // Keeps the natural width but takes the height of a plain text field, so the box lines
            // up with the extension field.
            setPreferredSize(new Dimension((int) getPreferredSize().getWidth(), (int) (new JTextField())
                .getPreferredSize()
                    .getHeight()));
            setRenderer(new ComboBoxRenderer());
            setKeySelectionManager(new ComboBoxKeyFilterManager());
            // When the selected class implements or extends StreamingPreview, the streaming
            // checkbox is shown. Otherwise it is hidden and deselected, so isStreaming and later
            // stores report false. The row 3 gap is then set to 3dlu or 0dlu to match.
            ItemListener streamVisibilityListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    if (StreamingPreview.class.isAssignableFrom((Class<?>)getSelectedItem())) {
                        streamCheckbox.setVisible(true);
                    } else {
                        streamCheckbox.setVisible(false);
                        streamCheckbox.setSelected(false);
                    }
                    PreviewPairPanel.this.getLayout().setRowSpec(3, RowSpec.decode(streamCheckbox.isVisible() ? "3dlu" : "0dlu"));
                }
            };
            addItemListener(streamVisibilityListener);
            // Preselects the class stored for this extension. When there is none, the combo box
            // keeps its default selection, the first item of a non-empty array.
            Class<?> selected = model.getClassForFileExtension(fileExtension);
            if (selected != null) {
                setSelectedItem(selected);
            }
            // Item listeners fire only when the selection changes, so the listener is called once
            // directly to set visibility for the initial selection. The call is skipped for an
            // empty list, and the listener ignores the null event.
            if (getSelectedItem() != null) {
                streamVisibilityListener.itemStateChanged(null);
            }
        }
    }
}
