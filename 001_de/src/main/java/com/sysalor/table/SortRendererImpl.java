/*
 * Keeps the multi-column sort selection for a table header as a map from column to its direction
 * and its 1-based sort priority. selectColumn starts or extends the selection. unselectColumn,
 * removeColumn and moveColumn keep priorities contiguous and column keys aligned when columns are
 * dropped or dragged. pressedColumn separately records the header column being pressed, with -1
 * for none.
 */
package com.sysalor.table;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class SortRendererImpl {

	/**
	 * Direction and 1-based priority of one sorted column.
	 */
	class State {
		boolean ascending;
		int index = 1;
	}

	private static final int NONE = 0;
	private static final int DOWN = 1;
	private static final int UP = 2;

	private int pressedColumn = -1;

	private HashMap<Integer, State> states = new HashMap<Integer, State>();

	void clearStates() {
		states.clear();
	}

	/**
	 * Finds the column whose priority equals index, or returns -1 when none does.
	 */
	private int getColumnAtIndex(int index) {
		if (states.size() == 0) {
			return -1;
		}
		final Set<?> entrySet = states.entrySet();
		final Iterator<?> it = entrySet.iterator();
		int ind = -1;
		while (it.hasNext()) {
			final Map.Entry<?, ?> en = (Map.Entry<?, ?>) it.next();
			final State s = (State) en.getValue();
			if (s.index == index) {
				ind = (Integer) en.getKey();
				break;
			}
		}

		return ind;
	}

	int getPressedColumn() {
		return pressedColumn;
	}

	/**
	 * Unsorted columns map to NONE; sorted ones map to UP when ascending and DOWN when descending.
	 */
	private int getSortState(int col) {
		final State sState = states.get(col);
		int retValue;
		if (sState == null) {
			retValue = NONE;
		} else {
			retValue = sState.ascending ? UP : DOWN;
		}
		return retValue;
	}

	State getState(int col) {
		return states.get(col);
	}

	int getStateSize() {
		return states.size();
	}

	/**
	 * Re-keys the states as if a column were dragged from one position to another. For from=1 and
	 * to=3, column 1 becomes 3 while columns 2 and 3 shift left to 1 and 2. Priorities are kept.
	 */
	void moveColumn(int from, int to) {
		if (states.size() == 0) {
			return;
		}

		final HashMap<Integer, State> map = new HashMap<Integer, State>();
		final Set<Map.Entry<Integer, State>> entrySet = states.entrySet();
		final Iterator<Map.Entry<Integer, State>> it = entrySet.iterator();
		while (it.hasNext()) {
			final Map.Entry<Integer, State> en = it.next();
			final int col = en.getKey();
			int newcol = col;
			if (col == from) {
				newcol = to;
			} else if (col < from && col >= to) {
				newcol = col + 1;
			} else if (col > from && col <= to) {
				newcol = col - 1;
			}
			map.put(newcol, en.getValue());
		}
		states = map;
	}

	/**
	 * Drops the state of a removed column, shifts the keys above it down by one and lowers any
	 * priority above the removed one. Returns the removed priority, or -1.
	 */
	int removeColumn(int rem) {
		if (states.size() == 0) {
			return -1;
		}
		final HashMap<Integer, State> map = new HashMap<Integer, State>();
		final State remState = states.get(rem);
		final boolean rembool = remState != null;
		if (rembool) {
			states.remove(rem);
		}
		final Set<Map.Entry<Integer, State>> entrySet = states.entrySet();
		final Iterator<Map.Entry<Integer, State>> it = entrySet.iterator();
		while (it.hasNext()) {
			final Map.Entry<Integer, State> en = it.next();
			final int col = en.getKey();
			if (col > rem) {

				map.put(col - 1, en.getValue());
			} else {
				map.put(en.getKey(), en.getValue());
			}
			if (rembool) {
				final State s = en.getValue();
				if (s.index > remState.index) {
					s.index--;
				}
			}
		}
		states = map;
		return remState == null ? -1 : remState.index;
	}

	void reset() {
		setPressedColumn(-1);
		states.clear();
	}

	/**
	 * Without append, the selection is cleared and col becomes priority 1. With append, a new
	 * column gets the next priority, so selecting 3 and then appending 5 gives {3:1, 5:2}. A
	 * column that is already selected keeps its priority and only its direction changes.
	 */
	void selectColumn(int col, boolean ascending, boolean append) {
		if (col < 0) {
			return;
		}
		State sState = states.get(col);
		if (sState == null) {
			sState = new State();
			if (append) {
				sState.index = states.size() + 1;
			}
		}

		sState.ascending = ascending;
		if (!append) {
			states.clear();
			sState.index = 1;
		}

		states.put(col, sState);
	}

	void setPressedColumn(int column) {
		pressedColumn = column;
	}

	/**
	 * Removes one column from the selection and closes the gap in priorities, leaving the column
	 * keys unchanged.
	 */
	void unselectColumn(int column) {
		if (states.size() == 0) {
			return;
		}
		final State remState = states.get(column);
		final boolean rembool = remState != null;
		if (rembool) {
			states.remove(column);
			final Set<?> entrySet = states.entrySet();
			final Iterator<?> it = entrySet.iterator();
			while (it.hasNext()) {
				final Map.Entry<?, ?> en = (Map.Entry<?, ?>) it.next();
				final State s = (State) en.getValue();
				if (s.index > remState.index) {
					s.index--;
				}
			}
		} else {
			return;
		}
	}
}
