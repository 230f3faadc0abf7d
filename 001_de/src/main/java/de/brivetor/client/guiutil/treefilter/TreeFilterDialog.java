/*
 * Lets the user pick ACL entries in a TreeFilterPanel and, on OK, runs an archive search with
 * those entries as the ACL criterion. actionPerformed dispatches on the pressed button, and OK
 * calls startAclSearch. startAclSearch reads the panel's selection, converts it to the workspace's
 * raw ACL string and hands a FindInfo to FctDoSearch. The panel must exist before any button
 * event, which the constructor ensures by building it in initializeComponents.
 */
package de.brivetor.client.guiutil.treefilter;

import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.FindByAcl;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeFilterDialog extends ELODialog implements ActionListener {
	
	private static final long serialVersionUID = 8025622498501299573L;

    private static Log log = LogFactory.getLog(TreeFilterDialog.class);
    
    private TreeFilterPanel treeFilterPanel;
    
    public TreeFilterDialog(Workspace workspace) {

    	super(workspace, DialogSize.NORMAL);

    	initializeComponents();
    }
    
	private void initializeComponents() {
		
		log.debug("called");
		
		setTitle("Filter archive tree: ");
		this.treeFilterPanel = new TreeFilterPanel(this.workspace, this);
        setWorkPanel(this.treeFilterPanel);
	}
	

	public void actionPerformed(ActionEvent actionEvent) {
		
		log.debug("called");
		
    	
    	Object source = actionEvent.getSource();
        
        switch (this.checkButton(source)) {
            case ABORT:
            	
            	log.debug("ABORT");
                setVisible(false);
                break;
            case OK:
            	
            	// Search errors are caught inside startAclSearch, so the dialog is hidden after OK
            	// whether or not the search succeeded.
            	this.startAclSearch();
            	setVisible(false);
                break;
            case HELP:
                super.actionPerformed(actionEvent);
                break;
            case THREE:
            case FOUR:
            case NO:
            	
            	log.error("not expected");
            	break;
            default:
            	break;
        }
	}
	
	private void startAclSearch() {
		
		log.debug("called");
		
		try {
			
			FctDoSearch fctSearch = new FctDoSearch(this.workspace); 
			FindInfo findInfo = new FindInfo();

			FindByIndex fx = new FindByIndex ();
			fx.setName("*");
			findInfo.setFindByIndex (fx);

			FindByAcl findByAcl = new FindByAcl();
			
			AclItem[] selAclItems = this.treeFilterPanel.getSelectedAcls();
			// All selected items are folded into one raw ACL string, so the search gets a
			// single-element ACL array. With nothing selected, the converter receives an empty
			// array.
			String aclIntern = this.toRawAcl(selAclItems);
			String[] aclInternArray = { aclIntern };
			
			findByAcl.setAcls(aclInternArray);
			findInfo.setFindByAcl(findByAcl);
			
			FindOptions findOptions = new FindOptions();
			findInfo.setFindOptions(findOptions);
			
			fctSearch.search(findInfo, true, false, 0);
			
			log.debug("OK");
		} catch(Exception exc) {
			log.warn("Exception while searching acls: ", exc);
			MessageDialog.showException(this.workspace, exc, "FctErrorTitle", "FctErrorText");
		}
	}
	
	
	/**
	 * Delegates to the workspace's ACL converter; a RemoteException from it lands in
	 * startAclSearch's catch block.
	 */
	public String toRawAcl(AclItem[] aclItems) throws RemoteException {
		return this.workspace.getAclConverter().toString(aclItems);
	}

}
