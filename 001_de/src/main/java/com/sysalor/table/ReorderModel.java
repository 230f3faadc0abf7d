/*
 * Contract for models that tell listeners when rows are reordered, either as an index mapping or
 * as an event.
 */
package com.sysalor.table;

import com.sysalor.event.ReorderEvent;
import com.sysalor.event.ReorderListener;

public interface ReorderModel {
	public void addReorderListener(ReorderListener l);

	public void removeReorderListener(ReorderListener l);

	public void fireRowsMapped(int[] mapped);

	public void fireRowsReordered(ReorderEvent evt);

}
