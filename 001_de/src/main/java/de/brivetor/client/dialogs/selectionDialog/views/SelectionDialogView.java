/*
 * Base panel for the selection dialog's views. It holds the dialog parameters and keeps its own
 * registry of property-change listeners, exposed through getListenerList, next to the component's
 * normal one. Subclasses supply the selected Sord and selection by object id.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.PropertyChangeSender;
import de.brivetor.ix.client.Sord;

import java.beans.PropertyChangeListener;

import javax.swing.event.EventListenerList;

public abstract class SelectionDialogView extends EloPanel implements
		PropertyChangeSender<Sord> {
	private static final long serialVersionUID = -2230595427519321018L;
	private EventListenerList selectionListeners = new EventListenerList();
	/**
	 * Property name subclasses use when they report a new selection.
	 */
	public static final String PROPERTY_NAME = "selectedSord";
	protected SelectionDialogParams params;
	
	public SelectionDialogView(String columns, String rows,
			SelectionDialogParams params) {
		super(columns, rows);
		this.params = params;
	}

	@Override
	public EventListenerList getListenerList() {
		return selectionListeners;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Each listener is registered both with the component and in selectionListeners, so adding
		// and removing must stay paired to keep the two registries in step.
		super.addPropertyChangeListener(listener);
		getListenerList().add(PropertyChangeListener.class, listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		super.removePropertyChangeListener(listener);
		getListenerList().remove(PropertyChangeListener.class, listener);
	}
	
	public abstract Sord getSelected();

	public abstract void setSelected(int id);
}
