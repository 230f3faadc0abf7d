/*
 * Reads and writes the current sord's DelDate as ISO text through the sord's own accessors.
 */
package de.brivetor.client.compatibility;

class ObjVDate implements IsoDateProperty {

	private final Globals globals;

	ObjVDate(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getDelDateIso();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getSord().setDelDateIso(value);
	}

}
