package de.brivetor.client.appointment;

import com.sysalor.table.ObjectTableModel;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.eloview.EloTableModel;
import de.brivetor.client.eloview.PriorityGroupObject;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterHeaderModel;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.ioutil.AspectColor;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.IndexValue;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.utils.ISODate;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TableModelImpl for the AppointmentList
 *
 */
public class AppointmentTableModel extends ObjectTableModel<AppointmentData>
		implements
			ColumnWidthModel,
			PrimarySearchColumnModel {
	private static final long serialVersionUID = -1059229918302813913L;
	private static final Log log = LogFactory
			.getLog(AppointmentTableModel.class);
	private ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	// columns
	public static final int OBJ_TYPE_COLUMN = 3;
	public static final int TASK_TYPE_COLUMN = 1;
	public static final int PRIORITY_COLUMN = 0;
	public static final int NAME_COLUMN = 4;
	public static final int NODE_NAME_COLUMN = 2;
	public static final int NODE_USER_COLUMN = 5;
	public static final int FLOW_OWNER_COLUMN = 9;
	public static final int DATE_COLUMN = 7;
	public static final int DUE_DATE_COLUMN = 6;
	public static final int MEMO_COLUMN = 8;
	public static final int FLOW_STATE_COLUMN = 10;
	public static final int DEFERDATE_COLUMN = 11;
	public static final int SORD_DATE_COLUMN = 12;
	public static final int INT_DATE_COLUMN = 13;
	public static final int MASK_COLUMN = 14;

	// number of fixed columns
	private static final int COLUMNS = 15;

	// offset passed to EloTableModel for the version info columns
	public static final int APPOINTMENT_VERSIONINFO_OFFSET = OBJ_TYPE_COLUMN
			+ 4;

	// number of columns in this table model
	private int colCount;

	// workspace which is needed to access mask and aspect definitions
	private Workspace workspace;

	// node id of the workflow start node
	public static final int START_NODE_ID = 0;

	// priority group objects per mask id
	private HashMap<Integer, ArrayList<PriorityGroupObject>> maskAndGroupNames;

	// the highest prio count
	private int maxPrioColsCount = 0;

	// flag if more then one document mask is used by the result set
	private boolean differMasksFound = false;

	// the id of the first found document mask
	private int firstMaskId = -1;

	// the document mask shared by all rows, if any
	private DocMask docMask = null;

	private AppointmentList table;
	private boolean hasVersioninfo;

	/**
	 * Creates the table model and sets the columns
	 * 
	 * @param workspace
	 */
	public AppointmentTableModel(Workspace workspace, AppointmentList table) {
		// The columns are passed as null here because setTableColumns builds and sets them once
		// the workspace is assigned, and it reads options from that workspace.
		super(null);
		this.table = table;
		this.workspace = workspace;
		setTableColumns();
		maskAndGroupNames = new HashMap<Integer, ArrayList<PriorityGroupObject>>();
	}

	/**
	 * Show or hide additional columns like version info.
	 */
	private void setTableColumns() {
		log.debug("called");

		Options options = workspace.getConnectionInfo().getOptions();
		int indexColsCount = options.getInteger("EloJ.I.SearchHeaderCount");

		hasVersioninfo = TableConfigHelper.hasVersioninfo(workspace);
		colCount = COLUMNS;
		if (hasVersioninfo) {
			// The five version info columns follow directly after the fixed columns. With COLUMNS
			// = 15 they take indexes 15 to 19.
			colCount += 5;
		}

		// The array covers the fixed columns (plus version info columns, if any) followed by the
		// generic index columns. For example, 20 fixed columns and a SearchHeaderCount of 10 give
		// 30 headers.
		String[] columnHeaders = new String[colCount + indexColsCount];

		for (int i = 0; i < colCount; i++) {
			String header = null;

			switch (i) {
				case PRIORITY_COLUMN :
					header = commonText.getString("HeaderPRIO");
					break;
				case TASK_TYPE_COLUMN :
					header = commonText.getString("HeaderTaskType");
					break;
				case NODE_NAME_COLUMN :
					header = commonText.getString("HeaderNODEDESCRIPTION");
					break;
				case OBJ_TYPE_COLUMN :
					header = commonText.getString("HeaderSORD_TYPE");
					break;
				case NAME_COLUMN :
					header = commonText.getString("HeaderDESCRIPTION");
					break;
				case NODE_USER_COLUMN :
					header = commonText.getString("HeaderDOC_VERSION_OWNER");
					break;
				case DUE_DATE_COLUMN :
					header = commonText.getString("HeaderFLOW_DUEDATE");
					break;
				case DATE_COLUMN :
					header = commonText.getString("HeaderTaskDate");
					break;
				case MEMO_COLUMN :
					header = commonText.getString("HeaderMemo");
					break;
				case FLOW_OWNER_COLUMN :
					header = commonText.getString("HeaderFLOW_OWNER");
					break;
				case FLOW_STATE_COLUMN :
					header = commonText.getString("HeaderFLOW_STATE");
					break;
				case DEFERDATE_COLUMN :
					header = commonText.getString("HeaderDeferDate");
					break;
				case SORD_DATE_COLUMN :
					header = commonText.getString("HeaderSORD_DATE");
					break;
				case INT_DATE_COLUMN :
					header = commonText.getString("HeaderSORD_INT_DATE");
					break;
				case MASK_COLUMN :
					header = commonText.getString("HeaderMASK_NAME");
					break;
				default :
					// column with version info data
					if (hasVersioninfo) {
						// This maps the column index onto the VERSIONINFO_COLUMNS array. The
						// offset is 7, so column 15 gives 15 - 7 - 8 = 0 and column 19 gives 4.
						// Any change to COLUMNS or to the offset must keep this result within 0 to
						// 4.
						int versCol = i - APPOINTMENT_VERSIONINFO_OFFSET - 8;
						if (versCol < 5) {
							header = TableConstants.VERSIONINFO_COLUMNS[versCol]
									.getHeader(commonText);
						}
					}
					break;
			}
			columnHeaders[i] = header;
		}

		for (int i = colCount; i < columnHeaders.length; i++) {
			// set index column headers
			String columnName = "Index  " + (i - colCount + 1);
			columnHeaders[i] = columnName;
		}

		// These are only placeholder headers. setItems later rewrites them through
		// updateTableHeader once the masks of the rows are known.
		setColumns(columnHeaders);
	}

	/**
	 * Gets a value at a specific column
	 * 
	 * @param appointment
	 *            AppointmentData
	 * @param index
	 *            Column Index
	 * @return Value
	 */
	@Override
	public Object getValueAt(AppointmentData appointment, int index) {
		if (appointment == null) {
			return null;
		}
		Sord sord = appointment.getSord();

		try {
			switch (index) {
				case PRIORITY_COLUMN :
					return appointment.getPrio();
				case TASK_TYPE_COLUMN :
					return appointment.getTaskType();
				case NODE_NAME_COLUMN :
					if (appointment.isRemote())
						return commonText.getString("ProcessOnOtherServerPrefix") + " "
								+ appointment.getNodeName();
					return appointment.getNodeName();
				case OBJ_TYPE_COLUMN :
					return getObjectTypeIcon(appointment);
				case NAME_COLUMN :
					return appointment.getName();
				case NODE_USER_COLUMN :
					return getNodeUser(appointment);
				case DUE_DATE_COLUMN :
					return appointment.getTimeLimitDate();
				case DATE_COLUMN :
					return appointment.getDueDate();
				case MEMO_COLUMN :
					return appointment.getMemo();
				case FLOW_OWNER_COLUMN :
					return appointment.getOwnerName();
				case FLOW_STATE_COLUMN :
					return appointment.getFlowStatus();
				case DEFERDATE_COLUMN :
					return appointment.getUserDelayDateIso();
				case SORD_DATE_COLUMN :
					return sord != null ? DateUtil.dateFromIso(sord.getXDateIso())
							: null;
				case INT_DATE_COLUMN :
					return sord != null ? DateUtil.dateFromIso(sord.getIDateIso())
							: null;
				case MASK_COLUMN : {
					if (sord == null) {
						log.debug("sord missing in AppointmentData");
						return null;
					}
					return SordUtil.getMaskName(workspace, sord.getMask());
				}
				case 1002 :
					// the row object itself
					return appointment;
				default :
					// column with version info data
					if (hasVersioninfo && (index < colCount)) {
						return EloTableModel.getVersionValueAt(index,
								APPOINTMENT_VERSIONINFO_OFFSET, sord);
					}
					// column with index data
					int indexCol = index - colCount;
					if (sord == null) {
						log.debug("sord missing in AppointmentData");
						return null;
					}
					// differMasksFound is passed as formatIsoDate. If all rows share one mask,
					// date lines are returned as Date objects so that getColumnClass can report
					// Date. If the masks differ, dates come back as formatted strings, matching
					// the String column class.
					return getIndexColumnContent(workspace, indexCol, sord,
							differMasksFound);
			}
		} catch (Exception e) {
			// Any failure while reading a cell leaves that cell empty instead of breaking the
			// table rendering.
			log.warn("Exception by getting the value: ", e);
			return null;
		}
	}

	@Override
	public int getPrimarySearchColumn() {
		return NAME_COLUMN;
	}

	/**
	 * Gets an icon for an object or WorkflowData type
	 * 
	 * @param appointment
	 *            AppointmentData
	 * @return ImageIcon
	 * @throws Exception
	 */
	private ImageIcon getObjectTypeIcon(AppointmentData appointment)
			throws Exception {
		ImageIcon icon = null;
		// get image cache
		if (workspace.getConnectionInfo() != null) {
			int mode = SordUtil.getTypeOverlay(appointment.getSord(),
					0, workspace.getConnectionInfo());
			icon = workspace.getConnectionInfo().getImageCache()
					.getLevelIcon(appointment.getObjType(), mode);
		}
		return icon;
	}
	private static WeakHashMap<Integer,DocMaskLine[]> filteredMaskLines = new WeakHashMap<>();
	/**
	 * Filters the mask lines: hidden lines are left out, for aspect masks the
	 * aspect associations are converted to lines.
	 * The result is cached per mask id for faster access.
	 * @param mask
	 * @return
	 */
	public static DocMaskLine[] getFilteredLines(DocMask mask) {
		// Results are cached per mask id. A mask that changes under the same id is not filtered
		// again while its entry stays in the map.
		DocMaskLine[] filtered=filteredMaskLines.get(mask.getId());
		if(filtered==null) {
			// data organisation 2: aspects
			if(mask.getDataOrganisation()!=2) {
				// For standard masks, hidden lines are removed. This means a column number counts
				// only the visible lines, in mask order.
				filtered=Arrays.stream(mask.getLines()).filter(e->!e.isHidden()).toArray((s)->new DocMaskLine[s]);
			}
			else {
				// For aspect masks, every aspect association becomes one line, in the iteration
				// order of the association map.
				filtered=mask.getAspectAssocs().values().stream().map(aspectAssoc->SearchFavoriteHelper.aspectKeyToLine(mask.getId(), aspectAssoc, null)).toArray(DocMaskLine[]::new);
			}
			filteredMaskLines.put(mask.getId(), filtered);
			
		}
		return filtered;
	}

	/**
	 * Extract the value of an index column for a given sord.
	 * 
	 * @param workspace
	 *            The Workspace, which is needed to read the document mask.
	 * @param index
	 *            The column number.
	 * @param sord
	 *            The sord containing the index data.
	 * @param formatIsoDate
	 *            If {@code true} the ISO-Date is converted to a localized date value,
	 *            otherwise the unformated ISO-Date is returned.
	 * @return The value of the given index column.
	 */
	public static Object getIndexColumnContent(Workspace workspace, int index,
			Sord sord, boolean formatIsoDate) {
		DocMask mask = null;
		try {
			mask = workspace.getConnectionInfo().getListCache()
					.getDocMask(sord.getMask());
		} catch (RemoteException e) {
			log.warn("could not read mask: id=" + sord.getMask());
			// A failed mask read yields an empty string. An out-of-range column yields null
			// instead.
			return "";
		}
		DocMaskLine[] maskLines = getFilteredLines(mask);
		// A column past the number of filtered lines has no content for this sord's mask. This is
		// normal when rows use masks with fewer lines.
		if (index >= 0 && maskLines.length > index) {
			if(mask.getDataOrganisation()!=2) {
				int docMaskLineType = maskLines[index].getType();
				// get the index data values
				ObjKey[] objKeys = sord.getObjKeys();
				// If the sord has no key for this line, the cell shows an empty string.
				String value = "";
				if (objKeys != null) {
					for (int j = 0; j < objKeys.length; j++) {
						ObjKey objKey = objKeys[j];
						// check if the objKey is the one for this header
						if (maskLines[index].getId() == objKey.getId()) {
							// get the value of the index data
							value = IndexDataIO.objKeyValues2String(objKey,
									SordUtil.isRelation(maskLines[index]));
							// 3004: date line
							if (docMaskLineType == 3004) {
								Date date = DateUtil.dateFromIso(value);
								if (!formatIsoDate) {
									// The raw Date is returned before any localized formatting, so
									// that sorting compares dates and not text.
									return date;
								}
								value = workspace.getDateFormat().format(date);

							}
							// Empty values are left out because there is nothing to format.
							if (SordUtil.isNumber(docMaskLineType)
									&& !value.isEmpty()) {
								value = workspace.getNumberFormat()
										.formatFromIx(value, docMaskLineType);
							}
							return value;
						}
					}
				}
				return value;
			} else {
				Map<String, List<Map<String, IndexValue>>> assocMap = sord.getAspects();
				List<Map<String, IndexValue>> aspectsValues = assocMap.get(maskLines[index].getKey());
				StringBuilder value = new StringBuilder();
				if (aspectsValues!=null) {
					aspectsValues.forEach(assocEntry -> {
						// Values from different associations are separated by "; " and a line
						// break. No separator is added at the start or after text that already
						// ends in whitespace.
						if (  value.length()>0
								&& !Character.isWhitespace(value.charAt(value.length()-1))){
							value.append("; \n");
						}
						assocEntry
						.values()
						.forEach(indexValue->{
							// Within one association the values are joined with ", ", following
							// the same whitespace rule.
							if (value.length()>0
									&& !Character.isWhitespace(value.charAt(value.length()-1))) {
								value.append(", ");	
							}
							value.append(formatIndexValue(workspace, indexValue));
							});
					});
				}
				// the value is displayed in html to allow text wrapping in the table cell. 
				return "<html>".concat(value.toString()).concat("</html>");
			}
		} else
			return null;
	}

	/**
	 * Converts the value of the IndexValue depending on its Type into a formated String. 
	 * <ul>
	 *   <li>NUMBER: "%d"</li>
	 *   <li>RATIONAL_NUMBER: "%.2f"</li>
	 *   <li>DATE and DATE_INT: / English - Date: "2018-09-04" | German - Date: "04.09.2018"</li>
	 *   <li>CAB, CAB_INT: IndexValue.displayData, or the string value if empty</li>
	 *   <li>USER: IndexValue.userValue</li>
	 *   <li>TIME: formatted time, or IndexValue.timeValue if it can't be parsed</li>
	 *   <li>FIXED_POINT_NUMBER: IndexValue.fixedPointNumberValue</li>
	 * </ul>
	 * All other types: {@link IndexValue#toString()}
	 *  
	 * @param workspace The workspace required to format the date depending on the specified language.
	 * @param indexValue The IndexValue object.
	 * @return The formatted String representation of the IndexValue object.
	 */
	public static String formatIndexValue(Workspace workspace, IndexValue indexValue) {
		// A null value is shown as an empty cell and does not throw.
		if(indexValue == null) {
			return "";
		}
		switch(indexValue.getType()) {
		
		case 1:
			return String.format("%d", indexValue.getIntValue());
		case 2:
			return String.format("%.2f", indexValue.getDoubleValue());
		case 3:
			return indexValue.getStringValue();
		case 4:
		case 5: {
			Date asDate = ISODate.toDate(indexValue.getStringValue(), TimeZone.getDefault());
			// Both types are parsed with the default time zone. The second boolean tells the
			// formatter which of the two types it received.
			return workspace.getDateFormat().displayDateAsString(asDate, indexValue.getType() == 5);	
		}
		case 6:
		case 7: {
			// Display data takes precedence over the stored string. The stored string is only used
			// when the display data is empty.
			String value = !StringUtils.isEmpty(indexValue.getDisplayData()) ? indexValue.getDisplayData()
					: indexValue.getStringValue();
			return AspectColor.format(value, indexValue.getColorId());
		}
			
		case 8:
			return indexValue.getUserValue();
		case 9: {
			// A new formatter is created on each call, so no SimpleDateFormat instance is shared
			// between threads.
			SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmssSSS");
			try {
				Date date = timeFormat.parse(indexValue.getTimeValue());
				return workspace.getDateFormat().formatTime(date);
			} catch (ParseException e) {
				log.warn("could not parse time value: " + indexValue.getTimeValue(), e);
			}
			// If the time cannot be parsed, the raw stored string is shown instead of an empty
			// cell.
			return indexValue.getTimeValue();
		}
		case 10:
			return indexValue.getFixedPointNumberValue();
		default:
			return indexValue.toString();
		}
	}

	/**
	 * Extract the name of an index column for a given sord.
	 * 
	 * @param workspace
	 *            The Workspace, which is needed to read the document mask.
	 * @param index
	 *            The column number.
	 * @param sord
	 *            The sord containing the index data.
	 * @return The column name of the given index column.
	 */
	public static String getIndexColumnName(Workspace workspace, int index,
			Sord sord) {
		DocMask mask = null;
		try {
			mask = workspace.getConnectionInfo().getListCache()
					.getDocMask(sord.getMask());
		} catch (RemoteException e) {
			log.warn("could not read mask: id=" + sord.getMask());
			return "";
		}
		DocMaskLine[] maskLines = getFilteredLines(mask);
		// This uses the same filtered lines as getIndexColumnContent, so names and values stay
		// aligned column by column.
		if (index >= 0 && maskLines.length > index) {
			return maskLines[index].getName();
		} else
			return null;
	}

	/**
	 * Gets the type of the index line at a specified column number. has to check if +
	 * special objects were not added to the table. column number for index
	 * line = real column number - number of special objects
	 * 
	 * @param columnNr
	 *            Column number
	 * @return Type of the line
	 */
	public int getIndexLineType(int columnNr) {
		if (docMask == null) {
			// Without a shared mask (none loaded, or the rows use different masks), the same
			// fallback type is reported as for columns outside the mask.
			return 3000;
		}
		// x = index - special colums
		int lineNr = columnNr - colCount;

		DocMaskLine[] maskLines = getFilteredLines(docMask);
		if (lineNr >= 0 && lineNr < maskLines.length) {
			DocMaskLine line = maskLines[lineNr];
			return line.getType();
		} else {
			return 3000;
		}
	}

	/**
	 * Gets the node user of an appointment
	 * 
	 * @param appData
	 *            AppointmentData
	 * @return String with the Name of a node user
	 */
	private static String getNodeUser(AppointmentData appData) {
		// workflow time limit over
		if (appData.getOverTimeLimit()
				&& appData.getWorkflowNodeId() == START_NODE_ID) {
			// When the time limit has passed at the start node, no user is shown.
			return "";
		} else {
			// return name of the user who was chosen for a workflow position
			return appData.getUserName();
		}
	}

	@Override
	public Class<?> getColumnClass(int c) {
		switch (c) {
			case PRIORITY_COLUMN :
				return Priority.class;

			case TASK_TYPE_COLUMN :
				return TaskType.class;

			case NODE_NAME_COLUMN :
				return JLabel.class;

			case OBJ_TYPE_COLUMN :
				return ImageIcon.class;

			case DUE_DATE_COLUMN :
			case DEFERDATE_COLUMN :
			case SORD_DATE_COLUMN :
			case INT_DATE_COLUMN :
			case DATE_COLUMN :
				return Date.class;

			default :
				// version info columns
				if (hasVersioninfo) {
					// With version info, column 18 is VERSIONINFO_COLUMNS[3] and column 17 is
					// VERSIONINFO_COLUMNS[2] (see the offset calculation in setTableColumns).
					if (c == 18) {
						return Long.class;
					}
					if (c == 17) {
						return Date.class;
					}
				}

				// check if there are any differences in the used mask. if there
				// are differences,the column class has to be string because we
				// don't know the line type of the
				// wanted header
				if (!differMasksFound) {
					if (firstMaskId > -1) {
						if (docMask != null) {
							// test if the type of the line column is date or
							// number
							if (isDateColumn(docMask, colCount, c)) {
								return Date.class;
							}
							if (isNumberColumn(docMask, colCount, c)) {
								return EloNumber.class;
							}
						}
					}
				}

				return String.class;

		}
	}
	
	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		return TableConfigHelper.getAppointmentColumns(workspace);
	}

	/**
	 * Checks if the corresponding column to a specific column number contains
	 * date values
	 * 
	 * @param columns
	 *            Number of special columns which are not index columns of the
	 *            search
	 * @param columnNr
	 *            Column number
	 * @param mask
	 *            the document mask for the wanted column
	 * @return true if it contains date values
	 */
	public static boolean isDateColumn(DocMask mask, int columns, int columnNr) {
		// x = index - special columns
		int lineNr = columnNr - columns;
		DocMaskLine[] maskLines = getFilteredLines(mask);

		if (lineNr >= 0 && lineNr < maskLines.length) {
			DocMaskLine line = maskLines[lineNr];
			// 3004: date line
			return (line.getType() == 3004);
		}
		return false;
	}

	/**
	 * Checks if the corresponding column to a specific column number contains
	 * number values
	 * 
	 * @param columns
	 *            Number of special columns which are not index columns of the
	 *            search
	 * @param columnNr
	 *            Column number
	 * @param mask
	 *            document mask for the wanted column
	 * @return true if it contains number values
	 */
	public static boolean isNumberColumn(DocMask mask, int columns, int columnNr) {
		// x = index - special columns
		int lineNr = columnNr - columns;
		DocMaskLine[] maskLines = getFilteredLines(mask);

		if (lineNr >= 0 && lineNr < maskLines.length) {
			DocMaskLine line = maskLines[lineNr];
			return (SordUtil.isNumber(line));
		}
		return false;
	}

	/**
	 * The table is read-only, which is why setValueAt ignores its input.
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public void setValueAt(AppointmentData o, Object aValue,
			int index) {
	}

	/**
	 * Sets the AppointmentData in AppointmentList
	 * 
	 * @param items
	 *            AppointmentData[]
	 */
	public void setItems(AppointmentData[] items, SortTableModel<?> sortModel) {
		// all records should be checked for mask. if more than one mask
		// was found use all index columns. do not convert any data
		// thats why ignoring date columns
		if (items == null)
			return;
		// The mask state is reset on every load, so the result depends only on the new items. Rows
		// without a sord do not count towards the mask comparison.
		firstMaskId = -1;
		differMasksFound = false;
		for (int i = 0; i < items.length; i++) {
			AppointmentData item = items[i];
			if (item != null) {
				if (item.getSord() != null) {
					if (firstMaskId == -1) {
						firstMaskId = item.getSord().getMask();
					} else {
						if (item.getSord().getMask() != firstMaskId) {
							differMasksFound = true;
							docMask = null;
							// One mismatch is enough, so the scan stops early.
							break;
						}
					}
				}
			}
		}
		if (!differMasksFound) {
			if (firstMaskId > -1) {
				// read DocMask with the mask ID
				try {
					docMask = workspace.getConnectionInfo().getListCache()
							.getDocMask(firstMaskId);
				} catch (RemoteException e) {
					log.warn("could not get mask: id=" + firstMaskId);
					docMask = null;
				}
			}
		}
		// The list is a fixed-size view backed by the given array, not a copy.
		List<AppointmentData> data = Arrays.asList(items);
		setRows(data);
		// update table of AppointmentList
		table.setSuppressUpdate(true);
		int maxIndexCols = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchHeaderCount");
		// The number of priority columns is capped by the same SearchHeaderCount option that sized
		// the index columns.
		EloTableModel.addPriorityCols(this.colCount, Math.min(maxPrioColsCount, maxIndexCols), table, commonText);
		EloTableModel.updateTableHeader(workspace, table, this, colCount, firstMaskId, differMasksFound, commonText, false);
		// The comparators must be rebuilt after the header update, because the column classes may
		// have changed from String to Date or number.
		sortModel.constructComparators();
		table.setSuppressUpdate(false);
	}

	@Override
	public void addRow(AppointmentData object) {
		// The instanceof check also filters out null rows, so null rows are never passed to
		// storePrioColumns.
		if (object instanceof AppointmentData) {
			// maxPrioColsCount only ever grows. It is not reset when a new set of rows is loaded.
			int prioCols = EloTableModel.storePrioColumns(workspace, maskAndGroupNames, object.getSord());
			if (prioCols > maxPrioColsCount)
				maxPrioColsCount = prioCols;
		}
		super.addRow(object);
	}
	
	@Override
	public void addRows(List<AppointmentData> addedRows) {
		for (Object object : addedRows) {
			if (object instanceof AppointmentData) {
				int prioCols = EloTableModel.storePrioColumns(workspace, maskAndGroupNames, ((AppointmentData) object).getSord());
				if (prioCols > maxPrioColsCount)
					maxPrioColsCount = prioCols;
			}
		}
		super.addRows(addedRows);
	}
	
	@Override
	public void setRows(List<AppointmentData> addedRows) {
		for (Object object : addedRows) {
			if (object instanceof AppointmentData) {
				int prioCols = EloTableModel.storePrioColumns(workspace, maskAndGroupNames, ((AppointmentData) object).getSord());
				if (prioCols > maxPrioColsCount)
					maxPrioColsCount = prioCols;
			}
		}
		super.setRows(addedRows);
	}

	public void filterPrioA(FilterHeaderModel filterHeaderModel) {
		// This installs a filter on the priority column, using the localized text for high
		// priority.
		filterHeaderModel.installFilter(commonText.getString("PrioHigh"), PRIORITY_COLUMN);
	}

	public void filterPrioB(FilterHeaderModel filterHeaderModel) {
		filterHeaderModel.installFilter(new PrioBFilter(), null, null, PRIORITY_COLUMN);
	}
}
