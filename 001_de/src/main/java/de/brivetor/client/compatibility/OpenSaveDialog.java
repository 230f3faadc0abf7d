/*
 * Shows a dialog of the requested type. It returns 1 when showDialog reports true, 0 when it
 * reports false, and -1 when the type number is not valid.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class OpenSaveDialog {
	private static final Int32 OK = new Int32(1);
	private static final Int32 CANCEL = new Int32(0);
	private static final Int32 UNSUPPORTED_DIALOG_TYPE = new Int32(-1);
	
	private final DialogType dialogType;
	private final Globals globals;
	
	OpenSaveDialog(Int32 iType, Globals globals) {
		this.dialogType = new DialogType(iType);
		this.globals = globals;
	}

	Int32 execute() {
		if (!dialogType.isValid()) return UNSUPPORTED_DIALOG_TYPE;
		
		return dialogType.showDialog(globals) ? OK : CANCEL;
	}

}
