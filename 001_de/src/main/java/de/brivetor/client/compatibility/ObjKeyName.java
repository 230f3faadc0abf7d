/*
 * Reads and writes an index line's name; getError yields an empty string for unreadable lines.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.ObjKey;

public class ObjKeyName implements ObjKeyProperty<String> {

	@Override
	public String get(ObjKey key) {
		return key.getName();
	}

	@Override
	public void set(String value, ObjKey key) {
		key.setName(value);
	}

	@Override
	public String getError() {
		return "";
	}

}
