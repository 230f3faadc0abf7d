/*
 * On Windows only, uninitializes COM for the calling thread; on other systems it does nothing.
 */
package de.brivetor.client.guiutil.functionshelper;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;

import de.brivetor.plaf.EloLookAndFeel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AWTDesktopHelper {

	private final static Log log = LogFactory
			.getLog(AWTDesktopHelper.class);

	public static void coUninitialize() {
		if (EloLookAndFeel.isWindows()) {
			try {
				ComFunctions.coUninitialize();
			} catch (ComException exc) {
				// A COM failure is only logged at debug level and swallowed, so callers never see
				// an exception.
				log.debug("Can't uninit COM", exc);
			}
		}
	}
}
