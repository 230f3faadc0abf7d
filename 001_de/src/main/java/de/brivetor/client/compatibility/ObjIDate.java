/*
 * Reads and writes the current sord's IDate as an ISO string, passing the value straight to the
 * sord accessors.
 */
package de.brivetor.client.compatibility;

class ObjIDate implements IsoDateProperty {

	private final Globals globals;

	ObjIDate(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getIDateIso();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getSord().setIDateIso(value);
	}

}
