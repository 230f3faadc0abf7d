/*
 * Matches values against a text pattern in one of four modes, optionally ignoring case and
 * optionally negated. setPattern keeps the original pattern for getPattern and a lowercased copy
 * for matching, so changing case sensitivity rebuilds the copy. An empty pattern also lets null
 * values pass.
 */
package com.sysalor.filter;

import org.apache.commons.lang3.StringUtils;

public class StringFilter extends Filter {

	public static final int EQUALS = 0;
	public static final int CONTAINS = 1;
	public static final int BEGINS_WITH = 2;
	public static final int ENDS_WITH = 3;
	protected int mode;
	protected boolean caseSensitive = false;
	protected String pattern;
	protected boolean negate;
	private String origPattern;

	public StringFilter() {
		setMode(CONTAINS);
		setPattern("");
		negate = false;
	}

	@Override
	public boolean accept(Object value) {
		return value == null ? acceptNull : accept(value.toString());

	}

	public boolean accept(String expression) {
		if (expression == null) {
			return acceptNull;
		}
		boolean notFound = false;
		// Only the value is lowercased here, because the pattern was lowercased when it was set.
		// For example, CONTAINS with pattern "Ab" matches "xAB" and gives true, or false when
		// negate is set.
		if (!isCaseSensitive()) {
			expression = expression.toLowerCase();
		}
		switch (mode) {
			case EQUALS:
				// An empty EQUALS pattern matches blank values, not only empty ones.
				if (pattern.length() == 0) {
					notFound = !StringUtils.isBlank(expression);
				} else {
					notFound = !expression.equals(pattern);
				}
				break;
			case CONTAINS:
				if (expression.indexOf(pattern) == -1) {
					notFound = true;
				}
				break;
			case BEGINS_WITH:
				notFound = !expression.startsWith(pattern);
				break;
			case ENDS_WITH:
				notFound = !expression.endsWith(pattern);
				break;
			// An unknown mode counts as a match.
			default:
		}
		return negate ^ !notFound;
	}

	@Override
	public Object getFilterPattern() {
		return getPattern();
	}

	public int getMode() {
		return mode;
	}

	public String getPattern() {
		return origPattern;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public boolean isNegate() {
		return negate;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		if (caseSensitive != this.caseSensitive) {
			this.caseSensitive = caseSensitive;
			setPattern(origPattern);
		}
	}

	@Override
	public void setFilterPattern(Object filter) {
		setPattern(filter.toString());
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setNegate(boolean negate) {
		this.negate = negate;
	}

	public void setPattern(String pattern) {
		origPattern = pattern;
		if (!isCaseSensitive()) {
			pattern = pattern.toLowerCase();
		}
		this.pattern = pattern;
		setAcceptNull(pattern.length() == 0);
	}
}
