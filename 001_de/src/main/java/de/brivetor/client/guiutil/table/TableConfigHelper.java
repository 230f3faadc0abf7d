/*
 * Turns a table's visible column layout into a '#'-separated config string, applies such a string
 * back, restores defaults, and provides helpers for column lists and column filters.
 * getTableConfig reads the column model and the sort model's sort states. setTableConfig reorders
 * columns, sets widths, rebuilds sort states and then disables the columns after the configured
 * ones. clearTableSorting runs the two in sequence with the sort markers removed. setDefaultWidths
 * and restoreTableDefault act only when the innermost model, reached through getRootModel, is a
 * ColumnWidthModel. getColumnFilters and setColumnFilters save and reinstall per-column filters
 * through the first FilterTableModel found in the model chain.
 */
package de.brivetor.client.guiutil.table;

import com.sysalor.filter.TableFilter;
import com.sysalor.table.ListTableMap;
import com.sysalor.table.ListTableModel;
import com.sysalor.table.SortState;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.elotree.ArchiveTable;
import de.brivetor.client.eloview.EViewTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloFonts;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * bequeme Handhabung der Konfigurations-Strings für Archiv- und OE-Tabellen.
 * Format:
 * <COLUMNS>: <COLUMN>, [#<COLUMN>]
 * COLUMN   : <column modelIndex>:<column width>[:<sort type>:<sort rank>]
 * 
 * Sonderfälle:
 * modelIndex 10000: Dummy-Column, ::width ist nicht sinnvoll
 * modelIndex 10001: Anzahl abgewählter Spalten für eine EloTabelle
 * (ohne sort type:rank)
 * 
 * sort type hat die Ausprägungen ASC (aufsteigend) oder DES (absteigend).
 * Ist ein sort type angegeben und hat die Tabelle ein sort table model,
 * wird vordefiniert sortiert.
 */
public class TableConfigHelper implements TableConstants
{

    private static final Log log = LogFactory
            .getLog( TableConfigHelper.class );
    /**
     * Sort-type markers written as the third field of a column entry. On reading, any value other
     * than ASCENDING counts as descending, and clearTableSorting removes both markers by text
     * replacement.
     */
    public final static String ASCENDING = "ASC";
    public final static String DESCENDING = "DES";
    /**
     * Special model indices. Parsing treats any index above 1000 as a special entry and skips it;
     * only 10001 is read, and its second field is the number of columns to disable after the
     * listed ones.
     */
    public final static int COLUMN_KEY_DUMMY_COLUMN = 10000;
    public final static int COLUMN_KEY_DISABLED_COUNT = 10001;
    /**
     * A dummy-column entry with '#' separators on both sides.
     */
    public static final String DUMMY_COLUMN_CONFIG = "#" + COLUMN_KEY_DUMMY_COLUMN
            + ":" + COLUMN_KEY_DUMMY_COLUMN + "#";

    /**
     * Loaded once when the class is initialised; its HeaderSORD_LINKS text identifies the links
     * column by header value in setTableConfig.
     */
    private static final ResourceBundle commonText = ResourceBundle
            .getBundle( "de.brivetor.client.translate.CommonText" );

    /**
     * den in einem String abgespeicherten Spaltenauswahl-String für eine 
     * EloTable erzeugen
     * 
     * @param eloTable
     * @return die jeweilige table config
     */
    public static String getTableConfig( EloTable eloTable )
    {
        log.debug( "eloTable=" + eloTable );
        // A null table yields an empty string, which setTableConfig treats as a request to use
        // default widths.
        if ( eloTable == null )
        {
            return "";
        }

        // When the model is a sort model, its sort states are taken and tm is replaced by the
        // wrapped model, so the column count used at the end comes from the wrapped model.
        TableModel tm = eloTable.getModel();
        SortState[] sortStates = null;
        if ( tm instanceof EloSortTableModel )
        {
            log.debug( "sort model found" );
            sortStates = ((EloSortTableModel) tm).getSortStates();
            tm = ((EloSortTableModel) tm).getModel();
        }
        TableColumnModel columnModel = eloTable.getColumnModel();
        int len = columnModel.getColumnCount();
        int hasDummyColumn = 0;
        StringBuffer conf = new StringBuffer();
        for ( int i = 0; i < len; i++ )
        {
            TableColumn col = columnModel.getColumn( i );
            // The width is stored through EloFonts.invertDoubleScaled, and setTableConfig passes
            // it through EloFonts.getScaled on restore.
            int width = EloFonts.invertDoubleScaled( col.getWidth() );
            Object headerValue = col.getHeaderValue();
            String name = "";
            if ( headerValue != null )
            {
                name = headerValue.toString();
            }
            Integer in = col.getModelIndex();
            log.debug( "  column " + i + " [" + name + "] : modelIndex=" + in
                    + " width=" + width );
            // Each entry starts with modelIndex:width; for example, a 40-pixel column 0 gives
            // '0:40'.
            conf.append( in );
            conf.append( ":" );
            conf.append( width );
            if ( in == COLUMN_KEY_DUMMY_COLUMN )
            {
                hasDummyColumn++;
            }
            if ( sortStates != null )
            {
                // The sort rank written is the position j in the sort-state array, so the first
                // sort key gets 0. For example, a descending second key on column 4 of width 90
                // gives '4:90:DES:1'.
                for ( int j = 0; j < sortStates.length; j++ )
                {
                    if ( in == sortStates[j].getField() )
                    {
                        log.debug( i + " is sorted" );
                        conf.append( ":" );
                        if ( sortStates[j].isAscending() )
                        {
                            conf.append( ASCENDING );
                        } else
                        {
                            conf.append( DESCENDING );
                        }
                        conf.append( ":" );
                        conf.append( j );
                    }
                }
            }
            conf.append( "#" );
        }
        // The closing 10001 entry counts model columns that are not shown. A dummy column is
        // counted in len although it is no model column, so hasDummyColumn adds it back. For
        // example, 6 model columns with 4 shown, one of them a dummy, gives 6 - 4 + 1 = 3.
        conf.append( COLUMN_KEY_DISABLED_COUNT );
        conf.append( ":" );
        conf.append( tm.getColumnCount() - len + hasDummyColumn );
        conf.append( "#" );
        return conf.toString();
    }

    /**
     * Analysiert den Spaltenkonfigurationsstring conf, und verändert die
     * Spaltenkonfiguration der Archivtabelle entsprechend
     * 
     * @param eloTable
     * @param conf conf ist ungefähr 
     * 		"0:40#1:20:DES#4:90:ASC:1#5:20#11:0#10000:76#10001:5#"
     */
    public static void setTableConfig( EloTable eloTable, String conf )
    {
        log.debug( "setting eloTable config : [" + conf + "]" );
        if ( eloTable == null )
        {
            log.debug( "missing table" );
            return;
        }
        // An empty string, or the single dummy-column entry, carries no layout, so default widths
        // are applied instead.
        if ( StringUtils.isEmpty( conf )
                || conf.equals( COLUMN_KEY_DUMMY_COLUMN + ":" + COLUMN_KEY_DUMMY_COLUMN + "#" ) )
        {
            log.debug( "empty data" );
            setDefaultWidths( eloTable );
            return;
        }

        // Entries are split on '#' and fields on ':'. Each entry needs at least two numeric
        // fields, or parseInt or the data[1] access throws.
        String[] columns = conf.split( "#" );

        EloSortTableModel<?> estm = null;
        // A filter model is unwrapped first, so that a sort model beneath it can receive the
        // restored sort states. Without a sort model the sort fields are ignored.
        TableModel tm = eloTable.getModel();
        if ( tm instanceof FilterTableModel<?> )
        {
            tm = ((FilterTableModel<?>) tm).getInnerModel();
        }
        if ( tm instanceof EloSortTableModel<?> )
        {
            estm = (EloSortTableModel<?>) tm;
        }
        TableColumnModel columnModel = eloTable.getColumnModel();
        int len = columnModel.getColumnCount();
        // pos is the view position being configured. It advances only for regular entries, so
        // entries are applied to view positions in the order they appear in the string.
        int pos = 0;
        int disabledCount = 0;
        SortState[] sortStates = new SortState[0];

        for ( String column : columns )
        {
            String[] data = column.split( ":" );
            int confCol = Integer.parseInt( data[0] );
            int width = Integer.parseInt( data[1] );

            // Special entries do not occupy a view position: 10001 sets the number of columns to
            // disable, and every other index above 1000, such as the dummy 10000, is skipped.
            if ( confCol > 1000 )
            { // special columns for special purposes
                if ( confCol == COLUMN_KEY_DISABLED_COUNT )
                { // 10001: number of disabled cols
                    disabledCount = width;
                }
                continue;
            }

            TableColumn col = null;
            try
            {
                // When there are more entries than view columns, the loop stops here and the
                // remaining entries are not read, including any later 10001 entry.
                col = columnModel.getColumn( pos );
            } catch ( ArrayIndexOutOfBoundsException ex )
            {
                log.debug( "Exception in getColumn : " + ex );
                break;
            }

            int currentCol = col.getModelIndex();
            log.debug( "  pos " + pos + " : column nr " + confCol + " width "
                    + width + " - current : " + currentCol );

            // A column is pulled forward only when the wanted model index is greater than the one
            // now at pos. The search runs from pos to the end; if nothing matches, the column at
            // pos stays and gets this entry's width.
            if ( confCol > currentCol )
            {
                for ( int i = pos; i < len; i++ )
                {
                    int iCol = columnModel.getColumn( i ).getModelIndex();
                    if ( iCol == confCol )
                    {
                        log.debug( "    move col " + i + " to pos " + pos );
                        eloTable.moveColumn( i, pos );
                        break;
                    }
                }
            }
            if ( columnModel.getColumnCount() > pos )
            {
                // The column at pos is read again, because moveColumn may have put a different one
                // there.
                col = columnModel.getColumn( pos );
                col.setPreferredWidth( EloFonts.getScaled( width ) );
                // The links column, recognised by its header text, is capped at the header
                // renderer's preferred width plus 30, scaled.
                if ( col.getHeaderValue() != null
                        && col.getHeaderValue().equals(
                                commonText.getString( "HeaderSORD_LINKS" ) ) )
                {
                    TableCellRenderer renderer = col.getHeaderRenderer();
                    Component c = renderer.getTableCellRendererComponent(
                            eloTable, col.getHeaderValue(), false, false, -1,
                            pos );
                    int headerWidth = EloFonts.getScaled( c.getPreferredSize().width + 30 );
                    col.setMaxWidth( headerWidth );
                }
            }
            // wenn es ein sort table model ist, wird sort status er-
            // ledigt
            if ( estm != null && data.length > 2 && !StringUtils.isEmpty( data[2] ) )
            { // sorting found
                int sortRank = 0;

                log.debug( "  " + pos + " : sorting found : " + data[2] + ", "
                        + eloTable );
                SortState ss;
                // Any sort type other than ASC, such as DES, yields a descending state.
                if ( data[2].equals( ASCENDING ) )
                {
                    ss = new SortState( confCol, true );
                } else
                {
                    ss = new SortState( confCol, false );
                }
                // Without a fourth field the rank is 0. The array grows to rank+1, and a later
                // entry with the same rank replaces the earlier one; for example, ranks 0 and 2
                // give [s0, null, s2] before the nulls are filtered out.
                if ( data.length > 3 )
                {
                    sortRank = Integer.parseInt( data[3] );
                }
                if ( sortStates.length <= sortRank )
                {
                    sortStates = Arrays.copyOf( sortStates, sortRank + 1 );
                }
                sortStates[sortRank] = ss;
            }
            pos++;
        }
        // Sort states are set even when empty, so a config without sort fields clears the model's
        // sorting.
        if ( estm != null )
        {
            // bleibt potenziell ein null-eintrag, wenn sortRank-Lücken
            // vorhanden sind
            sortStates = Arrays.stream( sortStates ).filter( s -> s != null )
                    .toArray( SortState[]::new );
            estm.setSortStates( sortStates );
        }
        // Disables the columns from pos to pos+disabledCount-1, i.e. those right after the
        // configured ones. Indices at or past len are skipped, as are columns with no header
        // value. Counting down keeps lower indices stable if disabling removes a column; for
        // example, pos 4 with count 2 visits index 5, then 4.
        for ( int i = pos + disabledCount - 1; i >= pos; i-- )
        {
            log.debug( "  disable column " + i );
            if ( i < len )
            {
                TableColumn column = columnModel.getColumn( i );
                if ( column.getHeaderValue() != null )
                {
                    eloTable.disableColumn( column );
                }
            }
        }
    }

    /**
     * den Default-Zustand der Tabelle wieder herstellen: alle Spalten
     * sichtbar, Reihenfolge nach Table Model
     * 
     * @param eloTable
     */
    public static void restoreTableDefault( EloTable eloTable )
    {
        log.debug( "eloTable=" + eloTable );
        ResourceBundle commonText = ResourceBundle
                .getBundle( "de.brivetor.client.translate.CommonText" );

        int columnCount = eloTable.getModel().getColumnCount();
        log.debug( "columnCount=" + columnCount );

        Vector<Integer> colsToAdd = new Vector<Integer>();

        // Spalten, die im Model vorhanden sind, aber in der Tabelle
        // fehlen, einblenden;
        // die SORD_LINKS-Spalte ausgenommen
        for ( int i = 0; i < columnCount; i++ )
        {
            // Model columns missing from the column model are collected, except the one named like
            // the SORD_LINKS header. They are then made visible through the table assistant in
            // ascending model order.
            String colName = eloTable.getModel().getColumnName( i );
            if ( !colName.equals( commonText.getString( "HeaderSORD_LINKS" ) ) )
            {
                boolean colFound = false;
                for ( int j = 0; j < eloTable.getColumnModel().getColumnCount(); j++ )
                {
                    int colModelIndex = eloTable.getColumnModel().getColumn( j ).getModelIndex();
                    if ( i == colModelIndex )
                    {
                        colFound = true;
                        break;
                    }
                }
                if ( !colFound )
                {
                    colsToAdd.add( i );
                }
            }
        }
        for (Integer col : colsToAdd)
        {
            eloTable.getTableAssistant().setColumnVisible( col, true );
        }

        // Spaltenreihenfolge nach Model-Index wieder herstellen
        int colCount = eloTable.getColumnModel().getColumnCount();
        // colCount is read after the columns above were shown. The aim is for each position i to
        // end up holding model index i.
        for ( int i = 0; i < colCount; i++ )
        {
            TableColumn col = eloTable.getColumnModel().getColumn( i );
            int modelIndex = col.getModelIndex();
            // A model index below its position means an earlier index is absent or repeated;
            // reordering stops there and the rest stays as it is.
            if ( modelIndex < i )
            {
                // eine Spalte fehlt oder ist doppelt: nicht weiter umsortieren
                log.debug( "col [modelIndex="
                        + modelIndex
                        + ", identifier=" + col.getIdentifier() + "] at pos=" + i + " - modelIndex=" + (i - 1) + " missing or duplicated" );
                break;
            }
            if ( modelIndex != i )
            {
                // A regular column that sits too early is first pushed to the position of its own
                // index, clamped to the last position. Special columns (10000 and up) are not
                // pushed. For example, order [0,2,1] at i=1 moves column 2 to position 2, giving
                // [0,1,2].
                if ( modelIndex > i && modelIndex < 10000 )
                {
                    log.debug( "i=" + i + ", modelIndex=" + modelIndex );
                    /*
                     * modelIndex kann colCount erreichen und uebersteigt dann
                     * die Spaltenanzahl der Tabelle: column nach ganz hinten
                     * verschieben
                     */
                    if ( modelIndex == colCount )
                    {
                        modelIndex = colCount - 1;
                    }
                    // Spalte an Position modelIndex verschieben
                    eloTable.moveColumn( i, modelIndex );
                }

                // Then the column with model index i is searched from i onward and moved to i. If
                // none is found, position i keeps whatever column is there.
                for ( int j = i; j < colCount; j++ )
                {
                    TableColumn findCol = eloTable.getColumnModel().getColumn( j );
                    if ( findCol.getModelIndex() == i )
                    {
                        eloTable.moveColumn( j, i );
                        break;
                    }
                }

            }
        }

        // Default widths exist only when the innermost model is a ColumnWidthModel. Otherwise the
        // order is restored, the widths are left unchanged and a warning is logged.
        if ( getRootModel( eloTable.getModel() ) instanceof ColumnWidthModel )
        {
            setDefaultWidths( eloTable );
            eloTable.revalidate();
            eloTable.repaint();
        } else
        {
            log.warn( "no defaults defined for "
                    + eloTable.getClass().getSimpleName() );
        }
    }

    /**
     * set default column widths if possible
     * 
     * @param eloTable relevant table
     */
    public static void setDefaultWidths( EloTable eloTable )
    {
        log.debug( eloTable.getClass().getSimpleName() );

        // Tables whose innermost model is no ColumnWidthModel are left untouched. Otherwise a
        // structure-changed event is fired on the table's direct model, which must be an
        // AbstractTableModel or the cast throws.
        if ( getRootModel( eloTable.getModel() ) instanceof ColumnWidthModel )
        {
            ((AbstractTableModel) eloTable.getModel()).fireTableStructureChanged();
            ColumnWidthModel colWidthModel = (ColumnWidthModel) getRootModel( eloTable.getModel() );

            // Default widths are looked up by view position i, not by each column's model index.
            for ( int i = 0; i < eloTable.getTableHeader().getColumnModel().getColumnCount(); i++ )
            {
                TableColumn tableCol = eloTable.getTableHeader()
                        .getColumnModel().getColumn( i );
                tableCol.setPreferredWidth( colWidthModel.getDefaultColumnWidth( i ) );
            }

            // The links column is found by its place in the column definitions and hidden through
            // the table assistant; indexOf returns -1 when it is absent.
            Column[] columns = colWidthModel.getColumnDefinitions();
            int linkIndex = ArrayUtils.indexOf( columns,
                    Column.SORD_LINKS, 0 );
            if ( linkIndex > -1 )
            {
                eloTable.getTableAssistant().setColumnVisible( linkIndex, false );
            }

        }
    }

    /**
     * prueft, ob die Versionsinfo-Spalten angezeigt werden sollen
     * 
     * @param workspace
     */
    public static boolean hasVersioninfo( Workspace workspace )
    {
        log.debug( "called" );

        // Reads a boolean option from the connection's options; it decides whether the column
        // getters below append the version-info columns.
        boolean loadDocVersion = workspace.getConnectionInfo().getOptions().getBoolean( "EloJ.B.ShowDocVersionColumns" );

        return loadDocVersion;
    }

    /**
     * Spalten, die bei ARCHIV-Tabellen gezeigt werden muessen
     */
    public static Column[] getArchiveColumns( Workspace workspace )
    {
        log.debug( "called" );
        // When version info is on, a new array holds the archive columns followed by the
        // version-info columns. Otherwise the constant array itself is returned, so callers must
        // not modify it.
        if ( hasVersioninfo( workspace ) )
        {
            Column[] columns = new Column[ARCHIVE_COLUMNS.length + VERSIONINFO_COLUMNS.length];
            int colnr = 0;
            for (Column c : ARCHIVE_COLUMNS)
            {
                columns[colnr++] = c;
            }
            for (Column c : VERSIONINFO_COLUMNS)
            {
                columns[colnr++] = c;
            }
            return columns;
        } else
        {
            return ARCHIVE_COLUMNS;
        }
    }

    /**
     * Spalten, die bei OE-Tabellen gezeigt werden muessen
     */
    public static Column[] getAppointmentColumns( Workspace workspace )
    {
        // Same scheme as getArchiveColumns: a new combined array when version info is on,
        // otherwise the constant array itself.
        if ( hasVersioninfo( workspace ) )
        {
            Column[] columns = new Column[APPOINTMENT_COLUMNS.length + VERSIONINFO_COLUMNS.length];
            int colnr = 0;
            for (Column c : APPOINTMENT_COLUMNS)
            {
                columns[colnr++] = c;
            }
            for (Column c : VERSIONINFO_COLUMNS)
            {
                columns[colnr++] = c;
            }
            return columns;
        } else
        {
            return APPOINTMENT_COLUMNS;
        }
    }

    /**
     * Versionsinfo-Spalten
     *  
     * @param workspace
     * @return Spalten
     */
    public static Column[] getVersionColumns( Workspace workspace )
    {
		// Both branches hold the same columns; only the enabled branch returns a new array, while
		// the other returns the constant itself.
		if( hasVersioninfo( workspace ) )
		{
			Column[] columns = new Column[ VERSIONINFO_COLUMNS.length ];
			int colnr = 0;
			for( Column c : VERSIONINFO_COLUMNS )
			    columns[colnr++] = c;
			return columns;
		} else
			return VERSIONINFO_COLUMNS;
    }
    
    /**
     * Holt Spalten für eine Archiv-Tabelle, lässt aber die "Links"-Spalte aus.
     * 
     * @param workspace
     * @return Archiv-Tabellenspalten ohne "Links"-Spalte
     */
    public static Column[] getArchiveColumnsWithoutLinks( Workspace workspace )
    {
        log.debug( "called" );
        Column[] archiveColumns = TableConfigHelper.getArchiveColumns( workspace );
        // eigene Spaltenliste aufbauen ("Links" auslassen)
        ArrayList<Column> archiveColsWithoutLinks = new ArrayList<Column>();
        for (Column archiveCol : archiveColumns)
        {
            // Columns are compared by reference; all other columns keep their order.
            if ( archiveCol != Column.SORD_LINKS )
            {
                archiveColsWithoutLinks.add( archiveCol );
            }
        }
        return archiveColsWithoutLinks.toArray( new Column[archiveColsWithoutLinks.size()] );
    }

    public static void clearTableSorting( EloTable eloTable )
    {
        log.debug( "called" );
        // Sorting is cleared by reading the current layout, deleting the ASC and DES markers, and
        // applying the string again. Each entry keeps an empty sort field, so '4:90:ASC:0' becomes
        // '4:90::0'. setTableConfig then collects no sort states and sets an empty set.
        String tableConfig = TableConfigHelper.getTableConfig( eloTable );
        if ( tableConfig != null
                && (tableConfig.contains( TableConfigHelper.ASCENDING ) || tableConfig.contains( TableConfigHelper.DESCENDING )) )
        {
            tableConfig = tableConfig.replaceAll( TableConfigHelper.ASCENDING,
                    "" );
            tableConfig = tableConfig.replaceAll( TableConfigHelper.DESCENDING,
                    "" );
            // Archive and view tables also drop their current filter, but only when sorting was
            // found.
            if ( eloTable instanceof ArchiveTable )
            {
                ((ArchiveTable) eloTable).clearCurrentFilter();
            }
            if ( eloTable instanceof EViewTable )
            {
                ((EViewTable) eloTable).clearCurrentFilter();
            }
            TableConfigHelper.setTableConfig( eloTable, tableConfig );
        }
    }
    
    
    
    /**
     * Plain holder for one column's filter, as read by getColumnFilters and reinstalled by
     * setColumnFilters.
     */
    public static final class StoredColumnFilter
    {
        /**
         * View index of the column, taken from the table's column positions.
         */
        public int             colViewIndex;
        public TableFilter     filter;
        /* Real value (e.g. a Date) */
        public Object          listValue;
        /* String shown to the user for the above value */
        public Object          filterValue;
    }
    
    /**
     * Gets the column filter configuration associated with a table.
     * 
     * @param table
     *            the table its filter configuration is wished
     * @return several 'StoredColumnFilter', or null if the table has no
     *         associated 'FilterTableModel'
     */
    public static StoredColumnFilter[] getColumnFilters( EloTable table )
    {
        // Returns null both when there is no filter model and when no column has a filter, never
        // an empty array.
        FilterTableModel<?> filterModel = getTableFilterModel( table );
        if ( filterModel != null )
        {
            ArrayList<TableConfigHelper.StoredColumnFilter> filters = new ArrayList<TableConfigHelper.StoredColumnFilter>();
            for ( int i = 0; i < table.getColumnCount(); i++ )
            {
                // Columns that the header model reports as filtered but whose filter object is
                // null are left out.
                if ( filterModel.getHeaderModel().hasFilter( i ) )
                {
                    StoredColumnFilter storedFilter = new StoredColumnFilter();
                    storedFilter.colViewIndex = i;
                    storedFilter.filter = filterModel.getHeaderModel().getTableFilter( i );
                    storedFilter.listValue = filterModel.getHeaderModel().getListValue( i );
                    storedFilter.filterValue = filterModel.getHeaderModel().getFilterValue( i );
                    if ( storedFilter.filter != null )
                    {
                        filters.add( storedFilter );
                    }
                }

            }
            if ( !filters.isEmpty() )
            {
                return filters.toArray( new StoredColumnFilter[0] );
            }
        }
        return null;
    }
    
    /**
     * Sets the column filter configuration associated with a table.
     * 
     * @param table
     *            the table its filter configuration is wished
     */
    public static void setColumnFilters( EloTable table, StoredColumnFilter[] filters )
    {
        // Nothing happens without a filter model or with a null array. Filters are installed in
        // array order, and no filter already present is removed here.
        FilterTableModel<?> filterModel = getTableFilterModel( table );
        if ( (filterModel != null) && (filters != null) )
        {
            for ( StoredColumnFilter storedColumnFilter : filters )
            {
                filterModel.getHeaderModel().installNormalFilter( storedColumnFilter.filter, storedColumnFilter.listValue,
                        storedColumnFilter.filterValue, storedColumnFilter.colViewIndex );

            }
        }
    }
    
    /**
     * Obtains the 'FilterTableModel' associated with a table. Is assumed to be
     * directly accessible at some level from the table model.
     * 
     * @param table
     *            the table where to look for the 'FilterTableModel'
     * @return the first 'FilterTableModel' found, or null
     */
    private static FilterTableModel<?> getTableFilterModel( EloTable table )
    {
        // The table model must be a ListTableModel, or this cast throws. The chain is walked
        // through ListTableMap.getModel(), and the first FilterTableModel met is returned. The
        // walk ends at the first model that is no ListTableMap or whose inner model is no
        // ListTableModel.
        ListTableModel<?> sysaLorModel = (ListTableModel<?>) table.getModel();
        while ( sysaLorModel instanceof ListTableMap<?> )
        {
            if ( sysaLorModel instanceof FilterTableModel<?> )
                return (FilterTableModel<?>) sysaLorModel;
            else if ( ((ListTableMap<?>) sysaLorModel).getModel() instanceof ListTableModel<?> )
            {
                sysaLorModel = (ListTableModel<?>) ((ListTableMap<?>) sysaLorModel).getModel();
            } else
            {
                sysaLorModel = null;
            }
        }
        return null; // not found
    }
    
    

    /**
     * Liefert das tiefstliegende Model basis eines verschachtelten Models.
     * 
     * @param model
     * @return das übergebene Model, wenn es kein ListTableMap ist, sonst das
     * tiefstliegende innere Model
     */
    public static TableModel getRootModel( TableModel model )
    {
        // Descends through getInnerModel() as long as the model is a ListTableMap; a null model or
        // a plain model comes back unchanged.
        while ( model instanceof ListTableMap )
        {
            model = ((ListTableMap<?>) model).getInnerModel();
        }
        return model;
    }

}
