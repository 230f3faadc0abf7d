package com.sysalor.table.span;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;

/**
 * Paints spanned cells of a JTable and keeps the row/column selection in line
 * with the spans. The JTable is not subclassed. Instead, this class listens to
 * the relevant changes in the JTable, updates the selection accordingly and
 * paints the table as if the span cells are drawn as one.
 */

public class SpanDrawer
{
	/**
	 * Installed on the table only while useSpan is true; re-installs the other listeners when the
	 * table swaps its model, column model or selection model, so they follow the new models.
	 */
	private transient PropertyChangeListener spanPropertyChangeListener;
	private SpanTableComponent component;
	private static JTable DUMMY_TABLE = new JTable();
	private JTable table;
	private boolean useSpan;
	private boolean debug = false;
	/**
	 * Cleared while rowChange widens the selection, so the selection events its own
	 * addSelectionInterval calls fire do not re-enter it.
	 */
	private boolean fireEvent = true;

	protected SpanModel spanModel;

	private ListSelectionListener spanRowListener;
	private TableColumnModelListener spanColumnModelListener;
	private KeyAdapter keyHandler;
	private SpanModelListener spanModelListener;

	/**
	 * place holder for working and returning the coordinates
	 */
	private int[] place;

	private static final int ROW = 0;
	private static final int COLUMN = 1;

	/**
	 * Create a span cell drawer with no backing table.
	 */
	public SpanDrawer()
	{
		// Listeners are only attached when setUseSpan(true) is called.
		this(DUMMY_TABLE);
	}

	/**
	 * Create a span cell drawer for the given table without any span
	 * interaction.
	 * 
	 * @param table
	 *          the table where the span should be used
	 */
	public SpanDrawer(JTable table)
	{
		this(table, new DefaultSpanModel());
	}

	/**
	 * Order matters: every listener and place must exist before setSpanModel and setTable, because
	 * both may register them. useSpan starts false, so setTable attaches nothing yet.
	 */
	public SpanDrawer(JTable table, SpanModel spanModel)
	{
		spanPropertyChangeListener = new SpanPropertyChangeListener();
		spanRowListener = new RowChangeListener();
		spanColumnModelListener = new SpanColumnModelListener();
		keyHandler = new KeyHandler();
		spanModelListener = new DrawerSpanModelListener();
		component = new SpanTableComponent();
		useSpan = false;
		place = new int[2];
		setSpanModel(spanModel);
		setTable(table);
	}

	/**
	 * From the current lead/anchor cell, go left or right depending on the arg,
	 * add the proper columns.
	 * 
	 * @param left
	 */
	private void doHorizontal(boolean left)
	{
		ListSelectionModel tabSel = table.getColumnModel().getSelectionModel();
		int row = table.getSelectionModel().getLeadSelectionIndex();
		int col = tabSel.getLeadSelectionIndex();
		if (debug)
		{
			System.out.println(row + ":" + col);
		}

		// Keys on a plain cell leave the default JTable navigation alone.
		if (isCellNormal(row, col))
		{
			return;
		}

		if (debug)
		{
			System.out.println(row + ":" + col);
			System.out.println("lead column is " + tabSel.getLeadSelectionIndex());
			System.out.println("anchor column is "
					+ tabSel.getAnchorSelectionIndex());
		}

		getSpannedCell(row, col, place);
		int spannedRow = place[0];
		int spannedColumn = place[1];

		getLastMergedCell(spannedRow, spannedColumn, place);
		int lastColumn = place[1];

		// Moving left extends the column selection to the span's first column, moving right to its
		// last, so the whole span stays selected. Example: anchor 1, span over columns 3..5, key
		// right gives 1..5.
		int toColumn = left ? spannedColumn : lastColumn;

		if (tabSel.getLeadSelectionIndex() != toColumn)
		{

			int anchorColumn = tabSel.getAnchorSelectionIndex();
			if (debug)
			{
				System.out.println("inserting columns from " + anchorColumn + " to "
						+ toColumn);
			}
			tabSel.addSelectionInterval(anchorColumn, toColumn);
			if (debug)
			{
				System.out.println("lead column is now "
						+ tabSel.getLeadSelectionIndex());
				System.out.println("anchor column is now "
						+ tabSel.getAnchorSelectionIndex());
			}

		}
	}

	/**
	 * From the current lead/anchor cell, go up or down depending on the arg, add
	 * the proper rows.
	 * 
	 * @param up
	 */
	private void doVertical(boolean up)
	{
		ListSelectionModel selectionModel = table.getSelectionModel();
		int row = selectionModel.getLeadSelectionIndex();
		int col = table.getColumnModel().getSelectionModel()
				.getLeadSelectionIndex();
		if (debug)
		{
			System.out.println(row + ":" + col);
		}

		if (isCellNormal(row, col))
		{
			return;
		}

		if (debug)
		{
			System.out.println(row + ":" + col);
			System.out.println("lead is " + selectionModel.getLeadSelectionIndex());
			System.out.println("anchor is "
					+ selectionModel.getAnchorSelectionIndex());
		}

		getSpannedCell(row, col, place);
		int spannedRow = place[0];
		int spannedColumn = place[1];

		getLastMergedCell(spannedRow, spannedColumn, place);
		int lastRow = place[0];

		int toRow = up ? spannedRow : lastRow;

		if (selectionModel.getLeadSelectionIndex() != toRow)
		{

			int anchor = selectionModel.getAnchorSelectionIndex();
			if (debug)
			{
				System.out.println("inserting from " + anchor + " to " + toRow);
			}
			selectionModel.addSelectionInterval(anchor, toRow);
			if (debug)
			{
				System.out.println("lead is now "
						+ selectionModel.getLeadSelectionIndex());
				System.out.println("anchor is now "
						+ selectionModel.getAnchorSelectionIndex());
			}

		}
	}

	/**
	 * Get the cell rectangle in the given row/column. If the given cell does
	 * not have a span, the return value is simply delegated to the JTable
	 * getCellRect method.
	 * 
	 * @param row
	 * @param column
	 * @param includeSpacing
	 *          if true the height and width of the returned rectangle includes
	 *          the row and column margins; otherwise, just the cell itself is
	 *          included.
	 * @return the rectangle whose coordinate is relative to the table.
	 * @see javax.swing.JTable#getCellRect(int, int, boolean)
	 */
	public Rectangle getCellRect(int row, int column, boolean includeSpacing)
	{
		Rectangle ret;
		// For any cell inside a span, returns the union of the span's first and last cell, so
		// every covered cell reports the same rectangle. includeSpacing is ignored on this path.
		if (useSpan && !isCellNormal(row, column))
		{
			getSpannedCell(row, column, place);
			int spannedRow = place[0];
			int spannedColumn = place[1];

			getLastMergedCell(spannedRow, spannedColumn, place);
			int lastRow = place[0];
			int lastColumn = place[1];

			Rectangle startRect = table.getCellRect(spannedRow, spannedColumn,
					false);
			Rectangle endRect = table.getCellRect(lastRow, lastColumn, false);

			ret = startRect.union(endRect);

		}
		else
		{
			ret = table.getCellRect(row, column, includeSpacing);
		}

		return ret;
	}

	/**
	 * Unlike getLastMergedCell, this gives the extents without adding the origin. A null span
	 * leaves placeHolder unchanged.
	 */
	private void getCellSpan(int row, int column, int[] placeHolder)
	{
		CellSpan cs = spanModel.getCellSpanAt(row, column);
		if (cs == null)
		{
			return;
		}
		// -1 in the row extent and -2 in the column extent mean "to the end of the table"; they
		// become count - 1.
		int rowSpan = (cs.getRowSpan() == CellSpan.ALL_ROWS) ? table.getRowCount() - 1 : cs
				.getRowSpan();

		int columnSpan = (cs.getColumnSpan() == CellSpan.ALL_COLUMNS) ? table.getColumnCount() - 1
				: cs.getColumnSpan();

		placeHolder[0] = rowSpan;
		placeHolder[1] = columnSpan;

	}

	/**
	 * Given a cell that has been spanned, get the last spanned cell. If the
	 * given cell has no span, the place holder is left unchanged.
	 * 
	 * @param row
	 *          the row of the cell
	 * @param column
	 *          the column of the cell
	 * @param placeHolder
	 *          the place holder for the returning row and column.
	 */
	private void getLastMergedCell(int row, int column, int[] placeHolder)
	{
		CellSpan cs = spanModel.getCellSpanAt(row, column);
		if (cs == null)
		{
			return;
		}
		int rowSpan = (cs.getRowSpan() == CellSpan.ALL_ROWS) ? table.getRowCount() - 1 : cs
				.getRowSpan();

		int columnSpan = (cs.getColumnSpan() == CellSpan.ALL_COLUMNS) ? table.getColumnCount() - 1
				: cs.getColumnSpan();

		// The last cell is the origin plus the extent, or the table's last row or column for a span
		// to the end. Example: origin (2,3) with extents 1 and 2 gives (3,5).
		placeHolder[0] = (cs.getRowSpan() == CellSpan.ALL_ROWS) ? rowSpan : rowSpan
				+ cs.getSpannedRow();
		placeHolder[1] = (cs.getColumnSpan() == CellSpan.ALL_COLUMNS) ? columnSpan : columnSpan
				+ cs.getSpannedColumn();

	}

	/**
	 * Returns the span model.
	 * 
	 * @return SpanModel
	 */
	public SpanModel getSpanModel()
	{
		return spanModel;
	}

	/**
	 * Given a cell that has been spanned, get the actual spanned cell.
	 * 
	 * @param row
	 *          the row of the cell
	 * @param column
	 *          the column of the cell
	 * @param placeHolder
	 *          the place holder for the returning row and column.
	 */
	private void getSpannedCell(int row, int column, int[] placeHolder)
	{
		// A null span leaves the cell as its own origin, so callers can always read place
		// afterwards.
		CellSpan cs = spanModel.getCellSpanAt(row, column);
		if (cs == null)
		{
			placeHolder[0] = row;
			placeHolder[1] = column;
		}
		else
		{
			placeHolder[0] = cs.getSpannedRow();
			placeHolder[1] = cs.getSpannedColumn();
		}

	}

	/**
	 * Return the table where this drawer draws the components for, or null if
	 * there is no backing table.
	 * 
	 * @return JTable
	 */
	public JTable getTable()
	{
		if (table == DUMMY_TABLE)
			return null;
		return table;
	}

	/**
	 * Get the useSpan property.
	 * 
	 * @return whether spans are used
	 */
	public boolean getUseSpan()
	{
		return useSpan;
	}

	/**
	 * Returns a boolean stating if a cell is merged or not
	 */

	public boolean isCellMerged(int row, int column)
	{

		CellSpan cs = spanModel.getCellSpanAt(row, column);
		if (cs != null)
		{
			// Merged means covered by a span but not its origin. The origin counts as spanned, and
			// a cell with no span is neither.
			return !(cs.getSpannedRow() == row && cs.getSpannedColumn() == column);
		}

		return false;
	}

	/**
	 * Returns a boolean stating if a cell is normal that is, not merged & not
	 * spanned
	 */

	public boolean isCellNormal(int row, int column)
	{

		CellSpan cs = spanModel.getCellSpanAt(row, column);
		return cs == null;
	}

	/**
	 * Returns a boolean stating if a cell is spanned or not
	 */
	public boolean isCellSpanned(int row, int column)
	{

		CellSpan cs = spanModel.getCellSpanAt(row, column);
		if (cs != null)
		{
			return cs.getSpannedRow() == row && cs.getSpannedColumn() == column;
		}

		return false;
	}

	private void keyevent(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_UP)
		{
			doVertical(true);
		}
		else if (e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			doVertical(false);
		}
		else if (e.getKeyCode() == KeyEvent.VK_LEFT)
		{
			doHorizontal(true);
		}
		else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			doHorizontal(false);
		}
	}

	/**
	 * Prepare the given component for rendering. The component must by obtained 
	 * by the renderer of the table model itself. The purpose of the row and 
	 * column arguments are to decide which cell is being painted. Note that
	 * this is a painting routine only. The state of the component at termination 
	 * should be replaced by the next rendering. The component returned is a
	 * drawer, instead of the input component. Therefore, it is incorrect to 
	 * assume that what returned is the component just prepared.
	 * 
	 * @param spannedComponent the component to prepare for paint. This component
	 * must be the output of a renderer on table, at the given location. 
	 * @param row the row of the component being painted
	 * @param column the column of the component being painted
	 * @return the component that will paint the given component on the table.
	 */
	public Component prepare(Component spannedComponent, int row, int column)
	{
		if (!useSpan)
		{
			return spannedComponent;
		}

		// The table may hand back the drawer itself, which is already wrapped; then only the
		// target cell is updated, so it never wraps itself.
		if (spannedComponent == component)
		{
			component.rowDrawn = row;
			component.columnDrawn = column;
		}
		else
		{
			component.assign(spannedComponent, row, column);
		}

		// The single shared component is returned for every cell, so its state is only valid until
		// the next prepare call.
		return component;
	}

	private void register()
	{

		// Each listener is removed before it is added, so calling register again adds no
		// duplicates.
		table.removePropertyChangeListener(spanPropertyChangeListener);
		table.getColumnModel().removeColumnModelListener(
				spanColumnModelListener);
		table.getColumnModel().addColumnModelListener(spanColumnModelListener);
		table.getSelectionModel().removeListSelectionListener(spanRowListener);
		table.getSelectionModel().addListSelectionListener(spanRowListener);
		table.removeKeyListener(keyHandler);
		table.addKeyListener(keyHandler);
		table.addPropertyChangeListener(spanPropertyChangeListener);
	}

	/**
	 * Grows the row and column selection until every selected cell in a span has the whole span
	 * selected. It calls itself again after a change, since the wider selection may touch more
	 * spans, and stops once no span needs more.
	 */
	private void rowChange()
	{
		if (!useSpan)
		{
			return;
		}

		if (!fireEvent)
		{
			return;
		}

		ListSelectionModel selectionModel = table.getSelectionModel();
		ListSelectionModel tabSel = table.getColumnModel().getSelectionModel();
		int anchor = selectionModel.getAnchorSelectionIndex();
		int lead = selectionModel.getLeadSelectionIndex();

		int anchorColumn = tabSel.getAnchorSelectionIndex();
		int leadColumn = tabSel.getLeadSelectionIndex();

		if (debug)
		{
			System.out.println("-----------------");
			System.out.println("lead is " + lead);
			System.out.println("anchor is " + anchor);
			System.out.println("lead column is " + leadColumn);
			System.out.println("anchor column is " + anchorColumn);
			System.out.println("-----------------");
		}

		// try to detect further span merging drawing
		int[] cols = table.getSelectedColumns();
		int[] rows = table.getSelectedRows();
		// Guards against re-entry while this method adds its own selection intervals.
		fireEvent = false;
		boolean shouldRepaint = false;
		for (int j = 0; j < rows.length; j++)
		{
			int row = rows[j];
			for (int i = 0; i < cols.length; i++)
			{
				int column = cols[i];
				if (isCellNormal(row, column))
				{
					continue;
				}

				if (!table.isCellSelected(row, column))
				{
					continue;
				}

				getSpannedCell(row, column, place);

				int spannedRow = place[0];
				int spannedColumn = place[1];

				getLastMergedCell(spannedRow, spannedColumn, place);
				int lastRow = place[0];
				int lastColumn = place[1];

				// determine change of column rectangle
				boolean added = false;
				// The column range runs from the anchor to the span's first column or the lead
				// column, whichever is smaller, and likewise to the larger of the span's last
				// column and the lead.
				int minSpanColumn = Math.min(spannedColumn, leadColumn);
				int maxSpanColumn = Math.max(lastColumn, leadColumn);

				if (shoulAddColumn(anchorColumn, minSpanColumn))
				{
					if (debug)
					{
						System.out.println("inserting from " + anchorColumn + " to "
								+ minSpanColumn);
					}
					tabSel.addSelectionInterval(anchorColumn, minSpanColumn);
					added = true;

				}
				if (shoulAddColumn(anchorColumn, maxSpanColumn))
				{
					if (debug)
					{
						System.out.println("inserting from " + anchorColumn + " to "
								+ maxSpanColumn);
					}
					tabSel.addSelectionInterval(anchorColumn, maxSpanColumn);
					added = true;
				}

				if (added)
				{ // will causes repaints
					if (debug)
					{
						System.out.println("inserting from " + anchorColumn + " to "
								+ leadColumn);
					}
					// Setting anchor..lead again at the end restores the user's lead column, which
					// the wider intervals above moved.
					tabSel.addSelectionInterval(anchorColumn, leadColumn);
					if (debug)
					{
						System.out.println("lead column is now "
								+ tabSel.getLeadSelectionIndex());
						System.out.println("anchor column is now "
								+ tabSel.getAnchorSelectionIndex());
					}
					shouldRepaint = true;
				}

				// determine change of row rectangle
				int min = Math.min(spannedRow, lead);
				int max = Math.max(lastRow, lead);
				added = false;
				if (shoulAddRow(anchor, min))
				{
					if (debug)
					{
						System.out.println("inserting row from " + anchor + " to " + min);
					}
					selectionModel.addSelectionInterval(anchor, min);
					added = true;
				}
				if (shoulAddRow(anchor, max))
				{
					if (debug)
					{
						System.out.println("inserting row from " + anchor + " to " + max);
					}
					selectionModel.addSelectionInterval(anchor, max);
					added = true;
				}

				if (added)
				{
					if (debug)
					{
						System.out.println("inserting row from " + anchor + " to "
								+ lead);
					}
					// Re-adding anchor..lead puts the row lead back where the user left it.
					selectionModel.addSelectionInterval(anchor, lead);
					if (debug)
					{
						System.out.println("lead is now "
								+ selectionModel.getLeadSelectionIndex());
						System.out.println("anchor is now "
								+ selectionModel.getAnchorSelectionIndex());
					}
					shouldRepaint = true;
				}

			} // columns
		} // rows
		
		// Re-enabled before the recursive call so that call is not skipped.
		fireEvent = true;
		if (shouldRepaint)
		{
			table.repaint();
			rowChange();
		}
	}

	/**
	 * Set the model for the span of cells.
	 * 
	 * @param newSpanModel
	 *          SpanModel
	 */
	public void setSpanModel(SpanModel newSpanModel)
	{
		// A null model is rejected outright, so spanModel is never null after the constructor.
		if (newSpanModel == null)
		{
			throw new NullPointerException("Cannot set a null span model");
		}

		SpanModel oldSpanModel = spanModel;
		if (newSpanModel != oldSpanModel)
		{
			if (oldSpanModel != null)
			{
				oldSpanModel.removeSpanModelListener(spanModelListener);
			}

			spanModel = newSpanModel;
			spanModel.addSpanModelListener(spanModelListener);

			if (useSpan)
				table.repaint();
		}
	}

	/**
	 * Set the table of this drawer.
	 */
	public void setTable(JTable newTable)
	{
		JTable oldTable = table;
		if (newTable == null)
		{
			newTable = DUMMY_TABLE;
		}
		// Listeners move from the old table to the new one only while spans are on.
		if (newTable != oldTable)
		{
			if (oldTable != null)
				unregister();

			table = newTable;
			if (useSpan)
				register();
		}
	}

	/**
	 * Set the useSpan property.
	 * 
	 * @param useSpan
	 *          whether spans should be used
	 */
	public void setUseSpan(boolean useSpan)
	{

		// Only a real change of the flag attaches or detaches listeners, so toggling twice never
		// adds duplicates.
		if (this.useSpan ^ useSpan)
		{
			this.useSpan = useSpan;
			if (useSpan)
			{
				register();
			}
			else
			{
				unregister();
			}
			
			table.repaint();
		}

	}

	/**
	 * True when any column from index0 to index1, either order, is not yet selected.
	 */
	private boolean shoulAddColumn(int index0, int index1)
	{
		int low = Math.min(index0, index1);
		int hi = Math.max(index0, index1);
		for (int i = low; i <= hi; i++)
		{
			if (!table.isColumnSelected(i))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Same test as shoulAddColumn, for rows.
	 */
	private boolean shoulAddRow(int index0, int index1)
	{
		int low = Math.min(index0, index1);
		int hi = Math.max(index0, index1);
		for (int i = low; i <= hi; i++)
		{
			if (!table.isRowSelected(i))
			{
				return true;
			}
		}
		return false;
	}

	private void unregister()
	{
		table.removePropertyChangeListener(spanPropertyChangeListener);
		table.getColumnModel().removeColumnModelListener(
				spanColumnModelListener);
		table.getSelectionModel().removeListSelectionListener(spanRowListener);
		table.removeKeyListener(keyHandler);
	}

	private class DrawerSpanModelListener implements SpanModelListener
	{

		/**
		 * Redraw the table after span cell changes.
		 * 
		 * @see SpanModelListener#spanChanged(SpanModelEvent)
		 */
		@Override
		public void spanChanged(SpanModelEvent e)
		{
			table.repaint();
		}
	}

	private class KeyHandler extends KeyAdapter
	{

		/**
		 * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
		 */
		@Override
		public void keyPressed(KeyEvent e)
		{
			keyevent(e);
		}
	}

	private class SpanColumnModelListener implements TableColumnModelListener
	{

		/**
		 * Empty implementation.
		 */
		@Override
		public void columnAdded(TableColumnModelEvent e)
		{
		}

		
		/**
		 * Empty implementation.
		 */
		@Override
		public void columnRemoved(TableColumnModelEvent e)
		{
		}

		
		/**
		 * Empty implementation.
		 */
		@Override
		public void columnMoved(TableColumnModelEvent e)
		{
		}

		
		/**
		 * Empty implementation.
		 */
		@Override
		public void columnMarginChanged(ChangeEvent e)
		{
		}

		
		/**
		 * @see javax.swing.event.TableColumnModelListener#columnSelectionChanged(javax.swing.event.ListSelectionEvent)
		 */
		@Override
		public void columnSelectionChanged(ListSelectionEvent e)
		{
			rowChange();
		}
	}

	private class RowChangeListener implements ListSelectionListener
	{

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			rowChange();
		}

	}

	private class SpanPropertyChangeListener implements PropertyChangeListener
	{

		/**
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		@Override
		public void propertyChange(PropertyChangeEvent e)
		{
			String name = e.getPropertyName();
			if (name.equals("model"))
			{
				register();
			}
			else if (name.equals("columnModel"))
			{
				register();
			}
			else if (name.equals("selectionModel"))
			{
				register();
			}
		}
	}

	/**
	 * Wrapper returned by prepare. It enlarges the renderer's bounds to cover the whole span, and
	 * offsets and clips its painting so each cell draws only its own slice of the span.
	 */
	private class SpanTableComponent extends Component
	{
		/**
		 * @see java.io.Serializable
		 */
		private static final long serialVersionUID = -2034541674083534668L;

		int rowDrawn;
		
		int columnDrawn;
		        
		Rectangle unionRect = new Rectangle();
		
		int origX;
		
		int origY;
		
		Component comp;
		
		int[] rendPlace = new int[2];

		public SpanTableComponent()
		{
		}

		/**
		 * @see java.awt.Component#getPreferredSize()
		 */
		@Override
		public Dimension getPreferredSize()
		{
			return comp.getPreferredSize();
		}

		/**
		 * @see Component#getForeground()
		 */
		@Override
		public Color getForeground()
		{
			return comp.getForeground();
		}

		/**
		 * @see Component#getBackground()
		 */
		@Override
		public Color getBackground()
		{
			return comp.getBackground();
		}

		/**
		 * @see java.awt.Component#getBounds()
		 */
		@Override
		public Rectangle getBounds()
		{
			return comp.getBounds();
		}

		public void assign(Component c, int row, int column)
		{
			rowDrawn = row;
			columnDrawn = column;
			comp = c;
		}

		@Override
		public void paint(Graphics g)
		{
			TableColumn col = table.getTableHeader().getDraggedColumn();
			if (col != null)
			{
				int colNo = col.getModelIndex();
				if (colNo == columnDrawn)
				{
				}
			}

			if (!useSpan)
			{
				comp.paint(g);
				return;
			}

			if (isCellMerged(rowDrawn, columnDrawn))
			{
				/*
				 * Paint only the part of the span that lies over this cell
				 */
				Rectangle clipBounds = g.getClipBounds();
				Rectangle bounds = comp.getBounds();
				Rectangle visible = table.getVisibleRect();

				if (debug)
				{
					System.out.println("painting " + rowDrawn);
					System.out.println("visible:" + visible);
					System.out.println("clip:" + clipBounds);
					System.out.println("bounds:" + bounds);
					System.out.println("union:" + unionRect);
				}

				// Shifts the origin back by this cell's offset within the span, so the part of the
				// span under this cell lands in the cell.
				g.translate(-unionRect.x, -unionRect.y);

				// When the span's top-left corner is scrolled out of view, the clip starts at the
				// visible edge.
				int k = visible.y - origY;
				if (k > 0)
				{
					clipBounds.y = k;
				}
				int l = visible.x - origX;
				if (l > 0)
				{
					clipBounds.x = l;
				}
				// Keeps the clip inside the table's visible rectangle.
				int maxWidth = visible.width - bounds.x + visible.x - clipBounds.x;
				int maxHeight = visible.height - bounds.y + visible.y - clipBounds.y;

				clipBounds.width = bounds.width;
				clipBounds.height = bounds.height;

				clipBounds.width = Math.min(bounds.width, maxWidth);
				clipBounds.height = Math.min(bounds.height, maxHeight);
				g.setClip(clipBounds);

				if (debug)
				{
					System.out.println("clip now:" + g.getClipBounds());
				}

				comp.paint(g);
				debug = false;

			}
			else
			{
				if (debug
						&& table.getSelectionModel().getAnchorSelectionIndex() == rowDrawn
						&& table.getColumnModel().getSelectionModel()
								.getAnchorSelectionIndex() == columnDrawn)
				{
					comp.setBackground(Color.red);
				}

				if (isCellNormal(rowDrawn, columnDrawn))
				{
					comp.paint(g);
				}
				else
				{
					Rectangle clipBounds = g.getClipBounds();
					Rectangle bounds = comp.getBounds();
					Rectangle visible = table.getVisibleRect();

					if (debug)
					{
						System.out.println("visible:" + visible);
					}

					if (debug)
					{
						System.out.println("clip:" + clipBounds);
					}

					int maxWidth = visible.width - bounds.x + visible.x - clipBounds.x;
					int maxHeight = visible.height - bounds.y + visible.y - clipBounds.y;

					clipBounds.width = bounds.width;
					clipBounds.height = bounds.height;

					clipBounds.width = Math.min(bounds.width, maxWidth);
					clipBounds.height = Math.min(bounds.height, maxHeight);

					g.setClip(clipBounds);

					if (debug)
					{
						System.out.println("clip now:" + g.getClipBounds());
					}

					comp.paint(g);
				}
			}
		}

		@Override
		public void setBounds(int x, int y, int w, int h)
		{

			TableColumn col = table.getTableHeader().getDraggedColumn();
			if (col != null)
			{
				int colNo = col.getModelIndex();
				if (colNo == columnDrawn)
				{
				}
			}

			if (!useSpan)
			{
				comp.setBounds(x, y, w, h);
				return;
			}

			if (isCellNormal(rowDrawn, columnDrawn))
			{
				comp.setBounds(x, y, w, h);
			}
			else if (isCellSpanned(rowDrawn, columnDrawn))
			{

				// For the span's origin, the bounds reach from the given cell rectangle to the
				// span's last cell.
				getLastMergedCell(rowDrawn, columnDrawn, rendPlace);
				int lastRow = rendPlace[0];
				int lastColumn = rendPlace[1];

				Rectangle startRect = new Rectangle(x, y, w, h);
				Rectangle endRect = table.getCellRect(lastRow, lastColumn, false);

				unionRect = startRect.union(endRect);
				comp.setBounds(unionRect);

			}
			else if (isCellMerged(rowDrawn, columnDrawn))
			{

				getSpannedCell(rowDrawn, columnDrawn, rendPlace);

				int spannedRow = rendPlace[0];
				int spannedColumn = rendPlace[1];

				getLastMergedCell(spannedRow, spannedColumn, rendPlace);
				int lastRow = rendPlace[0];
				int lastColumn = rendPlace[1];

				Rectangle startRect = table.getCellRect(spannedRow, spannedColumn,
						false);
				Rectangle endRect = table.getCellRect(lastRow, lastColumn, false);

				unionRect = startRect.union(endRect);
				comp.setBounds(unionRect);
				Rectangle thisRect = table
						.getCellRect(rowDrawn, columnDrawn, false);

				// Keeps the span's real top-left corner for the scroll checks in paint. The offset
				// of this cell inside the span is then stored in unionRect.x and unionRect.y.
				origX = unionRect.x;
				origY = unionRect.y;
				// saved old location

				unionRect.x = thisRect.x - startRect.x;
				unionRect.y = thisRect.y - startRect.y;
			}
		}
	}

}
