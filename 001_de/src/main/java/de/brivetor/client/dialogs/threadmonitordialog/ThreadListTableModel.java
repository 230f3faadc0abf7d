/*
 * Maps each ThreadInfoObject row to display values for the five process columns, plus column 1002,
 * which returns the object itself so the table can find the task behind a row. Every cell is
 * read-only, and the column definitions list the PROCESS_* columns in the same order as the
 * header.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.table.ColumnWidthModel;

import java.util.Date;
import java.util.ResourceBundle;

public class ThreadListTableModel extends ObjectTableModel<ThreadInfoObject> implements ColumnWidthModel
{
	private static final long serialVersionUID = 968726136966886463L;

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	public ThreadListTableModel( String[] headerList )
	{
		super( headerList );
	}

	public Object getValueAt( ThreadInfoObject tio, int index )
	{
		long errorCnt;
		String text;
		switch( index )
		{
			case 0:
				return tio.getStartDate();
				
			case 1:
				return tio.getSource();
			
			case 2:
				// Any state other than the three listed gives an empty cell.
				switch (tio.getState())
				{
					case RUNNING:
						return commonText.getString( "TI_State_Running" );
					case FINISHED:
						return commonText.getString( "TI_State_Finished" );
					case STOPPED:
						return commonText.getString( "TI_State_Canceled" );
					default:
						return "";
				}
			
			case 3:
				errorCnt = tio.getErrorCount();
				// Error counts below 1 show as an empty cell; otherwise the count is inserted into
				// the localized text.
				if( errorCnt < 1 )
					return "";
				text = commonText.getString( "TI_State_ErrorCount" );
				text = StringUtils.insertParameter(text, Long.valueOf(errorCnt));
				return text;
			
			case 4:
				return tio.getDetails();
			
			case 1002:
				return tio;
		}

		// Indexes other than 0 to 4 and 1002 give null.
		return null;
	}
	
	public void setValueAt( ThreadInfoObject o, Object aValue, int index )
	{
		
	}
	
	public Class<?> getColumnClass( int c )
	{
		switch (c )
		{
			// Only the start column is declared as Date; every other column, 1002 included,
			// reports String.
			case 0:
				return Date.class;
		}
		return String.class;
	}
	
	public boolean isCellEditable( int row, int col )
	{
		return false;
	}
	
	public int getObjectRow( Object o )
	{
		// Uses List.indexOf, so the row is found by equals and -1 means the object is not in the
		// model.
		return rows.indexOf(o);
	}
	
	@Override
	public TableConstants.Column[] getColumnDefinitions()
	{
		return new TableConstants.Column[] {
				TableConstants.Column.PROCESS_START,
				TableConstants.Column.PROCESS_TYPE,
				TableConstants.Column.PROCESS_STATE,
				TableConstants.Column.PROCESS_ERRORS, 
				TableConstants.Column.PROCESS_DETAILS,
		};
				
	}
}
