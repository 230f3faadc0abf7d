/*
 * Keeps one lazily created dropzone helper bound to the global current workspace. When it is
 * created, prepareArchive checks out a fixed dropzone folder, finds or creates a "User.<id>"
 * subfolder for the active user, and for admins also makes sure a "Groups" folder exists.
 * initStoreObj then builds a Store and keeps it only if reading its areas works. select and
 * publish retry the store setup and throw when it is still missing. dispose drops the instance, so
 * the next get repeats all server setup.
 */
package de.brivetor.client.dropzone;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Dropzone {
	private static Dropzone instance = null;
	private static Log log = LogFactory.getLog(Dropzone.class);
	
	private Workspace workspace;
	
	private Store store;
	/**
	 * One-slot message buffer that setInfo writes and getClearInfo reads once and empties.
	 */
	private String infoMessage = "";
	
	private Dropzone() {
		if (workspace == null) {
			// The workspace is taken once when the instance is created, so it stays bound to that
			// workspace until dispose.
			workspace = GlobalInfo.getCurrentWorkspace();
		}
		init(workspace);
	}
	
	private void init(Workspace workspace) {
		// The archive folders are prepared before the store reads its areas.
		prepareArchive(workspace);
		initStoreObj();	
	}
	
	public static void dispose() {
		instance = null;
	}
	
	private static void prepareArchive(Workspace workspace) {
		EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
		SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
	
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIxConnection().ix();
		int userId = workspace.getConnectionInfo().getActiveUserId();

		Sord dropzoneSord = null;
		try {
			// If the dropzone folder cannot be checked out, the outer catch only logs it and no
			// user folder is made.
			dropzoneSord = ix.checkoutSord("(E10E1000-E100-E100-E100-E10E10E10E19)", editInfoC.getMbSordLean(), LockC.NO).getSord();
			Sord userSord = null;
			try {
				// A RemoteException from this path lookup is treated as a missing folder and leads
				// to creating it.
				userSord = ix.checkoutSord("ARCPATH[" + dropzoneSord.getId() + "]:¶User." + userId,  editInfoC.getMbSordLean(), LockC.NO).getSord();
			} catch (RemoteException e) {
				log.info("Create user folder in Dropzone for user " + userId);
				// The new folder goes under the dropzone folder and gets a single ACL entry for
				// the active user.
				userSord = ix.createSord(dropzoneSord.getGuid(), "1", sordC.getMbAll());
				userSord.setName("User." + userId);
				
				AclItem acl = new AclItem();
				acl.setId(userId);
				acl.setType(1);
				acl.setAccess(63);
				AclItem[] aclList = new AclItem[1];
				aclList[0] = acl;
				userSord.setAclItems(aclList);
				// A failure while saving falls to the outer catch and is only logged.
				ix.checkinSord(userSord, sordC.getMbAll(), LockC.NO);
			}
		} catch (RemoteException e) {
			log.warn("Missing Dropzone folder, Dropzone will not run.");
		}

		// The admin branch runs whether or not the dropzone folder was found.
		if (workspace.getConnectionInfo().hasAdminRight()) {
			// only admins create the groups folder
			prepareGroups(workspace);
		}
	}
	
	public static Dropzone get() {
		// The first call triggers all of the constructor's server round trips.
		if (instance == null) {
			instance = new Dropzone();
		}
		return instance;
	}
	
	private static void prepareGroups(Workspace workspace) {
		try {
			EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
			SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
		
			IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIxConnection().ix();
			String path = "ARCPATH[(E10E1000-E100-E100-E100-E10E10E10E19)]:¶Groups";

			try {
				// Only checks that the folder exists; the checked-out result is not used.
				ix.checkoutSord(path, editInfoC.getMbSordLean(), LockC.NO).getSord();
			} catch (RemoteException e) {
				log.info("Create groups folder in Dropzone");
				// The groups folder is created with three ACL entries, the first for the active
				// user.
				Sord groupsSord = ix.createSord("(E10E1000-E100-E100-E100-E10E10E10E19)", "1", sordC.getMbLean());
				groupsSord.setName("Groups");
				
				int userId = workspace.getConnectionInfo().getActiveUserId();
				AclItem acl0 = new AclItem();
				acl0.setId(userId);
				acl0.setType(1);
				acl0.setAccess(63);
				AclItem acl1 = new AclItem();
				acl1.setId(0);
				acl1.setType(1);
				acl1.setAccess(63);
				AclItem acl2 = new AclItem();
				acl2.setId(9999);
				acl2.setType(1);
				acl2.setAccess(1);
				AclItem[] aclList = new AclItem[3];
				aclList[0] = acl0;
				aclList[1] = acl1;
				aclList[2] = acl2;
				groupsSord.setAclItems(aclList);
				ix.checkinSord(groupsSord, sordC.getMbLean(), LockC.NO);
			}
		} catch (RemoteException e) {
			// Failures are logged and not passed on, so creating the instance goes on.
			log.info("Cannote create groups folder." , e);
		}
	}
	
	
	/*
	 * Return the last set Message. After calling this function the internal message buffer is erased
	 */
	public String getClearInfo()
	{
		String msg = infoMessage;
		infoMessage = "";
		return msg;
	}
	
	
	/*
	 * Set the internal message buffer
	 */
	public void setInfo(String message)
	{
		infoMessage = message;
	}
	

	// Method that allows the selection of a folder
	public Sord select() throws RemoteException
	{
		// Tries again to build a store if an earlier attempt failed.
		initStoreObj();
		if (store == null)
			throw new RemoteException("no store available");
		SelectDialog dlg = new SelectDialog(workspace, store);
		// SelectDialog is modal, so this call returns only after a tile is clicked or the dialog
		// is aborted.
		dlg.show();
		
		// Return the selected folder
		if (dlg.getSelection() != null) 
			return dlg.getSelection().getSord();
		
		// Canceled
		return  null;
	}
	
	
	/*
	 * Create the content objects if not done already
	 */
	private void initStoreObj()
	{
		// A Store whose getAreas call throws is discarded, so store stays null until a later call
		// tries again.
		if (store == null)
		{
			// The Store is kept only if the getAreas probe below does not throw.
			store = new Store(workspace);
			
			try
			{
				// Read the archive tree
				log.info(store.getAreas());
			}
			catch(Exception ex)
			{
				// Store cannot be initialized
				log.info("no store available: " + ex);
				store = null;
			}
		}
	}
	
	/*
	 * Main function to publish an object
	 */
    public int publish(int objid) throws Exception
    {
    	// A new Publish helper is made per call; it uses the store as it stands.
    	initStoreObj();
    	if (store == null)
    		throw new Exception("no store available");
    	Publish pubHelper = new Publish(workspace, store);
    	// execute returns 1 when store.update succeeds, 0 when the user cancels the area choice,
    	// and otherwise the result of store.copy.
    	return pubHelper.execute(objid);
    }
	
}
