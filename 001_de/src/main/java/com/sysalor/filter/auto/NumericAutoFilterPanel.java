/*
 * Builds the numeric form of an auto filter panel. Each visual filter pairs an operator box with
 * an editable data box that lists the column's values; the operator box holds a blank entry plus
 * five comparisons. Each visual parses into its own NumberFilter, which is a fresh instance of the
 * panel filter's class when one can be built. Typed text reaches that filter whenever the visual
 * is asked whether to apply or for its TableFilter, and operator index 0 means no filter.
 */
package com.sysalor.filter.auto;

import com.sysalor.filter.IntegerFilter;
import com.sysalor.filter.NumberFilter;
import com.sysalor.filter.NumericalVisualFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.filter.VisualFilter;

import java.awt.Component;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Auto filter panel for numeric data.
 */
public class NumericAutoFilterPanel extends AbstractAutoFilterPanel {

	private static final long serialVersionUID = 7625805498176500101L;

	private class CustomNumericVisualFilter extends NumericalVisualFilter {

		protected JComboBox<Object> dataBox;
		
		/**
		 * Set only while fieldBoxOptions is being refilled, so fireFilter ignores any call made
		 * during that window.
		 */
		private boolean initializing;
		
		// Custom cell renderer to alter the appearance of the combo boxes
		private class BoxRenderer extends DefaultListCellRenderer {

			private static final long serialVersionUID = 1620378792322647095L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {

				Component c = super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);

				// Assumes every list value is a Number; the shown text is its toString, so a
				// Double 2.5 shows as 2.5.
				Number n = (Number) value;
				String toSet = n.toString();
				setText(toSet);

				return c;
			}
		}

		public CustomNumericVisualFilter(NumberFilter nf) {
			
			super(nf);
			
			// Remove the expression combo box from the panel
			// and add a new combo box (data box)
			getPanel();
			filterLabel.setText(" ");
			getPanel().remove(expression);
			dataBox = new JComboBox<>();
			dataBox.setEditable(true);
			getPanel().add(dataBox);
			
			initializing = true;
			
			// Replace the options with an empty entry and the comparison expressions
			fieldBoxOptions.removeAllItems();
			// Index 0 must stay the blank entry, since shouldApplyFilter treats that index as no
			// operator chosen.
			fieldBoxOptions.addItem("");
			fieldBoxOptions.addItem("is less than");
			fieldBoxOptions.addItem("is less than or equal to");
			fieldBoxOptions.addItem("is equal to");
			fieldBoxOptions.addItem("is greater than or equal to");
			fieldBoxOptions.addItem("is greater than");

			initializing = false;
			
			// This is just for aesthetics
			dataBox.setPreferredSize(fieldBoxOptions.getPreferredSize());
		}	

		@Override
		public TableFilter getTableFilter() {
			
			TableFilter sup = super.getTableFilter();
			
			// Update the string 
			Object o = dataBox.getEditor().getItem();
			String item = o.toString();
			if (item != null)
				numberFilter.fromString(item);
			
			return sup;
		}
		
		public void setFilter(NumberFilter nf) {
			numberFilter =  nf;
			
		}
		
		@Override
		public void fireFilter() {
			if (initializing)
				return;
			else
				super.fireFilter();
		}
		
		@Override
		public void setTableFilter(TableFilter tf) {
			
			super.setTableFilter(tf);
			
			// Shows the restored filter's pattern in the data box after the superclass has applied
			// tf.
			dataBox.setSelectedItem(numberFilter.getFilterPattern());
		}

		@Override
		public boolean shouldApplyFilter() {
			// With the blank operator at index 0 the check stops before parsing; otherwise
			// isParseable also loads the typed text into numberFilter as a side effect.
			return fieldBoxOptions.getSelectedIndex() != 0 && isParseable();
		}

		private boolean isParseable() {
			
			boolean wasParsed = false;
			
			Object o = dataBox.getEditor().getItem();
			String item = o.toString();
			if (item != null)
				wasParsed = numberFilter.fromString(item);
			
			return wasParsed;
		}		
	}
	
	private NumberFilter numberFilter;
	private static IntegerFilter dummyNumberFilter = new IntegerFilter(); 

	public NumericAutoFilterPanel(NumberFilter numberFilter) {
		this(numberFilter, null);
	}
	
	public NumericAutoFilterPanel(NumberFilter numberFilter, String columnName) {
		
		super(columnName);
		
		this.numberFilter = numberFilter;
		
		// Now try to change the NumberFilters in the CustomNumericVisualFilter classes
		for (int i = 0; i < visuals.size(); ++i) {
		
			CustomNumericVisualFilter cdvf = (CustomNumericVisualFilter) visuals.get(i);
			
			try {
				
				NumberFilter f = (NumberFilter) numberFilter.getClass().getDeclaredConstructor().newInstance();
				cdvf.setFilter(f);
				
			} catch (Exception e) {
				
				// No error, all cdvf have same filter
				cdvf.setFilter(numberFilter);
			}
			
		}

	}

	@Override
	protected VisualFilter createVisualFilter() {
		
		// The field is null until the constructor assigns it, and it stays null if a null filter
		// was passed; in both cases the shared static IntegerFilter is used.
		NumberFilter nf = numberFilter;
		if (nf == null)
			nf = dummyNumberFilter;
		
		return new CustomNumericVisualFilter(nf);
	}

	@Override
	public void populate(Collection<Object> values) {

		for (int i = 0; i < visuals.size(); ++i) {
		
			CustomNumericVisualFilter cdvf = (CustomNumericVisualFilter) visuals.get(i);
			populateBox(cdvf.dataBox, values);
		}
	}

	/**
	 * Takes the collection of table values and populates box.
	 * @param box
	 * @param values
	 */
	private void populateBox(JComboBox<Object> box, Collection<Object> values) {
		
		// Appends each non-null value except the empty string; duplicates are kept and existing
		// items are not removed, so repeated calls add to the list.
		Iterator<Object> it = values.iterator();
		while (it.hasNext()) {
			
			Object val = it.next();
			
			if (((val != null) && !val.equals("")))
				box.addItem(val);
		}
		
		// Clears both the editor text and the selection so no value is preselected after filling.
		String toSet = "";
		box.getEditor().setItem(toSet);
		box.setSelectedItem(toSet);
	}


}
