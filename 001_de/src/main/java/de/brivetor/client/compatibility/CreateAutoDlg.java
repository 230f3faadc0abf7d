/*
 * Reads a dialog title from a BStr. On execute it replaces the shared globals.autoDialog with a
 * new AutoDialog on the workspace and returns 1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class CreateAutoDlg {
	private static final Int32 OK = new Int32(1);

	private String dialogTitle;
	private final Globals globals;

	CreateAutoDlg(BStr sCaption, Globals globals) {
		this.globals = globals;
		this.dialogTitle = sCaption.getValue();
	}

	Int32 execute() {
		globals.autoDialog = new AutoDialog(globals.workspace, dialogTitle);
		return OK;
	}
}
