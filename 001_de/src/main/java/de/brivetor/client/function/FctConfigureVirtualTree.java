package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.virtualtree.EditTreeViewDialog;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the dialog for editing the virtual tree view, keeping at most one instance alive per
 * function object.
 */
public class FctConfigureVirtualTree extends  AbstractFunction {
    private static Log log = LogFactory.getLog (FctConfigureVirtualTree.class);


    /* Dialog */
    private EditTreeViewDialog editTreeViewDlg;



    /* Konstruktor */

    public FctConfigureVirtualTree(Workspace workspace) {
        super (workspace);
    }



    /* Funktion */

    @Override
    public void execute() {
    	
    	log.debug ("called");

        // A second call brings the existing dialog to the front instead of building another one.
        if (editTreeViewDlg == null) {  // Bearbeiten-Dialog wird nur erzeugt, wenn er noch nicht aktiv ist

            editTreeViewDlg = new EditTreeViewDialog (workspace);
            editTreeViewDlg.setVisible(true);

        } else {
            editTreeViewDlg.toFront();
        }        
	}


    @Override
    public void execute (Object parameter) throws Exception {
    	execute();
    }


    /**
     * The dialog itself must call this when it closes, otherwise later calls would only bring a
     * closed dialog to the front and never build a new one.
     */
    public void clearEditTreeViewDialog() {
    	
    	log.debug ("called");

        if (editTreeViewDlg != null) {
            editTreeViewDlg = null;
        }
    }	


    // IsEnabled-Methode zur Selektionsauswertung, mit der zum einen überprüft wird, ob die Funktion verfügbar ist
    // und zum anderen der Button einer Toolbar entsprechend Enabled oder Disabled dargestellt wird
    @Override
    public boolean isEnabled (SelectionInfo infoObj) {
        return true;
    }

}
