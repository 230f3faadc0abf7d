/*
 * Keeps one int and tests numeric cells against it through NumberFilter.check; a null cell yields
 * acceptNull.
 */
package com.sysalor.filter;

/**
 * Matches numeric cells by their int value against a stored number.
 */
public class IntegerFilter extends NumberFilter {

	protected int value = 0;

	public IntegerFilter() {
		super();
	}

	public boolean accept(int i) {
		return check(Integer.compare(i, value));
	}

	@Override
	public boolean accept(Object value) {
		// intValue truncates: with stored 2 and code 2 (=), a cell of 2.7 becomes 2 and passes.
		return value == null ? acceptNull : accept(((Number) value).intValue());
	}

	@Override
	public boolean fromString(final String str) {
		try {
			// Only whole decimal numbers parse: " 12 " gives 12 after the trim, while "1.5" throws
			// and returns false.
			value = Integer.parseInt(str.trim());
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	@Override
	public Object getFilterPattern() {
		return Integer.valueOf(value);
	}

	@Override
	public Number getNumber() {
		return Integer.valueOf(value);
	}

	@Override
	public void setFilterPattern(Object filter) {
		setNumber((Number) filter);
	}

	@Override
	public void setNumber(Number n) {
		value = n.intValue();
	}
}
