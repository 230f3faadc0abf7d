/*
 * Reads and writes the current sord's name, passing text unchanged to the sord accessors.
 */
package de.brivetor.client.compatibility;

class ObjShort implements Property<String> {

	private final Globals globals;

	ObjShort(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getName();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getSord().setName(value);
	}

}
