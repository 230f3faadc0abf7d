/*
 * Holds the page count of the loaded document and sends a property change when it changes.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.guiutil.PropertyChangeSender;

import javax.swing.event.EventListenerList;

public class NumberOfPages implements PropertyChangeSender<Integer> {
    private int numberOfPages;
    private final EventListenerList listeners = new EventListenerList();

    public static final String PROPERTY_NAME = "numberOfPages";

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public void setNumberOfPages(int numberOfPages) {

        // Equal values are ignored, and the first change from the initial 0 is stored without an
        // event.
        if(this.numberOfPages == numberOfPages) {
            return;
        }
        if(this.numberOfPages == 0) {
            this.numberOfPages = numberOfPages;
        }else {
            int oldValue = this.numberOfPages;
            this.numberOfPages = numberOfPages;
            sendPropertyChange(PROPERTY_NAME,oldValue, numberOfPages);
        }
    }

    public boolean isMultipage() {
        return numberOfPages > 1;
    }

    public void reset() {
        int oldValue = this.numberOfPages;
        // Resets to 1, not 0, so the next different setNumberOfPages sends an event.
        this.numberOfPages = 1;
        sendPropertyChange(PROPERTY_NAME, oldValue, this.numberOfPages);
    }

    @Override
    public EventListenerList getListenerList() {
        return listeners;
    }
}
