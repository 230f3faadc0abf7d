/*
 * Works on a fixed archive folder through the workspace's connection: it resolves the folder's
 * children as areas, lists each area's items, and copies or re-synchronizes objects into it. copy
 * creates a new document in a destination folder with the source's mask, name, type and
 * description, then writes the new id under the key "published" in the source's "objekte" map.
 * update reads that key back to find the copy and overwrites the copy's name, type and description
 * from the source. The map entry written by copy is what links a source object to its copy.
 */
package de.brivetor.client.dropzone;

import byps.RemoteException;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.MapData;
import de.brivetor.ix.client.MapValue;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Store {
    private static final Log log = LogFactory.getLog(Store.class);
    
    private Workspace workspace;
    /**
     * Path of the store folder, set once in the constructor and resolved again on every getAreas
     * call.
     */
    private String path;
    
    protected Store(Workspace workspace) {
	this.workspace = workspace;
	this.path = "ARCPATH[(E10E1000-E100-E100-E100-E10E10E10E19)]:\u00B6Store";
    }

    /**
     * @return the areas.
     * 
     * @throws RemoteException
     */
    public Sord[] getAreas() throws RemoteException {
	ConnectionInfo connect = workspace.getConnectionInfo();
	EditInfoC editInfoC = connect.getConst().getEDIT_INFO();

	// Only the folder id is needed, so the checkout requests just the id and takes no lock.
	EditInfo edi = connect.getIx().checkoutSord(path, editInfoC.getMbOnlyId(), LockC.NO);

	ListCache list = workspace.getConnectionInfo().getListCache();

	// Areas are the children of the store folder and are read through the list cache's
	// getChildList. getItems, by contrast, uses the non-cached call.
	return list.getChildList(edi.getSord().getId());
    }

    /**
     * @param parentId the parent id of the area
     * @return the items of the area, an empty array if they cannot be read.
     */
    public Sord[] getItems(int parentId) {
	ListCache list = workspace.getConnectionInfo().getListCache();

	try {
	    // Items are read with getChildListNoCache. Any exception is logged at info level and
	    // becomes an empty array, which callers treat as an area with no items.
	    return list.getChildListNoCache(parentId);
	} catch (Exception ex) {
	    log.info("Cannot read area items of parent Id " + parentId + ": " + ex);
	    return new Sord[] {};
	}
    }

    /**
     * Copy function
     * 
     * @param objectToCopy ID of object to copy
     * @param destinationId ID of destination
     * @return Sord id of the copied object.
     * @throws RemoteException 
     */
    public int copy(int objectToCopy, int destinationId) throws RemoteException {
	ConnectionInfo connect = workspace.getConnectionInfo();

	EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
	// The source is checked out only to read its mask, name, type and description; no lock is
	// taken on any object here.
	Sord oldItem = connect.getIx()
		.checkoutSord(Integer.toString(objectToCopy), editInfoC.getMbSord(), LockC.NO).getSord();
	// createDoc prepares a document under destinationId with the source's mask. The id returned by
	// checkinSord below is the copy's id and is the value this method returns.
	Sord newItem = connect.getIx()
		.createDoc(Integer.toString(destinationId), Integer.toString(oldItem.getMask()), null, editInfoC.getMbSord())
		.getSord();
	newItem.setName(oldItem.getName());
	newItem.setType(oldItem.getType());
	newItem.setDesc(oldItem.getDesc());

	SordC sordC = connect.getConst().getSORD();
	int dest = connect.getIx().checkinSord(newItem, sordC.getMbAll(), LockC.NO);

	// Links the source to its copy: copying object 12 to a folder where the copy gets id 57 stores
	// published=57 in the objekte map of object 12, which update later reads.
	KeyValue keyVal = new KeyValue("published", Integer.toString(dest));
	KeyValue[] map = {keyVal};

	connect.getIx().checkinMap("objekte", Integer.toString(objectToCopy), objectToCopy, map, LockC.NO);
	return dest;
    }

    /**
     * Synchronize objects in store
     * 
     * @param objectToCopy ID of object to copy
     * @return true if the copy in the store was updated.
     * @throws RemoteException 
     */
    public boolean update(int objectToCopy) throws RemoteException {
	ConnectionInfo connect = workspace.getConnectionInfo();

	EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
	String objId = Integer.toString(objectToCopy);
	MapData map;
	String[] keyNames = {"published"};

	map = connect.getIx().checkoutMap("objekte", objId, keyNames, LockC.NO);
	// A null map, an empty map or an empty published value means no copy was recorded, so false is
	// returned and nothing changes.
	if (map != null && map.getMapItems().size() != 0) {
	    String storeId = ((MapValue) map.getMapItems().get(keyNames[0])).getValue();

	    if (storeId != null && !storeId.isEmpty()) {
		Sord oldVersion;
		// If the recorded copy can no longer be checked out, the failure is logged and false is
		// returned. Errors while reading the source or checking in the copy still propagate to the
		// caller.
		try {
		    oldVersion = connect.getIx().checkoutSord(storeId, editInfoC.getMbSord(), LockC.NO).getSord();
		} catch (RemoteException oe) {
		    log.info("old version is not accessable", oe);
		    return false;
		}
		
		Sord newVersion = connect.getIx().checkoutSord(objId, editInfoC.getMbSord(), LockC.NO).getSord();

		// Only name, type and description are synchronized; the copy keeps its own mask and all
		// other fields.
		oldVersion.setName(newVersion.getName());
		oldVersion.setType(newVersion.getType());
		oldVersion.setDesc(newVersion.getDesc());

		SordC sordC = connect.getConst().getSORD();
		connect.getIx().checkinSord(oldVersion, sordC.getMbAll(), LockC.NO);
	    } else {
		return false;
	    }
	} else {
	    return false;
	}

	return true;
    }
}
