/*
 * Fits the two-row auto filter to date columns: each row's text field gives way to a combo box of
 * the column's dates, beside comparisons from "is less than" to "is greater than". The box's
 * editor shows the chosen date in the filter's date format and keeps the filter's date in step
 * with it; clicking the editor opens a date dialog.
 */
package com.sysalor.filter.auto;

import com.sysalor.filter.DateFilter;
import com.sysalor.filter.DateVisualFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.filter.VisualFilter;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class DateAutoFilterPanel extends AbstractAutoFilterPanel {
	private static final long serialVersionUID = 6429640720768773606L;

	private class CustomDateVisualFilter extends DateVisualFilter {
		protected JComboBox<Object> dataBox;

		private boolean initializing;

		private class BoxRenderer extends DefaultListCellRenderer {
			private static final long serialVersionUID = 3226284704406230974L;

			@Override
			public Component getListCellRendererComponent(JList<?> list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value,
						index, isSelected, cellHasFocus);
				// Every list entry must be a Date, since the value is cast and formatted without a
				// check.
				Date d = (Date) value;
				String toSet = getDateFormat().format(d);
				setText(toSet);
				return c;
			}
		}

		public CustomDateVisualFilter() {
			super();
			// The result is discarded; the call is made before filterLabel and expression are
			// used.
			getPanel();
			filterLabel.setText(" ");
			getPanel().remove(expression);
			dataBox = new JComboBox<Object>() {
				private static final long serialVersionUID = -8706773259778662901L;

				@Override
				public void configureEditor(ComboBoxEditor anEditor,
						Object anItem) {
					// A String item, such as the empty text that populateBox sets, is replaced by
					// the filter's current date: that date is reselected and the method calls
					// itself with it, reaching the Date branch, or the null branch when no date is
					// set.
					if (anItem == null) {
						super.configureEditor(anEditor, null);
						superSetDate(null);
					} else if (anItem instanceof String) {
						Date d = getDateFilter().getDate();
						dataBox.setSelectedItem(d);
						dataBox.getModel().setSelectedItem(d);
						super.configureEditor(anEditor, anItem);
						configureEditor(anEditor, d);
					} else {
						Date d = (Date) anItem;
						String toSet = getDateFormat().format(d);
						// superSetDate bypasses the setDate override, which would select the item
						// in the box again and bring control back here.
						superSetDate(d);
						super.configureEditor(anEditor, toSet);
					}
				}

				@Override
				public boolean isFocusTraversable() {
					// Keeps the box out of keyboard focus, so it cannot be reached by tabbing.
					return false;
				}
			};

			dataBox.setRenderer(new BoxRenderer());

			// The date is picked via a dialog rather than typed
			Component c = dataBox.getEditor().getEditorComponent();
			c.setEnabled(false);
			c.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					bring();
				}
			});
			dataBox.setEditable(true);

			getPanel().add(dataBox);

			// Replacing the options changes the combo box's selection, which can fire item events;
			// the flag makes the fireFilter override drop them until the list is rebuilt.
			initializing = true;
			fieldBoxOptions.removeAllItems();
			fieldBoxOptions.addItem("");
			fieldBoxOptions.addItem("is less than");
			fieldBoxOptions.addItem("is less than or equal to");
			fieldBoxOptions.addItem("is equal to");
			fieldBoxOptions.addItem("is greater than or equal to");
			fieldBoxOptions.addItem("is greater than");
			initializing = false;

			dataBox.setPreferredSize(fieldBoxOptions.getPreferredSize());
		}

		public TableFilter getTableFilter() {
			return super.getTableFilter();
		}

		protected void bring() {
			bringUpDialog();
		}
		
		@Override
		public void fireFilter() {
			if (!initializing)
				super.fireFilter();
		}
		
		protected void setDate(Date d) {
			super.setDate(d);
			dataBox.setSelectedItem(d);
		}
		
		protected void superSetDate(Date d) {
			super.setDate(d);
		}
		
		protected DateFilter getDateFilter() {
			return dateFilter;
		}
	}
	
	public DateAutoFilterPanel() {
		super();
	}
	
	public DateAutoFilterPanel(String name) {
		super(name);
	}

	protected VisualFilter createVisualFilter() {
		return new CustomDateVisualFilter();
	}

	public void populate(Collection<Object> values) {
		for (int i = 0; i < visuals.size(); i ++) {
			CustomDateVisualFilter cdvf = (CustomDateVisualFilter) visuals.get(i);
			populateBox(cdvf.dataBox, values);
			// Clearing the date after filling the box selects null, which through configureEditor
			// empties the editor and the filter's date.
			cdvf.setDate(null);
		}
	}
	
	private <T> void populateBox(JComboBox<T> box, Collection<T> values) {
		Iterator<T> it = values.iterator();
		while (it.hasNext()) {
			T val = it.next();
			if (val != null && !val.equals("")) {
				box.addItem(val);
			}
		}
		// Selecting the empty string goes through configureEditor's String branch, which swaps it
		// for the filter's current date.
		String toSet = "";
		box.getEditor().setItem(toSet);
		box.setSelectedItem(toSet);
	}
}
