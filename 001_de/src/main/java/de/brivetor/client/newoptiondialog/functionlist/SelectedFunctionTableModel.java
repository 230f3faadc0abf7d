package de.brivetor.client.newoptiondialog.functionlist;

import com.sysalor.table.ObjectTableModel;

/**
 * Model of the list of chosen functions: one shown column with the function's name; column 1 (not
 * shown) gives the function's id as stored in the options, and column 1002 the row for the cell renderer.
 */
public class SelectedFunctionTableModel extends ObjectTableModel<SelectedFunctionData> {

	private static final long serialVersionUID = 1L;

	public static final int FUNCTION_NAME = 0;
	public static final int FUNCTION_ID = 1;

	public SelectedFunctionTableModel() {
		super(new String[] { "" });
	}

	@Override
	public Object getValueAt(SelectedFunctionData row, int columnIndex) {
		switch (columnIndex) {
		case FUNCTION_NAME:
			return row.fctName;
		case FUNCTION_ID:
			return row.fctId;
		case 1002:
			return row;
		default:
			return null;
		}
	}

	@Override
	public void setValueAt(SelectedFunctionData row, Object aValue, int columnIndex) {
	}
}
