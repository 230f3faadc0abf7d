/*
 * Exposes the shared text parameter in Globals as a property; get and set read and write that
 * field directly.
 */
package de.brivetor.client.compatibility;

class TextParam implements Property<String> {
	
	private final Globals globals;

	TextParam(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleTextParam;
	}

	@Override
	public void set(String value) {
		globals.oleTextParam = value;
	}

}
