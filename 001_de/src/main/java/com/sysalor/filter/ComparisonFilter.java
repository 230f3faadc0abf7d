package com.sysalor.filter;

/**
 * Base of the filters that compare a cell with a reference value. The comparison codes are 0 &lt;,
 * 1 &lt;=, 2 =, 3 &gt;= and 4 &gt; (cell value on the left).
 */
public abstract class ComparisonFilter extends Filter {

	protected int comparison;

	public ComparisonFilter() {
		super();
	}

	public int getComparison() {
		return comparison;
	}

	public void setComparison(int comparison) {
		this.comparison = comparison;
	}
}
