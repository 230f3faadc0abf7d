/*
 * Provides the text-column form of an auto filter panel, where each visual filter shows an
 * editable data box filled from the column's values in place of the expression field.
 */
package com.sysalor.filter.auto;

import com.sysalor.filter.StringVisualFilter;
import com.sysalor.filter.TableFilter;
import com.sysalor.filter.VisualFilter;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

public class StringAutoFilterPanel extends AbstractAutoFilterPanel {

	private static final long serialVersionUID = -3894546537619829725L;

	private class CustomStringVisualFilter extends StringVisualFilter {

		protected JComboBox<Object> dataBox;

		public CustomStringVisualFilter() {
			
			super();
			
			// Remove the expression combo box from the panel
			// and add a new combo box (data box)
			getPanel();
			filterLabel.setText(" ");
			getPanel().remove(expression);
			dataBox = new JComboBox<>();
			dataBox.setEditable(true);
			getPanel().add(dataBox);
		}	

		@Override
		public TableFilter getTableFilter() {
			
			TableFilter sup = super.getTableFilter();
			// Takes the selected item, not the editor text, so a typed entry counts only once the
			// combo box has committed it as the selection.
			stringFilter.setFilterPattern(dataBox.getSelectedItem());
			return sup;
		}
		
		@Override
		public void setTableFilter(TableFilter tf) {
			
			super.setTableFilter(tf);
			
			// Shows the restored filter pattern in the data box after the superclass has applied
			// tf.
			dataBox.setSelectedItem(stringFilter.getFilterPattern());
		}
	}
	
	public StringAutoFilterPanel() {
		super();
	}
	
	public StringAutoFilterPanel(String columnName) {		
		super(columnName);
	}
	
	@Override
	protected VisualFilter createVisualFilter() {
		
		return new CustomStringVisualFilter();
	}

	@Override
	public void populate(Collection<Object> values) {

		for (int i = 0; i < visuals.size(); ++i) {
		
			CustomStringVisualFilter cdvf = (CustomStringVisualFilter) visuals.get(i);
			populateBox(cdvf.dataBox, values);
		}
	}

	/**
	 * Takes the collection of table values and populates box.
	 * @param box
	 * @param values
	 */
	private void populateBox(JComboBox<Object> box, Collection<Object> values) {
		
		// Skips null and the empty string and keeps duplicates and existing items, then clears the
		// editor and selection so nothing is preselected.
		Iterator<Object> it = values.iterator();
		while (it.hasNext()) {
			
			Object val = it.next();
			
			if (((val != null) && !val.equals("")))
				box.addItem(val);
		}
		
		String toSet = "";
		box.getEditor().setItem(toSet);
		box.setSelectedItem(toSet);
	}

}
