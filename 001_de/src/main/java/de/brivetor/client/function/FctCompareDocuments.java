/*
 * Compares the first two selected documents in the workspace's compare-versions dialog. Both
 * execute paths end in compareSelectedDocuments, which reads each selected id's EditInfo from the
 * connection's list cache and takes its Sord and the DocVersion that Sord carries. It fills the
 * dialog with both pairs and then shows it. isEnabled allows the function only when exactly two
 * documents with data and no structures are selected.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.versionsdialog.CompareVersionsDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctCompareDocuments
extends AbstractFunction
implements SidebarFunctionInterface {
	private static Log log = LogFactory.getLog(FctCompareDocuments.class);
	
	
	public FctCompareDocuments(Workspace workspace) {
        super (workspace);
    }
	
	
	@Override
    public void execute() throws Exception {
		log.debug("called");
    	
    	SelectionInfo selectionInfo = workspace.getFunctionManager().getLastSelectionInfo();
    	execute (selectionInfo, workspace, workspace);
    }
    
    
	@Override
	public void execute (SelectionInfo infoObj, SelectionData selectionData, ViewController viewController) 
	throws Exception {
		log.debug ("called");
		
		compareSelectedDocuments(selectionData);
	}
	
	
	private void compareSelectedDocuments (SelectionData selectionData) throws Exception {
		log.debug("called");
		// Only the first two ids are used, so any further selected ids are ignored here.
		int[] selIds = selectionData.getSelectedIds();
		// two documents are compared, so two ids are required
		if (selIds==null || selIds.length<2)
			throw new Exception ("nothing selected");
		
        // Both documents are read the same way, with false as the second argument, and a null
        // result aborts with an exception naming which document could not be read.
        EditInfo firstEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0],false);
        if (firstEditInfo == null) {
            throw new Exception("could not read the first document");
        }
        Sord firstSord = firstEditInfo.getSord();

        EditInfo secondEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[1],false);
        if (secondEditInfo == null) {
            throw new Exception("could not read the second document");
        }
        Sord secondSord = secondEditInfo.getSord();

        // Each Sord supplies its own DocVersion, so the dialog receives one version from each of
        // two different documents.
        showCompareVersionsDialog(firstSord.getDocVersion(),firstSord,secondSord.getDocVersion(),secondSord);
	}
	
	
	private void showCompareVersionsDialog (
			DocVersion firstDocVersion, Sord firstSord, 
			DocVersion secondDocVersion, Sord secondSord) throws Exception {
		log.debug("called");
		// The dialog is obtained from the workspace rather than created here, so its content is
		// replaced before it is made visible.
		CompareVersionsDialog compareVersionsDialog = workspace.getCompareVersionsDialog();
		compareVersionsDialog.updateDialogContent(firstDocVersion,firstSord,secondDocVersion,secondSord,true);
		compareVersionsDialog.setVisible(true);
	}
	
	
	@Override
	public boolean isEnabled (SelectionInfo sel) {
		// All three counts must match: for example, two documents selected but only one with data
		// disables the function.
		boolean isEnabled = 
			sel.getNumDocsSelected() == 2
			&& sel.getNumDocumentWithData()==2
			&& sel.getNumStructsSelected()==0;
		
		return isEnabled;
	}
	
	
}
