/*
 * Gives an implementing class listener registration and change notification through the
 * EventListenerList it exposes. The add and remove methods keep PropertyChangeListener entries in
 * that list, and sendPropertyChange creates one event per registered listener, but only when the
 * old and new values differ.
 */
package de.brivetor.client.guiutil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.EventListenerList;

public interface PropertyChangeSender<T>
{
	EventListenerList getListenerList();
	
	default void addPropertyChangeListener(PropertyChangeListener listener)
	{
		getListenerList().add(PropertyChangeListener.class, listener);
	}

	default void removePropertyChangeListener(PropertyChangeListener listener)
	{
		getListenerList().remove(PropertyChangeListener.class, listener);
	}
	
	default void sendPropertyChange(String name, T oldValue, T newValue)
	{
		sendPropertyChange(this, name, oldValue, newValue);
	}
	
	default void sendPropertyChange(Object source, String name, T oldValue, T newValue)
	{
		// Values count as unchanged if they are the same reference or equal by either side's
		// equals, so null to null or an equal value fires nothing.
		if(!(oldValue==newValue || (oldValue!=null && oldValue.equals(newValue)) || (newValue!=null && newValue.equals(oldValue))))
		{
			PropertyChangeListener[] listeners = getListenerList().getListeners(PropertyChangeListener.class);
			for (PropertyChangeListener propertyChangeListener : listeners)
			{
				propertyChangeListener.propertyChange(new PropertyChangeEvent(source, name, oldValue, newValue));
			}
		}
	}
}
