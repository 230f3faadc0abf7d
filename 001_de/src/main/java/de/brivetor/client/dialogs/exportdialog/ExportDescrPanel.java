/*
 * Shows a line stating how many elements an export will include, with a checkbox for exporting the
 * full search list. The checkbox is visible only when the active navigation view is a SearchView.
 * When that checkbox is visible and ticked, the count comes from the search view's content count;
 * otherwise it is the number of ids selected in the workspace. Toggling the checkbox recomputes
 * the text.
 */
package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportDescrPanel extends EloPanel implements ItemListener {

    private static final long serialVersionUID = -4600410783458727434L;

    private final static Log log = LogFactory.getLog(ExportDescrPanel.class);

    /** Translation resources for Import keys */
    private final ResourceBundle exportText = ResourceBundle
            .getBundle("de.brivetor.client.translate.ImportExport");

    private Workspace workspace;

    private ExportDialog exportDialog;

    private JLabel elemCountLabel;

    private JCheckBox exportSearchListCheckBox;

    private CellConstraints cc = new CellConstraints();

    /**
     * Constructor
     */
    public ExportDescrPanel(Workspace workspace, ExportDialog exportDialog) {
        // Row 2 holds the label in column 2 and the checkbox in column 4, and column 3 grows to
        // push the checkbox to the right.
        super("6dlu, default, fill:default:grow, default, 2dlu", "7dlu,"
                + " " + "default," + " " + "7dlu");

        this.workspace = workspace;
        this.exportDialog = exportDialog;

        createComponents();
    }

    private void createComponents() {
        log.debug("called");

        createElemCountLabel();
        createExportSearchListCheckBox();

        // Runs after both components exist, since it reads the checkbox state and writes the
        // label.
        updateElemCountText();
    }

    private void updateElemCountText() {
        log.debug("called");

        int elementCount = 0;

        // The visibility test keeps a ticked but hidden checkbox from switching to the search
        // count.
        boolean searchResultExport = exportSearchListCheckBox.isVisible()
                && exportSearchListCheckBox.isSelected();

        if (searchResultExport) {
            SearchView searchView = (SearchView) workspace.getNavigationBar()
                    .getActive();
            // The view's count string must be a plain integer, because Integer.parseInt throws
            // NumberFormatException on anything else.
            elementCount = Integer.parseInt(searchView.getContentCountString());
        } else {
            // Counts the selected ids, which gives zero when nothing is selected.
            elementCount = workspace.getSelectedIds().length;
        }

        log.debug("elementCount=" + elementCount);

        String entryText = ExportDialogHelper.getSelectElemText(workspace,
                elementCount, searchResultExport);

        // The view-specific text receives the count and the entry text as its two parameters.
        String exportDescription = StringUtils.insertParameter(
                ExportDialogHelper.getSelectInViewText(workspace),
                Integer.valueOf(elementCount), entryText);

        elemCountLabel.setText(exportDescription);
    }

    private void createElemCountLabel() {
        log.debug("called");

        elemCountLabel = new JLabel();
        elemCountLabel.addKeyListener(exportDialog);
        add(elemCountLabel, cc.xy(2, 2));
    }

    private void createExportSearchListCheckBox() {
        log.debug("called");

        // Visibility is decided once, when the panel is built; later navigation changes do not
        // show or hide the checkbox.
        boolean isSearchExport = workspace.getNavigationBar()
                .getActive() instanceof SearchView;

        exportSearchListCheckBox = new JCheckBox(
                exportText.getString("ExportFullSearchList"));
        exportSearchListCheckBox.addKeyListener(exportDialog);
        exportSearchListCheckBox.addItemListener(this);
        exportSearchListCheckBox.setVisible(isSearchExport);
        add(exportSearchListCheckBox, cc.xy(4, 2));
    }

    /**
     * @return {@code true} if last selection - parent or not - contains structure
     */
    public boolean containsStructure() {
        // Reports on the workspace's last selection, not on the element count shown.
        return workspace.getLastSelectionInfo().isStructure();
    }

    /**
     * @return the checkbox for exporting the full search list
     */
    protected JCheckBox getExportSearchListCheckBox() {
        log.debug("called");

        return exportSearchListCheckBox;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        log.debug("called");

        // Only this checkbox triggers a recount.
        if (e.getSource() == exportSearchListCheckBox) {
            updateElemCountText();
        }

    }
}
