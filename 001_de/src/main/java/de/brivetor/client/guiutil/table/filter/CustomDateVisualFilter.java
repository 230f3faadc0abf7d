/*
 * Date visual filter that shows its date in a combo box instead of a text field; pressing the
 * mouse on the box's editor opens the inherited date dialog. The combo box and the inherited date
 * state are kept in step. setDate updates both, while editor configuration uses superSetDate so it
 * updates only the date and does not reselect the item. The comparison choices are replaced during
 * construction with firing suppressed.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.DateFilter;
import com.sysalor.filter.DateVisualFilter;
import com.sysalor.filter.TableFilter;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class CustomDateVisualFilter extends DateVisualFilter {
	protected JComboBox<Object> dataBox;
	private boolean initializing;

	private class BoxRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = -6324529785378282201L;

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Every list item is expected to be a Date; any other item fails the cast.
			Date d = (Date) value;

			String toSet = getDateFormat().format(d);
			setText(toSet);
			return c;
		}
	}


	public CustomDateVisualFilter() {
		getPanel();
		filterLabel.setText(" ");
		getPanel().remove(expression);

		dataBox = new JComboBox<Object>() {
			private static final long serialVersionUID = 3289592812236831393L;

			@Override
			public void configureEditor(ComboBoxEditor anEditor, Object anItem) {
				// A null item clears both the editor text and the stored date.
				if (anItem == null) // no date selected
				{
					super.configureEditor(anEditor, null);
					superSetDate(null);
					return;
				}

				if (anItem instanceof String) {
					// show the date of the filter instead of the text
					Date d = getDateFilter().getDate();
					dataBox.setSelectedItem(d);
					dataBox.getModel().setSelectedItem(d);
					super.configureEditor(anEditor, anItem);
					configureEditor(anEditor, d);
					return;
				}

				Date d = (Date) anItem;
				String toSet = getDateFormat().format(d);
				// This uses superSetDate rather than setDate, because setDate would select the
				// item in this box again while its editor is being configured.
				superSetDate(d);
				super.configureEditor(anEditor, toSet);
			}

			@Override
			public boolean isFocusTraversable() {
				return false;
			}
		};

		dataBox.setRenderer(new BoxRenderer());
		Component c = dataBox.getEditor().getEditorComponent();
		// The editor is disabled so no date can be typed; dates come only from the dialog opened
		// on mouse press.
		c.setEnabled(false);
		c.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				bring();
			}
		});

		dataBox.setEditable(true);

		getPanel().add(dataBox);

		// Rebuilding the choices can emit selection events. The flag makes fireFilter ignore them
		// until the blank entry and the five comparison labels are in place.
		initializing = true;
		fieldBoxOptions.removeAllItems();
		fieldBoxOptions.addItem("");
		fieldBoxOptions.addItem("kleiner");
		fieldBoxOptions.addItem("kleiner gleich");
		fieldBoxOptions.addItem("gleich");
		fieldBoxOptions.addItem("größer gleich");
		fieldBoxOptions.addItem("größer");
		initializing = false;
		dataBox.setPreferredSize(fieldBoxOptions.getPreferredSize());
	}

	/* (non-Javadoc)
	 * @see com.sysalor.filter.DateVisualFilter#getTableFilter()
	 */
	@Override
	public TableFilter getTableFilter() {
		TableFilter sup = super.getTableFilter();
		return sup;
	}

	protected void bring() {
		bringUpDialog();
	}

	@Override
	public void fireFilter() {
		if (!initializing)
			super.fireFilter();
	}

	@Override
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
