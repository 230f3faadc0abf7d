/*
 * Wraps an action code received as an Int32 and classifies it as lock, unlock or read lock by
 * comparing it with the ActionCodes constants. Both the timestamp and the no-timestamp variants
 * count as the same kind.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ActionCode implements ActionCodes {

	private static final Log logger = LogFactory.getLog(ActionCode.class);

	private final int actionCode;

	ActionCode(Int32 actionCode) {
		this.actionCode = (int) actionCode.getValue();
	}

	void logActionCode() {
		logger.info("ActionCode=" + toString());
	}

	boolean isUnlock() {
		return (actionCode == UNLOCK_WITH_TIMESTAMP) || (actionCode == UNLOCK_WITHOUT_TIMESTAMP);
	}

	boolean isLock() {
		return (actionCode == LOCK_WITH_TIMESTAMP) || (actionCode == LOCK_WITHOUT_TIMESTAMP);
	}

	boolean isReadLock() {
		return actionCode == READ_LOCK;
	}

	@Override
	public String toString() {
		if (isUnlock()) {
			return "Unlock";
		} else if (isLock()) {
			return "Lock";
		} else if (isReadLock()) {
			return "ReadLock";
		} else {
			// Codes outside the five known constants keep their raw value in the text, for example
			// "Unknown: 2".
			return "Unknown: " + actionCode;
		}
	}

}
