/*
 * Keeps one long and tests numeric cells against it through NumberFilter.check; a null cell yields
 * acceptNull.
 */
package com.sysalor.filter;

/**
 * Matches numeric cells by their long value against a stored number.
 */
public class LongFilter extends NumberFilter {

	protected long value = 0;

	public LongFilter() {
		super();
	}

	public boolean accept(long i) {
		return check(Long.compare(i, value));
	}

	@Override
	public boolean accept(Object value) {
		// longValue drops the fraction: with stored 5 and code 0 (<), a cell of 4.9 becomes 4 and
		// passes, while 5.9 becomes 5 and fails.
		return value == null ? acceptNull : accept(((Number) value).longValue());
	}

	@Override
	public boolean fromString(final String str) {
		try {
			value = Long.parseLong(str.trim());
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	@Override
	public Object getFilterPattern() {
		return Long.valueOf(value);
	}

	@Override
	public Number getNumber() {
		return Long.valueOf(value);
	}

	@Override
	public void setFilterPattern(Object filter) {
		setNumber((Number) filter);
	}

	@Override
	public void setNumber(Number n) {
		value = n.longValue();
	}
}
