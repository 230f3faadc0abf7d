/*
 * Backs the prediction table with a JsonArray of prediction objects and a parallel list of Boolean
 * selection flags, where flag i belongs to prediction i. setData installs both lists together, and
 * only when their sizes match. Column 0 reads and writes the flag, and columns 1 and 2 read the
 * object's field label and value. getFilteredAiPrediction then returns only the checked
 * predictions. setData does not notify listeners, so callers fire a change event themselves
 * through the public fireTableDataChanged.
 */
package de.brivetor.client.eloview.aiassistent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class MatadataPredictionTableModel extends AbstractTableModel implements Serializable {
	private static final long serialVersionUID = 2546113988414210517L;
	/**
	 * Loaded once when the class is initialised; getString throws MissingResourceException if a
	 * header key is absent.
	 */
	private static final ResourceBundle aiTexts = ResourceBundle.getBundle("de.brivetor.client.translate.AiAssistant");

	/**
	 * Stays null until setData succeeds, and getRowCount then reports zero rows.
	 */
	private JsonArray aiPredictions;
	private ArrayList<Boolean> truthTable;

	/**
	 * These indices are shared with MatadataPredictionTable for column widths and must agree with
	 * the switch cases here.
	 */
	public static final int SELECT_COLUMN = 0;
	public static final int FILD_COLUMN = 1;
	public static final int VALUE_COLUMN = 2;

	@Override
	public int getRowCount() {
		if (aiPredictions == null) {
			return 0;
		} else {
			return aiPredictions.size();
		}
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		Class<?> value;
		switch (columnIndex) {
		case SELECT_COLUMN:
			// Reporting Boolean makes JTable use the checkbox renderer and editor for this column.
			value = Boolean.class;
			break;
		default:
			value = String.class;
			break;
		}
		return value;
	}

	@Override
	public String getColumnName(int column) {
		String columnName;
		switch (column) {
		case SELECT_COLUMN:
			columnName = "";
			break;
		case FILD_COLUMN:
			columnName = aiTexts.getString("fieldname");
			break;
		case VALUE_COLUMN:
			columnName = aiTexts.getString("value");
			break;
		default:
			columnName = "";
			break;
		}

		return columnName;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only the checkbox column can be edited; the field and value cells are read-only.
		if (columnIndex == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			// Non-Boolean values are ignored; a valid one updates the caller's list in place, and
			// a single-cell update event triggers a repaint.
			if (aValue instanceof Boolean) {
				this.truthTable.set(rowIndex, (Boolean) aValue);
				this.fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));
			}
		}
	}

	@Override
	public void fireTableDataChanged() {
		super.fireTableDataChanged();
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value;
		switch (columnIndex) {
		case 0:
			value = this.truthTable.get(rowIndex);
			break;

		case 1: {
			// Each row must be a JSON object with string members nameTranslation, field and value;
			// for example, an empty nameTranslation with field INVOICE_NO shows INVOICE_NO.
			String nameTranslation = ((JsonObject) aiPredictions.get(rowIndex)).get("nameTranslation").getAsString();
			String field = ((JsonObject) aiPredictions.get(rowIndex)).get("field").getAsString();
			value = nameTranslation.isEmpty() ? field : nameTranslation;
			break;
		}
		case 2: {
			String _value = ((JsonObject) aiPredictions.get(rowIndex)).get("value").getAsString();
			value = _value;
			break;
		}
		default:
			value = null;
		}
		return value;
	}

	/**
	 * This method can be used to store the data of both aiPredictions and
	 * truthTable. Both elements should be set to ensure the consistency of the
	 * data.
	 */
	public void setData(JsonArray predictions, ArrayList<Boolean> truthTable) {
		// A null list or a size mismatch leaves the previous data unchanged; for example, three
		// predictions with two flags are ignored.
		if (truthTable == null || truthTable.size() != predictions.size()) {
			return;
		}
		// Stores the caller's list itself, so later checkbox edits appear in that list and in
		// getTruthTable.
		this.truthTable = truthTable;
		this.aiPredictions = predictions;
	}

	/**
	 * Returns the truth table; each entry tells whether the field-value pair at
	 * the same position within the table is selected.
	 **/
	public ArrayList<Boolean> getTruthTable() {
		// Returns the same list the model edits, not a snapshot.
		return this.truthTable;
	}

	public JsonArray getFilteredAiPrediction() {
		JsonArray filteredAiPredictions = new JsonArray();
		// Requires setData to have succeeded first; the result keeps the original order of the
		// checked predictions.
		for (int i = 0; i < this.aiPredictions.size(); i++) {
			if (this.truthTable.get(i)) {
				filteredAiPredictions.add(this.aiPredictions.get(i));
			}
		}
		return filteredAiPredictions;
	}
}
