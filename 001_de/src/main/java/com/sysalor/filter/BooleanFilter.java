/*
 * Filter that accepts a boolean cell value when it equals the stored condition.
 */
package com.sysalor.filter;

public class BooleanFilter extends Filter {

	protected boolean value;

	public BooleanFilter () {
		// The default condition is false.
		setCondition( false );
	}

	public BooleanFilter ( boolean condition ) {
		this.value = condition;
	}

	public boolean accept ( Object value ) {
		// Null cells follow acceptNull; any non-null value must be a Boolean or the cast fails.
		return value == null ? acceptNull : accept(((Boolean)value).booleanValue());
	}

	/**
	 * Example: value true and b false give b ^ value true, so false is returned.
	 */
	public boolean accept ( boolean b ) {
		// ( a ^ b ) -> t for false and true
		// !( a ^ b ) -> f for false and true
		return !( b ^ value );
	}

	public boolean getCondition () {
		return value;
	}

	public void setCondition ( boolean condition ) {
		this.value = condition;
	}

	public void setFilterPattern ( Object filter ) {
		setCondition( ((Boolean)filter) );
	}

	public Object getFilterPattern() {
		return value;
	}
}
