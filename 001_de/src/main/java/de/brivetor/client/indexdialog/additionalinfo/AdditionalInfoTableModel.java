/*
 * Shows KeyValue rows as a two-column table of strings, with the key in column 0 and the value in
 * column 1. Cell edits are written straight into the row objects, which are the same objects the
 * panel reads when it saves. Every cell is editable unless the panel has set readOnly. The column
 * definitions tie the two columns to the description and index-value entries used for column
 * widths.
 */
package de.brivetor.client.indexdialog.additionalinfo;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.ix.client.KeyValue;

import java.util.NoSuchElementException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdditionalInfoTableModel extends ObjectTableModel<KeyValue> implements ColumnWidthModel {

  private static final long serialVersionUID = -53146800079187836L;

  private static Log log = LogFactory.getLog(AdditionalInfoTableModel.class);

  public static final int DESCRIPTION = 0;
  public static final int VALUE = 1;

  private boolean readOnly = false;

  public AdditionalInfoTableModel(String[] headerNames) {
    super(headerNames);
  }

  @Override
  public Object getValueAt(KeyValue row, int col) {
    switch (col) {
      case DESCRIPTION:
        return row.getKey();
      case VALUE:
        return row.getValue();
      // A request for column 1002 returns the KeyValue object itself; any other column not listed
      // here gives null.
      case 1002:
        return row;
    }
    return null;
  }

  public void setKeyValueList(Vector<KeyValue> list) {
    log.debug("called");
    // A null or empty list is ignored. Any other list is appended to the existing rows, not put in
    // their place.
    if (list == null || list.size() == 0)
      return;

    addRows(list);
  }

  public Class<?> getColumnClass(int c) {
    return String.class;
  }

  /**
   * Editing is on or off for the whole table at once; there is no per-row or per-column rule.
   */
  public boolean isCellEditable(int rowIndex, int colIndex) {
    return !readOnly;
  }

  protected void setReadOnly(boolean b) {
    readOnly = b;
  }

  public void setValueAt(Object value, int row, int col) {
    // The row index refers to the base model's rows, and the value is cast to String, which
    // matches getColumnClass.
    KeyValue keyValue = rows.get(row);
    String newObject = (String)value;
    
    if (col == DESCRIPTION) {
      keyValue.setKey(newObject);
    }

    if (col == VALUE) {
      keyValue.setValue(newObject);
    }

    try {
      // A NoSuchElementException raised while notifying listeners is logged. The new value stays
      // in the row regardless.
      fireTableCellUpdated(row, col);
    } catch (NoSuchElementException exc) {
      log.warn("Exception in setValueAt: " + exc);
    }

  }

  /**
   * Table edits arrive through the index-based setValueAt above, so this row-based overload leaves
   * the row unchanged.
   */
  public void setValueAt(KeyValue row, Object value, int col) {
    log.debug("called");
    // no implementation
  }

  /*
   * (non-Javadoc)
   * @see
   * de.brivetor.client.guiutil.table.ColumnWidthModel#getColumnDefinitions()
   */
  public TableConstants.Column[] getColumnDefinitions() {
    // The order matches DESCRIPTION (0) and VALUE (1), so each width definition lines up with its
    // column.
    return new TableConstants.Column[] {
        TableConstants.Column.DESCRIPTION,
        TableConstants.Column.INDEX_VALUE };
  }
}
