package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Interprets the mode argument. 1 stores the current oleEditInfo in oleEditInfoSave, 2 puts the
 * stored value back, and any other value changes nothing and returns -1.
 */
class SaveObjectMode {
	private static final Int32 OK = new Int32(1);
	private static final Int32 INVALID_PARAMETER = new Int32(-1);
	
	private static final int SAVE = 1;
	private static final int RESTORE = 2;
	
	private final int mode;
	
	SaveObjectMode(final Int32 iMode) {
		this.mode = (int) iMode.getValue();
	}
	
	Int32 saveObject(final Globals globals) {
		switch (mode) {
		case SAVE:
			globals.oleEditInfoSave = globals.oleEditInfo;
			return OK;
		case RESTORE:
			// A restore before any save assigns whatever oleEditInfoSave currently holds.
			globals.oleEditInfo = globals.oleEditInfoSave;
			return OK;
		default:
			return INVALID_PARAMETER;
		}
	}
}
