package de.brivetor.client.compatibility;

/**
 * Read-only property exposing the combined result of the shared automatic dialog; set always
 * throws UnsupportedOperationException.
 */
class AutoDlgResult implements Property<String> {
	private final Globals globals;

	AutoDlgResult(Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.autoDialog.result();
	}

	@Override
	public void set(String value) {
		throw new UnsupportedOperationException();
	}
}
