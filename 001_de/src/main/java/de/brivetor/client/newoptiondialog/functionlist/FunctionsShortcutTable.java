package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

/**
 * Creates the tool tip for the icons on table.
 * {@link de.brivetor.client.guiutil.table.EloTable}
 * {@link de.brivetor.client.newoptiondialog.functionlist.FctListCellRenderer}
 */
public class FunctionsShortcutTable extends EloTable {

	private static final long serialVersionUID = -2031223534924042171L;
	@SuppressWarnings("FieldCanBeLocal")
	private final ResourceBundle fctText;

	public FunctionsShortcutTable(Workspace workspace, boolean historyMode) {
		super(workspace, historyMode);
		fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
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
		int row = rowAtPoint(point);
		int col = columnAtPoint(point);
		int modelColumn = convertColumnIndexToModel(col);

		// Only model column 0, the icon column, shows tooltips; this check also works when columns
		// are reordered.
		if (modelColumn != 0) {
			return null;
		}

		// Column 1002 is the function id, not a visible column.
		int fctNr = (Integer) getModel().getValueAt(row, 1002);

		FctListCellRenderer renderer = (FctListCellRenderer) getColumnModel().getColumn(col).getCellRenderer();
		
		if (renderer.isMouseOverIcon(e)) {
			return OptionsDialogHelper.getToolTipText(workspace, fctNr, fctText);
		}

		return null;
	}

}
