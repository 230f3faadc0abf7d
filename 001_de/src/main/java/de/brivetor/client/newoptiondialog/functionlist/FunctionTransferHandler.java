/*
 * Runs drag and drop between the functions table or list and the selected functions list of a
 * FunctionListConfigurationPanel. exportObjects collects the dragged values and their row indices,
 * and getTransferable wraps them in a TransferableFunction. importObjects inserts them into the
 * selected list and records where the drop landed. exportDone then calls cleanup, which removes
 * the originals when the drag started in the selected list. Changes are saved through the panel's
 * saveConfiguration.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import com.sysalor.table.ListTableModel;

import de.brivetor.client.userselection.dnd.AbstractTransferHandler;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains the incoming logic to drop and drag different functions to the section panel.
 */
public class FunctionTransferHandler extends AbstractTransferHandler {

	private static final long serialVersionUID = 3592471575609535638L;
	private static final Log log = LogFactory.getLog(FunctionTransferHandler.class);

	private FunctionListConfigurationPanel fctListConfigPanel;
	/**
	 * Rows picked at drag start; read by importObjects and, through getExportedIndices, by
	 * SelectedFunctionsList.removeSelectedDrop.
	 */
	private int[] exportedIndices;
	/**
	 * Tells removeSelectedDrop whether the dragged originals now sit after the inserted copies.
	 */
	private boolean dropUp = true;

	/**
	 * Markers stored in the inherited dropTarget so cleanup knows which list received the drop.
	 */
	private final String FCT_LIST = "Functions List";
	private final String SEL_FCT_LIST = "Selected Functions List";

	/**
	 * Create a FunctionTransferHandler object to define the logic of the drag and drop process.
	 */
	public FunctionTransferHandler(FunctionListConfigurationPanel fctListConfigPanel) {
		super();

		flavor = new DataFlavor(TransferableFunction.class, "ToolbarFunction");
		this.fctListConfigPanel = fctListConfigPanel;
	}

	@Override
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		boolean canImport = false;
		for (DataFlavor dataFlavor : transferFlavors) {
			// Flavors are matched by their presentable name, which TransferableFunction also sets
			// to "ToolbarFunction".
			if (dataFlavor.getHumanPresentableName()
					.compareTo(flavor.getHumanPresentableName()) == 0) {
				canImport = true;
				break;
			}
		}
		log.debug("canImport : " + canImport);
		return canImport;
	}

	@Override
	protected void cleanup(JComponent c, boolean remove, Transferable t) {

		log.debug("Component: " + c);

		SelectedFunctionsList selectedFunctionsList = fctListConfigPanel.getSelectedFunctionsList();

		// Only drags out of the selected list remove rows. A drop back into it removes the
		// originals at their shifted places, while a drop on the functions list or outside any
		// target (null) removes the selected rows.
		if (c == selectedFunctionsList && dropTarget == SEL_FCT_LIST) {

			selectedFunctionsList.removeSelectedDrop();
			fctListConfigPanel.saveConfiguration();
		} else if ((c == selectedFunctionsList) && (dropTarget == null || dropTarget == FCT_LIST)) {

			selectedFunctionsList.removeSelected();
			fctListConfigPanel.saveConfiguration();
		}
	}

	@Override
	protected Object[] exportObjects(JComponent c) {
		SelectedFunctionsList selectedFunctionsList = fctListConfigPanel.getSelectedFunctionsList();
		JTable functionsTable = fctListConfigPanel.getShortcutConfigPanel().getFunctionsTable();

		Object[] export;

		if (c == selectedFunctionsList) {
			export = selectedFunctionsList.getSelectedValues();
			exportedIndices = selectedFunctionsList.getSelectedIndices();
		} else if (c == functionsTable) {
			exportedIndices = functionsTable.getSelectedRows();
			// Two passes: the first counts the new functions so the export array has no empty
			// slots.
			int size = 0;

			// Creates an array with only the values that are not in selected functions list
			for (int row : exportedIndices) {
				// Column 1002 is the hidden id column, which ShortcutTableModel maps to the
				// function id.
				if (!selectedFunctionsList.containRow(functionsTable.getModel()
						.getValueAt(row, 1002))) {
					size = size + 1;
				}

			}

			export = new Object[size];
			int i = 0;

			for (int row : exportedIndices) {
				if (!selectedFunctionsList.containRow(functionsTable.getModel()
						.getValueAt(row, 1002))) {
					export[i++] = functionsTable.getModel()
							.getValueAt(row, 1002);
				}
			}
		} else
			export = null;

		fctListConfigPanel.saveConfiguration();

		return export;
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {

		// Resetting source and dropTarget keeps a stale target out of the next drag; errors are
		// only logged.
		try {
			cleanup(c, true, data);
			source = null;
			dropTarget = null;
		} catch (Exception e) {
			log.error("error while drag and drop object", e);
		}
	}

	@Override
	protected DataFlavor[] getDataFlavors() {
		return new DataFlavor[] { flavor };
	}

	@Override
	protected Transferable getTransferable(Object[] o) {
		return new TransferableFunction(o);
	}

	@Override
	protected void importObjects(TransferHandler.TransferSupport support, Object[] objects) {

		dropUp = true;
		JList<?> functionsList = fctListConfigPanel.getFunctionsList();
		SelectedFunctionsList selectedFunctionsList = fctListConfigPanel.getSelectedFunctionsList();
		JScrollPane selectedFunctionsScroller = fctListConfigPanel.getSelectedFunctionsScroller();

		Component c = support.getComponent();

		// Records which list the functions are dropped on
		if (c == functionsList || c == fctListConfigPanel.getShortcutConfigPanel().getFunctionsTable()) {
			dropTarget = FCT_LIST;
		}

		if (c == selectedFunctionsList) {
			dropTarget = SEL_FCT_LIST;
		}

		if (c == selectedFunctionsList || c == selectedFunctionsScroller) {
			// Default is appending at the end when the transfer is not a drop.
			int pos = selectedFunctionsList.getRowCount();
			if (support.isDrop()) {
				pos = selectedFunctionsList.rowAtPoint(support.getDropLocation().getDropPoint());
			}
			// rowAtPoint gives -1 below the last row, so such drops and drops on the scroller
			// append.
			if (pos < 0 || c == selectedFunctionsScroller) {
				pos = selectedFunctionsList.getRowCount();
			}

			// From the plain functions list, existing copies are removed first, and pos drops by
			// one for each removed row above it; entries equal to 0 may repeat.
			if (source.equals(functionsList)) {
				for (Object object : objects) {
					for (int i = 0; i <= selectedFunctionsList.getRowCount() - 1; i++) {

						if (!object.equals(0) && object.equals(selectedFunctionsList.getValueAt(i, 0))) {
							((ListTableModel) selectedFunctionsList.getModel()).removeRow(i);
							if (i < pos)
								pos--;
						}
					}
				}
			}

			if (pos > selectedFunctionsList.getRowCount())
				pos = selectedFunctionsList.getRowCount();

			selectedFunctionsList.insertRows(pos, objects);

			// Example: rows 3 and 4 dropped at row 1 keep dropUp true, so the originals sit two
			// rows further down, at 5. Rows 1 and 2 dropped at row 5 set it false, and the
			// originals stay at 1.
			if (pos > exportedIndices[exportedIndices.length - 1])
				dropUp = false;

			fctListConfigPanel.saveConfiguration();
		}
	}

	/**
	 * Return a parameter that indicates if the dragged item will move up or down
	 * on the drop target table
	 * 
	 * @return true if the item will move up, false otherwise 
	 */
	protected boolean getDropUp() {
		return dropUp;
	}

	/**
	 * Get the selected indexes the selected list table model.
	 * 
	 * @return the selected indexes
	 */
	protected int[] getExportedIndices() {
		return exportedIndices;
	}
}
