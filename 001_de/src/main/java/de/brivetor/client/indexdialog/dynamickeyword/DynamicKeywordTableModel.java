/*
 * Adapts rows of strings to a read-only table whose columns are set at run time by updateTable.
 * Headers that are null or empty are hidden, and columnMap turns each visible column index into a
 * data index. That data index is shared by the row lists, the header list, the type list and the
 * property list. Cell values are read through that map, and Date columns are parsed from ISO
 * strings. Default widths come from each column's width-px property, or from a fallback width when
 * it is missing or not a number.
 */
package de.brivetor.client.indexdialog.dynamickeyword;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ui.ELODPIScaler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DynamicKeywordTableModel extends ObjectTableModel<List<String>> implements ColumnWidthModel {

	private static final long serialVersionUID = 8012589598687651271L;

	private static Log				log					= LogFactory.getLog( DynamicKeywordTableModel.class );

	/**
	 * Maps each visible column index to its data index. It is rebuilt on every updateTable call
	 * and read by getValueAt, getColumnClass and getDefaultColumnWidth.
	 */
	private Integer[]				columnMap;
	private List<Class<?>>			columnTypes;
	private List<Map<String, String>> columnProperties;

	public DynamicKeywordTableModel() {
		super();
		setColumns( new String[0] );
	}

	@Override
	public Object getValueAt( List<String> o, int index ) {
		String value = o.get( columnMap[index] );
		if( getColumnClass( index ) == Date.class ) {
			return DateUtil.dateFromIso( value );
		}
		return value;
	}

	@Override
	public void setValueAt( List<String> o, Object aValue, int index ) {
	}

	@Override
	public Class<?> getColumnClass( int c ) {
		// Types are looked up by data column, not by visible column; with no type list, every
		// column is String.
		int dataColumn = columnMap[c];
		if( this.columnTypes == null ) {
			return String.class;
		}
		return this.columnTypes.get( dataColumn );
	}

	@Override
	public boolean isCellEditable( int rowIndex, int columnIndex ) {
		return false;
	}

	public void updateTable( List<String> headers, List<List<String>> content, List<Class<?>> newColumnTypes,
			List<Map<String, String>> properties ) {
		log.debug( "called" );
		List<String> nonNullHeaders = new ArrayList<String>();
		List<Integer> newColumnMap = new ArrayList<Integer>();
		this.columnTypes = newColumnTypes;
		clear();
		// Example: headers ["Name", "", "Date"] give the visible columns Name and Date, with
		// columnMap [0, 2].
		for( int i = 0; i < headers.size(); i++ ) {
			if( headers.get( i ) != null && headers.get( i ).length() > 0 ) {
				nonNullHeaders.add( headers.get( i ) );
				newColumnMap.add( i );
			}
		}
		this.columnMap = newColumnMap.toArray( new Integer[newColumnMap.size()] );
		this.columnProperties = properties;
		setColumns( nonNullHeaders.toArray( new String[0] ) );
		addRows( content );
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[] { TableConstants.Column.PRIORITY_COLUMN };
	}

	@Override
	public int getDefaultColumnWidth( int modelIndex ) {
		// Starts from the priority column width, doubled for the first visible column. A parseable
		// width-px property replaces that value, and the result is then scaled for screen DPI.
		int width = TableConstants.Column.PRIORITY_COLUMN.getDefaultWidth();
		if( modelIndex == 0 ) {
			width = width * 2;
		}
		int columnIndex;
		if( modelIndex >= this.columnMap.length ) {
			log.warn( "columnMap error idx=" + modelIndex + " mapLen=" + this.columnMap.length );
			columnIndex = modelIndex;
		} else {
			columnIndex = columnMap[modelIndex];
		}
		if( columnProperties != null && columnProperties.size() > columnIndex && columnProperties.get( columnIndex ) != null
				&& columnProperties.get( columnIndex ).containsKey( "width-px" ) ) {
			String widthValue = columnProperties.get( columnIndex ).get( "width-px" );
			try {
				width = Integer.parseInt( widthValue.trim() );
			} catch( NumberFormatException exc ) {
				log.debug( "can't parse width:" + widthValue );
			}
		}

		return ELODPIScaler.getScaled( width );
	}

}
