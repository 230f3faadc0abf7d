/*
 * Opens the dialog for deleting elements by their delete date and keeps at most one instance of
 * it. The first execute creates and shows the dialog. Later calls bring the same dialog to the
 * front, until clearDeleteDelDateDialog drops the reference so that the next execute builds a new
 * one. Only users with the admin right see the command enabled.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.deletedeldatedialog.DeleteDelDateElementsDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command that opens the dialog to delete
 * elements by their delete date.
 */
public class FctDeleteDelDateElements extends AbstractFunction {

    private static final Log log = LogFactory.getLog(FctDeleteDelDateElements.class);
    
    /**
     * This field holds the open dialog. It stays null until the first execute and again after
     * clearDeleteDelDateDialog.
     */
    private DeleteDelDateElementsDialog delDelDateElementsDialog;

    public FctDeleteDelDateElements(Workspace workspace) {
        super(workspace);
    }

    public void execute() throws Exception {
        log.debug("called");
        
        // setVisible is called only when the dialog is created. A dialog that already exists is
        // only raised with toFront.
        if(delDelDateElementsDialog == null){
            delDelDateElementsDialog = new DeleteDelDateElementsDialog(workspace);
        	delDelDateElementsDialog.setVisible(true);
        }
        else {
        	delDelDateElementsDialog.toFront();
        }	    
    }
    
    /**
     * This drops the reference without closing the dialog, so the next execute creates and shows a
     * new one.
     */
    public void clearDeleteDelDateDialog(){
    	log.debug("called");
    	if(delDelDateElementsDialog != null){
    		delDelDateElementsDialog = null;
    	}
    }

    public boolean isEnabled(SelectionInfo selection) {
        return workspace.getConnectionInfo().hasAdminRight();
    }
}
