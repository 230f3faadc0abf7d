package de.brivetor.client.dialogs.translationtabledialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.ix.client.TranslateTerm;

import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The model to build the translation table
 *
 */
public class TranslationTableModel extends ObjectTableModel<TranslateTerm> implements ColumnWidthModel {

	private static final long serialVersionUID = -3404329726646782710L;

	private static Log log = LogFactory.getLog(TranslationTableModel.class);

	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	// A vector to remember which translations were deleted
	private Vector<TranslateTerm> deletedTrans = new Vector<>();

	// Header text of columns without a defined language
	private String undefText = commonText.getString("Undefined");

	// flag to remember if the model has changed
	private boolean modelChanged = false;

	final private TranslationTablePanel transTablePanel;

	/**
	 * The constructor
	 */
	public TranslationTableModel(String[] headerNames, TranslationTablePanel transTablePanel) {
		super(headerNames);
		this.transTablePanel = transTablePanel;
	}

	/**
	 * Gets the value at the given positions
	 */
	@Override
	public Object getValueAt(TranslateTerm translateTerm, int index) {
		// this index returns the term object itself
		if (index == 1002) {
			return translateTerm;
		}

		String[] currentTransl = translateTerm.getTermLangs();
		// A term with no languages, or fewer than the requested index, shows an empty string
		// instead of failing.
		if (currentTransl != null && index < currentTransl.length) {
			return currentTransl[index];
		} else {
			return "";
		}
	}

	/**
	 * Gets the class of the given column which is a String
	 */
	@Override
	public Class<?> getColumnClass(int col) {
		return String.class;
	}

	/**
	 * Checks whether the cell is editable or not
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// The sort column is never editable, nor is a column headed with the "Undefined" text.
		if (col <= getColumnCount() && col != transTablePanel.getSortColumn()) {
			String headerValue = getColumnName(col);
			if (headerValue.equals(undefText))
				return false;
			else
				return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets the vector of deleted translations
	 * 
	 * @return the deleted translations
	 */
	public Vector<TranslateTerm> getDeletedTranslations() {
		return deletedTrans;
	}

	/**
	 * Remembers the translation of the given row as deleted and removes the
	 * row.
	 * 
	 */
	@Override
	public void removeRow(int row) {
		// The term is recorded before removal, since afterwards the row index no longer refers to
		// it.
		deletedTrans.add(rows.get(row));
		super.removeRow(row);
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		log.debug("called");
		// The term's language array is written in place and set back; a missing or too short
		// array is extended with empty strings so that col fits.
		String[] termLangs = rows.get(row).getTermLangs();
		if (termLangs == null || col >= termLangs.length) {
			int oldLength = termLangs == null ? 0 : termLangs.length;
			termLangs = termLangs == null ? new String[col + 1] : Arrays.copyOf(termLangs, col + 1);
			Arrays.fill(termLangs, oldLength, col + 1, "");
		}
		termLangs[col] = (String) value;
		rows.get(row).setTermLangs(termLangs);
		
		fireTableCellUpdated(row, col);
		// model has been changed so remember this
		modelChanged = true;
	}

	@Override
	public void setValueAt(TranslateTerm o, Object aValue, int index) {
		log.debug("called");
		// do nothing
	}

	/**
	 * True if the model has changed, false otherwise
	 * 
	 */
	public boolean isModelChanged() {
		return modelChanged;
	}

	/**
	 * Set the flag for the changed model
	 * 
	 * @param modelChanged
	 */
	public void setModelChanged(boolean modelChanged) {
		this.modelChanged = modelChanged;
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		// An empty array means no predefined column definitions for width handling.
		return new TableConstants.Column[0];
	}
}
