/*
 * Takes a text from a BStr and writes it to the log at debug level, so it appears only when that
 * level is enabled.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DebugOut {
	private static final Log logger = LogFactory.getLog(DebugOut.class);

	private final String text;

	DebugOut(BStr sText) {
		this.text = sText.getValue();
	}

	void execute() {
		logger.debug(text);
	}
}
