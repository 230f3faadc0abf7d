/*
 * Abstract base for single-value filters, holding the acceptNull flag that subclasses return for
 * null cell values.
 */
package com.sysalor.filter;

public abstract class Filter {

	/**
	 * Defaults to false, so null cells are rejected unless this is changed.
	 */
	protected boolean acceptNull = false;


	public Filter () {
	}

	public abstract boolean accept( Object value );

	public boolean getAcceptNull () {
		return acceptNull;
	}

	public void setAcceptNull( boolean acceptNull ) {
		this.acceptNull = acceptNull;
	}


	public abstract void setFilterPattern( Object filter );

	public abstract Object getFilterPattern();

}
