/*
 * Extends the library table assistant with two changes. The column popup gains a restore-defaults
 * entry when the root model is a ColumnWidthModel, and added columns are inserted only once, with
 * the model's default width, next to columns of neighboring model indexes.
 */
package de.brivetor.client.guiutil.table;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableAssistant extends com.sysalor.table.TableAssistant {

	public TableAssistant(EloTable table) {
		super(table);

	}

	@Override
	protected void fillPopup() {
		super.fillPopup();

		if (table instanceof EloTable) {
			if (TableConfigHelper.getRootModel(table.getModel()) instanceof ColumnWidthModel) {
				ResourceBundle ressources = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
				Action resetTableAction = new AbstractAction(ressources.getString("RestoreTableDefaults")) {
					private static final long serialVersionUID = -8827356711539170250L;

					@Override
					public void actionPerformed(ActionEvent e) {
						TableConfigHelper.restoreTableDefault((EloTable) table);
					}
				};
				// Index 0 places the restore entry at the top of the popup, above the items the
				// superclass added.
				getColumnPopup().add(new JMenuItem(resetTableAction), 0);
			}
		}

	}

	@Override
	public void addColumn(int modelIndex) {

		TableColumnModel columnModel = table.getColumnModel();

		// Prüfen, ob die Spalte schon vorhanden ist.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			// A model index that is already shown is ignored, so repeated calls never duplicate a
			// column.
			if (columnModel.getColumn(i).getModelIndex() == modelIndex) {
				return;
			}
		}

		TableModel model = table.getModel();
		// Only one EloSortTableModel layer is unwrapped here, whereas fillPopup resolves the root
		// model.
		if (model instanceof EloSortTableModel) {
			model = ((EloSortTableModel) model).getInnerModel();
		}

		TableColumn col;
		if (model instanceof ColumnWidthModel) {
			ColumnWidthModel eloModel = (ColumnWidthModel) model;
			int width = eloModel.getDefaultColumnWidth(modelIndex);
			col = new TableColumn(modelIndex, width);
		} else {
			col = new TableColumn(modelIndex);
		}

		table.addColumn(col);

		int len = columnModel.getColumnCount();
		int i;
		// The loop finds the first column whose model index is at least the new one. It always
		// stops by the appended column itself. For example, with visible model indexes [0,2,5],
		// adding 3 gives [0,2,5,3] and i is 2, and the move then yields [0,2,3,5].
		for (i = 0; i < len; i++) {
			TableColumn c = columnModel.getColumn(i);
			if (modelIndex <= c.getModelIndex()) {
				break;
			}
		}

		// When i is the last position, no larger index exists and the column stays at the end.
		if (i < len - 1) {
			columnModel.moveColumn(len - 1, i);
		}
	}
}
