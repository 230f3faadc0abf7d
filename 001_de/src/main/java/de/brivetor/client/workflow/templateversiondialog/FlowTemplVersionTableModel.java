/*
 * Table model over ExtendedWFVersion rows. Column indices map to the work-version flag, the
 * description, the creation date parsed from ISO text, the user name and the comment, and index
 * 1002 returns the row object itself for callers that need the whole version. Cells in the flag,
 * description and comment columns are editable only in the designer's edit mode. Editing the
 * description or comment writes to the WFVersion and sets modified. Ticking the flag clears it on
 * every row of the sort model, sets it on the edited row and removes that row from the panel's
 * deletion markers.
 */
package de.brivetor.client.workflow.templateversiondialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.WFVersion;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowTemplVersionTableModel extends ObjectTableModel<ExtendedWFVersion> implements ColumnWidthModel {
	private static final long serialVersionUID = -3099448146189933817L;
	private static Log log = LogFactory.getLog(FlowTemplVersionTableModel.class);
	private FlowDesignDialog flowDesignDialog;
	private FlowTemplVersionsPanel flowTemplateVersionsPanel;
	/**
	 * The constructor replaces this array with the header names it is given, so the column count
	 * and names follow the length of that array.
	 */
	private String[] columnNames = new String[4];
	public final static int WORK_VERSION = 0;
	public final static int VERSION_DESC = 1;
	public final static int VERSION_DATE = 2;
	public final static int VERSION_EDITOR = 3;
	public final static int VERSION_COMMENT = 4;
	public final static int WORK_VERSION_ID = 0;

	public FlowTemplVersionTableModel(String[] headerNames,
			FlowDesignDialog flowDesignDialog, FlowTemplVersionsPanel flowTemplVersionsPanel) {
		super(headerNames);
		columnNames = headerNames;
		this.flowDesignDialog = flowDesignDialog;
		flowTemplateVersionsPanel = flowTemplVersionsPanel;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public int getRowCount() {
		// Before any rows are set the list is null, and the table is shown as empty.
		if (rows == null)
			return 0;
		return rows.size();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// rowIndex is a position in this model's own row list, not in the sorted view.
		ExtendedWFVersion o = rows.get(rowIndex);
		return getValueAt(o, columnIndex);
	}

	@Override
	public Object getValueAt(ExtendedWFVersion extendedWfVersion, int index) {
		WFVersion wfVersion = extendedWfVersion.version;
		switch (index) {
			case WORK_VERSION:
				return extendedWfVersion.workVersion;
			case VERSION_DESC:
				return wfVersion.getVersion();
			case VERSION_DATE:
				return DateUtil.dateFromIso(wfVersion
						.getCreateDateIso());
			case VERSION_EDITOR:
				return wfVersion.getUserName();
			case VERSION_COMMENT:
				return wfVersion.getComment();
			// Not a display column: callers use it to get the ExtendedWFVersion behind a row.
			case 1002:
				// the whole row object
				return extendedWfVersion;
		}

		// Any other index yields null.
		return null;
	}

	@Override
	public Class<?> getColumnClass(int col) {
		if (col == WORK_VERSION)
			return Boolean.class;
		if (col == VERSION_DATE)
			return Date.class;
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Editability is checked on each call, so switching edit mode takes effect without
		// rebuilding the model.
		if (col == WORK_VERSION || col == VERSION_DESC || col == VERSION_COMMENT)
			return flowDesignDialog.getFlowPanel().getEditFlow();
		return false;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		ExtendedWFVersion rowItem = rows.get(row);
		// The submitted value is ignored: any edit of this cell makes the row the work version, so
		// a checked box cannot be unchecked directly.
		if (col == WORK_VERSION) {
			int currentRowIndex = 0;
			List<ExtendedWFVersion> rows = flowTemplateVersionsPanel.getTableSortModel().getRows();
			for (Object rowObj : rows) {
				ExtendedWFVersion extWFVersion = (ExtendedWFVersion) rowObj;
				if (extWFVersion.workVersion) {
					extWFVersion.workVersion = false;
					// currentRowIndex counts positions in the sort model's row list and is passed
					// as the index of the row that was updated.
					fireTableRowsUpdated(currentRowIndex, currentRowIndex);
				}
				currentRowIndex++;
			}
			rowItem.workVersion = true;
			// If the workVersion mark is set then drop the deletion marker too
			flowTemplateVersionsPanel.getDeletionMarkers().remove(rowItem);
		} else if (col == VERSION_DESC) {
			// Assumes the editor delivers a String; modified records that this row was changed.
			rowItem.version.setVersion((String) value);
			rowItem.modified = true;
		} else if (col == VERSION_COMMENT) {
			rowItem.version.setComment((String) value);
			rowItem.modified = true;
		}
	}

	@Override
	public void setValueAt(ExtendedWFVersion o, Object aValue, int index) {
		// Left empty on purpose; the row-and-column setValueAt handles all edits.
		log.debug("called");
		// Editing is handled by setValueAt(Object, int, int)
	}
	
	/**
	 * Column definitions of this table
	 */
	@Override
	public de.brivetor.client.constants.TableConstants.Column[] getColumnDefinitions() {
		// Lists six columns, one more than the five indices getValueAt maps; the width and config
		// helpers use these definitions.
		return new de.brivetor.client.constants.TableConstants.Column[] {
				TableConstants.Column.WORK_VERSION,
				TableConstants.Column.DESCRIPTION,
				TableConstants.Column.NOTE_DATE,
				TableConstants.Column.DOC_VERSION_OWNER,
				TableConstants.Column.DOC_VERSION_COMMENT,
				TableConstants.Column.INDEX_VALUE
		};
	}
}
