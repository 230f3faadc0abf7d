package de.brivetor.client.function;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Toggles the preview mode used for PDF files.
 */
public class FctSwitchPdfPreview extends AbstractFunction {

    private static final Log log = LogFactory.getLog(FctSwitchPdfPreview.class);

    /**
     * Creates a new instance.
     * 
     * @param workspace The Elo workspace of Elo Desk.
     */
    public FctSwitchPdfPreview(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    /**
     * This method is called when the function is selected, and should perform
     * the function. 
     *
     * @param selectionInfo The last lastSelectionInfo from the Workspace or null if there was none
     * @param selectionData The selectionData object from the calling workspace or null if there was none
     * @param viewController The viewController object from the calling workspace or null if there was none
     * @throws Exception If the function produced an exception
     */
    private void execute(SelectionInfo selectionInfo, SelectionData selectionData,
        ViewController viewController) throws Exception {
        log.debug("called");

        try {
            // The PDF preview mode is a global toggle in PreviewFactory, flipped on every call;
            // the preview is refreshed only if it is currently shown.
            PreviewFactory.setSwitchPDFPreview(!PreviewFactory.isSwitchPDFPreview());
            if (workspace.getView().getPanelManager().isVisible(PreviewProfile.PreviewContent.DocumentPreview)) {
                // refresh the preview
                workspace.getView().getDocumentPanel().updateDocument(false);
            }
        } catch (Exception exc) {
            // Errors are logged and shown to the user rather than rethrown, so the toggle may
            // already be flipped when a refresh fails.
            log.warn("Exception while showing the new Pdf-Preview: ", exc);
            MessageDialog.showException(workspace, exc, "SwitchPdfPreviewErrorTitel", "SwitchPdfPreviewErrorText");
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return workspace.getView().hasPdfDocument();
    }
}
