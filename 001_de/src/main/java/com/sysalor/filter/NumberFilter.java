package com.sysalor.filter;

/**
 * Base of the filters that compare a numeric cell with a number.
 */
public abstract class NumberFilter extends ComparisonFilter {

	public NumberFilter() {
		super();
	}

	/**
	 * Parses the number to compare with; on a parse failure the old number stays and false is
	 * returned.
	 */
	public abstract boolean fromString(String str);

	public abstract Number getNumber();

	public abstract void setNumber(Number n);

	/**
	 * Applies the comparison code to the result of a compare of cell value and filter number.
	 */
	protected boolean check(int compared) {
		switch (comparison) {
			case 0: return compared < 0;
			case 1: return compared <= 0;
			case 2: return compared == 0;
			case 3: return compared >= 0;
			case 4: return compared > 0;
			default: return false;
		}
	}
}
