/*
 * Popup filter header model that adds a "(Custom)" entry to the column popup. When that entry is
 * chosen, it fills a JAutoFilter with the column's class, name and values, shows it in a dialog,
 * and installs whatever filter the dialog's OK action produced. The dialog is built lazily and
 * shared for every column, and customTableFilter carries the result from the OK listener back to
 * installFilter.
 */
package com.sysalor.filter;

import com.sysalor.filter.auto.JAutoFilter;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CustomPopupFilterHeaderModel extends PopupFilterHeaderModel {

	protected String CUSTOM_STRING = "(Custom)";
	protected JDialog dialog;
	protected JAutoFilter autoFilter;
	private TableFilter customTableFilter = null;
	/**
	 * Set after the first showing, so the dialog is placed over a column header only once and
	 * keeps its later position.
	 */
	private boolean dialogPoped = false;

	public CustomPopupFilterHeaderModel () {
		autoFilter = createAutoFilter();
	}

	public void bringUpDialog(final int c) {
		if (!dialogPoped) {
			dialogPoped = true;
			// The header rectangle is relative to the header, so adding the header's screen
			// location gives the dialog screen coordinates.
			Rectangle r = filterHeader.getHeaderRect(c);
			Point p = filterHeader.getLocationOnScreen();
			getDialog().setLocation(p.x + r.x, p.y + r.y);
		}
		getDialog().pack();
		getDialog().show();
	}

	protected JAutoFilter createAutoFilter() {
		return new JAutoFilter();
	}

	public JAutoFilter getAutoFilter () {
		return autoFilter;
	}

	public JDialog getDialog () {
		if ( dialog == null ) {
			ActionListener okListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {

					// Captures the result only on OK; otherwise customTableFilter stays null.
					customTableFilter = getAutoFilter().getTableFilter();
				}
			};
			dialog = JAutoFilter.createDialog(filterHeader, "Custom AutoFilter", true, getAutoFilter(), okListener, null);
		}
		return dialog;
	}

	@Override
	public void installFilter(final TableFilter tableFilter, final Object listValue, final Object filterValue, final int c) {

		if ( CUSTOM_STRING.equals(listValue)) {
			// Cleared first, so a filter left from an earlier dialog is never installed again.
			customTableFilter = null;
			Class<?> columnClass = inferColumnClass(c);
			String column = filterHeader.getTable().getColumnName(c);
			Collection<Object> col = getCollectionForColumn(c);			
			getFilterValues(c, col);
			getAutoFilter().prepareAutoFilter(columnClass, column, col);
			TableFilter tf = getTableFilter( c );
			if ( tf != null )
				getAutoFilter().setTableFilter(tf);
			bringUpDialog(c);
			// The result is read right after the dialog is shown. It is installed only if OK set
			// it; otherwise the column's filter is left as it was.
			if ( customTableFilter != null )
				super.installFilter(customTableFilter, listValue, null, c);
			filterHeader.repaint();
		} else {
			super.installFilter(tableFilter,listValue,filterValue,c);
		}
	}

	@Override
	protected void preparePopup ( final int c ) {
		super.preparePopup(c);
		// Added after the entries from the superclass, so "(Custom)" is always last.
		box.addItem(CUSTOM_STRING);
	}

	@Override
	public void updateUI () {
		super.updateUI();
		// This also creates the dialog if it does not exist yet.
		SwingUtilities.updateComponentTreeUI(getDialog());
	}
}
