package com.sysalor.event;

import java.util.EventListener;

/**
 * Told when the filter of a table changes.
 */
public interface FilterModelListener extends EventListener {

	void applyFilter(FilterModelEvent e);
}
