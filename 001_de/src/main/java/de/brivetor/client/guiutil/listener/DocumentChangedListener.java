package de.brivetor.client.guiutil.listener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener with one method for every kind of change: inserts and removals are handed to
 * changedUpdate as well.
 */
public interface DocumentChangedListener extends DocumentListener {

	@Override
	default void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	default void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}
}
