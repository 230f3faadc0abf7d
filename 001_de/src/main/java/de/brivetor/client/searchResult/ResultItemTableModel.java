/*
 * Serves search results as table rows, where each row is either a full-text result item wrapping a
 * Sord or a plain Sord. setupHeaders builds the column layout: the ten fixed search columns, then
 * five version-info columns when the workspace has version info, then index columns named after
 * the mask lines. It stores docMask, colCnt and hasVersioninfo, and getColumnClass, getValueAt and
 * getIndexLineType all read that state to map a column number to a type or a value. The
 * constructor calls setupHeaders with no mask, and setupHeaders must be called again whenever the
 * mask changes so that every column number still points at the right value.
 */
package de.brivetor.client.searchResult;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.appointment.AppointmentTableModel;
import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.eloview.EloTableModel;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindByFulltextResultItem;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.plaf.EloFonts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResultItemTableModel extends ObjectTableModel<Object> implements TableConstants, ColumnWidthModel, PrimarySearchColumnModel {

	private static final long serialVersionUID = -1145481985461457725L;
	private static Log log = LogFactory.getLog(ResultItemTableModel.class);
	/**
	 * Separate logger under a "time." prefix, used only to report how long setItems takes.
	 */
	private static Log timelog = LogFactory.getLog("time."+ResultItemTableModel.class.getCanonicalName());	

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;	
	/**
	 * Null means no mask is set, so index columns get generic headers and values are looked up
	 * without mask information.
	 */
	private DocMask docMask = null;
	
	public static final String INDEX_COLUMN_NAME = "Index ";

	/**
	 * Number of non-index columns: 10 fixed columns, or 15 with version info; index column n sits
	 * at column colCnt + n.
	 */
	private int colCnt;
	
	private boolean hasVersioninfo;
	
	/**
	 * The position in this array equals the column number used by the switch statements in
	 * setupHeaders, getValueAt and getColumnClass, so reordering it breaks all three.
	 */
	private static final TableConstants.Column[] SEARCH_COLUMNS = {
		TableConstants.Column.SORD_TYPE,
		TableConstants.Column.SORD_LINKS,
		TableConstants.Column.SORD_NAME,
		TableConstants.Column.SORD_DATE,
		TableConstants.Column.SEARCH_SUMMARY,
		TableConstants.Column.SEARCH_RELEVANCE,
		TableConstants.Column.SORD_OWNER,
		TableConstants.Column.DOC_VERSION_NAME,
		TableConstants.Column.MASK_NAME,
		TableConstants.Column.SORD_INT_DATE
	};
	
	public ResultItemTableModel( Workspace workspace) {
		super(null);
		this.workspace = workspace;
		// With a null mask this builds the fixed columns plus generically named index columns.
		setupHeaders(null);
	}

	@Override
	public Class<?> getColumnClass(int c) {
		// Columns 0 and 1 are icons, 3 and 9 are dates and 5 is the integer relevance.
		switch (c) {
			case 0:
			case 1:
				return ImageIcon.class;
			case 3:
			case 9:
				return Date.class;
			case 5:
				return Integer.class;
			default:
				// With version info, column 12 is a date and column 13 is a long; the other
				// version columns fall through to the mask checks below.
				if (hasVersioninfo) {
					if (c == 13)
						return Long.class;
					if (c == 12)
						return Date.class;
				}
		}
		// Whether an index column holds a date or a number is decided from the mask lines and
		// colCnt; anything unmatched is shown as a String.
		if (docMask != null) {
			if (AppointmentTableModel.isDateColumn(docMask, colCnt, c)) {
				return Date.class;				
			} else if (AppointmentTableModel.isNumberColumn(docMask, colCnt, c)) {
				return EloNumber.class;
			}			
		}
		return String.class;
	}
	
	/**
     * gets the ifc-linetype for an index-column
     */
	public int getIndexLineType(int columnNr) {
		// Without a mask, and likewise when the position lies outside the filtered lines, the line
		// type falls back to 3000.
		if (docMask==null) {
			return 3000;
		}
		
		// Index columns follow the fixed and version columns, so the column number minus colCnt
		// gives the position in the filtered mask lines; with colCnt 15 and column 17 that is position 2.
		int lineNr = columnNr-colCnt;		
		DocMaskLine lines[] = AppointmentTableModel.getFilteredLines(docMask);
		// The bounds check turns a column outside the filtered lines into an empty Optional
		// instead of an array exception.
		Optional<DocMaskLine> line = (lineNr >= 0 && lineNr < lines.length) ? Optional.ofNullable(lines[lineNr]) : Optional.empty();	
		if (line!=null && line.isPresent()) {
			return line.get().getType();
		} else {
			return 3000;
		}
	}

    /**
     * Sets up the column headers
     */
	public void setupHeaders( DocMask mask ) {
		// The option sets the maximum number of index columns.
		int indexColCount = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchHeaderCount");

		docMask = mask;
		// For a document or folder mask, the count is capped at the number of filtered lines, so
		// an option value of 8 with 3 lines gives 3 index columns; a search-only mask keeps the
		// option value.
		if (mask != null && !isOnlySearchMask()) {
			int lines = AppointmentTableModel.getFilteredLines(mask).length;
			log.debug("indexColCount="+indexColCount+" lines="+lines);
			if (lines < indexColCount) {
				indexColCount = lines;
				log.debug("indexColCount="+indexColCount);
			}
		}
		// Recomputed on every call so that a change to the version-info setting is picked up.
		colCnt = SEARCH_COLUMNS.length;
			
		hasVersioninfo = TableConfigHelper.hasVersioninfo(workspace);
		
		if (hasVersioninfo) {
			colCnt += 5;
		}

		List<String> indexColumnNames = new ArrayList<String>();
		if (mask != null) {
			DocMaskLine[] maskLines = AppointmentTableModel.getFilteredLines(mask);
			for (DocMaskLine line : maskLines) {
				indexColumnNames.add(line.getName());
			}
		}

		// Total width is colCnt plus the index count, for example 15 + 3 = 18 columns.
		String[] columnHeaders = new String[colCnt + indexColCount];		
		for (int i = 0; i <(colCnt +  indexColCount); i++) {
			String header = null;

			switch (i) {
				case 0:
					header = commonText.getString("HeaderSORD_TYPE");
					break;
				case 1:
					header = commonText.getString("HeaderSORD_LINKS");
					break;
				case 2:
					header = commonText.getString( "HeaderSORD_NAME" );
					break;
				case 3:
					header = commonText.getString( "HeaderSORD_DATE" );
					break;
				case 4:
					// The header follows the same summary-or-result-fields choice as getValueAt
					// and getDefaultColumnWidth; when neither applies it stays empty.
					if( ESearchHelper.includeSummary(workspace) )
						header = commonText.getString( "HeaderSUMMARY" );
					else if( ESearchHelper.includeResultFields(workspace) )
						header = commonText.getString( "HeaderRESULTFIELDS" );
					else
						header = "";
					break;
				case 5:
					header = commonText.getString( "HeaderRELEVANCE" );
					break;
				case 6:
					header = commonText.getString( "HeaderSORD_OWNER" );
					break;
				case 9:
					header = commonText.getString( "HeaderSORD_INT_DATE" );
					break;
				case 8:
					header = commonText.getString( "HeaderMASK_NAME" );
					break;
				case 7:
					header = commonText.getString( "HeaderDOC_VERSION_NAME" );
					break;
				default:
					// Only columns 10 to 14 reach here as version columns, with versCol running
					// from 0 to 4 into VERSIONINFO_COLUMNS.
					if (hasVersioninfo) {
						int versCol = i - 10;
						if (versCol < 5) {
							header = VERSIONINFO_COLUMNS[versCol].getHeader(commonText);
							break;
						}
					}

					// Index headers are numbered from 1 when there is no usable name; with colCnt
					// 10, column 11 becomes "Index 2".
					if (mask == null || isOnlySearchMask() || indexColumnNames.size() <= (i - colCnt)) {
						header = INDEX_COLUMN_NAME + Integer.toString((i - colCnt + 1));
					} else {
						header = indexColumnNames.get(i - colCnt);
					}					
			}
			
			columnHeaders[i] = header;			
		}
		setColumns(columnHeaders);
	}

	@Override
	public int getPrimarySearchColumn() {
		// Column 2, the name column, is the primary search column.
		return 2;
	}
	
	/**
	 * Requires docMask to be non-null; every caller checks this first.
	 */
	private boolean isOnlySearchMask() {
		return !docMask.getDetails().isDocumentMask() && !docMask.getDetails().isFolderMask();
	}

	@Override
	public Object getValueAt(Object rowObject, int col) {

		if (rowObject==null) {
			return null;
		}
		
		// item stays null for plain Sord rows, so columns 4 and 5 fall back to fixed values.
		FindByFulltextResultItem item = null;
		Sord sord;			
		if(rowObject instanceof FindByFulltextResultItem) {
			item = (FindByFulltextResultItem) rowObject;
			sord = item.getSord();			
		} else {
			sord = (Sord) rowObject;
		}

		try {
			switch (col) {
				case 0: {
					// An overlay mode is derived from the Sord, then combined with its type to
					// pick the cached level icon.
					int mode = SordUtil.getTypeOverlay(sord,0,workspace.getConnectionInfo());
					return workspace.getConnectionInfo().getImageCache().getLevelIcon(sord.getType(), mode);
				}

				case 1:
					return EloTableModel.getLinksIcon(sord);

				case 2:
					return SordUtil.getNameWithLockAndDeleted(sord, commonText);

				case 3:
					return DateUtil.dateFromIso(sord.getXDateIso());

				case 4:
					if(item == null)
						return "";
					// The summary takes precedence over result fields; result fields are joined by
					// ", ", so two fields produce "label1, label2".
					if( ESearchHelper.includeSummary(workspace))
						return SearchThumbnail.getColorizedSummary( item.getSummaryFulltext(),false );
					if( ESearchHelper.includeResultFields(workspace)) {
						ArrayList<SearchFieldE> resultFields = item.getResultFields();
						StringBuffer displayString = new StringBuffer();
						boolean first = true;
						if( resultFields != null )
							for( SearchFieldE resultField : resultFields ) {
								if( first )
									first = false;
								else
									displayString.append( ", " );
								displayString.append( getDisplayName( resultField ) );
							}
						return displayString.toString();
					}
					return "";					

				case 5:
					// Plain Sord rows have no relevance score and report 1.
					if( item != null )
						return item.getRelevance();
					else
						return 1;
					
				case 6:					
					return SordUtil.getOwnerName(sord);
					
				case 7:
					// Only documents carry a version name; other entries show an empty cell.
					if (!SordUtil.isDocument(sord)) {
						return "";
					}
					return sord.getSReg();
					
				case 8:
					return SordUtil.getMaskName(workspace, sord.getMask());
	
				case 9:
					return DateUtil.dateFromIso(sord.getIDateIso());

				// Column numbers 1000 to 1002 are not header columns; they give access to the id,
				// the parent id and the Sord object itself.
				case 1000:
					return sord.getId();

				case 1001:
					return sord.getParentId();

				case 1002:
					return sord;

				default:
					// Version columns lie between the fixed columns and colCnt and are delegated
					// to EloTableModel.
					if (hasVersioninfo && col < colCnt) {
						return EloTableModel.getVersionValueAt(col, 2, sord);
					}
					// Index content is looked up by its offset past colCnt; the flag tells the
					// lookup whether a mask is set.
					int ixCol = col - colCnt;
					return AppointmentTableModel.getIndexColumnContent(workspace,ixCol, sord,docMask == null);
			}
		
		} catch( Exception e ) {
			// Any failure is logged and the cell gets null instead of the exception propagating.
			log.warn( "Exception while getting the current table value: ", e );
			return null;
		}
	}

	/**
	 * Maps a search field to a localized label, reloading the bundles on every call; several
	 * fields share one label, and fields not listed fall back to their enum name.
	 */
	public static String getDisplayName( SearchFieldE resultField ) {
		ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText" );
		ResourceBundle indexText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog" );
		ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search" );
		
		switch( resultField ) {
		case TITLE:
			return indexText.getString( "Name" );
		case FILENAME:
			return commonText.getString( "HeaderFilename" );
		case DOCUMENT_SIZE:
			return searchText.getString( "FilterFileSize" );
		case FILE_EXTENSION:
			return commonText.getString( "HeaderExt" );
		case TYPE:
		case SORD_TYPE_DESIGNATION:
			return commonText.getString( "HeaderSORD_TYPE" );
		case MASK_ID:
		case MASK_NAME:
			return commonText.getString( "HeaderMASK_NAME" );
		case I_DATE:
			return searchText.getString( "FilterFilingDate" );
		case X_DATE:
			return commonText.getString( "DocumentDate" );
		case OWNER_ID:
		case OWNER_NAME:
			return commonText.getString( "HeaderSORD_OWNER" );
		case VERSION_COMMENT:
		case VERSION_NUMBER:
			return indexText.getString( "DirectSearchVersions" );
		case VERSION_OWNER_ID:
			return commonText.getString( "HeaderDOC_VERSION_OWNER" );
		case FULLTEXT:
			return indexText.getString( "Fulltext" );
		case FEED_HASHTAG:
			return indexText.getString( "Hashtag" );
			
		case FEED_TEXT:
		case FEED_AUTHOR:
		case FEED_DATE_CREATED:
		case FEED_DATE_UPDATED:
		case FEED_MENTION:
		case FEED_REFERENCE:
		case FEED_TYPE:
			return indexText.getString( "DirectSearchFeed" );
			
		case EXTRA_TEXT:
			return indexText.getString( "MemoData" );
			
		case INDEXFIELD:
			return commonText.getString( "IndexField" );
		}
		return resultField.toString();
	}
	
	@Override
	public void setValueAt(Object value, Object oldValue, int col) {
	}
	
	/**
	 * For a result item, only the wrapped Sord is swapped, which keeps its summary and relevance;
	 * a plain row is replaced by the value.
	 */
	public void setValueAt(Object value, int row) {			
		Object rowObject = rows.get(row);
		if(rowObject instanceof FindByFulltextResultItem) {
			FindByFulltextResultItem fullResultItem = (FindByFulltextResultItem) rowObject;
			fullResultItem.setSord((Sord) value);
			rows.set(row, fullResultItem);
		} else {
			rows.set(row, value);
		}
		
	}

	public void setItems(FindByFulltextResultItem[] items) {
		// A null array is ignored; otherwise the items are handed to addRows as they are.
		if(items == null)
			return;
		long start = System.currentTimeMillis();
		addRows(Arrays.asList((Object[]) items));
		timelog.debug(System.currentTimeMillis()-start+" ms overall");
	}

	public void setItems(Sord[] items) {
		if(items == null)
			return;
		long start = System.currentTimeMillis();
		ArrayList<Object> rows = new ArrayList<Object>();
		// Null entries are dropped, so a row never holds null.
		for( Sord sord : items ) {
			if( sord != null )
				rows.add(sord);
		}
		addRows(rows);		
		timelog.debug(System.currentTimeMillis()-start+" ms overall");
	}
	
	public Object getItem(int line) {
		List<?> rowList = getRows();
		// An index at or past the row count gives null, while a negative index still throws from
		// List.get.
		if( rowList != null && line < rowList.size()) {
			return rowList.get(line);
		}
		return null;
	}
	
	@Override
	public boolean isCellEditable(int row, int col){
		return false;
	}

	@Override
	public int getDefaultColumnWidth(int columnIndex) {
		// The summary column is 600 scaled units wide, or 300 for result fields, and 0 when it
		// shows neither.
		if( columnIndex == 4 ) {
			if( ESearchHelper.includeSummary(workspace))
				return EloFonts.getScaled(600);
			if( ESearchHelper.includeResultFields(workspace))
				return EloFonts.getScaled(300);
			return 0;
		}
		
		return ColumnWidthModel.super.getDefaultColumnWidth(columnIndex);
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		// Only the ten fixed columns are described here; the version and index columns are not
		// part of this array.
		return SEARCH_COLUMNS;
	}
	
}
