/*
 * Keeps this date in Globals.oleSDateIso, not on the sord; set parses the text into an IsoDate and
 * get prints it back.
 */
package de.brivetor.client.compatibility;

class ObjSDate implements IsoDateProperty {

	private final Globals globals;

	ObjSDate(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleSDateIso.toString();
	}

	@Override
	public void set(String value) {
		globals.oleSDateIso = new IsoDate(value);
	}

}
