/*
 * Turns a ListDataListener into a single callback, since additions, removals and content changes
 * all forward the original event to selectionChanged.
 */
package de.brivetor.client.guiutil.users.userpanel;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public interface SelectionChangedListener extends ListDataListener {

	/**
	 * by default all three events are aggregated into one
	 */
	@Override
	default void intervalAdded(ListDataEvent e) {
		selectionChanged(e);
	}
	
	@Override
	default void intervalRemoved(ListDataEvent e) {
		selectionChanged(e);
	}
	
	@Override
	default void contentsChanged(ListDataEvent e) {
		selectionChanged(e);
	}
	
	void selectionChanged(ListDataEvent e);
	
}
