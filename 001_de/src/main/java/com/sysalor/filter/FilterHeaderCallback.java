package com.sysalor.filter;

import java.awt.event.MouseEvent;

/**
 * Asked by a {@link FilterTableHeader} before it handles a mouse event.
 */
public interface FilterHeaderCallback {

	/**
	 * @return false if the header must not handle the event (it was used by the filter)
	 */
	boolean shouldProcessEvent(MouseEvent e);
}
