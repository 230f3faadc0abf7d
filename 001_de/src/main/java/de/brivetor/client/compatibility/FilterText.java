/*
 * Exposes the shared filter text in Globals as a read-write property; get and set act directly on
 * that field.
 */
package de.brivetor.client.compatibility;

class FilterText implements Property<String> {
	private final Globals globals;

	FilterText(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.filterText;
	}

	@Override
	public void set(String t) {
		globals.filterText = t;
	}
}
