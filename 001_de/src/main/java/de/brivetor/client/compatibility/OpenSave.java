/*
 * Property bound to one slot of the shared open/save map, so get and set read and write the value
 * stored under that index.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class OpenSave implements Property<String> {
	private final Int32 index;
	private final Globals globals;
	
	OpenSave(Int32 index, Globals globals) {
		this.index = index;
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.openSave.get(index);
	}

	@Override
	public void set(String value) {
		globals.openSave.set(index, value);
	}

}
