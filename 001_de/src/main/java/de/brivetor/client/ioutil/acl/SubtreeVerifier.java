/*
 * Checks that every object under the first navigation start object carries the ACL the process
 * describes. subtreeIsValid loads all children through the list cache and skips objects that
 * isReadonly reports, logging them as readonly. For every other object it asks the IX connection's
 * combineAcl to compare the object's ACL with the process ACL. The comparison runs in copy mode
 * when set items exist, and in diff mode when add and sub items exist. It stops at the first
 * object that fails.
 */
package de.brivetor.client.ioutil.acl;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CombineAclResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SubtreeVerifier {
	private static final Log logger = LogFactory.getLog(SubtreeVerifier.class);

	private final ConnectionInfo connectionInfo;
	private final NavigationInfo navigationInfo;
	private final ProcessInfo processInfo;

	public SubtreeVerifier(ConnectionInfo connectionInfo, NavigationInfo navigationInfo, ProcessInfo processInfo) {
		Objects.requireNonNull(connectionInfo);
		Objects.requireNonNull(navigationInfo);
		Objects.requireNonNull(processInfo);

		this.connectionInfo = connectionInfo;
		this.navigationInfo = navigationInfo;
		this.processInfo = processInfo;
	}

	/**
	 * Returns true for an empty subtree; readonly objects are only logged, while any other object
	 * failing the check ends the walk with false.
	 */
	public boolean subtreeIsValid() throws Exception {
		logger.debug("called");

		for (Sord sord : subtree()) {
			if (isReadonly(sord)) {
				logger.warn("readonly: " + sord.getName());

			} else if ( ! isValidAclItems(sord)) {
				logger.warn("Invalid ACLs in Sord: " + sord.getName());
				return false;
			}
		}

		return true;
	}

	/**
	 * Decides solely by the archiving mode in the object's details matching 2002.
	 */
	private boolean isReadonly(Sord sord) {
		logger.debug("called");
		return sord.getDetails().getArchivingMode() == 2002;
	}

	/**
	 * Copy is checked first; if the process holds set items as well as add and sub items, an
	 * object passes when either check passes. If it holds neither, every non-readonly object
	 * fails.
	 */
	private boolean isValidAclItems(Sord sord) throws RemoteException {
		logger.debug("called");
		return (isCopy(processInfo) && copyIsValid(sord))
			|| (isDiff(processInfo) && diffIsValid(sord));
	}

	/**
	 * Valid when combining with the add items leaves no inverse difference and the sub items share
	 * no entry with the object's ACL, i.e. no removed entry remains on it.
	 */
	private boolean diffIsValid(Sord sord) throws RemoteException {
		logger.debug("called");

		AclItem[] aclItems = sord.getAclItems();

		AclItem[] addAclItems = processInfo.getProcAcl().getAddAclItems();
		AclItem[] subAclItems = processInfo.getProcAcl().getSubAclItems();

		// Costs two server calls per object, one for the add comparison and one for the sub
		// comparison.
		CombineAclResult addResult = connectionInfo.getIx().combineAcl(aclItems, addAclItems, null );
		CombineAclResult subResult = connectionInfo.getIx().combineAcl(aclItems, subAclItems, null );

		boolean diffIsValid = ArrayUtils.isEmpty(addResult.getInverseDifference()) && ArrayUtils.isEmpty(subResult.getIntersection());

		if ( ! diffIsValid) {
			logger.warn("invalid diff");
			logger.warn("inverse difference: " + Arrays.toString(addResult.getInverseDifference()));
			logger.warn("intersection: " + Arrays.toString(subResult.getIntersection()));
		}

		return diffIsValid;
	}

	private boolean copyIsValid(Sord sord) throws RemoteException {
		logger.debug("called");

		AclItem[] aclItems = sord.getAclItems();
		AclItem[] setAclItems = processInfo.getProcAcl().getSetAclItems();

		CombineAclResult combine = connectionInfo.getIx().combineAcl(aclItems, setAclItems, null );
		// Valid when the set items have no difference against the object's current ACL in either direction.
		boolean copyIsValid = ArrayUtils.isEmpty(combine.getDifference()) && ArrayUtils.isEmpty(combine.getInverseDifference());

		if ( ! copyIsValid) {
			logger.warn("invalid copy");

			AclItem[] difference = combine.getDifference();
			// The difference may be empty here when only the inverse difference is non-empty.
			if ( ! ArrayUtils.isEmpty(difference)) {
				connectionInfo.getListCache().getUserName(difference[0].getId());
			}

			logger.warn("difference: " + Arrays.toString(difference));
			logger.warn("inverse difference: " + Arrays.toString(combine.getInverseDifference()));
		}

		return copyIsValid;
	}

	/**
	 * Uses only the first start ID; an empty start ID array throws ArrayIndexOutOfBoundsException
	 * here.
	 */
	private Sord[] subtree() throws Exception {
		logger.debug("called");
		EditInfo editInfo = connectionInfo.getListCache().getEditInfo(navigationInfo.getStartIDs()[0]);
		int objectId = editInfo.getSord().getId();

		// The sord list cache is cleared so the children are fetched anew rather than taken from
		// entries cached earlier.
		connectionInfo.getListCache().clearSordListCache();

		return connectionInfo.getListCache().getAllChildren(objectId);
	}

	/**
	 * Null-safe at each level; a missing process, process ACL or set item array means copy mode
	 * does not apply.
	 */
	private boolean isCopy(ProcessInfo procInfo) {
		logger.debug("called");
		return	procInfo != null &&
				procInfo.getProcAcl() != null &&
				procInfo.getProcAcl().getSetAclItems() != null;
	}

	/**
	 * Diff mode needs both the add and the sub arrays to be non-null.
	 */
	private boolean isDiff(ProcessInfo procInfo) {
		logger.debug("called");
		return	procInfo != null &&
				procInfo.getProcAcl() != null &&
				procInfo.getProcAcl().getAddAclItems() != null &&
				procInfo.getProcAcl().getSubAclItems() != null;
	}
}
