/*
 * Adds a drop-down filter button to each table header column. A left press on a column's arrow
 * area fills one shared combo box with filter choices and the column's values, then shows its
 * popup under that header cell. Releasing the mouse on a popup entry removes the column's filter,
 * installs a blank, non-blank or factory filter, or opens a custom filter dialog; the filter saved
 * by the dialog's OK action is installed afterwards. A listener on the global menu selection
 * manager tracks whether the popup is still open and clears the showing column when it closes.
 * Header renderers are wrapped so each column draws its own header plus the arrow, which looks
 * pressed while its popup shows and marked when filtered.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.common.gui.ArrowButton;
import com.sysalor.comparators.StringComparator;
import com.sysalor.filter.NotTableFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.renderers.PopupRenderer;

import de.brivetor.client.guiutil.table.TableFilterButton;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents the filter header model. It extends the parent model to support custom Filters.
 */
public class FilterHeaderModel extends com.sysalor.filter.FilterHeaderModel {

	private static Log log = LogFactory.getLog(FilterHeaderModel.class);

	/**
	 * Supplies every visible filter label, so the strings compared against list values below must
	 * come from this same bundle.
	 */
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	protected String CUSTOM_STRING;

	protected String ALL_STRING;

	protected JDialog dialog;

	protected DialogFactory dialogFactory;

	private TableFilter customTableFilter = null;

	/**
	 * Set when the dialog is first shown and never cleared or read here.
	 */
	private boolean dialogPoped = false;

	protected TableFilterButton arrow;

	/**
	 * Used to sort column values by their text when the column class is String or not Comparable.
	 */
	private Comparator<Object> toStringComparator;

	/**
	 * A single panel reused by the header renderer for every column, so it holds only the most
	 * recently rendered header.
	 */
	private ColumnFilterPanel cfp = null;

	/**
	 * Records that the mouse listener is on the combo popup's list; reset in updateUI so it is
	 * attached again after a look-and-feel change.
	 */
	private boolean added;

	private MouseListener listListener;

	/**
	 * Lets check run at once after a click on an arrow; otherwise check postpones itself by one
	 * event-queue turn.
	 */
	private boolean wasClicked = false;
	private ChangeListener changeListener;

	private Workspace workspace;

	/**
	 * Constructs a new filter header model with a JComboBox to install the filters.
	 *
	 * @param workspace The current workspace.
	 */
	public FilterHeaderModel(Workspace workspace) {
		this.workspace = workspace;
		CUSTOM_STRING = commonText.getString("FilterCustom");
		BLANK_STRING = commonText.getString("FilterBlanks");
		NON_BLANK_STRING = commonText.getString("FilterNonBlanks");
		ALL_STRING = commonText.getString("FilterAll");
		dialogFactory = new DialogFactory(workspace);
		box = new JComboBox<>();
		box.setMaximumRowCount(8);
		filterHeader.add(box);
		added = false;
		listListener = new ListMouseHandler();
		arrow = new TableFilterButton();
		toStringComparator = new ToStringComparator();
		renderer = new PopupRenderer();
		box.setRenderer(renderer);
		cfp = new ColumnFilterPanel();

		// The listener is registered on the application-wide menu selection manager, so
		// removeFromTable must remove it again.
		changeListener = new ChangeList(this);
		MenuSelectionManager.defaultManager().addChangeListener(changeListener);
	}

	/**
	 * Displays the custom filter dialog.
	 *
	 * @param c the column.
	 */
	public void bringUpDialog(int c) {
		if (!dialogPoped) {
			dialogPoped = true;
		}
		// Packed on each call so the dialog fits the content prepared for the current column.
		getDialog().pack();
		Rectangle r = filterHeader.getHeaderRect(c);
		Point p = filterHeader.getLocationOnScreen();
		getDialog().setLocationRelativeTo(filterHeader);
		// Overrides the centring above: the dialog's top-left goes to the header cell's
		// bottom-left on screen, e.g. header at screen (200, 50) and cell at (120, 0) with height
		// 20 gives (320, 70).
		getDialog().setLocation(p.x + r.x, p.y + r.y + r.height);
		getDialog().setVisible(true);
	}

	/**
	 * Returns the custom dialog for the filter.
	 *
	 * @return The custom auto filter dialog.
	 */
	public JDialog getDialog() {
		// Created once and reused for all columns; the OK listener copies the dialog's filter into
		// customTableFilter, which installCustomFilter reads after bringUpDialog returns.
		if (dialog == null) {
			ActionListener okListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					customTableFilter = dialogFactory.getTableFilter();
				}
			};
			dialog = dialogFactory.createDialog(filterHeader, "Custom AutoFilter", okListener);
		}
		return dialog;
	}

	/**
	 * Overridden to bring up a dialog to install a custom filter.
	 */
	@Override
	public void installFilter(TableFilter tableFilter, Object listValue, Object filterValue, int c) {
		// Only the Custom entry opens the dialog; every other choice goes straight to
		// installNormalFilter.
		if (CUSTOM_STRING.equals(listValue))
			installCustomFilter(tableFilter, listValue, filterValue, c);
		else
			installNormalFilter(tableFilter, listValue, filterValue, c);
	}

	/**
	 * Installs a custom filter.
	 *
	 * @param tableFilter Ignored.
	 * @param listValue A representation for this filter.
	 * @param filterValue Ignored.
	 * @param c The column where the filter is added.
	 */
	@SuppressWarnings("unchecked")
	private void installCustomFilter(TableFilter tableFilter, Object listValue, Object filterValue, int c) {
		// Cleared first so that a dialog closed without OK leaves it null and no filter is
		// installed.
		customTableFilter = null;
		Class<?> columnClass = inferColumnClass(c);
		String columnName = filterHeader.getTable().getColumnName(c);
		Collection col = getCollectionForColumn(c);
		getFilterValues(c, col);
		dialogFactory.prepareAutoFilter(columnClass, columnName, col);
		// Presets the dialog with the column's current filter, if any, so the user edits it
		// instead of starting empty.
		TableFilter tf = getTableFilter(c);
		if (tf != null)
			dialogFactory.setTableFilter(tf);
		bringUpDialog(c);
		// The filter is only installed if the OK listener has already run when bringUpDialog
		// returns.
		if (customTableFilter != null)
			installNormalFilter(customTableFilter, listValue, null, c);
		filterHeader.repaint();
	}

	/**
	 * Installs a standard filter for a special filter value.
	 * @param tableFilter A preset table filter.
	 * @param listValue A representation for this filter.
	 * @param filterValue The filter value.
	 * @param c The column where the filter is added.
	 */
	@SuppressWarnings("unchecked")
	public void installNormalFilter(TableFilter tableFilter, Object listValue, Object filterValue, int c) {
		// Blank and non-blank use the given filter with an empty filter value; non-blank wraps it
		// in NotTableFilter unless it already is one, so it is never negated twice.
		if (BLANK_STRING.equals(listValue)) {
			super.installFilter(tableFilter, listValue, "", c);
		} else if (NON_BLANK_STRING.equals(listValue) && !(tableFilter instanceof NotTableFilter)) {
			TableFilter tf = new NotTableFilter(tableFilter);
			super.installFilter(tf, listValue, "", c);
		} else {
			Class<?> columnClass = inferColumnClass(c);
			// The factory may supply a filter for this list value and column; if it returns null
			// the filter passed in is used. A column index of -1 is passed as an empty column
			// name.
			TableFilter tf = FilterFactory.getFilter(workspace, columnClass, listValue,
					c != -1 ? filterHeader.getTable().getColumnName(c) : "", commonText);
			if (tf != null)
				super.installFilter(tf, listValue, filterValue, c);
			else
				super.installFilter(tableFilter, listValue, filterValue, c);

		}
	}

	/**
	 * Runs on every menu selection change. When no arrow click has just happened, it sets
	 * wasClicked and re-runs itself on the next event-queue turn, when the popup's selection path
	 * has settled.
	 */
	private void check(final ChangeEvent e) {
		if (!wasClicked) {
			wasClicked = true;
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					check(e);
				}
			});
			return;
		}

		MenuSelectionManager mm = (MenuSelectionManager) e.getSource();
		MenuElement me[] = mm.getSelectedPath();
		boolean found = false;
		for (int i = 0; i < me.length; i++) {
			MenuElement m = me[i];
			// Only the popup whose list shares this combo box's model counts; the mouse listener
			// is removed before being added so it is never registered twice.
			if (m instanceof BasicComboPopup) {
				BasicComboPopup p = (BasicComboPopup) m;
				JList<?> list = p.getList();
				if (list.getModel() == box.getModel()) {
					if (!added) {
						list.removeMouseListener(listListener);
						list.addMouseListener(listListener);
						added = true;
					}
					found = true;
				}
			}
		}
		// The popup is no longer in the selection path, so no column is showing and the header is
		// repainted to release the pressed arrow.
		if (!found) {
			setColumnShowing(-1);
			filterHeader.repaint();
		}
		wasClicked = false;
	}

	protected boolean checkForFilter(MouseEvent e) {
		// The y value is fixed at 1 so the column is chosen by the x position alone.
		Point aPoint = new Point(e.getX(), 1);
		int column = filterHeader.columnAtPoint(aPoint);
		if (!hasFilter(column))
			return false;
		Rectangle rec = filterHeader.getHeaderRect(column);
		boolean filterDropDownButtonClicked = false;
		// The arrow sits at the cell's trailing edge. Example left to right: cell x 100, width 80,
		// arrow width 16, press at x 170 gives 180 - 170 = 10 < 16, so it counts as an arrow
		// click.
		if (LayoutUtils.isLeft2Right())
			filterDropDownButtonClicked = rec.x + rec.width - aPoint.x < arrow.getPreferredSize().width;
		else
			filterDropDownButtonClicked = aPoint.x - rec.x < arrow.getPreferredSize().width;
		if (filterDropDownButtonClicked) {
			wasClicked = true;
			// A second click on the arrow of the column already showing closes the popup, so the
			// arrow acts as a toggle.
			if (columnShowing == column) {
				filterHeader.repaint();
				box.hidePopup();
			} else {
				box.hidePopup();
				// The box is given zero height and the cell's width, so only its popup is visible,
				// aligned under the header cell.
				Point p = new Point(rec.x, rec.y + filterHeader.getHeight());
				box.setLocation(p);
				box.setSize(rec.width, 0);

				popupWillShow(column);

				box.setSize(box.getWidth(), 0);
				filterHeader.remove(box);
				filterHeader.add(box);

				setColumnShowing(column);
				box.showPopup();
			}
			// Returning true makes shouldProcessEvent return false, so the header skips its normal
			// handling of this press.
			return true;
		} else {
			return false;
		}
	}

	private void clicked(MouseEvent e) {
		Object source = e.getSource();
		if (source instanceof JList) {
			@SuppressWarnings("unchecked")
			JList<?> list = (JList<Object>) e.getSource();
			// The filter is applied to the column whose popup is open, not to the column under the
			// mouse.
			filterSelected(list, columnShowing);
		}
	}

	protected void filterSelected(JList<?> list, int c) {
		Object o = list.getSelectedValue();
		// The All entry removes the column's filter; any other entry is passed on to be installed.
		if (ALL_STRING.equals(o))
			removeFilter(c);
		else
			installFilter(o, c);
	}

	public ArrowButton getArrowButton() {
		return arrow;
	}

	@SuppressWarnings("unchecked")
	protected Collection<Object> getCollectionForColumn(int c) {
		Collection<Object> values = null;
		Class<?> columnClass = inferColumnClass(c);
		// Comparable classes other than String keep their natural order, e.g. numbers sort as 2,
		// 10. Strings and other classes sort by text through ToStringComparator. The TreeSet also
		// drops duplicates.
		if (Comparable.class.isAssignableFrom(columnClass) && !String.class.isAssignableFrom(columnClass))
			values = new TreeSet<Object>();
		else
			values = new TreeSet<Object>(toStringComparator);
		return values;
	}

	protected void popupWillShow(int c) {
		// Entries are rebuilt on each opening in this order: All, the factory's filter names,
		// Custom (left out for the links column), then distinct column values when the factory
		// allows them.
		box.removeAllItems();
		box.addItem(ALL_STRING);
		Class<?> colclass = inferColumnClass(c);
		log.debug("col " + c + " class : " + colclass);
		ArrayList<Object> objects = FilterFactory.getFilterNames(colclass, commonText,
				filterHeader.getTable().getColumnName(c));
		for (Object object : objects) {
			box.addItem(object);
		}
		if (!(filterHeader.getTable().getColumnName(c)).equals(commonText.getString("HeaderSORD_LINKS")))
			box.addItem(CUSTOM_STRING);
		if (FilterFactory.isFilterValues(colclass, filterHeader.getTable().getColumnName(c), commonText)) {
			@SuppressWarnings("unchecked")
			Collection<Object> values = getCollectionForColumn(c);
			getFilterValues(c, values);
			Iterator<Object> it = values.iterator();
			while (it.hasNext()) {
				Object val = it.next();
				// Null and empty-string values are skipped, since Blanks and Non Blanks already
				// cover them.
				if (val != null && !val.equals("")) {
					{
						box.addItem(val);
					}
				}
			}
		}
		Object value = getListValue(c);
		if (value != null) {
			// The first added item (All) is already selected, so a saved value missing from the
			// list leaves All selected. In that case the selection is cleared to show that no
			// entry matches.
			box.setSelectedItem(value);
			if (ALL_STRING.equals(box.getSelectedItem()) && !ALL_STRING.equals(value))
				box.setSelectedIndex(-1);
		}
	}

	@Override
	public void removeFromTable() {
		filterHeader.remove(box);
		MenuSelectionManager.defaultManager().removeChangeListener(changeListener);
		super.removeFromTable();
	}

	/**
	 * Restores the wrapped renderer, which may be null when the column had no renderer of its own.
	 */
	@Override
	protected void removeRenderer(TableColumn column) {
		TableCellRenderer rend = column.getHeaderRenderer();
		if (rend instanceof ColumnFilterRenderer) {
			ColumnFilterRenderer cfr = (ColumnFilterRenderer) rend;
			column.setHeaderRenderer(cfr.innerRenderer);
		}
	}

	@Override
	protected void setRenderer(TableColumn column) {
		TableCellRenderer rend = column.getHeaderRenderer();
		// Wraps only once, so calling this again does not nest renderers.
		if (!(rend instanceof ColumnFilterRenderer)) {
			ColumnFilterRenderer renderer = new ColumnFilterRenderer(rend);
			column.setHeaderRenderer(renderer);
		}
	}

	@Override
	public boolean shouldProcessEvent(MouseEvent e) {
		// Only a left press with the default cursor is checked, so presses that show another
		// cursor (for example while resizing a column) go through unchanged.
		boolean test = e.getID() == MouseEvent.MOUSE_PRESSED && SwingUtilities.isLeftMouseButton(e)
				&& filterHeader.getCursor().getType() == Cursor.DEFAULT_CURSOR;
		if (test) {
			boolean eventOnFilter = checkForFilter(e);
			if (eventOnFilter)
				return false;
		}
		return true;
	}

	@Override
	public void updateUI() {
		box.updateUI();
		arrow.updateUI();
		cfp.updateUI();
		renderer.updateUI();
		// The new look and feel can give the popup a new list, so the mouse listener has to be
		// attached again.
		added = false;
		SwingUtilities.updateComponentTreeUI(getDialog());
	}

	private class ColumnFilterPanel extends JPanel {

		private static final long serialVersionUID = -650480029608312803L;

		public ColumnFilterPanel() {
			setLayout(new BorderLayout());
		}

		/**
		 * Replaces the previous contents, then puts the arrow on the east side for left-to-right
		 * layouts and on the west side otherwise.
		 */
		public void setComponent(Component c) {
			removeAll();
			add(c, BorderLayout.CENTER);
			if (LayoutUtils.isLeft2Right())
				add(arrow, BorderLayout.EAST);
			else
				add(arrow, BorderLayout.WEST);
		}
	}

	private class ColumnFilterRenderer implements TableCellRenderer {
		TableCellRenderer innerRenderer;

		ColumnFilterRenderer(TableCellRenderer innerRenderer) {
			this.innerRenderer = innerRenderer;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// A column without its own header renderer falls back to the table header's default
			// renderer.
			TableCellRenderer inner = innerRenderer != null ? innerRenderer : table.getTableHeader().getDefaultRenderer();
			Component c = inner.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			cfp.setComponent(c);
			// The arrow is drawn armed and pressed only for the column whose popup is showing; the
			// filtered mark follows whether the column has a list value.
			boolean pressIt = getColumnShowing() == column;
			arrow.getModel().setArmed(pressIt);
			arrow.getModel().setPressed(pressIt);
			Object val = getListValue(column);
			if (val != null)
				arrow.setFiltered(true);
			else
				arrow.setFiltered(false);
			arrow.setTableFiltered(hasFilters());
			return cfp;
		}
	}

	private class ListMouseHandler extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		/**
		 * Only the release acts, so a choice is made when the button comes up over a list entry.
		 */
		@Override
		public void mouseReleased(MouseEvent e) {
			clicked(e);
		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
		}
	}

	public static class ToStringComparator implements Comparator<Object> {

		StringComparator stringComparator = new StringComparator(false);

		/**
		 * Nulls sort after all other values, e.g. compare(null, "a") returns 1 and two nulls are
		 * equal; other values are compared by their toString text.
		 */
		public int compare(Object o1, Object o2) {
			if (o1 == null)
				return o2 == null ? 0 : 1;
			if (o2 == null)
				return -1;
			return stringComparator.compare(o1.toString(), o2.toString());
		}
	}

	private static class ChangeList implements ChangeListener {

		/**
		 * Held weakly so the global menu selection manager does not keep the model alive; once it
		 * has been collected, the listener removes itself at the next event.
		 */
		private WeakReference<FilterHeaderModel> weakFilterHeaderModel;

		public ChangeList(FilterHeaderModel filterHeaderModel) {
			weakFilterHeaderModel = new WeakReference<FilterHeaderModel>(filterHeaderModel);
		}

		public void stateChanged(ChangeEvent e) {
			FilterHeaderModel filterHeaderModel = weakFilterHeaderModel.get();
			if (filterHeaderModel != null) {
				filterHeaderModel.check(e);
			} else {
				MenuSelectionManager.defaultManager().removeChangeListener(this);
			}
		}

	}
}
