/*
 * Holds FilterModelListeners and broadcasts filter events to them; FilterHeaderModel uses one
 * instance to hand its combined row filter to the FilterListModel.
 */
package com.sysalor.filter;

import com.sysalor.event.FilterModelEvent;
import com.sysalor.event.FilterModelListener;

import javax.swing.event.EventListenerList;

public class FilterModel {
    protected EventListenerList filterModelListeners;

    public FilterModel() {
        filterModelListeners = new EventListenerList();
    }

    public void addFilterModelListener(FilterModelListener l) {
        filterModelListeners.add(FilterModelListener.class, l);
    }

    public void fireApplyFilter(FilterModelEvent e) {
        Object listeners[] = filterModelListeners.getListenerList();

        // EventListenerList stores class and listener in pairs, so stepping back by 2 from the end
        // notifies listeners in reverse registration order.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FilterModelListener.class) {
                ((FilterModelListener) listeners[i + 1]).applyFilter(e);
            }
        }

    }

    public void removeFilterModelListener(FilterModelListener l) {
        filterModelListeners.remove(FilterModelListener.class, l);
    }
}
