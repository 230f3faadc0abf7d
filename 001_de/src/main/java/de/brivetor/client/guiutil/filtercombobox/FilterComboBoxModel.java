package de.brivetor.client.guiutil.filtercombobox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.lang3.StringUtils;

/**
 * Versieht das komplette Model der Combobox mit der Möglichkeit,
 * eine Teilmenge zu filtern.
 */
abstract public class FilterComboBoxModel<E> implements MutableComboBoxModel<E>, FilterModel<E> {

    /** Komplette Liste */
    private List<E> completeList;
    /** gefilterte Liste */
    private List<E> filteredList;
    /** Typ der Einträge */
    private Class<E> dataClass;

    private E lastSelected = null;
    private EventListenerList listenerList = new EventListenerList();

    /**
     * The given list is stored as it is; addElement and the other edits write into it.
     */
    public FilterComboBoxModel(Class<E> clazz, List<E> data) {
        completeList = data;
        // Unfiltered, the filtered list is the same instance as the complete list, so edits appear
        // at once; while a filter is active they appear only after the next filter call.
        filteredList = data;
        dataClass = clazz;
    }

    /**
     * Starts empty and unfiltered.
     */
    public FilterComboBoxModel(Class<E> clazz) {
        completeList= new ArrayList<E>();
        filteredList = completeList;
        dataClass = clazz;
    }

    @Override
    public int getSize() {
        return filteredList.size();
    }

    @Override
    public E getElementAt(int index) {
        return filteredList.get(index);
    }

    @Override
    public void addListDataListener(ListDataListener l) {
        listenerList.add(ListDataListener.class, l);
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        listenerList.remove(ListDataListener.class, l);
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // A value of another type, such as text from the editor, clears the selection instead of
        // being stored as E.
        if(anItem != null && !dataClass.isAssignableFrom(anItem.getClass())) {
            lastSelected=null;
        }
        else {
            lastSelected = (E) anItem;
        }

        // Fired even when the selection did not change.
        fireContentsChanged();
    }

    @Override
    public E getSelectedItem() {
        return lastSelected;
    }

    @Override
    public void filter(String str) {
        // Null or "" restores the complete list, the same instance.
        if (StringUtils.isEmpty(str)) {
            filteredList = completeList;
        } else {
            // The filtered list is built in a fresh list, so the complete list is never reordered
            // or shortened.
            filteredList = new ArrayList<E>();
            for (E item : completeList) {
                if (acceptItem(item, str)) {
                    filteredList.add(item);
                }
            }
        }
        fireContentsChanged();
    }

    /**
     * Tells us whether a specific item from the completelList is in the filtered list or not.
     * @param item  The item we want to put in the filtered list
     * @param str   The string with which we want to build our filtered list
     * @return      boolean, whether the item fits our requirements our not
     */
    abstract public boolean acceptItem(E item, String str);

    /**
     * Notifies listeners that the whole visible range changed.
     */
    protected void fireContentsChanged() {
        for (ListDataListener listener : listenerList.getListeners(ListDataListener.class)) {
            // An exception from one listener is swallowed, so the others and the caller still run.
            try {
                listener.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, filteredList.size()));
            }
            catch(Exception e) {
                //swallow
            }
        }
    }

    /**
     * The add and remove methods fire no events and do not re-filter; call filter to update the
     * view.
     */
    @Override
    public void addElement(E item) {
        completeList.add(item);
    }

    @Override
    public void removeElement(Object obj) {
        completeList.remove(obj);
    }

    @Override
    public void insertElementAt(E item, int index) {
        completeList.add(index, item);
    }

    @Override
    public void removeElementAt(int index) {
        // This index counts in the complete list, not in the filtered view that getElementAt uses.
        completeList.remove(index);
    }


}
