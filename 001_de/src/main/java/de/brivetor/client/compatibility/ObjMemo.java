/*
 * Reads and writes the current sord's desc text, passing values through unchanged.
 */
package de.brivetor.client.compatibility;

class ObjMemo implements Property<String> {

	private final Globals globals;

	ObjMemo(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getDesc();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getSord().setDesc(value);
	}

}
