/*
 * Table model for a list of ConfigFile rows, with two read-only columns, name and size. A hidden
 * column 1002 returns the row object itself for callers that need the file. The column classes let
 * the table pick a Long renderer for sizes and a String renderer for everything else.
 * getColumnDefinitions maps both columns onto the shared column constants required by
 * ColumnWidthModel.
 */
package de.brivetor.client.dialogs.viewsubstitutionintray;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.ix.client.ConfigFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayFilesModel extends ObjectTableModel<ConfigFile>  implements ColumnWidthModel {

	private static final long serialVersionUID = -4901347471380640491L;

	private static Log log = LogFactory.getLog(IntrayFilesModel.class);

    public static final int FILE_NAME = 0;
    public static final int FILE_SIZE = 1;
    
    /**
     * Constructor
     */
    public IntrayFilesModel(String[] headerNames) {
        super(headerNames);
    }

    @Override
	public Object getValueAt(ConfigFile file, int index) {
        try {
        	String name;
            switch (index) {
	            case FILE_NAME:
	            	name = file.getName();
	            	// Strips the seven-character ".elozip" suffix, so "report.elozip" becomes
	            	// "report"; other names pass unchanged.
	            	if (name.endsWith(".elozip"))
	            		name = name.substring(0, name.length() - 7);
	                return name;
	            case FILE_SIZE:
	                return file.getSize();
                case 1002:
                	// the row object itself
                	return file;
                default:
                    return null;
            }
            
        } catch (Exception exc) {
            log.warn("Exception while getting the current value: ", exc);
            return null;
        }
    }

    @Override
    public void setValueAt(ConfigFile o, Object aValue, int index) { }

    @Override
	public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
	public Class<?> getColumnClass(int c) {
        switch (c) {
            case FILE_SIZE:
                return Long.class;
            default:
                return String.class;
        }
    }
    
    @Override
    public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[] { 
				TableConstants.Column.FILE_NAME,
				TableConstants.Column.DOC_VERSION_SIZE
		};
	}

}
