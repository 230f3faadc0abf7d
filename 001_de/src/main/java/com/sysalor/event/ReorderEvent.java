/*
 * Event object that carries an int row map, the array given at construction, along with the event
 * source.
 */
package com.sysalor.event;

import java.util.EventObject;

public class ReorderEvent extends EventObject {

	private static final long serialVersionUID = 1609826327883807449L;

	/**
	 * The array reference is stored as passed, not copied.
	 */
	protected int rowMap[] = null;

	public ReorderEvent ( Object source, int rowMap[] ) {
		super ( source );
		this.rowMap = rowMap;
	}

	public int[] getRowMap () {
		return rowMap;
	}

}
