/*
 * Copies the selected structure, with its children, as a new register under a root element the
 * user picks. The command stops early if the structure has no child elements. It asks for a name
 * and options through QueryNameDialog, resolves the destination root through DefaultIndexIO, and
 * hands the copy to that same helper.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.standardregister.DefaultIndexIO;
import de.brivetor.client.dialogs.standardregister.DefaultIndexParams;
import de.brivetor.client.dialogs.standardregister.QueryNameDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command to create a Standard Register
 */

public class FctCreateStandardRegister extends AbstractFunction {

    private static final Log log = LogFactory.getLog(FctCreateStandardRegister.class);

	public FctCreateStandardRegister(Workspace workspace) {
        super(workspace);
    }

	public void execute() throws Exception {
		log.debug("called");
	    // Only the first selected id is used. isEnabled allows the command only when the selection
	    // is a single structure.
	    int[] selIds = workspace.getSelectedIds();
	    if (selIds.length == 0) {
	        throw new Exception("nothing selected");
	    }
	    
	    DefaultIndexIO fct = new DefaultIndexIO(workspace);
	
	    // The sort order is read from this source entry before the dialog opens and is passed to
	    // the copy unchanged.
	    Sord selSord = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0], false).getSord();
	    
	    // save sortOrder of source structure
        int sourceSortOrder = selSord.getDetails().getSortOrder();
	    
	    // test if source structur has any child elements
	    Sord[] subItems = workspace.getConnectionInfo().getListCache().getChildList(selIds[0]);
	    // A null or empty child list stops the command with an error dialog, before any name is
	    // asked for.
	    if (subItems == null || subItems.length == 0) {
	        MessageDialog.showError(workspace, "EmptyStdRegHdr", "EmptyStdRegText");
	        return;
	    }
	    // The dialog is prefilled with the source structure's name and is told whether the user
	    // has root access.
	    QueryNameDialog dlg = new QueryNameDialog(workspace, selSord.getName(), fct.hasRootAccess());
	    dlg.show();
	    DefaultIndexParams result = dlg.getResult();
	    // A null result means the dialog was closed without confirming, so nothing is copied.
	    if (result == null)
	        return;
	
	    // The destination is the global root or a non-global root, depending on the dialog's
	    // isGlobal choice.
	    int destinationId = fct.getRootId(result.isGlobal);
	    fct.copySingleSelection(destinationId, selSord.getId(), sourceSortOrder, result.name, result.withDocuments, result.withStructure);
	}
	
	/**
	 * The command is enabled only with the edit-archive right, for a single selected structure,
	 * outside the in-tray and checkout views.
	 */
	public boolean isEnabled(SelectionInfo selection) {
	    boolean canEditArchive = workspace.getConnectionInfo().hasEditArchiveRight();
        if (canEditArchive)
            return selection.isSingleStructure() &&  
            	   !selection.isInTrayView()     &&
            	   !selection.isCheckOutView();
        return false;
	}

	
}
