package com.sysalor.table.span;

import java.util.EventListener;

/**
 * This listener listens to the changes in the span model
 *
 */
public interface SpanModelListener extends EventListener
{
	/**
	 * Called after any change in the span model; SpanDrawer repaints the whole table.
	 */
	public void spanChanged(SpanModelEvent e);
}
