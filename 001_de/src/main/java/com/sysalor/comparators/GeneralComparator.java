package com.sysalor.comparators;

import java.util.Comparator;

/**
 * Compares cell values of any class: two values of one Comparable class by their natural order,
 * all others by their text.
 */
public class GeneralComparator implements Comparator<Object> {

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(Object o1, Object o2) {
		if (o1 instanceof Comparable && o2 != null && o1.getClass() == o2.getClass()) {
			return ((Comparable) o1).compareTo(o2);
		}
		return String.valueOf(o1).compareTo(String.valueOf(o2));
	}
}
