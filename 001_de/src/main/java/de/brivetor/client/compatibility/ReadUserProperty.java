/*
 * Returns one user property of globals.oleUserInfo by index, first making sure a user is loaded;
 * an invalid index is logged and yields the shared ERROR BStr.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReadUserProperty {

	private static final Log logger = LogFactory
			.getLog(ReadUserProperty.class);
	private static final BStr ERROR = new BStr();

	private final UserPropertyIndex index;
	private final Globals globals;

	ReadUserProperty(Int32 iPropNo, Globals globals) {
		index = new UserPropertyIndex(iPropNo);
		this.globals = globals;
	}

	BStr execute() {
		// Runs before validation, so a user is loaded even for an invalid index.
		new EnsureOleUserInfo(globals).ensureOleUserInfo();
		if (!index.isValidIndex()) {
			logger.warn("invalid index");
			return ERROR;
		} else {
			return index.indexUserProps(globals);
		}
	}
}
