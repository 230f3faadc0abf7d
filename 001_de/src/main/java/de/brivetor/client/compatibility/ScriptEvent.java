package de.brivetor.client.compatibility;

/**
 * Names one script event. Its option key index is the event number plus one, so event 0 reads key
 * index 1.
 */
public class ScriptEvent {
	private final int scriptEvent;
	
	public ScriptEvent(final int scriptEvent) {
		this.scriptEvent = scriptEvent;
	}

	public ScriptName scriptName(final de.brivetor.client.ioutil.Options options) {
		return new ScriptEventOptionKey(this.scriptEvent + 1).scriptName(options);
	}
}
