/*
 * Reads and writes the current sord's SReg text unchanged, through the sord's own accessors.
 */
package de.brivetor.client.compatibility;

class ObjSReg implements Property<String> {

	private final Globals globals;

	ObjSReg(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getSReg();
	}

	@Override
	public void set(String value) {
		globals.oleEditInfo.getSord().setSReg(value);
	}

}
