/*
 * Holds an inverted-display flag that can be toggled or reset, and reports each change to
 * listeners through PropertyChangeSender.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.guiutil.PropertyChangeSender;

import javax.swing.event.EventListenerList;

public class Inversion implements PropertyChangeSender<Boolean> {
    private final EventListenerList listeners = new EventListenerList();
    public static final String PROPERTY_NAME = "inversion";
    private boolean inverted = false;

    public void toggleInversion() {
        inverted = !inverted;
        // The old value is the negation of the new one.
        sendPropertyChange(PROPERTY_NAME, !inverted, inverted);

    }

    public boolean isInverted() {
        return inverted;
    }

    public void reset() {
        boolean wasInverted = inverted;
        inverted = false;
        // Sends an event even when the flag was already false; whether listeners see it for equal
        // values depends on sendPropertyChange.
        sendPropertyChange(PROPERTY_NAME, wasInverted, inverted);
    }

    @Override
    public EventListenerList getListenerList() {
        return listeners;
    }
}
