/*
 * Fills in the shared user info in Globals when it is absent, creating it through the ix service.
 * It also supplies a 256-entry key list and 8 user properties where those are null; any exception
 * is only logged.
 */
package de.brivetor.client.compatibility;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class EnsureOleUserInfo {
	private final Globals globals;

	EnsureOleUserInfo(Globals globals) {
		this.globals = globals;
	}

	void ensureOleUserInfo() {
		try {
			if (globals.oleUserInfo == null) {
				globals.oleUserInfo = globals.ix().createUser(null);
			}

			if (globals.oleUserInfo.getKeylist() == null) {
				globals.oleUserInfo.setKeylist(new int[256]);
			}
			if (globals.oleUserInfo.getUserProps() == null) {
				globals.oleUserInfo.setUserProps(new String[8]);
			}
		} catch (Exception e) {
			logger.warn(e);
		}
	}
	
	private static final Log logger = LogFactory.getLog(EnsureOleUserInfo.class);
}
