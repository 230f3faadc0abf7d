package com.sysalor.table;

import com.sysalor.editors.DateEditor;
import com.sysalor.filter.FilterTableHeader;
import com.sysalor.renderers.BooleanRenderer;
import com.sysalor.renderers.DateRenderer;
import com.sysalor.renderers.DefaultRenderer;
import com.sysalor.renderers.NumberRenderer;
import com.sysalor.table.span.CellSpan;
import com.sysalor.table.span.SpanDrawer;
import com.sysalor.table.styles.DefaultStyle;
import com.sysalor.table.styles.DefaultStyleModel;
import com.sysalor.table.styles.Style;
import com.sysalor.table.styles.StyleModel;
import com.sysalor.utils.IntTokener;
import com.sysalor.utils.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** This class provides more functionality to JTable. */
public class AdvancedJTable extends JTable {

	/**
	 * Columns of this table's model are reordered through tableReorder. setModel attaches it to
	 * each ReorderModel and detaches it from the previous one.
	 */
	private static final long serialVersionUID = 7878651149244120335L;

	protected transient TableReorder tableReorder;
	
	/** =true if the first column should be fixed. */
	protected boolean isFirstColumnFixed;

	/** The table's row header component. */
	protected JTableRowHeader tableRowHeader;

	/** =true to show row headers. */
	protected boolean showRowHeader;

	/** Table's style model. */
	protected StyleModel styleModel;

	// Rendering information
	/** Used for drawing spans. */
	protected SpanDrawer spanDrawer;
	
	/** true if this table is enclosed by a {@link AdvancedJScrollPane} */
	private boolean isEnclosedByWindows = false;

	/** =true if a dummy column should be added as the last column. */
	private boolean showDummyColumn = true;

	/**
	 * Holds the auto-resize mode to restore when the dummy column is removed. -1 is not a valid
	 * JTable resize mode, so setAutoResizeMode ignores it if a restore happens before any mode was
	 * saved.
	 */
	private int origResizeMode = -1;

	/** The dummy column */
	private TableColumn DUMMY_COLUMN = new DummyColumn(10000);

	/** The table assistant */
	public transient TableAssistant tableAssistant;

	private boolean showCorner;

	/**
	 * The class which creates the table header of this table. Implements the
	 * reorder DnD analysis of the first column when frozen mode is set.
	 */
	protected class InnerTableHeader extends FilterTableHeader {

		private static final long serialVersionUID = 4185275996384273172L;

		/**
		 * The constructor.
		 * @param cm the column model to which this table header should be applied
		 */
		public InnerTableHeader(TableColumnModel cm) {
			super(cm);
		}

		/**
		 * The dummy column cannot be dragged. Neither can view column 0 while the first column is
		 * fixed.
		 */
		@Override
		public boolean isReorderingAllowed(int index) {
			final boolean isNotReorderable = isDummyColumn(index) || (index == 0 && isFirstColumnFixed()) || !super.isReorderingAllowed(index);
			return !isNotReorderable;
		}

		/**
		 * Refusing the dragged column keeps the fixed first column from being dragged at all.
		 * moveColumn separately keeps other columns from being dropped on index 0.
		 */
		@Override
		public void setDraggedColumn(TableColumn aColumn) {
			if (aColumn != null && isFirstColumnFixed() && viewIndexForColumn(aColumn) == 0) {
				return;
			}
			super.setDraggedColumn(aColumn);
		}

		/**
		 * Identity search over the view order; returns -1 if the column is not in the model.
		 */
		private int viewIndexForColumn(TableColumn aColumn) {
			TableColumnModel cm = getColumnModel();
			for (int column = 0; column < cm.getColumnCount(); column++) {
				if (cm.getColumn(column) == aColumn) {
					return column;
				}
			}
			return -1;
		}
	}

	/** The table column model. */
	public class InnerTableColumnModel extends DefaultTableColumnModel {

		private static final long serialVersionUID = -4740877819118684340L;

		@Override
		public void moveColumn(int columnIndex, int newIndex) {
			// While the first column is fixed, nothing may land at view index 0, so such a move
			// goes to index 1 instead. This also holds for programmatic moves, including those
			// from setTableState. The synthetic button-1 release ends the header drag there.
			if (newIndex == 0 && isFirstColumnFixed()) {
				//form a mouse release event to end the current drag
				final MouseEvent me = new MouseEvent(getTableHeader(), MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
						InputEvent.BUTTON1_MASK, 0, 0, 1, false);
				getTableHeader().dispatchEvent(me);
				//move column to index 1 instead of 0
				super.moveColumn(columnIndex, 1);
				return;
			}
			super.moveColumn(columnIndex, newIndex);
		}

		/**
		 * While the first column is fixed, the column at view index 0 is never removed. A column
		 * not in the model is ignored. setModel clears the flag for this reason.
		 */
		@Override
		public void removeColumn(TableColumn column) {
			final int columnIndex = tableColumns.indexOf(column);
			if (columnIndex == 0 && isFirstColumnFixed()) {
				return;
			}
			if (columnIndex != -1) {
				if (selectionModel != null) {
					selectionModel.removeIndexInterval(columnIndex,
							columnIndex);
				}
				column.removePropertyChangeListener(this);
				tableColumns.removeElementAt(columnIndex);
				recalcWidthCache();
				fireColumnRemoved(new TableColumnModelEvent(this, columnIndex, 0));
			}
		}
	}

	/**
	 * Column whose width stays at 10000 pixels whatever width is requested. Auto-resizing, header
	 * dragging and setTableState cannot change it.
	 */
	private static class DummyColumn extends TableColumn {

		private static final long serialVersionUID = 2403189610951032662L;

		DummyColumn(int modelIndex) {
			super(modelIndex);
			setWidth(1);
			setPreferredWidth(1);
		}

		@Override
		public void setWidth(int width) {
			super.setWidth(10000);
		}

		@Override
		public void setPreferredWidth(int preferredWidth) {
			super.setPreferredWidth(10000);
		}
	}

	/**
	 * The constructor.
	 */
	public AdvancedJTable() {
		super();
	}

	/**
	 * The constructor.
	 * @param rowData a two-dimensional array of the data value, indexed by [row,column]
	 * @param columnNames an array of column names
	 */
	public AdvancedJTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	/**
	 * The constructor.
	 * @param numRows the number of rows the table holds
	 * @param numColumns the number of columns the table holds
	 */
	public AdvancedJTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	/**
	 * The constructor.
	 * @param rowData the data for the new table
	 * @param columnNames names of each column
	 */
	public AdvancedJTable(Vector<Vector<Object>> rowData, Vector<Object> columnNames) {
		super(rowData, columnNames);
	}

	/**
	 * The constructor.
	 * @param dm the data model for the table
	 */
	public AdvancedJTable(TableModel dm) {
		super(dm);
	}

	/**
	 * The constructor.
	 * @param dm the data model for the table
	 * @param cm the column model for the table
	 */
	public AdvancedJTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
	}

	/**
	 * The constructor.
	 * @param dm the data model for the table
	 * @param cm the column model for the table
	 * @param sm the row selection model for the table
	 */
	public AdvancedJTable(TableModel dm, TableColumnModel cm,
			ListSelectionModel sm) {
		super(dm, cm, sm);
	}

	/**
	 * Adds or removes the dummy column to match hasDummyColumn(). tableAssistant must be non-null
	 * in both branches.
	 */
	private void change() {
		boolean hasDummy = hasDummyColumn();
		if (hasDummy) {
			// Auto-resize is off while the dummy is present because its width cannot be adjusted
			// to fit the viewport. The mode in force before is kept for the removal branch.
			if (origResizeMode == -1) {
				origResizeMode = getAutoResizeMode();
			}
			if (tableHeader != null) {
				setAutoResizeMode(AUTO_RESIZE_OFF);
			}
			// This branch can run many times (scroll pane setup, setModel, setTableState), so the
			// column is appended only if the model does not hold it yet.
			boolean found = false;
			for (Enumeration<TableColumn> enumeration = getColumnModel().getColumns(); enumeration.hasMoreElements();) {
				TableColumn aColumn = enumeration.nextElement();
				if (aColumn == DUMMY_COLUMN) {
					found = true;
					break;
				}
			}
			if (!found) {
				// The assistant is detached while the dummy is added, so it does not pick the
				// dummy up as a user column. The removal branch does the same.
				tableAssistant.unregister(getColumnModel());
				getColumnModel().addColumn(DUMMY_COLUMN);
				DUMMY_COLUMN.setWidth(10000);
				DUMMY_COLUMN.setPreferredWidth(10000);
				tableAssistant.register(getColumnModel());
			}
		} else {
			tableAssistant.unregister(getColumnModel());
			// Removing a column that is not in the model does nothing.
			getColumnModel().removeColumn(DUMMY_COLUMN);
			if (tableHeader != null) {
				setAutoResizeMode(origResizeMode);
			}
			origResizeMode = -1;
			tableAssistant.register(getColumnModel());
		}
		final JScrollPane scroller = getScrollPane();
		if (scroller != null && scroller instanceof AdvancedJScrollPane) {
			((AdvancedJScrollPane) scroller).setDummyWidth(hasDummy);
		}
	}

	@Override
	protected void configureEnclosingScrollPane() {
		JScrollPane scroller = getScrollPane();
		// Runs when the table is placed in a scroll pane. The dummy column is used only inside an
		// AdvancedJScrollPane, and the row header and assistant are set up before the superclass
		// configures the pane.
		if (scroller instanceof AdvancedJScrollPane) {
			isEnclosedByWindows = true;
		} else {
			isEnclosedByWindows = false;
		}
		if (hasDummyColumn()) {
			change();
		}
		if (scroller != null && showCorner) {
			createAssistant();
		}
		if (showRowHeader && scroller != null) {
			scroller.setRowHeaderView(getTableRowHeader());
		}
		super.configureEnclosingScrollPane();
	}

	/**
	 * Creates the {@link TableAssistant}.
	 */
	protected void createAssistant() {
		if (tableAssistant == null) {
			tableAssistant = new TableAssistant(this);
			// With the first column fixed, the popup item whose text equals view column 0's name
			// is disabled, so that column cannot be hidden. Matching is by header text, so only
			// the first item with that text is affected.
			tableAssistant.getColumnPopup().addPopupMenuListener(new PopupMenuListener() {
				
				@Override
				public void popupMenuCanceled(PopupMenuEvent e) {}

				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					if (!isFirstColumnFixed()) {
						return;
					}
					MenuElement[] elements = tableAssistant.getColumnPopup().getSubElements();
					String name = getColumnName(0);
					if (name == null) {
						return;
					}
					for (int i = 0; i < elements.length; i++) {
						if (elements[i] instanceof JCheckBoxMenuItem) {
							JCheckBoxMenuItem it = (JCheckBoxMenuItem) elements[i];
							if (name.equals(it.getText())) {
								//disable menu item so it can't be switched off
								it.setEnabled(false);
								return;
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Sets a custom column model.
	 * @return the custom column model
	 */
	@Override
	protected TableColumnModel createDefaultColumnModel() {
		return new InnerTableColumnModel();
	}

	/**
	 * Is overwritten to add dummy column.
	 */
	@Override
	public void createDefaultColumnsFromModel() {
		final boolean prev = isFirstColumnFixed;
		isFirstColumnFixed = false;
		super.createDefaultColumnsFromModel();
		isFirstColumnFixed = prev;
		change();
	}

	/**
	 * Creates the default cell editors for cell editing.
	 */
	@Override
	protected void createDefaultEditors() {
		super.createDefaultEditors();
		DateEditor de = new DateEditor();
		setDefaultEditor(Date.class, de);
	}

	/**
	 * Creates the default cell renderers for drawing cells.
	 */
	@Override
	protected void createDefaultRenderers() {
		super.createDefaultRenderers();
		BooleanRenderer cbr = new BooleanRenderer();
		setDefaultRenderer(Boolean.class, cbr);
		DefaultRenderer dr = new DefaultRenderer();
		setDefaultRenderer(Object.class, dr);
		NumberRenderer nr = new NumberRenderer();
		setDefaultRenderer(Number.class, nr);
		setDefaultRenderer(Float.class, nr);
		setDefaultRenderer(Double.class, nr);
		DateRenderer drr = new DateRenderer();
		setDefaultRenderer(Date.class, drr);
	}

	/**
	 * Creates a default style model for this table.
	 * @return a new default style model
	 */
	protected StyleModel createDefaultStyleModel() {
		return new DefaultStyleModel();
	}

	/**
	 * Creates the table header of this table.
	 */
	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new InnerTableHeader(columnModel);
	}

	/**
	 * Creates a new instance of {@link JTableRowHeader}.
	 */
	protected JTableRowHeader createDefaultTableRowHeader() {
		DefaultTableColumnModel model = new DefaultTableColumnModel();
		return new JTableRowHeader(model);
	}

	/**
	 * Creates a new instance of {@link TableReorder}.
	 */
	protected TableReorder createReorder() {
		return new TableReorder(this);
	}

	/**
	 * Creates a new instance of {@link SpanDrawer}.
	 * @return a new span drawer
	 */
	protected SpanDrawer createSpanDrawer() {
		return new SpanDrawer(this);
	}

	/**
	 * Is overwritten for spanned cell editing.
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		// A spanned cell is edited at its span's anchor cell, and the editor is stretched over the
		// whole span rectangle. editingRow and editingColumn then hold the anchor, not the clicked
		// cell.
		if (spanDrawer.getUseSpan() && !spanDrawer.isCellNormal(row, column)) {
			CellSpan cs = spanDrawer.getSpanModel().getCellSpanAt(row, column);
			int spannedRow = cs.getSpannedRow();
			int spannedColumn = cs.getSpannedColumn();
			if (row >= getRowCount()) {
				return false;
			}
			boolean editingStarted = super.editCellAt(spannedRow, spannedColumn, e);
			if (editingStarted) {
				Rectangle unionRect = spanDrawer.getCellRect(editingRow, editingColumn, false);
				editorComp.setBounds(unionRect);
				repaint(unionRect);
			}
			return editingStarted;
		} else {
			return super.editCellAt(row, column, e);
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		if (isDummyColumn(column)) {
			return String.class;
		}
		return super.getColumnClass(column);
	}

	/**
	 * While the editing cell is spanned this reports -1, so callers treat the table as not
	 * editing. getRealEditingRow still gives the underlying row.
	 */
	@Override
	public int getEditingRow() {
		final int editingRow = super.getEditingRow();
		if (!spanDrawer.getUseSpan()) {
			return editingRow;
		}
		final int editingColumn = super.getEditingColumn();
		return (spanDrawer.getUseSpan() && spanDrawer.isCellSpanned(editingRow, editingColumn)) ? -1
				: super.getEditingRow();
	}

	/**
	 * Gets the editing row without span drawing.
	 * @return editing row without span drawing
	 */
	public int getRealEditingRow() {
		return super.getEditingRow();
	}

	/**
	 * Gets the scrollpane that we are in, if any.
	 * @return the scrollpane that we are in; null if the table isn't in a ScrollPane
	 */
	private JScrollPane getScrollPane() {
		final Container p = getParent();
		if (p instanceof JViewport) {
			final Container gp = p.getParent();
			if (gp instanceof JScrollPane) {
				return (JScrollPane) gp;
			}
		}
		return null;
	}

	/**
	 * Returns true if the dummy column will be displayed.
	 * @return true if the dummy column will be displayed
	 */
	public boolean getShowDummyColumn() {
		return showDummyColumn;
	}

	/**
	 * Gets the current state of showing a row header.
	 * @return current state of showing a row header. This might be false even if
	 *         a row header is set.
	 */
	public boolean getShowRowHeader() {
		return showRowHeader;
	}

	/**
	 * Returns the span drawer this table uses.
	 * @return the span drawer this table uses
	 */
	public SpanDrawer getSpanDrawer() {
		return spanDrawer;
	}

	/**
	 * Gets the current style model setting.
	 * @return current style model setting
	 */
	public StyleModel getStyleModel() {
		return styleModel;
	}

	/**
	 * Gets the current table assistant.
	 * @return current table assistant
	 */
	public TableAssistant getTableAssistant() {
		return tableAssistant;
	}

	/**
	 * Gets the TableReorder for this table.
	 * @return the TableReorder for this table
	 */
	public TableReorder getTableReorder() {
		return tableReorder;
	}

	/**
	 * Gets the current row header component.
	 * @return current row header component
	 */
	public JTableRowHeader getTableRowHeader() {
		return tableRowHeader;
	}

	/**
	 * Gets the current table state as a string in format
	 * modelIndex:width,modelIndex:width; modelIndex is the index of the model
	 * column, width the column's width in pixel.
	 * @return current table state as a string
	 */
	public String getTableState() {
		String str = "";
		final TableColumnModel tcm = getColumnModel();
		final int len = tcm.getColumnCount();
		// Example: view order model 2 at 120 px, model 0 at 80 px, then the dummy, gives
		// "2:120,0:80". The dummy is skipped; change() appends it last, so no stray comma appears.
		for (int i = 0; i < len; i++) {
			TableColumn col = tcm.getColumn(i);
			if (col == DUMMY_COLUMN) {
				continue;
			}
			int modelIndex = col.getModelIndex();
			int width = col.getWidth();
			if (i != 0) {
				str += ",";
			}
			str += modelIndex + ":" + width;
		}
		return str;
	}

	/**
	 * Is overwritten to deactivate DUMMY_COLUMN.
	 */
	@Override
	public Object getValueAt(int row, int column) {
		if (isDummyColumn(column)) {
			return null;
		}
		return super.getValueAt(row, column);
	}

	/**
	 * Just returns if this table is enclosed by windows and if the dummy column
	 * should be shown
	 */
	private boolean hasDummyColumn() {
		return isEnclosedByWindows && showDummyColumn;
	}

	/**
	 * JTable calls this from its constructor, before this class's field initializers run.
	 * DUMMY_COLUMN is still null and showDummyColumn still false at this point.
	 */
	@Override
	protected void initializeLocalVars() {
		super.initializeLocalVars();
		setFirstColumnFixed(false);
		setShowRowHeader(false);
		showCorner = false;
		setTableRowHeader(createDefaultTableRowHeader());

		styleModel = createDefaultStyleModel();
		DefaultStyle ds = new DefaultStyle();
		styleModel.addStyle(ds);

		SpanDrawer sd = createSpanDrawer();
		setSpanDrawer(sd);
	}

	/**
	 * Is overwritten to deactivate DUMMY_COLUMN.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		if (isDummyColumn(column)) {
			return false;
		}
		return super.isCellEditable(row, column);
	}

	/**
	 * Returns true if the column is the dummy column.
	 * @param column the index of the column
	 * @return <code>true</code> if it is the dummy column; <code>false</code> otherwise
	 */
	public boolean isDummyColumn(int column) {
		// The bounds check lets callers pass -1, as returned by columnAtPoint or getColumnIndexAtX
		// outside all columns.
		if (column < 0 || column >= columnModel.getColumnCount()) {
			return false;
		}
		return columnModel.getColumn(column) == DUMMY_COLUMN;
	}

	/**
	 * Returns true if the first column is fixed.
	 * @return true if first column is fixed
	 */
	public boolean isFirstColumnFixed() {
		return isFirstColumnFixed;
	}

	/**
	 * Is overwritten to create the cell renderer for spanning.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		boolean useSpan = spanDrawer.getUseSpan();
		Component normalComp;
		// A merged cell is drawn with the renderer and value of its span's anchor, and the
		// recursive call applies the anchor's styles. The anchor itself must not be reported as
		// merged, or the recursion never ends.
		if (useSpan && spanDrawer.isCellMerged(row, column)) {
			CellSpan cs = spanDrawer.getSpanModel().getCellSpanAt(row, column);
			int spannedRow = cs.getSpannedRow();
			int spannedColumn = cs.getSpannedColumn();
			TableCellRenderer rend = getCellRenderer(spannedRow, spannedColumn);
			normalComp = prepareRenderer(rend, spannedRow, spannedColumn);
		} else {
			normalComp = super.prepareRenderer(renderer, row, column);
			styleModel.applyStyles(normalComp, this, row, column);
		}

		final Component ret;
		if (useSpan) {
			ret = spanDrawer.prepare(normalComp, row, column);
		} else {
			ret = normalComp;
		}
		return ret;
	}

	@Override
	public void removeEditor() {
		boolean useSpan = spanDrawer.getUseSpan();
		// The span rectangle is taken before super.removeEditor() resets editingRow and
		// editingColumn to -1. The whole span is then repainted, not just one cell.
		if (useSpan && editingRow >= 0 && editingColumn >= 0) {
			final Rectangle cellRect = spanDrawer.getCellRect(editingRow, editingColumn, false);
			super.removeEditor();
			repaint(cellRect);
		} else {
			super.removeEditor();
		}
	}

	@Override
	public void scrollRectToVisible(Rectangle aRect) {
		// Requests whose x falls in the dummy column are dropped. Otherwise x is replaced by the
		// current visible x, so scrolling to a cell moves only vertically.
		final int column = getColumnModel().getColumnIndexAtX(aRect.x);
		if (isDummyColumn(column)) {
			return;
		}
		final Rectangle rect = getVisibleRect();
		aRect.x = rect.x;
		super.scrollRectToVisible(aRect);
	}

	/**
	 * Is overwritten to register every column model of this table with the
	 * {@link TableAssistant}.
	 */
	@Override
	public void setColumnModel(TableColumnModel newModel) {
		// Every column model is registered with the assistant, and the old one is unregistered.
		// JTable sets the column model before the data model, so the assistant created here exists
		// before setModel calls change().
		TableColumnModel oldModel = columnModel;
		super.setColumnModel(newModel);
		if (newModel != oldModel) {
			if (oldModel != null && tableAssistant != null) {
				tableAssistant.unregister(oldModel);
			}
			createAssistant();
			tableAssistant.register(newModel);
		}
	}

	/**
	 * Sets the colors for even rows, if the style for the rows is an instance of
	 * {@link DefaultStyle}.
	 * @param evenColor the new color for even rows
	 */
	public void setEvenColor(Color evenColor) {
		final Style[] styles = styleModel.getStyles();
		for (int i = 0; i < styles.length; i++) {
			final Style s = styles[i];
			if (s instanceof DefaultStyle) {
				((DefaultStyle) s).setEvenColor(evenColor);
			}
		}
	}

	/**
	 * Sets the state of the first column. If set to true, the first column is
	 * a special one and don't acts like others. It stands always on the left
	 * side of the table. The user can't reorder this column and the column is
	 * always visible.
	 * @param isFirstColumnFixed the state of the first column
	 */
	public void setFirstColumnFixed(boolean isFirstColumnFixed) {
		this.isFirstColumnFixed = isFirstColumnFixed;
	}

	/**
	 * Is overwritten to release the fixed first column while the new model is
	 * set and to register the reorder listener on reorderable models.
	 * @param model the new data source for this table
	 */
	@Override
	public void setModel(TableModel model) {
		// One TableReorder is detached from the old model before the swap and attached to the new
		// model afterwards.
		if (dataModel instanceof ReorderModel && tableReorder != null) {
			((ReorderModel) dataModel).removeReorderListener(tableReorder);
		}
		// super.setModel may rebuild the columns, and InnerTableColumnModel refuses to remove view
		// column 0 while the first column is fixed. The flag is cleared around the call so the old
		// first column can go.
		final boolean prev = isFirstColumnFixed;
		isFirstColumnFixed = false;
		super.setModel(model);
		isFirstColumnFixed = prev;
		change();
		if (dataModel instanceof ReorderModel) {
			if (tableReorder == null) {
				tableReorder = createReorder();
			}
			((ReorderModel) dataModel).addReorderListener(tableReorder);
		}
	}

	/**
	 * Sets the colors for odd rows, if the style for the rows is an instance of
	 * {@link DefaultStyle}.
	 * @param oddColor the new color for odd rows
	 */
	public void setOddColor(Color oddColor) {
		Style[] styles = styleModel.getStyles();
		for (int i = 0; i < styles.length; i++) {
			Style s = styles[i];
			if (s instanceof DefaultStyle) {
				((DefaultStyle) s).setOddColor(oddColor);
			}
		}

	}

	/**
	 * Sets the state of the dummy column.
	 * @param sdc the state of the dummy column
	 */
	public void setShowDummyColumn(boolean sdc) {
		// Acts only when the value actually changes. The column is added or removed only while
		// inside an AdvancedJScrollPane.
		if (showDummyColumn ^ sdc) {
			showDummyColumn = sdc;
			if (showDummyColumn) {
				if (isEnclosedByWindows) {
					change();
				}
			} else {
				if (isEnclosedByWindows) {
					change();
				}
			}
		}
	}

	/**
	 * Sets the state of showing a row header.
	 * @param newShowRowHeader the new state
	 */
	public void setShowRowHeader(boolean newShowRowHeader) {
		if (showRowHeader ^ newShowRowHeader) {
			showRowHeader = newShowRowHeader;
			final JScrollPane scroller = getScrollPane();
			if (scroller == null) {
				return;
			}
			if (showRowHeader) {
				final JTableRowHeader rh = getTableRowHeader();
				if (rh != null) {
					scroller.setRowHeaderView(rh);
				}
			} else {
				scroller.setRowHeaderView(null);
			}
		}
	}

	/**
	 * Sets the span drawer used by this table.
	 * @param newSpanDrawer the new span drawer; must not be null
	 */
	public void setSpanDrawer(SpanDrawer newSpanDrawer) {
		SpanDrawer oldSpanDrawer = spanDrawer;
		if (newSpanDrawer == null) {
			throw new IllegalArgumentException("Cannot set a null spanDrawer");
		}
		if (newSpanDrawer != oldSpanDrawer) {
			if (oldSpanDrawer != null) {
				oldSpanDrawer.setTable(null);
			}
			this.spanDrawer = newSpanDrawer;
			spanDrawer.setTable(this);
		}
	}

	/**
	 * Sets a new style model for this table. A style model consists of a number
	 * of {@link Style} and performs the styling of the tables cells.
	 * @param styleModel the new style model for this table
	 */
	public void setStyleModel(StyleModel styleModel) {
		this.styleModel = styleModel;
	}

	/**
	 * Sets the table's header component and post a property change event.
	 * @param newHeader the new header component
	 */
	@Override
	public void setTableHeader(JTableHeader newHeader) {
		final JTableHeader oldHeader = tableHeader;
		super.setTableHeader(newHeader);
		// The assistant follows every header change. The scroll pane's column header view is
		// replaced directly, so a header set after the table was placed there is shown.
		createAssistant();
		tableAssistant.setHeader(newHeader);

		if (oldHeader != newHeader) {
			firePropertyChange("tableHeader", oldHeader, newHeader);
		}

		JScrollPane p = getScrollPane();
		if (p != null) {
			p.setColumnHeaderView(newHeader);
		}
	}

	/**
	 * Sets the table's row header component.
	 * @param newRowHeader the new header component
	 */
	public void setTableRowHeader(JTableRowHeader newRowHeader) {
		if (tableRowHeader != newRowHeader) {
			if (tableRowHeader != null) {
				tableRowHeader.setTable(null);
			}
			tableRowHeader = newRowHeader;
			if (tableRowHeader != null) {
				tableRowHeader.setTable(this);
			}
		}
	}

	/**
	 * Sets the current table state from a string in format
	 * modelIndex:width,modelIndex:width. Each column the table displays is
	 * set to modelIndex with width px. The state is already applied if this
	 * method returns.
	 * @param state the new table state
	 */
	public void setTableState(String state) {
		// Tokens alternate model index and width. An empty string or an odd token count leaves the
		// table unchanged.
		IntTokener tok = new IntTokener(state, ":,");

		// tokens is odd?
		int tokens = tok.countTokens();
		if (tokens == 0 || Utils.isOdd(tokens)) {
			return;
		}

		// set all modifications
		BitSet bs = new BitSet();
		TableColumnModel tcm = getColumnModel();
		int value = 0;
		int cnt = 0;
		while (tok.hasMoreTokens()) {
			int modelIndex = tok.nextIntToken();
			int width = tok.nextIntToken();

			// modelIndex already set
			if (modelIndex >= 0) {
				if (bs.get(modelIndex)) {
					continue;
				} else {
					bs.set(modelIndex);
				}
			}

			// -1 means the column is hidden. The assistant is asked to show it, and the pair is
			// skipped if the column still has no view position.
			value = convertColumnIndexToView(modelIndex);

			// if this modelIndex doesn't exist, simple select it
			if (value == -1) {
				tableAssistant.select(modelIndex);
				value = convertColumnIndexToView(modelIndex);
				if (value == -1) {
					continue;
				}
			}

			// too many columns?
			if (cnt >= tcm.getColumnCount()) {
				break;
			}

			// dummy column?
			TableColumn tc = tcm.getColumn(value);
			if (tc == DUMMY_COLUMN) {
				continue;
			}

			// set attributes
			tc.setWidth(width);
			tc.setPreferredWidth(width);
			if (cnt != value) {
				moveColumn(value, cnt);
			}
			cnt++;
		}

		// deselect the rest
		int len = tcm.getColumnCount();
		while (len-- > cnt) {
			TableColumn tc = tcm.getColumn(len);
			tableAssistant.deselect(tc.getModelIndex());
		}
		change();
	}

	/**
	 * Must be overwritten for column and cell spanning.
	 */
	@Override
	public void sizeColumnsToFit(int resizingColumn) {
		// When a spanned cell is being edited, the editor is widened after resizing to reach the
		// span's right edge. Example: span at x=100 with width 300 and editor at x=120 gives width
		// 280.
		super.sizeColumnsToFit(resizingColumn);
		if (!spanDrawer.getUseSpan()) {
			return;
		}
		if (!spanDrawer.isCellNormal(editingRow, editingColumn)) {
			Component component = getEditorComponent();
			Rectangle rec = component.getBounds();
			Rectangle rec2 = spanDrawer.getCellRect(editingRow, editingColumn, false);
			rec.width = rec2.width - (rec.x - rec2.x);
			component.setBounds(rec);
			component.validate();
		}
	}

	/**
	 * Is overwritten so the editing cell is removed on a table update and the
	 * column popup is refilled when the table structure changes.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		// Any model change ends editing. A null event or a HEADER_ROW event, as sent for structure
		// changes, also rebuilds the column popup.
		super.tableChanged(e);
		if (cellEditor != null) {
			removeEditor();
		}
		if (tableReorder != null) {
			tableReorder.reselectTableRows();
		}
		if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			tableAssistant.fillPopup();
		}
	}

	/**
	 * Calls the default method and updates the UI of the default Date editors.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		for (Enumeration<?> defaultEditors = defaultEditorsByColumnClass.elements(); defaultEditors.hasMoreElements();) {
			Object componentShell = defaultEditors.nextElement();
			if (componentShell instanceof DateEditor de) {
				de.updateUI();
			}
		}
	}
}
