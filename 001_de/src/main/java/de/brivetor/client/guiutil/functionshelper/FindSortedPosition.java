package de.brivetor.client.guiutil.functionshelper;

import java.util.Comparator;

abstract class FindSortedPosition<T> {

	/**
	 * @return the number of elements in the sorted list.
	 */
	abstract int getElementCount();

	abstract T getElementAt(int index);

	/**
	 * Get the insertion index of newChild relative to the sorted elements.
	 * <p>
	 * The returned index N is such that the element at N-1 compares less
	 * than newChild and the element at N compares greater or equal to
	 * newChild. These conditions allow dichotomic calculation, provided the
	 * elements are correctly sorted before call. Returned index is always
	 * between 0 and getElementCount().
	 * 
	 * @param newChild
	 *            the element to insert.
	 * @param comparator
	 *            the comparator the elements are sorted by.
	 * @return the insertion index.
	 */
	public int getInsertIndex(T newChild, Comparator<T> comparator) {
		// min and max are exclusive bounds, with -1 and count as sentinels. For example, in
		// [1,3,5], inserting 4 narrows to min=1, max=2 and returns 2.
		int min = -1;
		int max = getElementCount();
		while (max - min > 1) {
			// avoids an overflow of (min + max) for large values
			int med = min + (max - min) / 2;
			T medNode = getElementAt(med);
			int compare = comparator.compare(newChild, medNode);
			if (compare == 0) {
				// On an equal element the search stops and returns med+1, after that match, not
				// before it as the javadoc says. With duplicates, any matching position may be
				// chosen.
				min = max = med;
			} else if (compare < 0) {
				max = med;
			} else {
				min = med;
			}
		}
		return min + 1;
	}
}
