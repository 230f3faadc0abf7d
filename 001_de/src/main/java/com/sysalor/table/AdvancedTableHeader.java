package com.sysalor.table;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The class <code>AdvancedTableHeader</code> is a table header that can
 * refuse column reordering for single columns.
 */
public class AdvancedTableHeader extends JTableHeader {

	private static final long serialVersionUID = -2288649641893238705L;

	/**
	 * False only while one mouse press is being dispatched in processMouseEvent.
	 */
	private boolean phantomReorder = true;

	/**
	 * The constructor.
	 * @param cm the column model to use
	 */
	public AdvancedTableHeader(TableColumnModel cm) {
		super(cm);
	}
	
	/**
	 * Returns true if it is allowed to reorder columns.
	 * @return true or false
	 */
	@Override
	public boolean getReorderingAllowed() {
		return phantomReorder && super.getReorderingAllowed();
	}

	@Deprecated
	protected boolean isDummy(int index) {
		return false;
	}
	
	/**
	 * Process mouse events occurring on the header. Presses on columns that
	 * may not be reordered, and right mouse presses, are processed with
	 * reordering turned off.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			Point p = e.getPoint();
			int index = columnAtPoint(p);

			if (index >= 0) {
				final boolean isNotReorder = !isReorderingAllowed(index);
				final boolean rightMouse = SwingUtilities.isRightMouseButton(e);

				// For this press only, getReorderingAllowed reports false, so press handling
				// cannot begin a column drag. The flag is restored before returning.
				if (isNotReorder || rightMouse) {
					phantomReorder = false;
					super.processMouseEvent(e);
					phantomReorder = true;
					return;
				}
			}
		}
		super.processMouseEvent(e);
	}
	
	/**
	 * Per-column reordering rule; this class allows it for every column.
	 */
	public boolean isReorderingAllowed(int index) {
		return true;
	}
}
