/*
 * Records, for one archive object, the edit rights and lock state found when the index dialog
 * opens, and from them decides which lock to use at check-in and whether an unlock is needed.
 * saveCheckoutState must run first: it reads the object's edit info through the connection's list
 * cache and sets the rights and lock flags. The other flags start false and are set by callers.
 * getCheckinLock and unlockNeeded combine the flags, and the setters let callers override what
 * saveCheckoutState found.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckoutState {
	private static Log log = LogFactory.getLog(CheckoutState.class);

	private final int objectId;
	private final ConnectionInfo connectionInfo;

	/**
	 * Remembers , if the archive element was checked out by the active user
	 * before the index dialog is opened.
	 */
	private boolean wasCheckedOutByActiveUser;

	/**
	 * Remembers , if the archive element was checked out by a user different
	 * from the active user before the index dialog is opened.
	 * 
	 * Has no relevance if {@link #wasCheckedOutByActiveUser} is true
	 */
	private boolean wasCheckedOutByOtherUser;

	private boolean canChangeIndex;
	private boolean canChangeACL;
	private boolean isArchivingModeReadonly = false;
	private boolean isReadOnly = false;
	private boolean checkoutWithoutLock = false;
	private boolean aspectSaved = false;

	/**
	 * Set through setForced; when true and the active user did not hold the checkout,
	 * getCheckinLock gives LockC.YES instead of LockC.SORD.
	 */
	private boolean isForcedLock = false;

	public CheckoutState(int objectId, ConnectionInfo connectionInfo) {
		this.objectId = objectId;
		this.connectionInfo = connectionInfo;
	}

	public void saveCheckoutState() {
		log.debug("called");
		EditInfo editInfo = null;
		try {
			editInfo = connectionInfo.getListCache().getEditInfo(objectId, false, false);
		} catch (Exception e) {
			log.warn("Exception while reading the archive element: ", e);
		}
		if (editInfo == null) {
			log.debug("editInfo is null, execution will be aborted");
			return;
		}
		Sord sord = editInfo.getSord();
		canChangeIndex = AclUtil.canWrite(sord.getAccess());
		canChangeACL = AclUtil.canPermission(sord.getAccess());

		isArchivingModeReadonly = SordUtil.isArchivingModeReadonly(sord);
		// Any lock id below 0 counts as unlocked. Example with active user 5: lock id 5 gives
		// active true and other false, lock id 7 gives other true, and lock id -1 gives both
		// false.
		int objectLockId = sord.getLockIdSord();
		wasCheckedOutByActiveUser = objectLockId == connectionInfo.getActiveUserId();
		wasCheckedOutByOtherUser = objectLockId > -1;
		if (wasCheckedOutByActiveUser) {
			wasCheckedOutByOtherUser = false;
		}
	}

	public boolean wasCheckedOut() {
		return wasCheckedOutByActiveUser;
	}

	public boolean canChangeIndex() {
		return canChangeIndex;
	}

	public boolean canChangeACL() {
		return canChangeACL;
	}

	public LockZ getCheckinLock() throws RemoteException {
		// A checkout by the active user gives LockC.NO whatever isForcedLock says; otherwise
		// isForcedLock chooses LockC.YES over LockC.SORD.
		return wasCheckedOut() ? LockC.NO : (isForcedLock ? LockC.YES : LockC.SORD);
	}

	public boolean isArchivingModeReadonly() {
		return isArchivingModeReadonly;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean isReadonly) {
		isReadOnly = isReadonly;
	}

	public boolean isCheckoutWithoutLock() {
		return checkoutWithoutLock;
	}

	public void setCheckoutWithoutLock(boolean b) {
		this.checkoutWithoutLock = b;
	}

	/**
	 * True only when no user held the lock before the dialog opened and the checkout was not made
	 * without a lock.
	 */
	public boolean unlockNeeded() {
		if (wasCheckedOutByActiveUser) {
			return false;
		}
		if (wasCheckedOutByOtherUser) {
			return false;
		}

		if (isCheckoutWithoutLock()) {
			return false;
		}
		return true;
	}

	public void setWasCheckedOutByOtherUser(boolean checkedOutByOtherUser) {
		this.wasCheckedOutByOtherUser = checkedOutByOtherUser;
	}

	public void setWasCheckedOutByActiveUser(boolean wasCheckedOutByActiveUser) {
		this.wasCheckedOutByActiveUser = wasCheckedOutByActiveUser;
	}

	public void setForced(boolean forced) {
		this.isForcedLock = forced;
	}

	public boolean isForcedLock() {
		return isForcedLock;
	}

	public boolean isAspectSaved() {
		return aspectSaved;
	}

	public void setAspectSaved(boolean aspectSaved) {
		this.aspectSaved = aspectSaved;
	}
}
