package de.brivetor.client.function;

import de.brivetor.client.elotree.ArchiveTable;
import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.CopyFilesHelper;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySettingsSupport;
import de.brivetor.client.navigation.NavigationView;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctExportSelectedTableElements extends AbstractFunction {

    private static Log log = LogFactory.getLog(FctExportSelectedTableElements.class);

    /**
     * Constructs the function that copies selected table elements to the
     * system clipboard
     *
     * @param workspace
     *            the workspace
     */

    public FctExportSelectedTableElements(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        try {
            exportSelectedTableElements();

        } catch (Exception exc) {
            log.warn("Exception while coping the selected table elements in the system clipboard: ", exc);
            MessageDialog.showException(
                workspace,
                exc,
                "ExportSelectedTableElementsErrorTitle",
                "ExportSelectedTableElementsErrorText");
        }

    }

    /**
     * Copies the selected table elements in the system clipboard
     */

    private void exportSelectedTableElements() {
        log.debug("called");
        NavigationView activeView = workspace.getNavigationBar().getActive();
        // A folder preview with selected rows takes precedence over the navigation view's own
        // table.
        if (activeView.hasPreview()
            && workspace.getView().getViewData().getViewMode() == EViewData.ViewMode.ARCHIVE_FOLDER) {
            EViewDisplayComponent folderDisplay = workspace.getView().getSubItemsTable();
            if (folderDisplay instanceof EloTable) {
                EloTable previewTable = (EloTable)folderDisplay;
                // With no selected rows in the preview, the active navigation view's table is
                // copied instead.
                if (previewTable != null && previewTable.getSelectedRowCount() > 0) {
                    copyTableElementsInClipboard(previewTable);
                    return;
                }
            }
        }
        // check if the current active view is archive view and
        // this has ArchiveViewTreeAndTable as its display component
        // then copy the archiveTable part of the active navigation view
        // in the clipboard
        if (activeView instanceof ArchiveViewTreeAndTable) {
            ArchiveViewTreeAndTable archViewTreeAndTable = (ArchiveViewTreeAndTable)activeView;
            ArchiveTable archiveTable = archViewTreeAndTable.getArchiveTable();
            if (archiveTable != null) {
                copyTableElementsInClipboard(archiveTable);
            }
            // Otherwise get the display component of the active navigation view
        } else {
            // if the display component contain an EloTable, copy it
            // in the clipboard
            JComponent displayComponent = activeView.getDisplayComponent();
            if (displayComponent instanceof EloTable) {
                EloTable eloTable = (EloTable)displayComponent;
                copyTableElementsInClipboard(eloTable);
            }
        }
    }

    /**
     * Executes the
     * {@link de.brivetor.client.function.FctExportSelectedTableElements} function.
     * Export to clipboard the table contained in the parameter. If the
     * parameter is of the type
     * {@link de.brivetor.client.elotree.ArchiveViewTreeAndTable} then the export
     * function is applied to its contained archiveTable.
     *
     * @param parameter
     *            the given parameter
     * @exception Exception
     *                if the parameter is not supported.
     */

    @Override
    public void execute(Object parameter) throws Exception {
        if (parameter instanceof DisplaySettingsSupport) {
            DisplaySettingsSupport displaySettingsSupport = (DisplaySettingsSupport)parameter;
            Object displayComponent = displaySettingsSupport.getDisplayComponent();
            // An ArchiveViewTreeAndTable exposes its archive table in place of its display
            // component; any other display component must be an EloTable or the cast throws
            // ClassCastException.
            if (parameter instanceof ArchiveViewTreeAndTable) {
                displayComponent = ((ArchiveViewTreeAndTable)parameter).getArchiveTable();
            }
            copyTableElementsInClipboard((EloTable)displayComponent);
        } else {
            // Parameters not supporting display settings, including null, are rejected with an
            // exception.
            throw new Exception("wrong parameter " + parameter);
        }
    }

    /**
     * Writes the header names and the cell contents of the selected elements
     * of the eloTable and stores them in the system clipboard
     *
     * @param eloTable
     *            an EloTable instance
     */

    private void copyTableElementsInClipboard(EloTable eloTable) {
        log.debug("called");
        // Header names are written before the cell contents so the clipboard text starts with the
        // column titles.
        StringBuffer tableSelection = new StringBuffer();
        CopyFilesHelper.writeTableHeaderNames(eloTable, tableSelection);
        CopyFilesHelper.writeTableCellsContent(workspace, eloTable, tableSelection);
        CopyFilesHelper.copySelectionInClipboard(tableSelection.toString());
        // The feedback message confirms the copy only after the text has reached the system
        // clipboard.
        workspace.glassPane.setFeedbackMessage("CopyTableContentInClipboard");
    }

    /**
     * Checks whether the active view shows a table with selected elements
     * 
     * @param selection
     *            the selection info
     * @return true if a table view is active and the selection contains elements
     */

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        NavigationView navView = workspace.getNavigationBar().getActive();
        // The command is normally limited to table displays of the active navigation view.
        DisplaySetting.DISPLAY_TYPE currDisplType = navView.getDisplaySetting().getDisplayType();
        boolean isTableView = currDisplType == DisplaySetting.DISPLAY_TYPE.TABLE;
        // A search view shown as a tree still counts as a table when it has previously selected
        // elements.
        if (selection.isSearchView() && currDisplType == DisplaySetting.DISPLAY_TYPE.TREE) {
            isTableView = selection.getNumPrevSelectElem() > 0;
        }

        // Besides a table display, some element must be selected for the copy to be offered.
        return isTableView && selection.hasSelection();
    }

}
