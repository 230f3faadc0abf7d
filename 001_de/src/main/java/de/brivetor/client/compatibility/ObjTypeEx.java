/*
 * Reads and writes the raw type number of the current sord, with no mapping of document types.
 */
package de.brivetor.client.compatibility;

class ObjTypeEx implements Property<Integer> {

	private final Globals globals;

	ObjTypeEx(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleEditInfo.getSord().getType();
	}

	@Override
	public void set(Integer value) {
		globals.oleEditInfo.getSord().setType(value);
	}

}
