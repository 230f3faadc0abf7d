package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains the logic for selected functions list
 * 
 */
public class SelectedFunctionsList extends EloTable {

	private static final long serialVersionUID = -6520500525180442274L;
	private static final Log log = LogFactory.getLog(SelectedFunctionsList.class);
	@SuppressWarnings("FieldCanBeLocal")
	private final ResourceBundle fctText;

	private FunctionListConfigurationPanel fctListConfigPanel;
	private FunctionTransferHandler transferHandler = null;
	private SelectedFunctionTableModel model = new SelectedFunctionTableModel();

	public SelectedFunctionsList(Workspace workspace, FunctionListConfigurationPanel fctListConfigPanel, FunctionTransferHandler fctTransferHandler) {
		super(workspace, false);
		fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

		setModel(model);
		setTableHeader(null);
		super.setMinimumSize(new Dimension(200, 200));

		this.fctListConfigPanel = fctListConfigPanel;
		this.transferHandler = fctTransferHandler;

		this.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * When a selection happens it check the selected function position on the list
	 * and then set if the up and down buttons must be enabled or disabled.
	 * 
	 * @param e list selection event
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);

		JButton removeButton = fctListConfigPanel.getRemoveButton();
		JButton upButton = fctListConfigPanel.getUpButton();
		JButton downButton = fctListConfigPanel.getDownButton();
		SelectedFunctionsList selectedFunctionsList = fctListConfigPanel.getSelectedFunctionsList();

		// The up and down buttons are turned off when the whole list is selected, because there is
		// nowhere to move.
		if (getSelectedRowCount() == 0) {
			removeButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		} else if (getSelectedRowCount() == selectedFunctionsList.getRowCount()) {
			removeButton.setEnabled(true);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		} else if (getSelectedRowCount() > 0 && getSelectedRowCount() < selectedFunctionsList.getRowCount()) {
			int selRowCount = getSelectedRowCount();
			removeButton.setEnabled(true);

			// When the selection touches both ends, the later check wins and leaves up enabled and
			// down disabled.
			if (getSelectedIndices()[0] == 0) {
				upButton.setEnabled(false);
				downButton.setEnabled(true);
			}

			if (getSelectedIndices()[selRowCount - 1] == selectedFunctionsList.getRowCount() - 1) {
				upButton.setEnabled(true);
				downButton.setEnabled(false);
			}

			if (getSelectedIndices()[0] > 0
					&& (getSelectedIndices()[selRowCount - 1] < selectedFunctionsList.getRowCount() - 1)) {
				upButton.setEnabled(true);
				downButton.setEnabled(true);
			}
		}
	}

	
	/**
	 * Update the value at row and the function list, everytime that this configuration changes.
	 * 
	 * @param aValue the value
	 * @param row the row
	 * @param column the column
	 */
	@Override
	public void setValueAt(Object aValue, int row, int column) {
		
		log.debug("value: " + aValue);
		
		super.setValueAt(aValue, row, column);
		fctListConfigPanel.saveConfiguration();
	}

	/**
	 * Get all the function present on the selected functions list
	 */
	public Object[] getFcts() {

		log.debug("called");

		int size = model.getRowCount();
		Object[] fcts = new Object[size];

		for (int i = 0; i < size; i++) {
			// Column 1 of the model holds the raw function id, unlike column 0, which is shown.
			fcts[i] = model.getValueAt(i, 1);
		}

		return fcts;
	}

	/**
	 *  Set an array of objects to the selected list.
	 *  
	 *  @param fcts list of functions
	 */
	public void setFcts(Object[] fcts) {
		log.debug("called");
		int size = model.getRowCount();
		// Removing row 0 size times empties the list; setFcts then skips duplicates through
		// addRow.
		for (int i = 0; i < size; i++) {
			model.removeRow(0);
		}

		for (Object fct : fcts) {
			addRow(fct);
		}
	}

	/**
	 * Move the selected objects up or down in the selected functions table.
	 * 
	 * @param offset if the value is greater than zero, the selected object will move down,
	 * else, if the value is lower than zero, the selected object will move up.
	 */
	public void moveSelected(int offset) {
		int[] selInts = getSelectedRows();
		Object[] selObjs = getSelectedValues();
		int size = getRowCount();
		int cnt = selInts.length;
		int i = 0;
		// Moving down walks from the last selected row, so earlier rows are not pushed out of
		// place before they are moved.
		if (offset > 0) {
			i = cnt - 1;
		}
		while (cnt > 0) {
			model.removeRow(selInts[i]);
			// The target is clamped by the row's place in the selection, so a block at either end
			// stays there in its order.
			int pos = selInts[i] + offset;
			if (pos < i) {
				pos = i;
			}
			if (pos > size - selInts.length + i) {
				pos = size - selInts.length + i;
			}
			insertRow(pos, selObjs[i]);
			selInts[i] = pos;
			if (offset > 0) {
				i--;
			} else {
				i++;
			}
			cnt--;
		}
		setSelectedIndices(selInts);
		this.requestFocus();
	}

	/**
	 * Add a new row of data to the selected table
	 * 
	 * @param data object to be inserted
	 */
	public void addRow(Object data) {
		if (!containRow(data))
			model.addRow(new SelectedFunctionData(data, workspace, fctText));
	}

	/**
	 * Validate if an object is already in the selected functions list.
	 * 
	 * @param data object to be validate
	 * @return true if the object is in the list, false otherwise
	 */
	public boolean containRow(Object data) {
		log.debug("called");
		int size = model.getRowCount();

		for (int i = 0; i < size; i++) {
			if (model.getValueAt(i, 1).equals(data)
					&& !data.toString().equals(Integer.toString(0)))
				return true;
		}

		return false;
	}

	/**
	 * Insert a new object at index position
	 * 
	 * @param index position where the object will be insert
	 * @param data the object to be inserted
	 */
	public void insertRow(int index, Object data) {
		log.debug("called");
		model.insertRow(index, new SelectedFunctionData(data, workspace, fctText));
	}

	/**
	 * Insert a new objects list at index position
	 * 
	 * @param index position where the object will be insert
	 * @param data the object to be inserted
	 */
	public void insertRows(int index, Object[] data) {
		log.debug("called");

		// Inserted rows are not de-duplicated here; callers remove duplicates first when needed.
		selectionModel.clearSelection();
		int cnt = 0;

		for (Object obj : data) {
			model.insertRow(index + cnt++, new SelectedFunctionData(obj, workspace, fctText));
		}

	}

	/**
	 * Remove the selected objects from the selected list.
	 */
	public void removeSelected() {
		log.debug("called");
		int[] sels = getSelectedRows();
		int cnt = 0;
		for (int row : sels) {
			// Each removal shifts later rows up by one; this relies on getSelectedRows being
			// ascending. For example, [2,5] removes 2 and then 4.
			model.removeRow(row - (cnt++));
		}
	}

	/**
	 * Remove the drag and dropped objects from selected list.
	 */
	public void removeSelectedDrop() {
		log.debug("called");
		int[] sels = transferHandler.getExportedIndices();
		int cnt = 0;
		for (int row : sels) {
			if (transferHandler.getDropUp())
				model.removeRow(row + sels.length - (cnt++));
			else
				model.removeRow(row - (cnt++));
		}
	}

	/**
	 * Adds a row for each entry of the given data.
	 *
	 * @param listData the functions to add
	 */
	public void setListData(Vector<?> listData) {

		List<SelectedFunctionData> rowDatas = listData.stream()
				.map(data -> new SelectedFunctionData(data, workspace, fctText))
				.collect(Collectors.toList());
		model.addRows(rowDatas);
	}

	/**
	 * Returns the functions of the selected rows.
	 *
	 * @return the selected functions
	 */
	public Object[] getSelectedValues() {
		log.debug("called");
		int[] exportedIndices = this.getSelectedRows();

		Object[] export = new Object[exportedIndices.length];
		int i = 0;

		for (int row : exportedIndices) {
			export[i++] = this.getModel().getValueAt(row, 1);
		}

		return export;
	}

	public int[] getSelectedIndices() {
		return getSelectedRows();
	}

	private void setSelectedIndices(int[] selIndices) {
		log.debug("called");

		selectionModel.clearSelection();

		for (int sel : selIndices) {
			selectionModel.addSelectionInterval(sel, sel);
		}
	}

	public int getSelectedIndex() {
		log.debug("called");

		final int[] rows = getSelectedRows();
		if (rows.length < 1) {
			return -1;
		}

		// The selection is read a second time here; it gives the same first row as rows[0].
		return getSelectedRows()[0];
	}

	/**
	 * Creates the tool tip for the icons only
	 * 
	 * @param e mouse event
	 * 
	 * @return null if mouse do not interact with icons on the table, tool tip text otherwise
	 */
	@Override
	public String getToolTipText(MouseEvent e) {

		Point point = e.getPoint();
		int row = this.rowAtPoint(point);
		int col = this.columnAtPoint(point);

		if (row < 0 || col != 0) {
			return null;
		}

		Object fctValue = this.getValueAt(row, col);

		if (fctValue instanceof Integer) {
			FctListCellRenderer renderer = (FctListCellRenderer) getColumnModel().getColumn(
					0).getCellRenderer();
			
			if (renderer.isMouseOverIcon(e)) {
				return OptionsDialogHelper.getToolTipText(workspace, (Integer) fctValue, fctText);
			}
		}

		return null;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		// The table is stretched to the viewport height when it is shorter, so the empty area
		// below the rows still accepts drops.
		if (getParent() instanceof JViewport) {
			Container viewport = getParent();
			return getPreferredSize().height < viewport.getHeight();
		} else
			return false;
	}
}
