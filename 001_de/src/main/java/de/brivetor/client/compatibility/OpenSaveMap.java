/*
 * Sparse string store keyed by slot number that holds the open/save dialog settings and results.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.util.HashMap;
import java.util.Map;

class OpenSaveMap {
	private static final String DEFAULT = "";
	
	private final Map<Integer, String> map = new HashMap<>(200);
	
	String get(Int32 index) {
		return get((int) index.getValue());
	}
	String get(int index) {
		String result = map.get(index);
		// A missing slot, or one set to null, reads as DEFAULT rather than null.
		if (result == null) return DEFAULT;
		else return result;
	}
	void set(Int32 index, String value) {
		set((int) index.getValue(), value);
	}
	void set(int index, String value) {
		map.put(index,  value);
	}

	
}
