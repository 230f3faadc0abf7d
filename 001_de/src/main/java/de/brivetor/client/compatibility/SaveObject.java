package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Guards the save or restore of the OLE edit state. Without a valid user it returns -1; otherwise
 * the chosen mode decides the result.
 */
class SaveObject {
	private static final Int32 ERROR = new Int32(-1);
	
	private final SaveObjectMode saveObjectMode;
	private final Globals globals;
	
	SaveObject(final Int32 iMode, final Globals globals) {
		this.saveObjectMode = new SaveObjectMode(iMode);
		this.globals = globals;
	}
	
	Int32 execute() {
		if (!globals.activeUserId.isValidUser()) {
			return ERROR;
		}
		return saveObjectMode.saveObject(globals);
	}
}
