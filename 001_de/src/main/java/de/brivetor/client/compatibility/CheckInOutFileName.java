package de.brivetor.client.compatibility;

/**
 * Provides access to global variable for actions like checkin and checkout
 *
 */
class CheckInOutFileName implements Property<String> {
	/**
	 * The backing value is shared through Globals, so every instance reads and writes the same
	 * field.
	 */
	private final Globals globals;

	CheckInOutFileName(final Globals globals) {
		this.globals = globals;
	}

	@Override
	public String get() {
		return globals.oleCheckInOutFileName;
	}

	@Override
	public void set(final String value) {
		this.globals.oleCheckInOutFileName = value;
	}
	
}
