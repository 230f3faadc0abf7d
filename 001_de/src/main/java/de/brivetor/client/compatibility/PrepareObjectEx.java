/*
 * Fills the shared edit buffer globals.oleEditInfo for native callers, choosing how from the kind
 * of objectId passed in. execute dispatches to one of five private preparers, which create, check
 * out or adjust a sord through the connection's IX interface and report an Int32 code from
 * PrepareObjectReturnValues. Results go into Globals rather than being returned, and execute
 * always ends by running EnsureOleEditInfo. The constructor throws NullPointerException unless
 * Globals, its workspace and its connection info are present.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PrepareObjectEx implements PrepareObjectReturnValues {
	private static final Log logger = LogFactory.getLog(PrepareObjectEx.class);

	/**
	 * Requests the edit info mask members plus all sord members; only the checkout of an existing
	 * entry uses it.
	 */
	private final EditInfoZ EDITZ;
	private final ObjectId objectId;
	private final ObjectType objectType;
	private final MaskNo maskNo;
	private final Workspace workspace;
	private final ConnectionInfo connectionInfo;
	private final Globals globals;

	public PrepareObjectEx(Int32 objectId, Int32 objectType, Int32 maskNo, Globals globals) {
		Objects.requireNonNull(globals);
		Objects.requireNonNull(globals.workspace);
		Objects.requireNonNull(globals.workspace.getConnectionInfo());

		this.objectId = new ObjectId(objectId);
		this.objectType = new ObjectType(objectType);
		this.maskNo = new MaskNo(maskNo);
		this.globals = globals;
		this.workspace = globals.workspace;
		this.connectionInfo = globals.workspace.getConnectionInfo();

		EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();
		SordC sordC = connectionInfo.getConst().getSORD();
		this.EDITZ = new EditInfoZ(editInfoC.getMbMask(), sordC.getMbAll());
	}
	
	public Int32 execute() {
		// Clears the object index first so nothing from an earlier call carries over.
		globals.oleObjIndex.set(null, globals);
		
		// The first matching category wins; the finally block runs even on an early return or an
		// unchecked exception.
		try {
			if (objectId.isNewEntry()) {
				return prepareNewObject(objectType, maskNo);
			} else if (objectId.isIntrayEntry()) {
				return prepareObjectIntray(objectType, maskNo);
			} else if (objectId.isRenewEntry()) {
				return renewCurrentEntry();
			} else if (objectId.isSearchEntry()) {
				return prepareBufferForSearch();
			} else if (objectId.isInternal()) {
				return prepareInternalBufferWithExistingSord();
			}
		} finally {
			ensureOleEditInfo();
		}
			// Reached when objectId fits none of the five categories.
			return NO_ACTIVE_WORKSPACE;
	}

	/**
	 * Failures are only logged and never change the code execute returns.
	 */
	private void ensureOleEditInfo() {
		try {
			new EnsureOleEditInfo(globals).ensureOleEditInfo();
		} catch (RemoteException e) {
			logger.warn(e);
		}
	}
	
	private Int32 prepareInternalBufferWithExistingSord() {
		try {
			// read SORD
			globals.oleEditInfo = connectionInfo.getIx().checkoutSord(objectId.toString(), EDITZ, LockC.NO);
			return READ_EXISTING_ENTRY_FROM_DB;
		} catch (RemoteException e) {
			logger.warn(e);
			return ENTRY_READ_ERROR;
		}
	}
	
	/**
	 * Builds an unsaved sord for the mask as a search template; a null keys array is tolerated and
	 * a RemoteException gives NO_ACTIVE_WORKSPACE.
	 */
	private Int32 prepareBufferForSearch() {
		try {
			EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();
			SordC sordC = connectionInfo.getConst().getSORD();
			EditInfoZ mbMaskAll = new EditInfoZ(editInfoC.getMbMask(), sordC.getMbAll());
			globals.oleEditInfo = connectionInfo.getIx().createSord(null, maskNo.toString(), mbMaskAll);
			// clear the default date values so they are not used as search filters
			globals.oleEditInfo.getSord().setIDateIso("");
			globals.oleEditInfo.getSord().setXDateIso("");
			globals.oleEditInfo.getSord().setDelDateIso("");

			// clear the values of all index fields
			ObjKey[] keys = globals.oleEditInfo.getSord().getObjKeys();
			if (keys != null) {
				for (int i=0; i < keys.length; i++) {
					// An empty array rather than null, so each key stays present but holds no
					// values.
					keys[i].setData(new String[0]);
				}
			}
			
			return NEW_EMPTY_ENTRY_AVAILABLE;
		} catch (RemoteException e) {
			logger.warn(e);
			return NO_ACTIVE_WORKSPACE;
		}
	}

	/**
	 * Creates a throwaway sord with only the GUID member to get a fresh GUID, then gives the
	 * buffer already in globals.oleEditInfo id -1 and that GUID; with no buffer present this
	 * throws NullPointerException.
	 */
	private Int32 renewCurrentEntry() {
		try {
			SordC sordC = connectionInfo.getConst().getSORD();
			EditInfoZ editInfoZ = new EditInfoZ(0L, new SordZ(sordC.getMbGuid()));
			EditInfo ed = connectionInfo.getIx().createSord(null, null, editInfoZ);

			globals.oleEditInfo.getSord().setId(-1);
			globals.oleEditInfo.getSord().setGuid(ed.getSord().getGuid());
			
			return NEW_EMPTY_ENTRY_AVAILABLE;
		} catch (RemoteException e) {
			logger.warn(e);
			return NO_ACTIVE_WORKSPACE;
		}
	}
	
	/**
	 * objectType carries a row index into the workspace's intray list. A row rejected by
	 * isValidIntrayIndex yields a new object of type 254 and INTRAY_ENTRY_NOT_FOUND; a valid row
	 * whose file is missing yields INTRAY_PATH_NOT_FOUND before anything is read.
	 */
	private Int32 prepareObjectIntray(ObjectType objectType, MaskNo maskNo) {
		try {
			if (!objectType.isValidIntrayIndex(workspace.getInTrayList().getRowCount())) {
				// create new object
				prepareNewObject(new ObjectType(254), maskNo);
				return INTRAY_ENTRY_NOT_FOUND;
			} else {
				IntrayData intrayData = objectType.getIndexedIntrayEntry(workspace.getInTrayList());
				boolean isSelected = objectType.isSelected(workspace.getInTrayList());

				if (!intrayFileExists(intrayData)) {
					return INTRAY_PATH_NOT_FOUND;
				}

				globals.oleEditInfo = intrayData.readEditInfoFromEsw(workspace.getConnectionInfo());
				// The post file path is recorded even when the entry has no stored edit info.
				globals.oleActivePostFile = intrayData.getFilePath();
				boolean hasEsw = globals.oleEditInfo != null;

				// Without stored edit info a fresh entry is built and named after the intray
				// entry; a failure code from prepareNewObject is passed back as is.
				if (!hasEsw) {
					Int32 newObjectResult = prepareNewObject(new ObjectType(254), maskNo);
					if (newObjectResult != NEW_EMPTY_ENTRY_AVAILABLE) {
						return newObjectResult;
					}
					globals.oleEditInfo.getSord().setName(intrayData.getName());
				}
				return returnValue(hasEsw, isSelected);
			}
		} catch (NavigationViewNotFoundException e) {
			logger.warn(e);
			return UNKNOWN_MASK_TYPE;
		}
	}

	private boolean intrayFileExists(IntrayData intrayData) {
		return (intrayData != null && intrayData.getFile() != null && intrayData.getFile().exists());
	}

	/**
	 * Example: hasEsw false and isSelected true gives INTRAY_ENTRY_NO_INDEX_AND_SELECTED (-7).
	 */
	private Int32 returnValue(boolean hasEsw, boolean isSelected) {
		if (hasEsw) {
			return isSelected ? READ_EXISTING_SELECTED_INTRAY_ENTRY : READ_EXISTING_UNSELECTED_INTRAY_ENTRY;
		} else {
			return isSelected ? INTRAY_ENTRY_NO_INDEX_AND_SELECTED : INTRAY_ENTRY_NO_INDEX_AND_NOT_SELECTED;
		}
	}

	/**
	 * Creates an unsaved entry for the mask, as a document when objectType says so and otherwise
	 * as a plain sord. It then sets the entry's type to objectType's value, copies the mask's DAcl
	 * and doc ACL items onto the sord, and blanks two dates. A RemoteException gives
	 * UNKNOWN_MASK_TYPE.
	 */
	private Int32 prepareNewObject(ObjectType objectType, MaskNo maskNo) {
		try {
			EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();
			SordC sordC = connectionInfo.getConst().getSORD();
			EditInfoZ mbMaskAll = new EditInfoZ(editInfoC.getMbMask(), sordC.getMbAll());
			if (objectType.isCreateDocument()) {
				globals.oleEditInfo = connectionInfo.getIx().createDoc(null, maskNo.toString(), null, mbMaskAll);
			} else {
				globals.oleEditInfo = connectionInfo.getIx().createSord(null, maskNo.toString(), mbMaskAll);
			}
			
			globals.oleEditInfo.getSord().setType(objectType.getValue());
			
			globals.oleObjIndex.set(null, globals);
			
			globals.oleEditInfo.getSord().setAcl(globals.oleEditInfo.getMask().getDAcl());
			globals.oleEditInfo.getSord().setAclItems(globals.oleEditInfo.getMask().getDocAclItems());
			globals.oleEditInfo.getSord().setIDateIso("");
			globals.oleEditInfo.getSord().setXDateIso("");
			
			return NEW_EMPTY_ENTRY_AVAILABLE;
		} catch (RemoteException e) {
			logger.warn(e);
			return UNKNOWN_MASK_TYPE;
		}
	}
}
