/*
 * Interprets the checkout mode integer: 0 leaves the application closed, and 1 and 2 both activate
 * it, with isActivateApplication treating them alike. toString gives readable names for the log
 * line written by logCheckOutMode. Any other value is shown as Unknown followed by the number, so
 * mode 7 logs as Mode=Unknown:7.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Evaluates the checkout mode, i.e. whether the application is activated
 * after checkout.
 *
 */
class CheckOutMode {
	private static final Log logger = LogFactory.getLog(CheckOutMode.class);
	private static final int DO_NOT_ACTIVATE = 0;
	private static final int ACTIVATE_APPLICATION_WITHOUT_CONFIRMATION = 1;
	private static final int ACTIVATE_APPLICATION_WITH_CONFIRMATION = 2;

	private final int mode;

	CheckOutMode(final Int32 iMode) {
		mode = (int) iMode.getValue();
	}

	void logCheckOutMode() {
		logger.info("Mode=" + toString());
	}

	boolean isActivateApplication() {
		return mode == ACTIVATE_APPLICATION_WITHOUT_CONFIRMATION
				|| mode == ACTIVATE_APPLICATION_WITH_CONFIRMATION;
	}

	@Override
	public String toString() {
		switch (this.mode) {
		case DO_NOT_ACTIVATE:
			return "DoNotActivate";
		case ACTIVATE_APPLICATION_WITHOUT_CONFIRMATION:
			return "ActivateWithoutConfirm";
		case ACTIVATE_APPLICATION_WITH_CONFIRMATION:
			return "ActivateAfterConfirm";
		default:
			return "Unknown:" + this.mode;
		}
	}

}
