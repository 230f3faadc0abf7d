package com.sysalor.table;

import java.util.Comparator;
import java.util.List;

/**
 * Stable merge sort of a list that leaves the list unchanged and returns the order instead.
 */
class MergeSort<T> {

	/**
	 * @return for each position of the sorted order, the position of that element in
	 *         <code>list</code>
	 */
	int[] sort(List<T> list, Comparator<? super T> comparator) {
		int size = list.size();
		int[] order = new int[size];
		for (int i = 0; i < size; i++) {
			order[i] = i;
		}
		if (size > 1) {
			int[] buffer = new int[size];
			mergeSort(list, comparator, order, buffer, 0, size);
		}
		return order;
	}

	private void mergeSort(List<T> list, Comparator<? super T> comparator, int[] order, int[] buffer, int from,
			int to) {
		if (to - from < 2) {
			return;
		}
		int mid = (from + to) >>> 1;
		mergeSort(list, comparator, order, buffer, from, mid);
		mergeSort(list, comparator, order, buffer, mid, to);
		int i = from;
		int j = mid;
		int k = from;
		while (i < mid && j < to) {
			// Taking the left element on ties keeps equal rows in their order.
			if (comparator.compare(list.get(order[j]), list.get(order[i])) < 0) {
				buffer[k++] = order[j++];
			} else {
				buffer[k++] = order[i++];
			}
		}
		while (i < mid) {
			buffer[k++] = order[i++];
		}
		while (j < to) {
			buffer[k++] = order[j++];
		}
		System.arraycopy(buffer, from, order, from, to - from);
	}
}
