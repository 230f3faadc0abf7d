/*
 * Checks SortTableModel and FilterTableModel as views over an ObjectTableModel whose rows are
 * two-element arrays. Sorting is stable and leaves the base order alone, and removing a row
 * through a view removes the matching base row. The filter follows rows added to the base, and a
 * filtered view's events carry view indexes. names() turns any model into the string of its first
 * column, so each assertion reads the rows in order.
 */
package com.sysalor.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sysalor.event.FilterModelEvent;
import com.sysalor.filter.IntegerFilter;
import com.sysalor.filter.TableFilter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

/**
 * The table decorators that sort and filter the rows of the client's lists.
 */
class SortFilterTableModelTest {

	/** Rows of name and number. */
	private static ObjectTableModel<Object[]> model(Object[]... rows) {
		// Each row is the Object[] itself, so column i reads and writes element i.
		ObjectTableModel<Object[]> model = new ObjectTableModel<>(new String[] { "name", "number" }) {
			private static final long serialVersionUID = 1L;

			@Override
			public Object getValueAt(Object[] row, int column) {
				return row[column];
			}

			@Override
			public void setValueAt(Object[] row, Object value, int column) {
				row[column] = value;
			}
		};
		model.addRows(List.of(rows));
		return model;
	}

	private static String names(javax.swing.table.TableModel model) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < model.getRowCount(); i++) {
			sb.append(model.getValueAt(i, 0));
		}
		return sb.toString();
	}

	/** A sorted view of the model, shown in a table, sorted by the given column. */
	private static SortTableModel<Object[]> sorted(ObjectTableModel<Object[]> base, int column, boolean ascending) {
		SortTableModel<Object[]> sorted = new SortTableModel<>(base);
		JTable table = new JTable(sorted);
		sorted.setHeader(table.getTableHeader());
		sorted.setSortStates(new SortState[] { new SortState(column, ascending) });
		return sorted;
	}

	@Test
	void sortsByColumnAndKeepsRowsOfEqualKeysInOrder() {
		ObjectTableModel<Object[]> base = model(new Object[] { "c", 2 }, new Object[] { "a", 1 },
				new Object[] { "b", 2 }, new Object[] { "d", 1 });
		SortTableModel<Object[]> sorted = sorted(base, 1, true);
		// Ascending by number: a and d (1) come before c and b (2), each pair in base order,
		// giving adcb. Descending keeps the same tie order: cbad.
		assertEquals("adcb", names(sorted));
		sorted.setSortStates(new SortState[] { new SortState(1, false) });
		assertEquals("cbad", names(sorted));
		// the base model keeps its order
		assertEquals("cabd", names(base));
	}

	@Test
	void removingASortedRowRemovesThatRowOfTheModel() {
		ObjectTableModel<Object[]> base = model(new Object[] { "c", 3 }, new Object[] { "a", 1 },
				new Object[] { "b", 2 });
		SortTableModel<Object[]> sorted = sorted(base, 1, true);
		// View row 0 is a (number 1), so a leaves the base. The view re-sorts the rest by number:
		// b 2, c 3.
		sorted.removeRow(0);
		assertEquals("cb", names(base));
		assertEquals("bc", names(sorted));
	}

	@Test
	void filterShowsOnlyAcceptedRowsAndFollowsChanges() {
		ObjectTableModel<Object[]> base = model(new Object[] { "a", 1 }, new Object[] { "b", 5 },
				new Object[] { "c", 7 });
		FilterTableModel<Object[]> filtered = new FilterTableModel<>(base);
		assertEquals("abc", names(filtered));

		IntegerFilter greaterThanTwo = new IntegerFilter();
		// With rows numbered 1, 5 and 7 this filter keeps b and c. Rows added later pass through
		// it too: d (9) shows and e (0) does not.
		greaterThanTwo.setComparison(4);
		greaterThanTwo.setNumber(2);
		filtered.applyFilter(new FilterModelEvent(this, new TableFilter(greaterThanTwo, 1)));
		assertEquals("bc", names(filtered));

		base.addRow(new Object[] { "d", 9 });
		base.addRow(new Object[] { "e", 0 });
		assertEquals("bcd", names(filtered));

		// View row 0 is b, so b is the row that leaves the base.
		filtered.removeRow(0);
		assertEquals("acde", names(base));
	}

	@Test
	void filteredViewNamesItsOwnRowsInItsEvents() {
		ObjectTableModel<Object[]> base = model(new Object[] { "a", 1 }, new Object[] { "b", 5 },
				new Object[] { "c", 7 }, new Object[] { "d", 0 });
		FilterTableModel<Object[]> filtered = new FilterTableModel<>(base);
		List<TableModelEvent> events = new ArrayList<>();
		filtered.addTableModelListener(events::add);

		IntegerFilter greaterThanTwo = new IntegerFilter();
		greaterThanTwo.setComparison(4);
		greaterThanTwo.setNumber(2);
		filtered.applyFilter(new FilterModelEvent(this, new TableFilter(greaterThanTwo, 1)));
		IntegerFilter greaterThanFour = new IntegerFilter();
		greaterThanFour.setComparison(4);
		// The rows with 5 and 7 pass both filters, so the view keeps the same two rows and the
		// single change event must end at row 1.
		greaterThanFour.setNumber(4);
		events.clear();
		filtered.applyFilter(new FilterModelEvent(this, new TableFilter(greaterThanFour, 1)));
		assertEquals("bc", names(filtered));
		// the same number of rows is shown, and the event names no row past the view's end
		assertEquals(1, events.size());
		assertEquals(filtered.getRowCount() - 1, events.get(0).getLastRow());

		// editing the second shown row (the third of the model) names that row of the view
		events.clear();
		// View row 1 maps to base row 2 (c); the event carries 1, the view's index, not 2.
		filtered.setValueAt("e", 1, 0);
		assertEquals("be", names(filtered));
		assertEquals(1, events.size());
		assertEquals(1, events.get(0).getFirstRow());
		assertEquals(1, events.get(0).getLastRow());
	}
}
