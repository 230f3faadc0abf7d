/*
 * Keeps this date in Globals.oleSVDateIso, not on the sord; set parses the text into an IsoDate
 * and get prints it back.
 */
package de.brivetor.client.compatibility;

class ObjSVDate implements IsoDateProperty {

	private final Globals globals;

	ObjSVDate(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleSVDateIso.toString();
	}

	@Override
	public void set(String value) {
		globals.oleSVDateIso = new IsoDate(value);
	}

}
