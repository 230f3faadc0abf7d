/*
 * Moves the selected elements of data by offset in place, clamping each target index to the list
 * bounds and writing new positions back into selInts; walks the selection from its last entry when
 * moving forward.
 */
package de.brivetor.client.guiutil.table;

import java.util.List;

public class OrderingHelper {
	public static <T> List<T> move(int offset, int[] selInts, List<T> data) {
		int cnt = selInts.length;
		int i = 0;
		if (offset > 0) {
			i = cnt - 1;
		}
		while (cnt > 0) {
			T obj = data.remove(selInts[i]);
			int pos = selInts[i] + offset;
			if (pos < 0) {
				pos = 0;
			}
			if (pos > data.size()) {
				pos = data.size();
			}
			data.add(pos, obj);

			selInts[i] = pos;
			if (offset > 0) {
				i--;
			} else {
				i++;
			}
			cnt--;
		}

		return data;
	}
}
