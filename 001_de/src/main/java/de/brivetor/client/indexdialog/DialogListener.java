/*
 * Hides the keyword popup it was given whenever the watched component is shown, hidden, moved or
 * resized, so the popup never stays open across such a change.
 */
package de.brivetor.client.indexdialog;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Klasse zur Beobachtung der Ereignisse
 */
class DialogListener implements ComponentListener {
	private KeywordPopup kp;

	public DialogListener(KeywordPopup kp) {
		this.kp = kp;
	}

	/**
	 * All four listener callbacks route here, so each component event has the same effect.
	 */
	private void closePopup() {
		kp.setPopupVisible(false);
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		closePopup();
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		closePopup();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		closePopup();
	}

	@Override
	public void componentShown(ComponentEvent e) {
		closePopup();
	}
}
