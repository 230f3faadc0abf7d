/*
 * Opens a full-text content dialog for the first id in the workspace selection. execute throws
 * when the selection is empty; otherwise it passes selIds[0] to a newly created dialog and ignores
 * further ids. isEnabled allows this only for one selected document that has both document data
 * and full-text content.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.fulltextcontentdialog.ShowFulltextContentDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows the fulltext content for the first selected object. The function is
 * enabled for a single selected document, which has some fulltext content.
 * 
 * 
 */
public class FctShowFulltextContent extends AbstractFunction {
    private static Log log = LogFactory.getLog(FctShowFulltextContent.class);

    public FctShowFulltextContent(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        int[] selIds = workspace.getSelectedIds();
        if (selIds.length == 0) {
            // Raised to the caller; no message dialog is shown for an empty selection.
            throw new Exception("nothing selected");
        }
        // Example: a selection of {12, 40} opens the dialog for 12 only.
        showFulltextContentDialog(selIds[0]);
    }
    
    private void showFulltextContentDialog(int objId) throws Exception {
    	log.debug("objId="+objId);
    	// A new dialog is created on every call, and no reference is kept between executions.
    	ShowFulltextContentDialog fulltextContentDlg = new ShowFulltextContentDialog(workspace, objId);
    	fulltextContentDlg.setVisible(true);
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return selection.isSingleDocument() && selection.hasDocumentData() && selection.hasFulltextContent();
    }
}
