package de.brivetor.client.compatibility;

/**
 * The object id of the entry whose context menu the legacy automation interface refers to, kept
 * in Globals for the session.
 */
class PopupObjId {

	PopupObjId() {
	}
}
