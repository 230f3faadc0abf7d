package de.brivetor.client.reportdialog.utilities;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts arrays without changing them.
 */
public final class Sorter {

	private Sorter() {
	}

	/**
	 * Returns a sorted copy of the array (stable: equal elements keep their order).
	 */
	public static <T> T[] sort(T[] array, Comparator<? super T> comparator) {
		T[] sorted = Arrays.copyOf(array, array.length);
		Arrays.sort(sorted, comparator);
		return sorted;
	}
}
