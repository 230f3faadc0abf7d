/*
 * Reads and writes the name of the current edit info's mask object, leaving the sord's own fields
 * untouched.
 */
package de.brivetor.client.compatibility;

class ObjMName implements Property<String> {

	private final Globals globals;

	ObjMName(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getMask().getName();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getMask().setName(value);
	}

}
