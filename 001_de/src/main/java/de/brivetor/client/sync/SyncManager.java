/*
 * Keeps the user's synchronization definitions, loaded lazily from the children of the special
 * SyncFolder item and keyed by source guid. Every public accessor except reload first calls init,
 * which loads once and loads again only after reload sets needsInit. update puts a folder into the
 * map and writes it under the special folder. hasAutostart tells whether any loaded definition has
 * autoRun set.
 */
package de.brivetor.client.sync;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncManager {
	private Workspace workspace;

	private Sord syncNode;

	private Map<String, SyncFolder> syncFolderList;

	private boolean needsInit = true;

	public SyncManager(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	/**
	 * needsInit is cleared only after both steps return, so a RemoteException leaves it set and
	 * the next call tries again.
	 */
	private void init() throws RemoteException {
		if (needsInit) {
			syncNode = getCreateSyncFolder();
			loadSyncFolders();
			needsInit = false;
		}
	}

	public SyncFolder getSyncFolder(String guid, String name) throws RemoteException {
		init();
		// The map stays null when the special folder was not found on the first load.
		if (syncFolderList == null) {
			throw new RemoteException("User does not have a SyncFolder.");
		}
		SyncFolder result = syncFolderList.get(guid);
		// An unknown source guid gives a fresh, unsaved SyncFolder that is not added to the map
		// until update is called.
		if (result == null) {
			result = new SyncFolder(guid, name);
		}
		return result;
	}

	public List<SyncFolder> getAllFolder() throws RemoteException {
		init();
		List<SyncFolder> syncFolders = new ArrayList<>();
		if (syncFolderList != null) {
			syncFolders.addAll(syncFolderList.values());
			syncFolders.sort((a, b) -> a.getName().compareTo(b.getName()));
		}
		return syncFolders;
	}

	public boolean update(SyncFolder syncFolder) throws RemoteException {
		init();
		// Read before saving, because SyncFolder.update assigns the store guid on the first
		// check-in and isNew would then be false.
		boolean isNew = syncFolder.isNew();
		syncFolderList.put(syncFolder.getSourceGuid(), syncFolder);
		syncFolder.update(workspace.getConnectionInfo(), syncNode.getGuid());
		return isNew;
	}

	/**
	 * Reload SyncFolder after a cancelled dialog
	 */
	public void reload() {
		needsInit = true;
	}

	private Sord getCreateSyncFolder() throws RemoteException {
		Sord userSync = workspace.getConnectionInfo().getListCache().getSpecialFolder("SyncFolder"); // TODO: LANG
		return userSync;
	}

	/**
	 * Clears the cached child list so the load sees current children, then builds a new map that
	 * skips deleted items; if two items share a source guid, the later one replaces the earlier.
	 * With no special folder the map is left as it was.
	 */
	private void loadSyncFolders() {
		if (syncNode == null) {
			return;
		}
		workspace.getConnectionInfo().getListCache().clearSordListCache(syncNode.getId());
		Sord[] folderList = workspace.getConnectionInfo().getListCache().getChildListWithDesc(syncNode.getId());
		syncFolderList = new HashMap<>();
		for (Sord item : folderList) {
			if (!item.isDeleted()) {
				SyncFolder folder = new SyncFolder(item);
				syncFolderList.put(folder.getSourceGuid(), folder);
			}
		}
	}

	public boolean hasAutostart() {
		if (!workspace.isRunning()) {
			return false;
		}
		try {
			init();
		} catch (RemoteException ex) {
			return false;
		}
		if (syncFolderList == null) {
			return false;
		}
		for (SyncFolder folder : syncFolderList.values()) {
			if (folder.isAutoRun()) {
				return true;
			}
		}
		return false;
	}
}
