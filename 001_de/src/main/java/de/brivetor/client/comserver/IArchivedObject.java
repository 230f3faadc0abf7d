package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Several methods act on the object currently selected in the client, not on an id passed in.
 */
public interface IArchivedObject extends IDispatch {

	/**
	 * COM identity of this interface; changing it breaks existing automation clients.
	 */
	public static final String INTERFACE_IDENTIFIER = "{4eaea3ce-4ab1-47b8-8512-1be722d25541}";

	public BStr getSelectedObjectGUID();
	public Int32 getSelectedObjectId();
	public BStr getSelectedObjectName();
	public Int32 getSelectedObjectType();
	public Int32 getSelectedObjectChildCount();
	public BStr getSelectedObjectInternalIsoDate();
	public BStr getSelectedObjectExternalIsoDate();
	public Int32 getSelectedObjectParentId();
	public Int32 chooseTargetObject(Int32 filterTypes, BStr title);
	public BStr getObjectTreePath(Int32 objectId);
	public VariantBool archivePathExists(BStr path);
	/**
	 * Archive paths are passed as strings and resolved to object ids here.
	 */
	public Int32 getIdFromArchivePath(BStr path);

	public BStr getSubFolders(BStr path);
	public VariantBool createSubFolder(BStr path, BStr folderName);
	public VariantBool makeLink(Int32 sourceId, Int32 targetId);

	/**
     * Get Mask ID of specified object.
     * <p>
     * Return -1 on error, for objects without a mask the return value is 0.
     * </p>
     * 
     * @param objectId
     * @return mask ID
     */
	public Int32 getObjectMaskId(Int32 objectId);

	/**
     * Creates a reference object from the objectID 
     * 
     * @param objectId
     * @param maskId
     * @return whether the operation succeeded 
     */
    public VariantBool createReference(Int32 objectId, Int32 maskId);
}
