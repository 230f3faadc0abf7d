package com.sysalor.table;

import com.sysalor.comparators.BooleanComparator;
import com.sysalor.comparators.DateComparator;
import com.sysalor.comparators.GeneralComparator;
import com.sysalor.comparators.StringComparator;
import com.sysalor.event.ReorderEvent;
import com.sysalor.utils.IntList;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The SortTableModel is a decorator for a TableModel. It sorts the data of the
 * TableModel when a header is clicked.
 * <p>
 * You can set the comparator for each column:
 * 
 * <pre>
 * 
 * SortTableModel sorter = new SortTableModel(DefaultTableModel) ;
 * 
 * table.setModel(sorter) ;
 * 
 * Comparator comparator = ... ;
 * 
 * sorter.setComparator(column, comparator);
 * 
 * </pre>
 * 
 * Also default comparators can be set for given column Classes:
 * 
 * <pre>
 * 
 * TableModel tableModel ;
 * TableModel sorter = new SortTableModel(tableModel) ; new 
 * Comparator intComparator() = ... ; 
 * new Comparator doubleComparator() = ... ;
 * 
 * sorter.setDefaultComparator(Integer.class, intComparator) ; 
 * sorter.setDefaultComparator(Double.class, doubleComparator) ;
 * 
 * table = new JTable(sorter) ;
 * 
 * </pre>
 * 
 * If no comparator is found to be assigned for a specific column, the default
 * comparators are taken into consideration for the specific column class type.
 * <p>
 * If there are no other Comparators for the columns available, a GeneralComparator is used.
 * <p>
 * If you click on a column, the table will be sorted by this column. Clicking
 * the same column again reverses the sorting order (Ascending/Descending), and
 * a further click removes the column from the sorting.
 * <p>
 * If you hold ctrl while clicking, the clicked column is added as an
 * additional key for sorting.
 * <p>
 * If you hold alt while clicking, the sorting order of the clicked column is
 * cancelled.
 * <p>
 * Holding ctrl and alt together acts like a plain click.
 */
public class SortTableModel<T> extends ListTableMap<T> {

	private static final long serialVersionUID = 5983861391107392345L;

	private static Log log = LogFactory.getLog(SortTableModel.class);

	/**
	 * The indexes of the actual values of the current sorting. An index 1
	 * stands for the second row of the table.
	 */
	private IntList sortedIndexes = new IntList();

	/**
	 * Row map from the last ReorderEvent, old model row to new model row, with -1 for deleted
	 * rows. It is consumed and cleared by the next sortData.
	 */
	private int[] modInd = null;

	private transient List<T> sortedList = null;

	private transient MergeSort<T> mergeSort = null;

	/**
	 * Sort Mode where you can sort on only one Column
	 */
	public static final int SINGLE_SORT = 0;
	/**
	 * Sort Mode where you can sort on multiple Columns
	 */
	public static final int MULTI_SORT = 1;

	public static final int ADD_SORT = 0;
	public static final int REMOVE_SORT = 1;
	public static final int INSERT_SORT = 2;

	protected transient Hashtable<Class<?>, Comparator<?>> defaultComparatorsByColumnClass;

	protected transient HashMap<Integer, Comparator<?>> comparatorsByField;

	private int sort_mode;

	private JTableHeader tableHeader;

	static private class SortedList<T> extends AbstractList<T> {

		private final SortTableModel<T> sortTableModel;

		SortedList(SortTableModel<T> sortTableModel) {
			this.sortTableModel = sortTableModel;
		}

		@Override
		public int size() {
			return sortTableModel.sortedIndexes.size();
		}

		@Override
		public T get(int index) {
			final int modelIndex = sortTableModel.sortedIndexes.get(index);
			// sortedIndexes can briefly be longer than the model, and such rows read as null.
			if (modelIndex >= sortTableModel.tableModel.getRowCount()) {
				return null;
			} else {
				return sortTableModel.tableModel.getRows().get(modelIndex);
			}
		}

		@Override
		public T set(int index, T element) {
			// Writes go to the model row that the view position maps to.
			List<T> data = sortTableModel.tableModel.getRows();
			final int i = sortTableModel.sortedIndexes.get(index);
			T oldValue = data.get(i);
			data.set(i, element);
			return oldValue;
		}

	}

	/**
	 * Shared by instances whose header is set to null. Each instance adds and removes its own
	 * listeners on it.
	 */
	private static JTableHeader dummyHeader = new JTableHeader();

	private TableSorterComparator tableSorterComparator = new TableSorterComparator();

	private SortTableRenderer renderer;

	private transient SortStates sortStates = new SortStates();

	private IntList nonSortableColumns = new IntList();

	private boolean isDragging = false;

	private transient TableColumnModelListener tableColumnListener;

	private transient MouseListener mouseHandler;

	private transient PropertyChangeListener headerPropertyChangeListener;

	/**
	 * Creates a new SortTableModel decorator with a dummy table header. This
	 * may be used to directly access the rows of the sorted model.
	 */
	public SortTableModel(ListTableModel<T> model) {
		this(model, new JTableHeader());
	}

	/**
	 * Creates a new SortTableModel decorator and uses the specified table
	 * header for the display and manipulation of the sorting states.
	 * <p>
	 * Specifying a null table header parameter is equivalent to using the
	 * symmetric SortTableModel(ListTableModel model) constructor.
	 * 
	 * @param model
	 *            the TableModel contstructing this SortTableModel
	 * @param tableHeader
	 *            the table header used for sorting
	 */
	public SortTableModel(ListTableModel<T> model, JTableHeader tableHeader) {
		super(model);

		sortedIndexes = new IntList();
		mergeSort = new MergeSort<T>();
		sortedList = new SortedList<T>(this);

		comparatorsByField = new HashMap<Integer, Comparator<?>>();

		renderer = createDefaultSortTableRenderer();
		// Listeners and the renderer must exist before setHeader, which installs them. Comparators
		// must exist before the first sort.
		createListeners();
		createDefaultComparators();
		setHeader(tableHeader);
		setSortMode(MULTI_SORT);

		sort(true);
	}

	private void cleanHeader() {
		JTableHeader oldTableHeader = this.tableHeader;
		if (oldTableHeader != null) {
			oldTableHeader.getColumnModel().removeColumnModelListener(tableColumnListener);
			oldTableHeader.removeMouseListener(mouseHandler);
			oldTableHeader.removePropertyChangeListener("UI", headerPropertyChangeListener);

			JTable table = oldTableHeader.getTable();
			if (table != null) {
				table.removePropertyChangeListener("tableHeader", headerPropertyChangeListener);
				table.removePropertyChangeListener("columnModel", headerPropertyChangeListener);
			}
		}
	}

	public void constructComparators() {

		int len = sortStates.size();

		// Can be null after a call with no sort states, because the head's link is taken as the
		// new head.
		if (tableSorterComparator == null) {
			tableSorterComparator = new TableSorterComparator();
		}
		// The current head serves only as an anchor: the loop overwrites its link, and the final
		// assignment drops it. The chain then starts with the first sort state, which is the
		// primary key.
		TableSorterComparator lastComp = tableSorterComparator;
		for (int i = 0; i < len; i++) {
			SortState ss = sortStates.get(i);
			TableSorterComparator tsc = new TableSorterComparator();
			tsc.init(ss);
			lastComp.chainComparator(tsc);
			lastComp = tsc;
		}
		tableSorterComparator = tableSorterComparator.nextComp;
	}

	/**
	 * As default comparators for Strings, Dates, Booleans and everything else
	 * are taken.
	 */
	protected void createDefaultComparators() {
		defaultComparatorsByColumnClass = new Hashtable<Class<?>, Comparator<?>>();
		setDefaultComparator(Object.class, new GeneralComparator());
		setDefaultComparator(Boolean.class, new BooleanComparator());
		setDefaultComparator(String.class, new StringComparator());
		setDefaultComparator(Date.class, new DateComparator());
	}

	protected SortTableRenderer createDefaultSortTableRenderer() {
		return new SortTableButtonRenderer();
	}

	private void createListeners() {

		tableColumnListener = new SorterColumnListener();

		mouseHandler = new SorterMouseHandler();

		headerPropertyChangeListener = new HeaderPropertyChangeListener();
	}

	/**
	 * handles data modifications in the model
	 * 
	 * @param e
	 *            table model event, e.g. an insert, delete, modify
	 */
	@Override
	public void fireTableChanged(TableModelEvent e) {
		// During the superclass constructor, sortedIndexes is still null because field
		// initializers have not run yet. Events then pass through unsorted.
		if (sortedIndexes != null) {
			// The index is re-sorted before listeners are told, and without a second full-table
			// event.
			sort(false);
		}
		super.fireTableChanged(e);
	}

	/**
	 * Returns the comparator for a given column
	 * 
	 * @param column
	 *            the column index of the data
	 */
	public Comparator<?> getComparator(int column) {
		Comparator<?> co = (Comparator<?>) comparatorsByField.get(column);

		// A per-column comparator takes precedence over the class default.
		if (co == null) {
			co = getDefaultComparator(getColumnClass(column));
		}

		return co;
	}

	/**
	 * Returns the default comparator for a given column object class or
	 * superclass.
	 * 
	 * @param columnClass
	 *            the class of objects in a column
	 */
	public Comparator<?> getDefaultComparator(Class<?> columnClass) {
		if (columnClass == null) {
			return null;
		}
		Comparator<?> comparator = (Comparator<?>) defaultComparatorsByColumnClass.get(columnClass);

		if (comparator != null) {
			return comparator;
		}

		// The superclass chain is searched, so the Object.class default covers any class.
		// Interfaces and primitive classes have no superclass and get null unless registered
		// directly.
		return getDefaultComparator(columnClass.getSuperclass());
	}

	public int[] getNonSortableColumns() {
		return nonSortableColumns.toArray();
	}

	@Override
	public List<T> getRows() {
		return sortedList;
	}

	public int[] getSortedIndexes() {
		return sortedIndexes.toArray();
	}

	public int getSortMode() {
		return sort_mode;
	}

	public SortState[] getSortStates() {
		int length = sortStates.size();

		// Returns null, not an empty array, when nothing is sorted.
		SortState[] ret = null;

		if (length > 0) {
			ret = new SortState[length];
			sortStates.toArray(ret);
		}
		return ret;
	}

	public SortTableRenderer getSortTableRenderer() {
		return renderer;
	}

	public JTableHeader getTableHeader() {
		return tableHeader;
	}

	/**
	 * @return value at <code>row</code>, <code>column</code>
	 */
	@Override
	public Object getValueAt(int row, int column) {
		try {
			return tableModel.getValueAt(sortedIndexes.get(row), column);
		} catch (IndexOutOfBoundsException ex) {
			// return null when accessing unknown row
			log.debug("out of bounds: ", ex);
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (rowIndex >= sortedIndexes.size()) {
			return false;
		}
		return tableModel.isCellEditable(sortedIndexes.get(rowIndex), columnIndex);
	}

	/**
	 * 
	 * @param column
	 *            column index in model representation
	 * @return true if sortable, false otherwise
	 */
	public boolean isSortable(int column) {
		return nonSortableColumns.indexOf(column) < 0;
	}

	/**
	 * what happens on a mouseclick
	 * 
	 */
	private void mouseClickSort() {
		constructComparators();
		sort(true);
	}

	@Override
	public void clear() {
		sortedIndexes.setSize(0);
		tableModel.clear();
	}

	private void reIndex() {
		// Identity mapping: each view row shows the model row with the same index.
		int len = tableModel.getRowCount();
		sortedIndexes.setSize(0);
		for (int i = 0; i < len; i++) {
			sortedIndexes.addUnSorted(i);
		}
	}

	private void reIndex(IntList indexes, int size) {
		for (int i = 0; i < size; i++) {
			indexes.addUnSorted(i);
		}
	}

	/**
	 * Removes a row from the specified position in the table, regardless of
	 * the sorting order
	 */
	@Override
	public void removeRow(int row) {
		// The view row is turned into a model row before the entry is removed.
		int trueRem = sortedIndexes.get(row);

		sortedIndexes.removeElement(row);
		for (int i = 0; i < sortedIndexes.size(); i++) {
			int trueRow = sortedIndexes.get(i);
			// Model rows above the removed one shift down by one, so the values stay 0..n-1. For
			// example, [2,0,3,1] without view row 0 becomes [0,2,1].
			if (trueRow > trueRem) {
				sortedIndexes.set(i, trueRow - 1);
			}
		}

		tableModel.removeRow(trueRem);
	}

	/**
	 * Removes rows from the specified positions in the table, regardless of
	 * the sorting order
	 */
	@Override
	public void removeRows(int[] deletedRows) {
		// Entries are removed by view position from the last one back. This holds only when
		// deletedRows is in ascending view order. The caller's array is overwritten with model
		// rows.
		int len = deletedRows.length;
		IntList nl = new IntList();
		while (len-- > 0) {
			int trueRem = sortedIndexes.get(deletedRows[len]);
			nl.addSorted(trueRem);
			sortedIndexes.removeElement(deletedRows[len]);
			deletedRows[len] = trueRem;
		}

		for (int i = 0; i < sortedIndexes.size(); i++) {
			int trueRow = sortedIndexes.get(i);
			int in = nl.indexOf(trueRow);
			// number of removed rows below this row
			int pos = -in - 1;
			sortedIndexes.set(i, trueRow - pos);
		}

		tableModel.removeRows(nl.toArray());

	}

	private void reset() {
		if (sortStates == null) {
			return;
		}
		sortStates.clear();
		renderer.sortRendererImpl.reset();
		tableHeader.repaint();
	}

	/**
	 * Sets the mapping of the data rows
	 * 
	 * @param e
	 *            event carrying the mapping of old data rows to new ones (-1
	 *            for delted rows)
	 */
	@Override
	public void rowsReordered(ReorderEvent e) {
		// The map is applied at the next sort.
		modInd = e.getRowMap();
	}

	private boolean selectColumnInRenderer(SortState ss, boolean append) {
		boolean selected = false;
		JTable table = tableHeader.getTable();
		if (table != null) {
			int viewColumn = table.convertColumnIndexToView(ss.getField());
			if (viewColumn >= 0) {
				renderer.sortRendererImpl.selectColumn(viewColumn, ss.isAscending(), append);
				selected = true;
			}
		}
		return selected;
	}

	/**
	 * Specifies a comparator for a given column. The comparator has to be a
	 * Comparator<> of Objects contained in the column Class
	 * 
	 * @param column
	 *            the column index
	 * @param comparator
	 *            the comparator class (extends Comparator<>)
	 */
	public void setComparator(int column, Comparator<?> comparator) {

		if (comparator != null) {
			comparatorsByField.put(column, comparator);
		} else {
			comparatorsByField.remove(column);
		}
	}

	/**
	 * Specifies the default comparators for the classes of values contained in
	 * columns
	 * 
	 * @param columnClass
	 *            the column Class e.g. Double.class, Date.class
	 * @param comparator
	 *            the comparator
	 */
	public void setDefaultComparator(Class<?> columnClass, Comparator<?> comparator) {
		if (comparator != null) {
			defaultComparatorsByColumnClass.put(columnClass, comparator);
		} else {
			defaultComparatorsByColumnClass.remove(columnClass);
		}
	}

	public void setHeader(JTableHeader newTableHeader) {
		JTableHeader oldTableHeader = tableHeader;
		if (newTableHeader == null) {
			// A null header falls back to the shared dummy header.
			newTableHeader = SortTableModel.dummyHeader;
		}
		if (newTableHeader != oldTableHeader) {
			cleanHeader();

			newTableHeader.getColumnModel().addColumnModelListener(tableColumnListener);
			newTableHeader.addMouseListener(mouseHandler);
			newTableHeader.addPropertyChangeListener("UI", headerPropertyChangeListener);
			JTable table = newTableHeader.getTable();
			if (table != null) {
				// Removing before adding keeps one registration when the same table is attached
				// again.
				table.removePropertyChangeListener("tableHeader", headerPropertyChangeListener);
				table.addPropertyChangeListener("tableHeader", headerPropertyChangeListener);
				table.removePropertyChangeListener("columnModel", headerPropertyChangeListener);
				table.addPropertyChangeListener("columnModel", headerPropertyChangeListener);
			}

			TableColumnModel tcm = newTableHeader.getColumnModel();
			for (int i = 0; i < tcm.getColumnCount(); i++) {
				TableColumn aColumn = tcm.getColumn(i);

				// Columns added later get the renderer from SorterColumnListener.
				aColumn.setHeaderRenderer(renderer);

			}// for each column

			tableHeader = newTableHeader;
		}
	}

	/**
	 * Declares whether a column can be sorted.
	 * 
	 * @param column
	 *            must be model index
	 */
	public void setSortableColumn(int column, boolean sortable) {

		if (sortable) {
			nonSortableColumns.remove(column);
		} else {
			nonSortableColumns.addSorted(column);
		}
	}

	public void setSortMode(int mode) {
		if (sort_mode == SINGLE_SORT || sort_mode == MULTI_SORT) {
			sort_mode = mode;
		}

		// Switching to single mode keeps only the primary key and re-sorts.
		if (mode == SINGLE_SORT && sortStates.size() > 0) {
			SortState ss = sortStates.get(0);
			sortStates.clear();
			sortStates.add(ss);
			selectColumnInRenderer(ss, false);
			tableHeader.repaint();
			mouseClickSort();
		}
	}

	public void setSortStates(SortState[] states) {

		sortStates.clear();
		renderer.sortRendererImpl.clearStates();

		if (states != null) {
			int upto = states.length;
			if (sort_mode == SINGLE_SORT) {
				upto = Math.min(upto, 1);
			}

			for (int i = 0; i < upto; i++) {
				// Non-sortable and duplicate fields are skipped.
				if (isSortable(states[i].getField()) && sortStates.add(states[i])) {
					// A state whose column has no view position is dropped. With no table
					// attached, as with the dummy header, every state is dropped.
					if (!selectColumnInRenderer(states[i], true)) {
						sortStates.remove(sortStates.size() - 1);
					}
				}
			}
		}
		tableHeader.repaint();
		mouseClickSort();
	}

	/**
	 * set the value of a cell at the real row Index.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		tableModel.setValueAt(aValue, sortedIndexes.get(rowIndex), columnIndex);
	}

	/**
	 * sort the column using the specifed mode
	 * 
	 * @param column
	 *            column index
	 * @param mode
	 *            ADD_SORT: if the column has NO sortorder state, a
	 *            sortorder ascending replaces the other states, if the column
	 *            has sortorder state ascending, the sortorder state
	 *            descending will be updated, if the column has sortorder
	 *            descending, the column will be removed REMOVE_SORT: if the
	 *            column has a sortorder state ascending or descending, the
	 *            column will be removed otherwise nothing is done
	 *            INSERT_SORT: if the column has NO sortorder, a sortorder
	 *            ascending is added, if the column has sortorder ascending,
	 *            the sortorder state descending will be updated if the column
	 *            has sortorder descending, the column will be removed
	 */
	public void sort(int column, int mode) {
		switch (mode) {
		case ADD_SORT:
			sort(column, false, false);
			break;
		case REMOVE_SORT:
			sort(column, false, true);
			break;
		case INSERT_SORT:
			sort(column, true, false);
			break;
		}
	}

	private void sort(int column, boolean control, boolean alt) {
		// Single mode ignores ctrl, so every click replaces the sort.
		if (sort_mode == SINGLE_SORT) {
			control = false;
		}

		// Ctrl and alt together count as a plain click.
		if (control && alt) {
			alt = false;
			control = false;
		}

		int viewColumn = -1;

		try {
			// viewColumn receives the model index, while column stays the view index used by the
			// renderer. Any failure, such as a header with no table, leaves -1 and the click is
			// ignored.
			viewColumn = tableHeader.getTable().convertColumnIndexToModel(column);
		} catch (Exception ex) {
		}

		if (viewColumn == -1) {
			return;
		}

		if (!isSortable(viewColumn)) {
			return;
		}

		SortState ss = null;

		for (int i = 0; i < sortStates.size(); i++) {
			ss = sortStates.get(i);

			if (ss.getField() == viewColumn) {

				if (!ss.isAscending()) {
					// A descending column is removed on the next click, giving the cycle
					// ascending, descending, unsorted.
					alt = true;
				} else {
					ss.flip();
				}

				if (alt) {
					sortStates.remove(i);
				} else if (!control) {
					sortStates.clear();
					sortStates.add(ss);
				}
				break;
			}

			// ss is non-null after the loop only when the column already had a state.
			ss = null;
		}

		if (!alt && ss == null) {
			if (!control) {
				sortStates.clear();
			}

			ss = new SortState(viewColumn);
			sortStates.add(ss);
		}

		mouseClickSort();
		renderer.sortRendererImpl.setPressedColumn(-1);

		if (alt) {
			if (ss != null) {
				renderer.sortRendererImpl.unselectColumn(column);
			}
		} else {
			if (!control) {
				renderer.sortRendererImpl.selectColumn(column, ss.isAscending(), false);
			} else {
				renderer.sortRendererImpl.selectColumn(column, ss.isAscending(), true);
			}
		}
		tableHeader.repaint();
	}

	/**
	 * Sort and rearrange array of row indeces ;
	 * 
	 * <ul>
	 * <li>1. create sorted indices ;
	 * <li>2. assign old rows (rearranged by the modInd) to the respective
	 * indices ;
	 * <li>3. sortedIndexes points now to the sorted and rearranged rows
	 * </ul>
	 */
	private void sort(boolean fireEvent) {

		int[] ff = null;
		ff = sortData();

		if (ff != null) {
			fireRowsMapped(ff);
		}

		if (fireEvent) {
			TableModelEvent ev = new TableModelEvent(this, 0, tableModel.getRowCount(), -1, TableModelEvent.UPDATE);
			super.fireTableChanged(ev);
		}
	}

	protected int[] sortData() {
		int[] oldmodind = null;

		// A reorder map is applied only when its length matches the current index list. Otherwise
		// sortedIndexes is just resized to the model, and any map is copied unadjusted.
		if (modInd == null || modInd.length != sortedIndexes.size()) {

			int size = tableModel.getRowCount();

			if (size != sortedIndexes.size()) {
				// A shorter model drops the order, which is rebuilt as 0..size-1. A longer model
				// keeps the order and appends the new model rows; for example, 3 indexes and 5
				// rows append 3 and 4.
				if (sortedIndexes.size() > size) {
					sortedIndexes.clear();
				}
				int length = size - sortedIndexes.size();
				for (int i = 0; i < length; i++) {
					sortedIndexes.addUnSorted(sortedIndexes.size());
				}
			}
			if (modInd != null) {
				oldmodind = new int[modInd.length];
				System.arraycopy(modInd, 0, oldmodind, 0, modInd.length);
			}
		} else {
			/*
			 * we will adjust sorted index
			 */
			IntList newSortedIndexes = new IntList();
			// Starts as the identity over the new row count. It stays a permutation while
			// surviving rows are moved into their old sorted slots.
			reIndex(newSortedIndexes, tableModel.getRowCount());

			oldmodind = new int[modInd.length];
			System.arraycopy(modInd, 0, oldmodind, 0, modInd.length);

			int size = sortedIndexes.size();
			int count = 0;
			for (int i = 0; i < size; i++) {
				int trueRem = sortedIndexes.get(i);

				int index = modInd[trueRem];
				// Rows mapped to -1 were deleted and take no slot, so count advances only for
				// surviving rows.
				if (index >= 0) {
					int oldvalue = newSortedIndexes.get(count);
					if (index != oldvalue) {
						// Put index at slot count and move the displaced oldvalue to the slot that
						// held index. That slot is found by following the permutation from slot
						// index, so no model row appears twice.
						newSortedIndexes.set(count, index);
						int newIndex = index;
						for (;;) {
							int c = newSortedIndexes.get(newIndex);
							if (c == index) {
								newSortedIndexes.set(newIndex, oldvalue);
								break;
							} else {
								newIndex = c;
							}
						}
					}
					count++;
				}
				// From here on, entry i of oldmodind is the new model row of the row that was
				// shown at position i.
				oldmodind[i] = modInd[trueRem];
			}
			sortedIndexes = newSortedIndexes;
		}

		int[] prevIndeces = new int[sortedIndexes.size()];

		sortedIndexes.fill(prevIndeces);
		int oldCount = sortedIndexes.size();
		int[] changed = null;

		// sort
		if (sortStates == null || sortStates.size() == 0 || tableModel.getRowCount() == 0) {
			reIndex();
			changed = (modInd == null ? prevIndeces : modInd);
		} else {
			// getRows() returns the sorted view, so the merge sort works on the current display
			// order and its result is in view positions, not model rows.
			changed = mergeSort.sort(getRows(), tableSorterComparator);
			// After the transpose, changed[i] is the new position of the row that was at position
			// i, and each model row moves there. For example, prevIndeces [2,0,1] with changed
			// [1,2,0] gives sortedIndexes [1,2,0].
			changed = IntList.transpose(changed).toArray();

			sortedIndexes.setSize(oldCount);
			for (int i = 0; i < oldCount; i++) {
				int s = prevIndeces[i];
				int p = changed[i];

				sortedIndexes.set(p, s);
			}

			// changed has also to be transposed to change old indices

			if (modInd != null) {
				// trans maps a model row to its new view position. Each non-negative entry of
				// oldmodind is turned from a model row into that position, and -1 entries for
				// deleted rows stay. The map fired then tells listeners where each old row went.
				IntList trans = sortedIndexes.transpose();
				for (int i = 0; i < oldmodind.length; i++) {
					int index = oldmodind[i];
					if (index >= 0) {
						oldmodind[i] = trans.get(index);
					}
				}
				changed = oldmodind;
			}
		}

		// A reorder map is used by one sort only.
		modInd = null;

		return changed;
	}

	private void sorterPressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		TableColumn c = tableHeader.getResizingColumn();

		if (c != null) {
			return;
		}

		// Presses are ignored while the header shows a non-default cursor, such as a resize
		// cursor.
		if (tableHeader.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
			return;
		}

		int col = tableHeader.columnAtPoint(e.getPoint());
		if (col == -1) {
			return;
		}

		c = tableHeader.getColumnModel().getColumn(col);

		if (!isSortable(c.getModelIndex())) {
			return;
		}

		// columns with this model index are never pressed for sorting
		if (c.getModelIndex() == 10000) {
			return;
		}

		renderer.sortRendererImpl.setPressedColumn(col);
		tableHeader.repaint();
	}

	private void sorterReleased(MouseEvent e) {

		if (SwingUtilities.isRightMouseButton(e)) {
			return;
		}

		TableColumn c = tableHeader.getResizingColumn();

		if (c != null) {
			return;
		}

		boolean control = e.isControlDown();
		boolean alt = e.isAltDown();

		int column = tableHeader.columnAtPoint(e.getPoint());

		if (column == -1) {
			return;
		}

		// A sort happens only when the button is released over the same column it was pressed on
		// and no column drag took place.
		if (renderer.sortRendererImpl.getPressedColumn() == column && !isDragging) {
			sort(column, control, alt);
		} else {
			renderer.sortRendererImpl.setPressedColumn(-1);
			tableHeader.repaint();
		}
		isDragging = false;
	}

	private class TableSorterComparator implements Comparator<T> {
		SortState sortState;
		Comparator<?> comp;
		TableSorterComparator nextComp;

		/**
		 * compares the two given object values
		 * 
		 * @param o1
		 *            value 1
		 * @param o2
		 *            value 2
		 * @return -1: o1 < o2, +1: o1 > o2, 0 o1 == o2
		 */
		@Override
		public int compare(T o1, T o2) {
			Object oo1 = tableModel.getCellValue(o1, sortState.getField());
			Object oo2 = tableModel.getCellValue(o2, sortState.getField());

			if (oo1 == null) {
				// Nulls sort before all values when ascending and after them when descending.
				return oo2 == null ? 0 : sortState.isAscending() ? -1 : +1;
			} else if (oo2 == null) {
				return sortState.isAscending() ? +1 : -1;
			}

			@SuppressWarnings({ "rawtypes", "unchecked" })
			int c = ((Comparator) comp).compare(oo1, oo2);
			if (c == 0) {
				// Equal values fall through to the next key in the chain.
				return nextComp == null ? 0 : nextComp.compare(o1, o2);
			} else {
				// Descending order reverses the column comparator's result.
				return sortState.isAscending() ? c : -c;
			}
		}

		public void init(SortState ss) {
			this.sortState = ss;
			comp = getComparator(ss.getField());
		}

		public void chainComparator(TableSorterComparator nextComp) {
			this.nextComp = nextComp;
		}
	}

	private class SorterColumnListener implements TableColumnModelListener {

		@Override
		public void columnAdded(TableColumnModelEvent e) {
			int coladded = e.getToIndex();

			TableColumnModel tcm = tableHeader.getColumnModel();
			TableColumn aColumn = tcm.getColumn(coladded);

			aColumn.setHeaderRenderer(renderer);
		}

		@Override
		public void columnMarginChanged(ChangeEvent e) {
		}

		@Override
		public void columnMoved(TableColumnModelEvent e) {
			int from = e.getFromIndex();
			int to = e.getToIndex();

			if (from == to) {
				return;
			}

			int pressedColumn = renderer.sortRendererImpl.getPressedColumn();
			if (pressedColumn != -1) {
				// The pressed mark follows the column as it moves.
				renderer.sortRendererImpl.setPressedColumn(to);
			}

			if (tableHeader.getDraggedColumn() != null) {
				// Marks a drag so that the release ending it does not sort.
				isDragging = true;

			}
			renderer.sortRendererImpl.moveColumn(from, to);

		}

		@Override
		public void columnRemoved(TableColumnModelEvent e) {
			int remColumn = e.getFromIndex();

			int index = renderer.sortRendererImpl.removeColumn(remColumn);

			if (index == -1) {
				return;
			}

			// index - 1 is taken as the position in sortStates, and -1 means the column had no
			// sort state.
			sortStates.remove(index - 1);
			mouseClickSort();
		}

		@Override
		public void columnSelectionChanged(ListSelectionEvent e) {
		}
	}

	private class SorterMouseHandler extends MouseAdapter {

		@Override
		public void mousePressed(MouseEvent e) {
			sorterPressed(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			sorterReleased(e);
		}
	}

	private class HeaderPropertyChangeListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent e) {

			/*
			 * Re-attaches the sorter's listeners and renderer when the header
			 * UI, the table header or the column model change.
			 */

			if (e.getPropertyName().equals("UI")) {
				renderer.updateUI();
				// Removed first so that the handler is never registered twice.
				tableHeader.removeMouseListener(mouseHandler);
				tableHeader.addMouseListener(mouseHandler);
				// Reset because presses are ignored under any other cursor.
				tableHeader.setCursor(Cursor.getDefaultCursor());
			} else if (e.getPropertyName().equals("tableHeader")) {
				if (e.getNewValue() instanceof JTableHeader) {
					setHeader((JTableHeader) e.getNewValue());
				}
			} else if (e.getPropertyName().equals("columnModel")) {
				if (e.getOldValue() != null) {
					((TableColumnModel) e.getOldValue()).removeColumnModelListener(tableColumnListener);
				}
				((TableColumnModel) e.getNewValue()).addColumnModelListener(tableColumnListener);
			}
		}
	}

	private class SortStates {
		private ArrayList<SortState> states = new ArrayList<SortState>();
		private IntList statesIndex = new IntList();

		int size() {
			return states.size();
		}

		void toArray(SortState[] ss) {
			states.toArray(ss);
		}

		void clear() {
			states.clear();
			statesIndex.clear();
		}

		SortState get(int index) {
			return states.get(index);
		}

		boolean add(SortState ss) {
			// statesIndex holds the sorted fields, so each column has at most one state and add
			// reports false for a duplicate.
			int i = statesIndex.indexOf(ss.getField());
			boolean added = i < 0;
			if (added) {
				states.add(ss);
				statesIndex.addSorted(ss.getField());
			}
			return added;
		}

		void remove(int index) {
			SortState ss = states.remove(index);
			statesIndex.remove(ss.getField());
		}
	}
}
