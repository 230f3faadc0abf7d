/*
 * Read-only view of the current sord's GUID; set always throws UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class ObjGuid implements Property<String> {

	private final Globals globals;

	ObjGuid(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleEditInfo.getSord().getGuid();
	}

	@Override
	public void set(String value) {
		throw new UnsupportedOperationException();
	}

}
