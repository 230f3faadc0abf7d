/*
 * Answers questions about the attachments of an edit info's document.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;

class Attachments {
	private final EditInfo editInfo;

	public Attachments(EditInfo editInfo) {
		this.editInfo = editInfo;
	}

	int documentObjectId() {
		// Throws NumberFormatException if the object id is not an integer.
		return Integer.parseInt(editInfo.getDocument().getObjId());
	}

	/**
	 * A null edit info, document or attachment array counts as having no attachments.
	 */
	boolean hasAttachments() {
		return editInfo != null && editInfo.getDocument() != null && editInfo.getDocument().getAtts() != null
				    && editInfo.getDocument().getAtts().length > 0;
	}

	boolean isWorkVersion() {
		// Only the first attachment is checked.
		return hasAttachments() && editInfo.getDocument().getAtts()[0].isWorkVersion();
	}
}
