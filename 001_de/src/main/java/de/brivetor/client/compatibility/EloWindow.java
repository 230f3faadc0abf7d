/*
 * Applies the given display mode to the frame of the shared workspace when executed, then reports
 * a fixed workspace count of one whatever the frame state was.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class EloWindow {

	// Konstanten
	private static final Int32 SINGLE_WORKSPACE = new Int32(1); // Einzelner Arbeitsbereich

	private final DisplayMode displayMode;
	private final Globals globals;

	EloWindow(BStr displayMode, Globals globals)
	{
		this.displayMode = new DisplayMode(displayMode);
		this.globals = globals;
	}

	Int32 execute()
	{
		displayMode.updateFrameState(globals.workspace.getFrame());
		
		// liefert immer 1 (einzelner Arbeitsbereich)
		return SINGLE_WORKSPACE;
	}


}
