/*
 * Reads and writes the current sord's hidden text, passing values to the sord accessors unchanged.
 */
package de.brivetor.client.compatibility;

class ObjMemoInfo implements Property<String> {

	private final Globals globals;

	ObjMemoInfo(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getHiddenText();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getSord().setHiddenText(value);
	}

}
