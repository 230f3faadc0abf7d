/*
 * Shows a text in the workspace status line and returns 1, or returns -1 without touching the
 * workspace when the active user is not valid.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class StatusText {
	private static final Int32 NO_WORKSPACE_ACTIVE = new Int32(-1);
	private static final Int32 OK = new Int32(1);

	private final String text;
	private final Globals globals;

	StatusText(BStr text, Globals globals) {
		this.text = text.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		if (!this.globals.activeUserId.isValidUser()) {
			return StatusText.NO_WORKSPACE_ACTIVE;
		}

		this.globals.workspace.setStatusMsg(text, "");
		return StatusText.OK;
	}
}
