package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Export dialog "lower" panel consisting of header/data panels:
 * <ul>
 * <li>Options for target
 * <li>Export description
 * <li>Filter options
 * <li>Additional export parameters (like encryption parameters)
 * </ul>
 * {@link #updateUIForExportVolumeSelection()} updates the additional export
 * options according to the current volume selection.
 */
public class ExportPanel
        extends EloPanel
        implements ActionListener {

    private static final long serialVersionUID = -6967167081648278130L;

    private static final Log log
            = LogFactory.getLog(ExportPanel.class);

    /**
     * Access to text variables for ImportExport dialogs (for user interface
     * text strings).
     */
    private final ResourceBundle exportText
            = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");

    /**
     * Access to text variables for counting elements of EA Manager Export.
     */
    private final ResourceBundle elemCountText
            = ResourceBundle.getBundle("de.brivetor.client.translate.ElemCountDialog");

    /**
     * Dialog initialize the export dialog panel
     */
    private ExportDialog exportDialog;

    /**
     * Access to current profile workspace (e.g. needed for file access)
     */
    private Workspace workspace;

    /**
     * report description panel display
     */
    private ExportDescrPanel exportDescrPanel;
    /**
     * HeaderPanel for report target
     */
    private JPanel exportTargetHeader;
    /**
     * report target panel display
     */
    private ExportTargetPanel exportTargetPanel;

    /**
     * HeaderPanel for filter options
     */
    private JPanel filterDateHeader;
    /**
     * filter data panel display
     */
    private FilterDatePanel filterDatePanel;

    /**
     * filter mask panel display
     */
    private FilterMaskPanel filterMaskPanel;

    /**
     * HeaderPanel for export options
     */
    private JPanel exportOptionsHeader;
    /**
     * volume options panel display
     */
    private VolumeOptionsPanel volumeOptionsPanel;
    /**
     * additional options panel display
     */
    private AdditionalOptionsPanel additionalOptionsPanel;

    /**
     * Panel holding encryption checkbox and encryption set list.
     */
    private EncryptionSetsPanel<ExportDialog> encryptionSetsPanel;

    /** for compact CellConstraints addressing */
    private CellConstraints cc = new CellConstraints();

    public ExportPanel(Workspace workspace, ExportDialog expDialog)
            throws Exception {
        // Rows 2 to 11 hold the sections and rows 1 and 12 are 5dlu margins; the row numbers used
        // in the create methods below must stay inside this list.
        super("5dlu, fill:pref, fill:pref:grow, 5dlu",
                "5dlu, default, default, default, "
                + "default, default, default, default, "
                + "default, default, default, 5dlu"
                );
        this.workspace = workspace;
        this.exportDialog = expDialog;
        createComponents();
    }

    /**
     * Creates components to display on EA Manager ExportDialog.
     */
    private void createComponents()
            throws Exception {
        log.debug("called");

        // Sections are placed by row number, not call order: the target header and panel go to
        // rows 2 and 3, above the description in rows 4 and 5.
        createExportDescriptionHeader();
        createExportDescriptionPanel();
        createExportTargetHeader();
        createExportTargetPanel();
        createFilterDateHeader();
        createFilterDatePanel();
        createFilterMaskPanel();

        createExportOptionsHeader();
        createVolumeOptionsPanel();
        // Must run before createEncryptionSetsPanel and before updateUIForExportVolumeSelection,
        // which reads both the volume and the additional options panels.
        createAdditionalOptionsPanel();
        createEncryptionSetsPanel();

        // Brings the additional options in line with the initial radio selection; without it they
        // keep their constructed state until the first volume event.
        updateUIForExportVolumeSelection();

    }

    /**
     * Creates a header used to display the header of the export descr section.
     */
    private void createExportDescriptionHeader() {
        log.debug("called");
        // Reuses the exportTargetHeader field, which createExportTargetHeader overwrites next, so
        // only the second header stays referenced here.
        exportTargetHeader = new HeaderPanel(elemCountText.getString("ChoiceLabel"));
        add(exportTargetHeader, cc.xyw(2, 4, 2));
    }

    /**
     * Creates a panel to display the descr of the Workspace.
     */
    private void createExportDescriptionPanel() {
        log.debug("called");
        exportDescrPanel = new ExportDescrPanel(workspace, exportDialog);
        add(exportDescrPanel, cc.xyw(2, 5, 2));
    }

    /**
     * Creates a header used to display the header of the target path section.
     */
    private void createExportTargetHeader() {
        log.debug("called");
        exportTargetHeader = new HeaderPanel(exportText.getString("ExportTarget"));
        add(exportTargetHeader, cc.xyw(2, 2, 2));
    }

    /**
     * Creates a panel to display the target path of the Workspace.
     */
    private void createExportTargetPanel() {
        log.debug("called");
        exportTargetPanel = new ExportTargetPanel(workspace, exportDialog);
        add(exportTargetPanel, cc.xyw(2, 3, 2));
    }

    /**
     * Creates a header used to display the header of the filter section.
     */
    private void createFilterDateHeader() {
        log.debug("called");
        filterDateHeader = new HeaderPanel(exportText.getString("Filter"));
        add(filterDateHeader, cc.xyw(2, 6, 2));
    }

    /**
     * Creates a panel to display the filter date of the Workspace.
     */
    private void createFilterDatePanel() {
        log.debug("called");
        filterDatePanel = new FilterDatePanel(workspace, exportDialog);
        add(filterDatePanel, cc.xyw(2, 7, 2));
    }

    /**
     * Creates a panel to display the filter mask of the Workspace.
     */
    private void createFilterMaskPanel() {
        log.debug("called");
        filterMaskPanel = new FilterMaskPanel(workspace, exportDialog);
        add(filterMaskPanel, cc.xyw(2, 8, 2));
    }

    /**
     * Creates a header used to display the header of the export options section.
     */
    private void createExportOptionsHeader() {
        log.debug("called");
        exportOptionsHeader = new HeaderPanel(exportText.getString("ExportOptions"));
        add(exportOptionsHeader, cc.xyw(2, 9, 2));
    }

    /**
     * Create panel to display the volume options.
     */
    private void createVolumeOptionsPanel() {
        log.debug("called");
        volumeOptionsPanel = new VolumeOptionsPanel(exportDialog);
        add(volumeOptionsPanel, cc.xy(2, 10, "left, top"));
    }

    /**
     * Create panel to display the additional options.
     */
    private void createAdditionalOptionsPanel() {
        log.debug("called");
        additionalOptionsPanel = new AdditionalOptionsPanel(exportDialog);
        // Shares row 10 with the volume options: volume options in column 2, additional options in
        // column 3.
        add(additionalOptionsPanel, cc.xy(3, 10, "left, top"));
    }

    /*
     * Create panel holding encryption checkbox and encryption set list.
     */
    private void createEncryptionSetsPanel() {
        log.debug("called");
        encryptionSetsPanel = new EncryptionSetsPanel<>(
                workspace, exportDialog, exportDialog.getStatusChecker());
        add(encryptionSetsPanel, cc.xyw(2, 11, 2));
    }

    /**
     * Updates dependent states of export dialog UI.
     */
    private void updateUIForExportVolumeSelection() {
        log.debug("called");
        // File export is on when documents can be part of the export (docs and folders, or only
        // docs); with only folders selected it is off.
        additionalOptionsPanel.setFileExportState(
                volumeOptionsPanel.getDocsAndFoldersRadioButton().isSelected()
                || volumeOptionsPanel.getOnlyDocsRadioButton().isSelected());
        additionalOptionsPanel.setFileExportOnlyDocsState(
                volumeOptionsPanel.getOnlyDocsRadioButton().isSelected());
    }

    /**
     * Returns report descr panel.
     *
     * @return exportDescrPanel
     */
    protected ExportDescrPanel getExportDescrPanel() {
        log.debug("called");
        return exportDescrPanel;
    }

    /**
     * Returns report target panel.
     *
     * @return exportTargetPanel
     */
    protected ExportTargetPanel getExportTargetPanel() {
        log.debug("called");
        return exportTargetPanel;
    }

    /**
     * Returns filter date panel.
     *
     * @return filterDatePanel
     */
    protected FilterDatePanel getFilterDatePanel() {
        log.debug("called");
        return filterDatePanel;
    }

    /**
     * Returns filter mask panel.
     *
     * @return filterMaskPanel
     */
    protected FilterMaskPanel getFilterMaskPanel() {
        log.debug("called");
        return filterMaskPanel;
    }

    /**
     * Returns volume options panel.
     *
     * @return volumeOptionsPanel
     */
    protected VolumeOptionsPanel getVolumeOptionsPanel() {
        log.debug("called");
        return volumeOptionsPanel;
    }

    /**
     * Returns export options panel.
     *
     * @return additionalExportOptionsPanel
     */
    protected AdditionalOptionsPanel getAdditionalOptionsPanel() {
        log.debug("called");
        return additionalOptionsPanel;
    }

    /**
     * Returns encryption sets panel.
     *
     * @return encryptionSetsPanel
     */
    protected EncryptionSetsPanel<?> getEncryptionSetsPanel() {
        log.debug("called");
        return encryptionSetsPanel;
    }

    /**
     * React on radio button volume selection by updating the additional
     * export options.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");
        // Only events whose source is the volume options panel itself trigger an update; events
        // from any other source are ignored.
        if (e.getSource() == volumeOptionsPanel) {
            updateUIForExportVolumeSelection();
        }
    }

}
