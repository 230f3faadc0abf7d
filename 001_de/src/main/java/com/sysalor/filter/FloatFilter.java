/*
 * Keeps one float and tests numeric cells against it through the comparison code that
 * NumberFilter.check applies; a null cell yields acceptNull.
 */
package com.sysalor.filter;

/**
 * Matches numeric cells by their float value against a stored number.
 */
public class FloatFilter extends NumberFilter {

	protected float value = 0;

	public FloatFilter() {
		super();
	}

	public boolean accept(float i) {
		// Float.compare orders NaN above every number and -0.0 below 0.0, so with code 4 (>) a NaN
		// cell passes whatever the stored value.
		return check(Float.compare(i, value));
	}

	@Override
	public boolean accept(Object value) {
		return value == null ? acceptNull : accept(((Number) value).floatValue());
	}

	@Override
	public boolean fromString(final String str) {
		try {
			value = Float.parseFloat(str.trim());
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	@Override
	public Object getFilterPattern() {
		return Float.valueOf(value);
	}

	@Override
	public Number getNumber() {
		return Float.valueOf(value);
	}

	@Override
	public void setFilterPattern(Object filter) {
		setNumber((Number) filter);
	}

	@Override
	public void setNumber(Number n) {
		value = n.floatValue();
	}
}
