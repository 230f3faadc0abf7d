/*
 * Keeps this date in Globals.oleSIDateIso, not on the sord; set parses the text into an IsoDate
 * and get prints it back.
 */
package de.brivetor.client.compatibility;

class ObjSIDate implements IsoDateProperty {

	private final Globals globals;

	ObjSIDate(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleSIDateIso.toString();
	}

	@Override
	public void set(String value) {
		globals.oleSIDateIso = new IsoDate(value);
	}

}
