package de.brivetor.client.compatibility;

/**
 * Builds the options key for an event script and reads the script name stored under it. For
 * example, index 3 gives "Client.1169.1.3.Options.EventScript.".
 */
class ScriptEventOptionKey {
	private final int eventIndex;
	
	ScriptEventOptionKey(final int eventIndex) {
		this.eventIndex = eventIndex;
	}
	
	@Override
	public String toString() {
		return String.format("Client.1169.1.%d.Options.EventScript.", eventIndex);
	}

	ScriptName scriptName(de.brivetor.client.ioutil.Options options) {
		return new ScriptName(options.getString(toString()));
	}
}
