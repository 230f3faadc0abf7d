/*
 * Read-only property reporting whether the index dialog's OK button is enabled, as 1 for enabled
 * and 0 for disabled.
 */
package de.brivetor.client.compatibility;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class OkEnabled implements Property<Integer> {
	private static final Log logger = LogFactory.getLog(OkEnabled.class);
	private static final int OK_BUTTON_DISABLED = 0;
	private static final int OK_BUTTON_ENABLED = 1;
	
	private final Globals globals;

	OkEnabled(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		try {
			boolean isEnabled = globals.workspace.getIndexDialog()
					.getButtonOk()
					.isEnabled();
			return isEnabled ? OK_BUTTON_ENABLED : OK_BUTTON_DISABLED; 
					
		} catch (Exception e) {
			logger.warn(e);
			return OK_BUTTON_DISABLED;
		}
	}

	@Override
	public void set(Integer value) {
		throw new UnsupportedOperationException();
	}
}
