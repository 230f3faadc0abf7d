/*
 * Lets a COM client edit one archive entry in steps and read entries from the list cache.
 * prepareObject loads an entry's sord from the list cache into the field sord. The mask, name,
 * description, index-field and ACL setters then change that held sord. commitObject checks it in,
 * tells the list cache, refreshes the archive view and drops it. While no sord is held, the
 * setters and commit return FALSE. getIndexField and getObjAclEx read straight from the list cache
 * and leave the held sord alone. Failures are logged and returned as FALSE or ERROR rather than
 * thrown.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comserver.helper.ObjKeyHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * {@link ObjectPropertiesServer} is the implementation for the interface {@link IObjectProperties}.
 * 
 *         Calling the {@link #prepareObject(Int32)} connects editInfo from List cache with the currentSord. Then the
 *         interface can get the 'current' sord and do modifications
 * 
 */
public class ObjectPropertiesServer extends DispatchComServer implements IObjectProperties {

	/**
	 * Shared by every setter and by commitObject as the message when no sord is held.
	 */
	private static final String BE_PREPARED = "Current sord is null. Be prepared: Probably prepareObject(Int32) has not been called before.";

	/**
	 * A single shared instance that both getters return on any failure; nothing here writes to it.
	 */
	private static final BStr ERROR = new BStr();

	static final Log logger = LogFactory.getLog(ObjectPropertiesServer.class);

	/**
	 * Held between calls on this instance, so prepare, the edits and commit must reach the same
	 * server and in that order.
	 */
	private Sord sord; // set this object in prepareObject(Int32) and set to null after committing.

	public ObjectPropertiesServer(CoClassMetaInfo coClassMetaInfo) {
		super(coClassMetaInfo);
	}

	/**
	 * Get from the List cache the edit info to the passed object.
	 * 
	 * 
	 */
	public VariantBool prepareObject(Int32 iObjectId) {
		try {
			Validate.notNull(iObjectId, "Object Id must not be null");
			// Int32.getValue gives a long; intValue keeps only its low 32 bits.
			int objId = Long.valueOf(iObjectId.getValue()).intValue();
			ListCache listCache = getListCache();
			EditInfo editInfo = listCache.getEditInfo(objId, true);
			// These checks throw before the field is assigned, so a failed prepare returns FALSE
			// and leaves any earlier prepared sord in place.
			if (editInfo == null) {
				throw new RuntimeException("editInfo is null");
			}
			if (editInfo.getSord() == null) {
				throw new RuntimeException("the sord is null");
			}
			this.sord = editInfo.getSord();
			return VariantBool.TRUE;
		} catch (Exception ex) {
			logger.warn("Could not prepare object: ", ex);
			return VariantBool.FALSE;
		}
	}

	/**
	 * Changes the mask of the current sord to the passed iMaskId
	 * 
	 * @return VariantBool TRUE on success and FALSE if not.
	 */
	public VariantBool setMaskId(Int32 iMaskId) {
		try {
			Validate.notNull(iMaskId, "Mask id must not be null");
			if (sord == null) {
				throw new IllegalStateException(BE_PREPARED);
			}
			// The numeric id is passed on as decimal text, e.g. 42 becomes "42".
			String sMaskId = Long.valueOf(iMaskId.getValue()).toString();
			ConnectionInfo connect = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
			EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
			// The sord returned by changeSordMask replaces the held one, so later setters edit it
			// and commit checks it in.
			sord = connect.getIx().changeSordMask(sord, sMaskId, editInfoC.getMbSord()).getSord();
			return VariantBool.TRUE;
		} catch (Exception ex) {
			logger.warn("Could not set mask id " + iMaskId, ex);
			return VariantBool.FALSE;
		}
	}

	public VariantBool setName(BStr iName) {
		try {
			Validate.notNull(iName, "The name must not be null");
			// Empty names are rejected here, while setDescription accepts an empty description and
			// checks only for null.
			Validate.isTrue(!StringUtils.isEmpty(iName.getValue()), "The name must not be empty");
			if (sord == null) {
				throw new IllegalStateException(BE_PREPARED);
			}
			sord.setName(iName.getValue());
			return VariantBool.TRUE;
		} catch (Exception ex) {
			logger.warn("Could not set name " + iName, ex);
			return VariantBool.FALSE;
		}
	}

	/**
	 * Sets the description of the sord and returns TRUE on success, FALSE otherwise
	 */
	public VariantBool setDescription(BStr iDescription) {
		try {
			Validate.notNull(iDescription, "Description must not be null");
			if (sord == null) {
				throw new IllegalStateException(BE_PREPARED);
			}
			sord.setDesc(iDescription.getValue());
			return VariantBool.TRUE;
		} catch (Exception ex) {
			logger.warn("Could not set the description " + iDescription, ex);
			return VariantBool.FALSE;
		}
	}

	/**
	 * Set the index field (the fieldId is found in the mask definition).
	 * 
	 * @return: TRUE if setting the field value was successful, FALSE otherwise.
	 */
	public VariantBool setIndexField(Int32 iIxField, BStr iValue) {
		try {
			Validate.notNull(iIxField, "Field name must not be null");
			Validate.notNull(iValue, "Field value must not be null");
			if (sord == null) {
				throw new IllegalStateException(BE_PREPARED);
			}
			int field = Long.valueOf(iIxField.getValue()).intValue();
			// The helper works on the held sord, so the value is changed in that object and is
			// only sent on commitObject.
			ObjKeyHelper objKeyHelper = new ObjKeyHelper(sord);
			objKeyHelper.setIndexField(field, iValue.getValue());
			return VariantBool.TRUE;
		} catch (Exception ex) {
			logger.warn("Could not set index field: ", ex);
			return VariantBool.FALSE;
		}
	}

	/**
	 * Checkin the current sord and return TRUE on success and FALSE otherwise.
	 * 
	 * 
	 */
	public VariantBool commitObject() {
		try {
			if (sord == null) {
				throw new IllegalStateException(BE_PREPARED);
			}
			ConnectionInfo connect = getConnectionInfo();

			SordC sordC = connect.getConst().getSORD();
			// Checks in with all members and LockC.YES.
			SordZ options = sordC.getMbAll();
			LockZ lock = LockC.YES;
			connect.getIx().checkinSord(sord, options, lock);
			// Runs only after a successful checkin, so the cache is told about the change only
			// once the server has it.
			getListCache().sordChanged(sord.getId());
			refreshArchive();
			// Cleared only on success: if checkin throws, the sord stays held and commitObject can
			// be called again. After success, setters fail until prepareObject runs again.
			sord = null;
			return VariantBool.TRUE;
		} catch (Exception ex) {
			logger.warn("Commit Object failed: ", ex);
			return VariantBool.FALSE;
		}
	}

	private void refreshArchive() {
		GlobalInfo.getCurrentWorkspace().getNavigationBar().refresh(NavigationActions.REFRESH_ARCHIVE);
	}

	private ConnectionInfo getConnectionInfo() {
		return GlobalInfo.getCurrentWorkspace().getConnectionInfo();
	}

	private ListCache getListCache() {
		return getConnectionInfo().getListCache();
	}

	public BStr getIndexField(Int32 iObjectId, Int32 iFieldId) {
		try {
			Validate.notNull(iObjectId, "object id must not be null");
			Validate.notNull(iFieldId, "field id must not be null");
			// Casting the long to int keeps only the low 32 bits of each id.
			int objectId = (int) iObjectId.getValue();
			int fieldId = (int) iFieldId.getValue();
			EditInfo editInfo = getConnectionInfo().getListCache()
					.getEditInfo(objectId, false);
			if (editInfo == null) {
				throw new RuntimeException("could not find edit info in list cache");
			}
			// This local shadows the field: the value comes from the list cache, not from the
			// prepared sord.
			Sord sord = editInfo.getSord();
			if (sord == null) {
				throw new RuntimeException("Sord object is null");
			}
			ObjKeyHelper objKeyHelper = new ObjKeyHelper(sord);
			return new BStr(objKeyHelper.getIndexField(fieldId));
		} catch (Exception ex) {
			logger.warn("getIndexField failed:", ex);
			return ERROR;
		}
	}

	public BStr getObjAclEx(Int32 objectId) {
		try {
			Validate.notNull(objectId, "object id must not be null");
			int objInt = (int) objectId.getValue();
			EditInfo editInfo = getConnectionInfo().getListCache().getEditInfo(objInt, false);
			if (editInfo == null) {
				throw new RuntimeException("could not find edit info in list cache");
			}
			Sord sord = editInfo.getSord();
			if (sord == null) {
				throw new RuntimeException("sord is null");
			}
			if (sord.getAclItems() == null) {
				throw new RuntimeException("acl items is null");
			}
			// Encoded by toString below, e.g. "RW12,K5".
			return new BStr(toString(sord.getAclItems()));
		} catch (Exception ex) {
			logger.warn("getObjAcl failed: ", ex);
			return ERROR;
		}
	}

	public void setObjAcl(BStr iAclString) {
		// The boolean result is dropped, so a failure shows only in the log.
		setObjAcl2(iAclString);
	}

	public VariantBool setObjAcl2(BStr iAclString) {
		try {
			Validate.notNull(iAclString, "acl string must not be null");
			if (sord == null) {
				throw new IllegalStateException(BE_PREPARED);
			}
			// Splits on bare commas with no trimming, so "R5, W6" fails: " W6" does not match the
			// pattern.
			String[] aclEntries = iAclString.getValue().split(",");
			List<AclItem> aclItems = decodeAclEntries(aclEntries);
			assert aclEntries.length == aclItems.size() : "aclEntries and aclItems differ in size";
			// Replaces the whole ACL. Any bad entry throws before this line, so the held ACL stays
			// unchanged.
			sord.setAclItems(aclItems.toArray(new AclItem[aclItems.size()]));
			return VariantBool.TRUE;
		} catch (Exception ex) {
			logger.warn("setObjAcl failed: ", ex);
			return VariantBool.FALSE;
		}
	}

	private List<AclItem> decodeAclEntries(String[] aclEntries) {
		List<AclItem> result = new ArrayList<AclItem>();
		// Group 1 is either K alone or one or more of W, R, E, D; group 3 is the id. Group 2 holds
		// only the last repeated letter and is not read.
		Pattern pattern = Pattern.compile("(K|(W|R|E|D)+)(\\d+)");
		for (String aclEntry : aclEntries) {
			Matcher matcher = pattern.matcher(aclEntry);
			if (!matcher.matches()) {
				logger.error("error in acl entry: " + aclEntry);
				throw new RuntimeException("Could not match acl entry: " + aclEntry);
			}
			String letters = matcher.group(1);
			String digits = matcher.group(3);
			// E.g. "RW12" gives letters "RW" and digits "12"; "K5" gives "K" and "5".
			AclItem aclItem = createAclItem(letters, digits);
			logger.debug(aclItem);
			result.add(aclItem);
		}
		return result;
	}

	private AclItem createAclItem(String letters, String digits) {
		AclItem aclItem = new AclItem();
		// Digit strings beyond int range make parseInt throw, which fails the whole setObjAcl2
		// call.
		aclItem.setId(Integer.parseInt(digits));
		if (letters.equals("K")) {
			// key entry
			aclItem.setType(10);
		} else {
			aclItem.setAccess(computeAclAccess(letters));
			// Needs the access bits set first and the id known to the list cache as a user; an
			// unknown id throws and rejects the whole ACL string.
			aclItem.setType(computeAclType(aclItem));
		}
		return aclItem;
	}

	private int computeAclAccess(String letters) {
		// Bits are ORed, so order and repeats don't matter: "RWE" and "ERRW" both give 1|2|8 = 11.
		int access = 0;
		if (letters.contains("R"))
			access |= 1;
		if (letters.contains("W"))
			access |= 2;
		if (letters.contains("D"))
			access |= 4;
		if (letters.contains("E"))
			access |= 8;
		return access;
	}

	private int computeAclType(AclItem aclItem) {
		UserName userName = getListCache().getUserName(aclItem.getId());
		if (userName == null) {
			throw new RuntimeException("User not found: " + aclItem.getId());
		} else {
			int userType = convertUserInfoCToAclItemC(userName.getType());
			return userType;
		}
	}

	/**
	 * Only 0 and 1 are accepted and kept as they are; any other user type throws and fails the
	 * whole ACL update.
	 */
	private int convertUserInfoCToAclItemC(int userInfoC) {
		if (userInfoC == 1)
			return 1;
		else if (userInfoC == 0)
			return 0;
		else
			throw new IllegalArgumentException("wrong argument userInfoC: " + userInfoC);
	}

	/**
	 * Reverses decodeAclEntries. Type 10 is checked first, so any access bits on such an item are
	 * not written out. Letters always come out in R, W, D, E order, so "WR12" set earlier reads
	 * back as "RW12".
	 */
	private String toString(AclItem[] aclItems) {
		List<String> entries = new ArrayList<String>();
		for (AclItem aclItem : aclItems) {
			StringBuilder sb = new StringBuilder();
			if (aclItem.getType() == 10) {
				sb.append('K');
				sb.append(aclItem.getId());
			} else {
				if (isSet(1, aclItem)) {
					sb.append('R');
				}
				if (isSet(2, aclItem)) {
					sb.append('W');
				}
				if (isSet(4, aclItem)) {
					sb.append('D');
				}
				if (isSet(8, aclItem)) {
					sb.append('E');
				}
				sb.append(aclItem.getId());
			}
			entries.add(sb.toString());
		}
		return de.brivetor.client.guiutil.StringUtils.flatten(entries, ",");
	}

	/**
	 * True when the item's access value has the given bit.
	 */
	private boolean isSet(int accessFlag, AclItem aclItem) {
		return (aclItem.getAccess() & accessFlag) != 0;
	}

}
