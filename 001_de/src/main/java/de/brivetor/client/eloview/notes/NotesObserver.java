/*
 * A callback that note dialogs and actions call after a note changes.
 */
package de.brivetor.client.eloview.notes;

public interface NotesObserver {
	public void update();
}
