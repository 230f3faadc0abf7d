/*
 * Orders Booleans by the difference of their hash codes: true is 1231 and false 1237, so true
 * sorts first with -6.
 */
package com.sysalor.comparators;

import java.util.Comparator;

public class BooleanComparator implements Comparator<Boolean> {
	public int compare(Boolean o1, Boolean o2) {
		Boolean b1 = o1;
		Boolean b2 = o2;
		return (b1.hashCode() - b2.hashCode());
	}
}
