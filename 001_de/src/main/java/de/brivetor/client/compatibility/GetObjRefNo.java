/*
 * Holds a reference-path index and turns the entry's path at that index into a string built with
 * the global lookup delimiter, ending in the entry's own name.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.Sord;

class GetObjRefNo {
	private final int index;
	private final Globals globals;


	GetObjRefNo(Int32 iRefNo, Globals globalVars) {
		this.index = (int)iRefNo.getValue();
		this.globals = globalVars;
	}


	boolean isValidIndex(Sord sord) {
		return index >= 0 && index < sord.getRefPaths().length;
	}


	@SuppressWarnings("SimplifiableIfStatement")
	String refPath(Sord sord) {
		// Callers must check isValidIndex first, because the assert only fires when assertions are
		// enabled.
		assert isValidIndex(sord);
		String path = sord.getRefPaths()[index].getPathAsString();
		return fixPath(path, sord);
	}
	
	
	private String fixPath(String path, Sord sord) {
		// The entry with id 1 always yields the bare delimiter, whatever its path is.
		if (sord.getId() == 1) {
			return globals.lookupDelimiterVal;
		}
		if (path.isEmpty()) {
			return globals.lookupDelimiterVal + sord.getName();
		}
		if (!path.startsWith(globals.lookupDelimiterVal)) {
			path = path.replace(path.substring(0, 1), globals.lookupDelimiterVal);
        }
		if (path.startsWith(globals.lookupDelimiterVal)) {
			// The result is the path, then the delimiter, then the entry's name, so the entry
			// itself forms the last segment.
			return path + globals.lookupDelimiterVal + sord.getName();
		} else {
			return path.replace(path.substring(1), globals.lookupDelimiterVal);
		}
	}
}
