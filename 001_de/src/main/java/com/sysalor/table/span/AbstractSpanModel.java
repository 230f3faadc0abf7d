/*
 * Registers SpanModelListener instances in a Swing EventListenerList and delivers SpanModelEvents
 * to them. The insert, delete, update and data-changed helpers each wrap their argument in an
 * event sourced from this model and pass it to fireSpanChanged. Subclasses call these helpers
 * after changing their span data.
 */
package com.sysalor.table.span;

import javax.swing.event.EventListenerList;

public abstract class AbstractSpanModel implements SpanModel {
    protected EventListenerList listenerList = new EventListenerList();

    @Override
    public void addSpanModelListener(SpanModelListener l) {
        listenerList.add(SpanModelListener.class, l);
    }

    public void fireSpanCellDeleted(CellSpan cellSpan) {
        fireSpanChanged(new SpanModelEvent(this, cellSpan, SpanModelEvent.DELETE));
    }

    public void fireSpanCellInserted(CellSpan cellSpan) {
        fireSpanChanged(new SpanModelEvent(this, cellSpan, SpanModelEvent.INSERT));
    }

    public void fireSpanCellsUpdated(CellSpan cellSpan) {
        fireSpanChanged(new SpanModelEvent(this, cellSpan, SpanModelEvent.UPDATE));
    }

    public void fireSpanChanged(SpanModelEvent e) {
        Object[] listeners = listenerList.getListenerList();

        // The array holds alternating class/listener pairs, so stepping back by two from the end
        // visits the newest listener first. For example, a length of 4 gives i = 2, then 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
            if (listeners[i] == SpanModelListener.class)
                ((SpanModelListener) listeners[i + 1]).spanChanged(e);
    }

    public void fireSpanDataChanged() {
        // removeAllCellSpans in DefaultSpanModel uses this to report a change to every span at
        // once.
        fireSpanChanged(new SpanModelEvent(this));
    }

    @Override
    public void removeSpanModelListener(SpanModelListener l) {
        listenerList.remove(SpanModelListener.class, l);
    }
}
