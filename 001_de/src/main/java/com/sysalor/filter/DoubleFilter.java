/*
 * Number filter that compares a cell's double value against a stored threshold using the five
 * comparison codes.
 */
package com.sysalor.filter;

public class DoubleFilter extends NumberFilter {

	/**
	 * The threshold starts at 0 until it is set or parsed.
	 */
	protected double value = 0;

	public DoubleFilter () {
		super();
	}

	public boolean accept ( double i ) {
		boolean check = false;
		// comparison codes: 0 <, 1 <=, 2 =, 3 >=, 4 >
		switch ( comparison ) {
			case 0: check = i < value; break;
			case 1: check = i <= value; break;
			case 2: check = i == value; break;
			case 3: check = i >= value; break;
			case 4: check = i > value; break;
		}
		// A code outside 0 to 4 rejects every value.
		return check;
	}

	public boolean accept ( Object value ) {
		// Any Number subclass is widened to double; for example, Integer 3 becomes 3.0.
		return value == null ? acceptNull : accept(((Number)value).doubleValue());
	}

	/**
	 * Returns whether parsing worked. For example, "2.5" sets the threshold to 2.5 and returns
	 * true, while "abc" returns false and leaves the old threshold in place.
	 */
	public boolean fromString ( final String str ) {
		try {
			value = Double.parseDouble(str);
			return true;
		} catch ( NumberFormatException nfe ) {
			return false;
		}
	}

	public Object getFilterPattern () {
		return Double.valueOf(value);
	}

	public Number getNumber() {
		return Double.valueOf(value);
	}

	public void setDouble ( double i ) {
		value = i;
	}

	public void setFilterPattern ( Object filter ) {
		setDouble(((Number)filter).doubleValue());
	}

	public void setNumber ( Number n ) {
		value = n.doubleValue();
	}

}
