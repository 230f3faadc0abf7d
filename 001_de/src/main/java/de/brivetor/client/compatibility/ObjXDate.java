/*
 * Reads and writes the current sord's XDate as ISO text through the sord's own accessors.
 */
package de.brivetor.client.compatibility;

class ObjXDate implements IsoDateProperty {

	private final Globals globals;

	ObjXDate(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getXDateIso();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getSord().setXDateIso(value);
	}

}
