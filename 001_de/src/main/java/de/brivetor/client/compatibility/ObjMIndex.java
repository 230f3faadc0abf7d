/*
 * Reads and writes the index text of the current edit info's mask object, not of the sord itself.
 */
package de.brivetor.client.compatibility;

class ObjMIndex implements Property<String> {

	private final Globals globals;

	ObjMIndex(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getMask().getIndex();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getMask().setIndex(value);
	}

}
