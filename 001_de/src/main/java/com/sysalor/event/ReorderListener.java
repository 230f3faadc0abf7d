package com.sysalor.event;

import java.util.EventListener;

/**
 * Told when the rows of a table model get new positions.
 */
public interface ReorderListener extends EventListener {

	void rowsReordered(ReorderEvent e);
}
