/*
 * Holds the preview's active page number, starting at 1, and sends property changes to the
 * listeners in its EventListenerList. setActivePageNumber stores the new page and sends the old
 * and new values, but while pauseNotify is in force the call is dropped entirely.
 * prepareActivePageNumber stores a page silently, and notifyExternalChange later announces it with
 * a null old value. reset also sends with a null old value, and neither of these checks the pause
 * flag. The topOfPage flag is plain state and sends no events.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.guiutil.PropertyChangeSender;

import java.util.EventObject;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends an event whenever the active page number changes.
 * Also Keeps a boolean value about whether the user scrolled the preview to the top of a page while scrolling.
 */
public class ActivePageNumber implements PropertyChangeSender<Integer> {
	private static final Log log = LogFactory.getLog(ActivePageNumber.class);
	private final EventListenerList listeners = new EventListenerList();
	public static final String PROPERTY_NAME = "activePageNumber";
	private int activePageNumber = 1;
	private boolean topOfPage = true;

	/**
	 * Read only by setActivePageNumber(int, Object); the other methods that send events or change
	 * the page ignore it.
	 */
	private boolean pause = false;

	public int getActivePageNumber() {
		return activePageNumber;
	}

	public void setActivePageNumber(int activePageNumber) {
		log.debug("pageNo=" + activePageNumber);
		setActivePageNumber(activePageNumber, this);
	}

	public void setActivePageNumber(int activePageNumber, Object source) {
		log.debug("pageNo=" + activePageNumber + " source=" + source + " p=" + pause);
		
		// The new page is not stored while paused, so after resumeNotify the value is still the
		// one from before the pause.
		if (pause)
			return;

		int oldPage = this.activePageNumber;
		this.activePageNumber = activePageNumber;
		sendPropertyChange(source, PROPERTY_NAME, oldPage, activePageNumber);
	}

	public void notifyExternalChange() {
		log.debug("Document changed, notify observers");
		// After prepareActivePageNumber(5), this sends old null and new 5.
		sendPropertyChange(PROPERTY_NAME, null, activePageNumber);
	}

	public void prepareActivePageNumber(int activePageNumber) {
		// Sends no event and ignores the pause flag.
		this.activePageNumber = activePageNumber;
	}

	public void reset() {
		activePageNumber = 1;
		
		// Examination needed: Why do we send a null value as old value here?
		sendPropertyChange(PROPERTY_NAME, null, activePageNumber);
	}

	public void setTopOfPage(boolean topOfPage) {
		log.debug("topOfPage: " + topOfPage);
		this.topOfPage = topOfPage;
	}
	
	public boolean isTopOfPage() {
		log.debug("topOfPage: " + topOfPage);
		return topOfPage;
	}
	
	/**
	 * An inner class, so its one-argument constructor can use the enclosing ActivePageNumber as
	 * the event source.
	 */
	public class ActivePageNumberEvent extends EventObject {
		private static final long serialVersionUID = -6637061004897398258L;

		private int newActivePage;

		public ActivePageNumberEvent(int newActivePage) {
			this(newActivePage, ActivePageNumber.this);
		}

		public ActivePageNumberEvent(int newActivePage, Object source) {
			super(source);
			this.newActivePage = newActivePage;
		}

		public int getNewActivePage() {
			return newActivePage;
		}
	}

	public void pauseNotify() {
		pause = true;
	}

	public void resumeNotify() {
		pause = false;
	}

	@Override
	public EventListenerList getListenerList() {
		return listeners;
	}
}
