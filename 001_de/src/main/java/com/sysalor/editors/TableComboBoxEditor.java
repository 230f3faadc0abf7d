/*
 * Table cell editor backed by a JComboBox of strings; the no-argument constructor starts with an
 * empty combo box. getComboBox casts getComponent back to the combo box that every constructor
 * passes to DefaultCellEditor.
 */
package com.sysalor.editors;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class TableComboBoxEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 6778630392637605886L;

	public TableComboBoxEditor() {
		this(new JComboBox<String>());
	}

	public TableComboBoxEditor(String[] items) {
		this(new JComboBox<String>(items));
	}
	
	public TableComboBoxEditor(JComboBox<String> comboBox) {
		super(comboBox);
	}

	@SuppressWarnings("unchecked")
	public JComboBox<String> getComboBox() {
		return (JComboBox<String>)getComponent();
	}
}
