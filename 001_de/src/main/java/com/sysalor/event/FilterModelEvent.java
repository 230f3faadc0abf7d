/*
 * Event object that carries the table filter involved in a change, together with the component
 * that raised it.
 */
package com.sysalor.event;

import com.sysalor.filter.TableFilter;

import java.util.EventObject;

public class FilterModelEvent extends EventObject {

	private static final long serialVersionUID = 4763747559888646815L;

	/**
	 * The filter passed in at construction, kept as given; it may be null.
	 */
	protected TableFilter tableFilter;

	public FilterModelEvent ( Object source, TableFilter tableFilter ) {
		super ( source );
		this.tableFilter = tableFilter;
	}

	public TableFilter getTableFilter () {
		return tableFilter;
	}

}
