package de.brivetor.client.dialogs.standardregister;

import byps.RemoteException;

import de.brivetor.client.dialogs.pasteinfodialog.CopyElementsThread;
import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CopyOptions;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.ProcessCopyElements;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles the IX access for default indexes.
 *
 */
public class DefaultIndexIO {

	/**
	 * Is used to indicate what is expected to do with the selected default index.  
	 *
	 */
	public enum SelectMode { 
		/**
		 * Will add the default index to the currently selected workspace position.  
		 */
		ADD_REGISTER, 
		/**
		 * Will delete the selected default index.
		 */
		DELETE_REGISTER }
	
	/**
	 * Texts used by the default index selection dialog.
	 */
	private final ResourceBundle resources;
	
	/**
	 * The workspace holding the connection to the IX for access.
	 */
	private Workspace workspace;
	
	/**
	 * Root element for the global default index folder.
	 */
	private Sord globalRootElement;
	
	/**
	 * Root element for the user local index folder. 
	 */
	private Sord localRootElement;
	
	/**
	 * The default index folder name maintained by this client. 
	 */
	private static final String DefaultIndexSubFolderName = "Default Indexes";
	
	/**
	 * GUID for global administration (the root) of the ELO ECM repository. 
	 */
	private static final String AdministrationFolderGuid = "(E10E1000-E100-E100-E100-E10E10E10E00)";

	/**
	 * Dedicated log class for Client logging.
	 */
	private static final Log log = LogFactory.getLog(DefaultIndexIO.class);

	/**
	 * Creates this class instance to be able to retrieve
	 * information and to call some of it's functions.  
	 * 
	 * @param currentWorkspace The active workspace for the IX connection.
	 */
	public DefaultIndexIO(Workspace currentWorkspace) {
		resources = ResourceBundle.getBundle("de.brivetor.client.translate.SelectDialog");
		workspace = currentWorkspace;
	}
	
	/**
	 * This method lists all the available default indexes.
	 * 
	 * @param withGlobals whether the global default indexes are included.
	 * @return The list of all default indexes. 
	 * @throws Exception
	 */
	public Sord[] list(boolean withGlobals) throws Exception {
		// The local root is dereferenced without a null check, so a failed lookup or creation of
		// the user folder surfaces here as a NullPointerException rather than an empty list.
		Sord localRoot = getRootElement(false);
		Sord[] locals = workspace.getConnectionInfo().getListCache().getChildList(localRoot.getId());
		if (withGlobals) {
			Sord root = getRootElement(true);
			// A null global root means the folder could neither be found nor created; only the
			// local entries are returned then.
			if (root != null) {
				Sord [] globals = workspace.getConnectionInfo().getListCache().getChildList(root.getId());
				// Locals come first, then globals, so dialog positions map onto this combined
				// order.
				return ArrayUtils.addAll(locals, globals);
			}
		}
		return locals;
	}
	
	/**
	 * This method will delete the selected default index.
	 * 
	 * @throws Exception Whenever an IX communication error occurs. 
	 */
	public void selectDelete() throws Exception {
		Sord selected = selectIndex(SelectMode.DELETE_REGISTER);
		if (selected != null) {
			SordUtil.deleteObject(workspace, -1, selected.getId(), null); 
		}
	}
	
	/**
	 * Will open the selection dialog as defined by the parameter. It will 
	 * be for adding a default index (to the workspace selection ID) or for 
	 * deleting a default index (from IX).
	 * 
	 * @param usage indicates the required task to do with the selection. 
	 * @return The selected default index, or <b>null</b> if none was selected.
	 * @throws Exception
	 */
	public Sord selectIndex(SelectMode usage) throws Exception {
		String dlgTitel = "";
		String dlgHeader = "";
		String dlgText = "";
		boolean withGlobals = true;
		switch (usage) {
		case ADD_REGISTER:
			dlgTitel = resources.getString("addTitle");
			dlgHeader = resources.getString("addHeader");
			dlgText = resources.getString("addMessage");
			break;
		case DELETE_REGISTER:
			dlgTitel = resources.getString("delTitle");
			dlgHeader = resources.getString("delHeader");
			dlgText = resources.getString("delMessage");
			// Deleting offers global entries only to users whose global root grants the 0x10
			// access bit; everyone else sees just their own entries.
			withGlobals = hasRootAccess();
			break;
		default:
			break;
		}
		Sord[] items = list(withGlobals);
		// The names array is built index for index from items, so a dialog command number maps
		// straight back to the same Sord.
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			names[i] = items[i].getName();
		}
		ImageIcon folderIcon = ImageCache.getImageIcon("fctIconStandardRegister", 32);
		CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(
				workspace, 
				dlgTitel, 
				dlgHeader, 
				dlgText,
				names, 
				new String[] {}, 
				new ImageIcon[] { folderIcon});

		// Commands are 1-based and zero or less means no choice; for example, command 2 returns
		// items[1].
		int result = commandLinkDialog.showAndGetCommand();
		if (result > 0) {
			return items[result - 1];
		}
		return null;
	}
	
	/**
	 * Will copy the contents of the given source index to the given 
	 * destination folder.
	 * 
	 * @param destinationId The destination folder ID to copy the contents to.
	 * @param sourceId The source index (ref code) ID to be copied.
	 * @param withDocuments Controls whether documents are added to the copy.
	 * @param withSubItems Controls whether sub items are added or only containers.
	 */
	public void copySelectionItems(int destinationId, int sourceId, 
			boolean withDocuments, boolean withSubItems) {
		// The children are read before the sort order change, so the copy is based on the list as
		// it was at that moment.
		Sord[] items = workspace.getConnectionInfo().getListCache().getChildList(sourceId);
		try {
			HashMap<Integer, Sord> elements = 
				workspace.getConnectionInfo().getListCache().getSordMap(new int [] { sourceId, destinationId }, false);
			Sord source = elements.get(sourceId);
			Sord destination = elements.get(destinationId);
		
			// The destination takes over the source sort order so the copied children keep the
			// same ordering.
			if (source.getDetails().getSortOrder() != 
				destination.getDetails().getSortOrder()) {
				destination.getDetails().setSortOrder(source.getDetails().getSortOrder());
				// Only the sort order part of the Sord is written back (SordZ with mask 16),
				// leaving the other fields untouched.
				workspace.getConnectionInfo().getIx().checkinSord(destination, new SordZ(16L), LockC.NO);
			}
		} catch (RemoteException exc) {
			// could not change sort order - the copy continues anyway
			log.warn("could not change sort order", exc);
		}

		NavigationInfo navInfo = new NavigationInfo();
		// Each direct child of the source becomes its own start node, so the source folder itself
		// is not copied, only its contents.
		navInfo.setStartIDs(getIds(items));
		navInfo.setIgnoreDocuments(false);
		navInfo.setMaxCount(0);
		navInfo.setMaxDepth(0);
		navInfo.setMaxSiblings(0);

		ProcessCopyElements procCopyElements = new ProcessCopyElements();
		procCopyElements.setCreateMapping(true);
		CopyOptions copyOptions = new CopyOptions();
		copyOptions.setTargetName(null);
		// All copies land under destinationId, which is also passed to the worker thread below.
		copyOptions.setNewParentId(destinationId);
		copyOptions.setCopyStructuresAndDocuments(withDocuments);
		// Without sub items only each start element is copied, not anything beneath it.
		copyOptions.setCopyOnlyBaseElement(!withSubItems);
		copyOptions.setKeepCurrentNotes(true);
		copyOptions.setKeepReferences(true);
		copyOptions.setKeepOriginalOwner(false);
		// Copies take the permissions of the target rather than keeping those of the source.
		copyOptions.setTakeTargetPermissions(true);
		copyOptions.setAdjustAclDifference(false);

		copyOptions.setInclAttachments(true);
		copyOptions.setCopyOnlyWorkAttachment(true);
		copyOptions.setCopyOnlyWorkversion(true);

		procCopyElements.setCopyOptions(copyOptions);

		ProcessInfo procInfo = new ProcessInfo();

		// Up to 100 process messages are collected for the copy.
		procInfo.setErrorMode(2);
		procInfo.setProcMsgMax(100);
		procInfo.setDesc("copy archive elements");
		procInfo.setProcCopyElements(procCopyElements);
		procInfo.setInclReferences(true); // include references

		CopyElementsThread worker = new CopyElementsThread(workspace, navInfo, procInfo, destinationId, ParameterScriptEvent.InsertFolderStartMode.STDREG);
		// The copy runs on its own thread, so this method returns before copying ends and copy
		// errors are not reported to the caller.
		worker.start();	
	}
	
	/**
	 * Will create a new ref code folder with the given properties and will copy the content
	 * of the source into it. 
	 * 
	 * @param destinationId The parent folder in which the new ref code folder is created.
	 * @param sourceId The ID of the source to be copied (must be of type folder).
	 * @param sourceSortOrder the ref codes sort order in the repository.
	 * @param newName The name of the new ref code to be created.
	 * @param withDocuments Controls whether documents are added to the copy.
	 * @param withSubItems Controls whether sub items are added or only containers.
	 * @throws RemoteException
	 */
	public void copySingleSelection(int destinationId, int sourceId, int sourceSortOrder, 
							String newName, boolean withDocuments, boolean withSubItems) throws RemoteException {
		// The new folder keeps its inherited ACL (restrictAcl false) and gets the source sort
		// order before the contents are copied into it.
		Sord newFolder = createSimpleFolder(destinationId, newName, sourceSortOrder, false, false);
		copySelectionItems(newFolder.getId(), sourceId, withDocuments, withSubItems);
	}
	
	/**
	 * Will return the ID of the local or global root container for the default indexes.
	 * 
	 * @param global <b>true</b> will return the administrated root folder
	 * for default indexes. Otherwise, if <b>false</b> the configuration folder for the logged
	 * in user will be returned.
	 * @return The ID of the ref code container folder.
	 * @throws RemoteException
	 */
	public int getRootId(boolean global) throws RemoteException {
		Sord root =  getRootElement(global);
		// Throws a NullPointerException when the root folder could not be found or created.
		return root.getId();
	}

	/**
	 * Will check whether the current user can maintain default indexes
	 * without limitations.
	 * 
	 * @return <b>true</b> when the current user can maintain default indexes
	 * without limitations, otherwise <b>false</b>.
	 * @throws RemoteException whenever a IX communication error occurs.
	 */
	public boolean hasRootAccess() throws RemoteException {
		// Reading the global root may also try to create it, which can fail with access denied;
		// that case counts as no root access.
		try {
			Sord root = getRootElement(true); 
			if (root != null) {
				int access = root.getAccess();
				// Root access means the 0x10 bit is set in the access mask of the global root.
				return ((access & 0x10) != 0);
			}
		} catch (RemoteException e) {
			IXExceptionData exd = IXExceptionParser.parse(e.toString());
			if (exd != null) {
				// Only an access denied error maps to false; every other remote error is rethrown.
				if (exd.getExceptionType() == workspace.getConnectionInfo().getConst().getIXEXCEPTION().getACCESS_DENIED()) {
					log.warn("Not allowed to create folder \"" + DefaultIndexSubFolderName + "\"");
					return false;
				}
			}
			throw e;
		}
		return false;
	}
	
	/**
	 * Will extract the SORD IDs from the given array of SORD objects 
	 * and turns them into a string array. 
	 * 
	 * @param items The items with the requested SORD IDs.
	 * @return The string array with the SORD IDs (same order)
	 */
	private String[] getIds(Sord[] items) {
		// IDs are turned into strings because NavigationInfo takes its start IDs as strings.
		String [] result = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			result[i] = Integer.toString(items[i].getId());
		}
		return result;
	}
	
	/**
	 * Will return the SORD for the the local or global root container for the default indexes.
	 * The container is created if it does not exist yet.
	 * 
	 * @param global <b>true</b> will return the administrated root folder
	 * for default indexes. Otherwise, if <b>false</b> the configuration folder for the logged
	 * in user will be returned.
	 * @return The SORD for the ref code container folder, or <b>null</b> if it could not be created.
	 * @throws RemoteException
	 */
	private Sord getRootElement(boolean global) throws RemoteException {
		// Each root is cached once resolved, so later calls make no server round trip.
		if (global && globalRootElement != null) {
			return globalRootElement;
		} else if (!global && localRootElement != null) {
			return localRootElement;
		}
		
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
		String parentGuid = null;
		if (global) {
			parentGuid = AdministrationFolderGuid; // global root
		} else {
			// user root
			parentGuid = workspace.getConnectionInfo().getListCache().getUserDataNode().getGuid();
		}

		// create path for default index register folder
		String rootPath = "ARCPATH[" + parentGuid + "]:" +
				Character.toString('\u00B6') + DefaultIndexSubFolderName;
		Sord rootElement;
		try {
			// first try to find the default index folder
			rootElement = ix.checkoutSord(rootPath, editInfoC.getMbSord(), LockC.NO).getSord();
		} catch (RemoteException ex) {
			// did not find the folder, try to create one
			try {
				EditInfo ed = 
					workspace.getConnectionInfo().getListCache().getEditInfo(parentGuid);
				// A freshly created root gets sort order 1001 and a restricted ACL, global or
				// user-only as set by the global flag.
				rootElement = createSimpleFolder(ed.getSord().getId(), DefaultIndexSubFolderName, 1001, true, global);
			} catch (RemoteException exc) {
				// missing rights for the parent folder, so no reference codes can be stored.
				// Return a null value to indicate the failure. 
				log.debug("missing rights for creating default index folder", exc);
				// A failed creation is cached as null too, but the check at the top ignores null,
				// so the next call tries again.
				rootElement = null;
			}
		}
		if (global) {
			globalRootElement = rootElement;
		} else {
			localRootElement = rootElement;
		}
		return rootElement;
	}
	
	/**
	 * Will create a simple folder under the given parent folder. 
	 * 
	 * @param parentId The ID of the parent folder to put the new folder in.
	 * @param folderName The new folder's name to be created.
	 * @param sortOrder New folder's sort order among other sub items of it's parent folder.
	 * @param restrictAcl Whether the ACL of the newly created folder should be adjusted.
	 * @param global If adjusted, <b>true</b> adds a read only entry for ID 9999 to the existing ACL.
	 * Otherwise, if <b>false</b>, the current user will be the only entry with full permission. 
	 * @return The new SORD object for the folder.
	 * @throws RemoteException
	 */
	private Sord createSimpleFolder(int parentId, String folderName, int sortOrder, boolean restrictAcl, boolean global) throws RemoteException {
		// prepare a new structure element under the parent
		FctAddStructure fctAddStr = new FctAddStructure(workspace);
		Sord newFolder = fctAddStr.createStructure(parentId);
		newFolder.getDetails().setSortOrder(sortOrder);
		newFolder.setName(folderName);
		// Clearing the object keys means no key entries from the prepared structure are written
		// with the new folder.
		newFolder.setObjKeys(new ObjKey[]{}); // removing OBJKEYS

		if (restrictAcl) {
			if (global) {
				// add a read only entry for ID 9999 to the existing ACL
				AclItem all = new AclItem();
				all.setId(9999);
				all.setType(0);
				all.setAccess(1);

				AclItem[] old = newFolder.getAclItems();
				// The array is rebuilt one longer, so the read-only entry is added after all
				// existing ACL entries instead of replacing them.
				AclItem[] acls = new AclItem[old.length + 1];
				for (int i = 0; i < old.length; i++) {
					acls[i] = old[i];
				}
				acls[old.length] = all;
				newFolder.setAclItems(acls);
			} else {
				// user local index - remove all ACLs and add current user as owner
				AclItem owner = new AclItem();
				owner.setId(workspace.getConnectionInfo().getActiveUserId());
				owner.setType(1);
				owner.setAccess(63);

				AclItem[] acls = new AclItem[1];
				acls[0] = owner;
				// The user's own entry replaces the whole ACL, so only the creator has access to a
				// local root.
				newFolder.setAclItems(acls);
			}
		}

		// write new element
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
		// checkinSord returns the new ID, which is stored so callers can use the folder right
		// away.
		newFolder.setId(ix.checkinSord(newFolder, sordC.getMbAll(), LockC.NO));

		return newFolder;
	}
	
}
