package de.brivetor.client.compatibility;

/**
 * The script action key of the legacy automation interface, kept in Globals for the session.
 */
class ScriptActionKey {

	ScriptActionKey() {
	}
}
