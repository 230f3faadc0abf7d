package de.brivetor.client.compatibility;

/**
 * The script action key of the legacy automation interface, kept in Globals for the session.
 */
class ScriptActionKey implements Property<Integer> {
	private int value;

	ScriptActionKey() {
	}

	@Override
	public Integer get() {
		return value;
	}

	@Override
	public void set(Integer value) {
		this.value = value;
	}
}
