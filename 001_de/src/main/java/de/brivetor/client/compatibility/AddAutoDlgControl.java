/*
 * Builds a DialogControl from the script arguments at construction and appends it to the auto
 * dialog held in Globals. It returns 1, or -1 when no auto dialog exists.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class AddAutoDlgControl {
	
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 OK = new Int32(1);
	
	private final DialogControl control;
	
	private final Globals globals;
	
	AddAutoDlgControl(Int32 iType, Int32 iRasterIncrement, BStr sCaption, BStr sDefault, Globals globals) {
		this.control = new DialogControl(iType, iRasterIncrement, sCaption, sDefault);
		this.globals = globals;
	}
	
	Int32 execute() {
		if (globals.autoDialog == null) {
			return ERROR;
		} else {
			assert (globals.autoDialog != null);
			globals.autoDialog.addControl(control);
			return OK;
		}
	}

}
