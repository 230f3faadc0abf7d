/*
 * Holds the set of selected page numbers in ascending order and reports every change as a
 * multiSelect property change to the listeners in its listener list. toggle reports additions with
 * a null old value and removals with a null new value, while set and clear use -1 as the old
 * value.
 */
package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.guiutil.PropertyChangeSender;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.EventListenerList;

public class MultiSelect implements Iterable<Integer>, PropertyChangeSender<Integer>{

	private final Set<Integer> selectedPages = new TreeSet<>();
	private static final String PROPERTY_NAME = "multiSelect";

	private final EventListenerList listeners = new EventListenerList();

	boolean contains(int page) {
		return selectedPages.contains(page);
	}

	public boolean isSingleselect() {
		return selectedPages.size() == 1;
	}

	void toggle(int page) {
		boolean wasSelected = selectedPages.contains(page);
		if (wasSelected) {
			selectedPages.remove(page);
			sendPropertyChange(PROPERTY_NAME, page, null);
		} else {
			selectedPages.add(page);
			sendPropertyChange(PROPERTY_NAME, null, page);
		}
	}

	public void set(int page) {
		selectedPages.clear();
		selectedPages.add(page);
		sendPropertyChange(PROPERTY_NAME, -1, page);
	}

	public void clear() {
		selectedPages.clear();
		sendPropertyChange(PROPERTY_NAME, -1, null);
	}

	public Set<Integer> getSelectedPages(){
		// Returns the live set; changes made through it fire no property change.
		return selectedPages;
	}

	public boolean isEmpty() {
		return selectedPages.size() == 0;
	}

	@Override
	public Iterator<Integer> iterator() {
		return selectedPages.iterator();
	}

	@Override
	public EventListenerList getListenerList() {
		return listeners;
	}
}
