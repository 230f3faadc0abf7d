package de.brivetor.client.reportdialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ix.client.ReportInfo;

import java.util.Date;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportTableModel extends ObjectTableModel<ReportInfo> implements ColumnWidthModel {
	private static final long serialVersionUID = 7204207862784116335L;
	private static final Log log = LogFactory.getLog(ReportTableModel.class);
    
	// Columns
	public static final int
        DATE = 0,
        USER_NAME = 1,
        OBJECT_ID = 2,
        ACTION_NO = 3,
        ACTION_NAME = 4,
        COMMENT = 5;

    /**
     * Constructor
     * @param headerNames the header names
     */
    public ReportTableModel(String[] headerNames) {
		super(headerNames);
		log.debug("report table model was created");
    }

    /**
     * returns the required object
     * @param item prototype data item
     * @param index  the column index
     * @return the value of a specific cell, or the item itself for index 1002
     */
    @Override
    public Object getValueAt(ReportInfo item, int index) {
    	switch(index) {
    		case DATE:
    			return DateUtil.dateFromIso(item.getActTimeISO());
    		case USER_NAME:
    		    String name = item.getUserName();
    		    if(name == null || name.length() == 0){
    		        // An empty or missing user name falls back to the numeric user id.
    		        name = Integer.toString(item.getUserId());
    		    }
    			return name;
    		case OBJECT_ID:
    			// Ids and numbers are returned as strings to match getColumnClass, which declares
    			// String for all columns except the date.
    			return Integer.toString(item.getObjId());
    		case ACTION_NO:
    			return Integer.toString(item.getActionNo());
    		case ACTION_NAME:
    			return item.getAction();
    		case COMMENT:
    			// An empty or missing comment shows the action name instead, so the column is
    			// never blank for entries that have an action.
    			if(item.getComment() == null || item.getComment().length() == 0){
    				return item.getAction();
    			}
    			return item.getComment();
    		// 1002 lies outside the six display columns and returns the raw ReportInfo, which the
    		// dialog and list use to reach the full entry.
    		case 1002:
    			return item;
    		default:
    		    return null;
    	}
    }
    
    /**
     * nothing to do
     * @param item data item
     * @param aValue value
     * @param index column
     */
    @Override
    public void setValueAt(ReportInfo item, Object aValue, int index) {
    	// has to be empty
    }
    
    public void addItems(Vector<ReportInfo> items) {
    	log.debug("called");
		addRows(items);
	}
    
    /**
     * Method gets the class of a specific column
     * @param c the column index
     * @return the class of a specific column
     */
    @Override
	public Class<?> getColumnClass(int c) {
    	switch(c) {
    	case DATE:	
    		return Date.class;
    	default:
            return String.class;
    	}
	}
    
    /**
     * Returns false all times. Table is never editable.
     * @param row row index
     * @param col column index
     * @return false
     */
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		// Entries follow the six display columns in order; object id and action number both map to
		// the same definition.
		return new TableConstants.Column[] { TableConstants.Column.TASK_DATE, TableConstants.Column.FLOW_OWNER,
				TableConstants.Column.INDEX_VALUE, TableConstants.Column.INDEX_VALUE,
				TableConstants.Column.REPORT_ACTION_NAME, TableConstants.Column.DOC_VERSION_COMMENT };
	}	
}
