/*
 * Turns a ¶-delimited folder path into operations on its names. A leading ¶ marks creation from
 * the bottom and is read from the raw path. Every other operation first strips one leading and one
 * trailing ¶, then hands the rest, with the shared Globals, to a fresh SordNames.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.guiutil.exception.CanceledByScriptException;

import java.io.IOException;
import java.rmi.RemoteException;

class StructurePath {
	
	private final String path;
	
	private Globals globals;
	
	
	StructurePath(BStr path, Globals globals) {
		this.globals = globals;
		this.path = path.getValue();
	}
	
	/**
	 * Removes at most one ¶ at each end, so "¶A¶B¶" gives "A¶B"; inner delimiters stay.
	 */
	private String trimDelimiter() {
		String temp = (path.startsWith("\u00b6")) ? path.substring(1) : path;
		return (temp.endsWith("\u00b6")) ? temp.substring(0, temp.length()-1) : temp;
	}

	boolean isCreateFromBottom() {
		return path.startsWith("\u00b6");
	}
	
	boolean containsEmptyName() {
		SordNames names = new SordNames(trimDelimiter(), globals);
		return names.containsEmptyName();
	}
	
	String forceCreation(StructureStartId startId) throws RemoteException, CanceledByScriptException, IOException {
		SordNames names = new SordNames(trimDelimiter(), globals);
		return names.forceCreation(startId);
	}

	String checkinPath(StructureStartId startId) throws RemoteException {
		SordNames names = new SordNames(trimDelimiter(), globals);
		return names.checkinPath(startId);
	}

}
