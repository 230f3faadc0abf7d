/*
 * Turns an array of Sord objects into table rows: first the fixed columns from the given Column
 * definitions, then priority columns, capped by the option "EloJ.I.PrioColumnsCount". For each
 * mask id, storePrioColumns caches that mask's important, non-hidden lines in maskAndGroupNames,
 * and maxPrioColsCount keeps the largest list size seen. setItems records whether all rows share
 * one mask (firstMaskId, differMasksFound), adds the rows, widens the model with addPriorityCols,
 * renames headers with updateTableHeader and finally fires a data change. With a single mask,
 * priority columns get the mask line names and typed values (Date, EloNumber); with mixed masks
 * they get numbered default headers and string values.
 */
package de.brivetor.client.eloview;

import com.sysalor.table.ListTableMap;
import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.guiutil.table.TableAssistant;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordLink;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table model of the EloView.
 */
public class EloTableModel extends ObjectTableModel<Sord> implements TableConstants,
    ColumnWidthModel, PrimarySearchColumnModel {
  private static final long serialVersionUID = -7913888562984213080L;

  private static Log log = LogFactory.getLog(EloTableModel.class);
  private ResourceBundle resources = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");

  /**
   * Passed to SordUtil.getTypeOverlay when column 0 builds the type icon, so setParentId should
   * run before rows are rendered.
   */
  private int parentId;
  private Column[] columns;
  private Workspace workspace;
  /**
   * Mask id to its important, visible lines in mask order; filled lazily by storePrioColumns and
   * never cleared in this class, so entries persist across setItems calls.
   */
  private HashMap<Integer, ArrayList<PriorityGroupObject>> maskAndGroupNames;
  /**
   * Only ever grows; setItems caps it by the option value before widening the table.
   */
  private int maxPrioColsCount = 0;
  /**
   * Set when rows carry different masks or setItems got an empty array; either case switches
   * priority columns to generic headers and string values.
   */
  private boolean differMasksFound = false;
  /**
   * -1 means no non-null row has been seen since the last setItems.
   */
  private int firstMaskId = -1;
  private EloTable table;
  private boolean hasVersioninfo;

  /**
   * Header count is columns.length plus the option value, e.g. 8 fixed columns and option 3 give
   * 11 names, the last three being the HeaderPriorityCol text followed by " 1", " 2" and " 3".
   */
  public EloTableModel(Workspace workspace, EloTable table, Column[] columns) {
    this.columns = columns;
    this.workspace = workspace;
    this.table = table;
    Options options = workspace.getConnectionInfo().getOptions();
    int prioColsCount = options.getInteger("EloJ.I.PrioColumnsCount");
    String[] allColumnNames = new String[columns.length + prioColsCount];
    for (int i = 0; i < columns.length; i++) {
      String header = columns[i].getHeader(resources);
      allColumnNames[i] = header;
    }
    hasVersioninfo = TableConfigHelper.hasVersioninfo(workspace);
    for (int i = columns.length; i < allColumnNames.length; i++) {
      String columnName = resources.getString("HeaderPriorityCol") + " " + (i - columns.length + 1);
      allColumnNames[i] = columnName;
    }
    super.setColumns(allColumnNames);
    maskAndGroupNames = new HashMap<>();
  }

  @Override
  public Column[] getColumnDefinitions() {
    return columns;
  }

  /**
   * Columns 10 and 11 are typed only when version info is shown; a priority column is typed only
   * in single-mask mode, by looking up the line of firstMaskId at position c minus columns.length.
   */
  @Override
  public Class<?> getColumnClass(int c) {
    switch (c) {
      case 0:
      case 1:
        return ImageIcon.class;
      case 3: // date
      case 7: // date
        return Date.class;
    }
    if (hasVersioninfo) {
      if (c == 11) {
        return Long.class;
      } 
      if (c == 10) {
        return Date.class;
      } 
    }
    if (!differMasksFound && firstMaskId > -1) {
      if (isDateColumn(maskAndGroupNames.get(firstMaskId), columns.length, c)) {
        return Date.class;
      } 
      if (isNumberColumn(maskAndGroupNames.get(firstMaskId), columns.length, c)) {
        return EloNumber.class;
      } 
    }
    return String.class;
  }

  /**
   * lineNr is the priority position, e.g. 10 fixed columns and columnNr 12 check the third line;
   * negative positions, a null list or positions past the list end all give false.
   */
  public static boolean isDateColumn(ArrayList<PriorityGroupObject> prioColumns, int columns,
      int columnNr) {
    int lineNr = columnNr - columns;
    if (lineNr >= 0 && prioColumns != null) {
      if (prioColumns.size() > lineNr && prioColumns.get(lineNr).getType() == 3004) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Same position arithmetic as isDateColumn, but the line type is tested with SordUtil.isNumber.
   */
  public static boolean isNumberColumn(ArrayList<PriorityGroupObject> prioColumns, int columns,
      int columnNr) {
    int lineNr = columnNr - columns;
    if (lineNr >= 0 && prioColumns != null) {
      if (prioColumns.size() > lineNr && SordUtil.isNumber(prioColumns.get(lineNr).getType())) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * A null array returns at once without resetting state or firing any event.
   */
  public void setItems(Sord[] items) {
    if (items == null) {
      log.debug("items is null, execution will be aborted");
      return;
    }

    differMasksFound = false;
    firstMaskId = -1;
    // An empty array counts as mixed masks, so headers fall back to numbered defaults.
    if (items.length > 0) {
      ArrayList<Sord> sordList = new ArrayList<>();
      for (Sord sord : items) {
        if (sord != null) {
          // Null entries are skipped; the first non-null Sord fixes the mask id that all others
          // are compared to.
          if (firstMaskId == -1) {
            firstMaskId = sord.getMask();
          } 
          sordList.add(sord);
          if (sord.getMask() != firstMaskId) {
            differMasksFound = true;
          } 
        } 
      }
      // Rows are added before the header work so that maxPrioColsCount already reflects the masks
      // of these rows.
      addRows(sordList);
    } else {
      differMasksFound = true;
    } 
    int prioColsCount = workspace.getConnectionInfo().getOptions()
        .getInteger("EloJ.I.PrioColumnsCount");
    // Math.min keeps the column count within the configured option even when a mask has more
    // important lines.
    addPriorityCols(columns.length, Math.min(maxPrioColsCount, prioColsCount), table, resources);
    updateTableHeader(workspace, table, this, columns.length, firstMaskId, differMasksFound,
        resources, true);
    fireTableDataChanged();
  }

  /**
   * Caches the row's mask lines first, then checks whether this row breaks single-mask mode before
   * the row itself is stored.
   */
  @Override
  public void addRow(Sord object) {
    if (object instanceof Sord) {
      int prioCols = storePrioColumns(workspace, maskAndGroupNames, object);
      if (prioCols > maxPrioColsCount) {
        maxPrioColsCount = prioCols;
      } 
    } 
    // Switches to mixed mode at most once and redoes columns and headers right away; while
    // firstMaskId is still -1, any mask id other than -1 triggers this.
    if (!differMasksFound && object.getMask() != firstMaskId) {
      differMasksFound = true;
      int prioColsCount = workspace.getConnectionInfo().getOptions()
          .getInteger("EloJ.I.PrioColumnsCount");
      addPriorityCols(columns.length, Math.min(maxPrioColsCount, prioColsCount), table, resources);
      updateTableHeader(workspace, table, this, columns.length, firstMaskId, differMasksFound,
          resources, true);
    }
    super.addRow(object);
  }

  /**
   * Updates only the line cache and maximum; unlike addRow it does not compare masks, which
   * setItems does itself before calling it.
   */
  @Override
  public void addRows(List<Sord> addedRows) {
    for (Object object : addedRows) {
      if (object instanceof Sord) {
        int prioCols = storePrioColumns(workspace, maskAndGroupNames, (Sord) object);
        if (prioCols > maxPrioColsCount) {
          maxPrioColsCount = prioCols;
        } 
      } 
    }
    super.addRows(addedRows);
  }

  /**
   * Returns the number of important, visible lines for the Sord's mask, from the cache when
   * present; a null Sord gives 0.
   */
  public static int storePrioColumns(Workspace workspace,
      HashMap<Integer, ArrayList<PriorityGroupObject>> maskAndGroupNames, Sord sord) {
    if (sord == null) {
      return 0;
    } 
    try {
      int maskId = sord.getMask();
      if (maskAndGroupNames.containsKey(maskId)) {
        return maskAndGroupNames.get(maskId).size();
      } 
      // Cache miss: the mask is fetched from the list cache by its id as a string.
      DocMask docMask = workspace.getConnectionInfo().getListCache()
          .getDocMask(Integer.toString(maskId));
      DocMaskLine[] maskLines = docMask.getLines();
      ArrayList<PriorityGroupObject> list = new ArrayList<>();
      for (int i = 0; i < maskLines.length; i++) {
        DocMaskLine maskLine = maskLines[i];
        if (maskLine.isImportant() && !maskLine.isHidden()) {
          PriorityGroupObject prioGroupObj = new PriorityGroupObject(maskLine.getId(),
              maskLine.getName(), maskLine.getType());
          list.add(prioGroupObj);
        } 
      }
      maskAndGroupNames.put(maskId, list);
      return list.size();
    } catch (Exception ex) {
      log.warn("Exception : ", ex);
    } 
    return 0;
  }

  public static void addPriorityCols(int startPrioColumns, int maxPrioColsCount, EloTable table,
      ResourceBundle commonText) {
    // The table model may be wrapped in several ListTableMap layers; unwrapping reaches the
    // ObjectTableModel that holds the column names.
    TableAssistant assistant = (TableAssistant) table.getTableAssistant();
    TableModel tm = table.getModel();
    while (tm instanceof ListTableMap) {
      tm = ((ListTableMap) tm).getInnerModel();
    }
    String[] columnNames = ((ObjectTableModel<?>) tm).getColumns();
    int needed = startPrioColumns + maxPrioColsCount;
    // Arrays.copyOf pads new slots with null, so headers stay null until updateTableHeader names
    // them; the name array is only enlarged, never shrunk.
    if (columnNames.length < needed) {
      columnNames = Arrays.copyOf(columnNames, needed);
      ((ObjectTableModel<?>) tm).setColumns(columnNames, false);
    }
    int existing = columnNames.length - startPrioColumns;
    for (int i = existing; i < maxPrioColsCount; i++) {
      assistant.addColumn(startPrioColumns + i);
    }
  }

  /**
   * Renames every priority column either after the lines of maskId or with numbered defaults,
   * keeping the names of the fixed columns.
   */
  public static void updateTableHeader(Workspace workspace, EloTable table,
      ObjectTableModel<?> model, int columns, int maskId, boolean diffentMasks,
      ResourceBundle commonText, boolean usePriorityColumns) {
    // Column filters and table config are captured before setColumns and reapplied after it, so
    // the rename does not lose them.
    TableConfigHelper.StoredColumnFilter[] colFilters =
        TableConfigHelper.getColumnFilters(table);

    //set preferred width as current width for all columns
    TableColumnModel colModel = table.getColumnModel();
    for (int i = 0; i < colModel.getColumnCount(); i++) {
      TableColumn col = colModel.getColumn(i);
      col.setWidth(col.getPreferredWidth());
    }
    
    String tableConfig = TableConfigHelper.getTableConfig(table);

    // With usePriorityColumns false the defaults read "Index " plus a number, and all non-hidden
    // lines count, not only important ones.
    String defaultHeader = usePriorityColumns ? commonText.getString("HeaderPriorityCol") : "Index ";
    try {
      String[] currentCols = model.getColumns();
      ArrayList<String> indexColumnNames = new ArrayList<>();
      if (!diffentMasks && maskId > -1) {
        DocMask mask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
        // Masks with data organisation 2 take their names from aspect associations whose aspect
        // has at least one qualifying line, each turned into a line by
        // SearchFavoriteHelper.aspectKeyToLine.
        if (mask.getDataOrganisation() != 2) {
        DocMaskLine[] maskLines = mask.getLines();
          for (DocMaskLine line : maskLines) {
            if ((line.isImportant() || !usePriorityColumns) && !line.isHidden()) {
              indexColumnNames.add(line.getName());
            }
          }
        } else {
          Map<Integer, Aspect> aspects = workspace.getConnectionInfo().getListCache().getMaskCache().getAspects(maskId);
          mask.getAspectAssocs().values().stream()
            .filter(assoc -> aspects.get(assoc.getAspectId()).getLines().values().stream()
                    .anyMatch(l -> l.isImportant() || !usePriorityColumns))
            .map(aspectAssoc -> SearchFavoriteHelper.aspectKeyToLine(maskId, aspectAssoc, null))
            .forEach(l -> indexColumnNames.add(l.getName()));
        }
      }
      ArrayList<String> colNames = new ArrayList<String>();
      // For 8 fixed columns, colIndex 9 gives prioNo 2, so the header is the second mask line
      // name, or the default text plus " 2" when there are fewer names or masks differ.
      for (int colIndex = 0; colIndex < currentCols.length; colIndex++) {
        String header;
        if (colIndex >= columns) {
          int prioNo = colIndex - columns + 1;
          if (!diffentMasks && prioNo <= indexColumnNames.size()) {
            header = indexColumnNames.get(prioNo - 1);
          } else {
            header = defaultHeader + " " + prioNo;
          }
          colNames.add(header);
        } else {
          header = currentCols[colIndex];
          colNames.add(header);
        }
      }
      model.setColumns(colNames.toArray(new String[] {}));
      TableConfigHelper.setTableConfig(table, tableConfig);
      if (colFilters != null) {
        TableConfigHelper.setColumnFilters(table, colFilters);
      }
    } catch (Exception ex) {
      log.warn("Exception : ", ex);
    } 
  }

  /**
   * Columns 0 to 7 map to fixed Sord fields; 1000 to 1002 are extra indexes outside the visible
   * range; anything else goes to version or priority lookup.
   */
  @Override
  public Object getValueAt(Sord sord, int col) {
    if (sord == null) {
      return null;
    }

    try {
      switch (col) {
        case 0: // type icon
          ConnectionInfo connect = workspace.getConnectionInfo();
          if (connect != null) {
            int mode = SordUtil.getTypeOverlay(sord, parentId, connect);
            return connect.getImageCache().getLevelIcon(sord.getType(), mode);
          } else {
            // Returns a plain string instead of an icon when the workspace has no connection.
            return "no connection";
          }

        case 1: // links icon
          return getLinksIcon(sord);

        case 2: // name
          return SordUtil.getNameWithLockAndDeleted(sord, resources);

        case 3: // archive date
          return DateUtil.dateFromIso(sord.getXDateIso());

        case 4: // owner
          return SordUtil.getOwnerName(sord);

        case 5:
          // Non-documents show an empty cell here.
          if (!SordUtil.isDocument(sord)) {
            return "";
          }
          return sord.getSReg();

        case 6: // mask
          return SordUtil.getMaskName(workspace, sord.getMask());

        case 7: // date
          return DateUtil.dateFromIso(sord.getIDateIso());

      }
      // other columns (ID, version and prio columns)
      if (col == 1000) {
        return sord.getId(); // ID column
      } else if (col == 1001) {
        return sord.getParentId(); // parent ID column
      } else if (col == 1002) {
        return sord; // column returns the object itself
      }
      // With version info, every remaining column below columns.length is read from the document
      // version; without it such a column gives a negative priority index and so an empty string.
      if (hasVersioninfo && col < columns.length) {
        return getVersionValueAt(col, 0, sord);
      }

      int index = col - columns.length;
      return getPrioColumnContent(workspace, maskAndGroupNames.get(sord.getMask()), index, sord,
          differMasksFound);
    } catch (Exception e) {
      log.warn("Exception in getValueAt", e);
      return null;
    }
  }

  @Override
  public int getPrimarySearchColumn() {
    return 2;
  }

  /**
   * c minus offset selects fields 8 to 12 of the document version; non-documents, a missing
   * DocVersion or other indexes give null.
   */
  public static Object getVersionValueAt(int c, int offset, Sord sord) {
    if (!SordUtil.isDocument(sord)) {
      return null;
    }
    DocVersion dv = sord.getDocVersion();
    if (dv == null) {
      return null;
    }
    switch (c - offset) {
      case 8: // owner
        return dv.getOwnerName();
      case 9: // comment
        return dv.getComment();
      case 10: // createDate
        String dateIso = dv.getCreateDateIso();
        return dateIso != null ? DateUtil.dateFromIso(dateIso) : null;
      case 11: // size
        return dv.getSize();
      case 12: // ext
        String ext = dv.getExt();
        // Locale.ENGLISH makes the lower-casing independent of the default locale.
        return ext != null ? ext.toLowerCase(Locale.ENGLISH) : null;
    }
    return null;
  }

  /**
   * Null link arrays count as zero; any incoming or outgoing link shows the icon, otherwise the
   * cell is null.
   */
  public static ImageIcon getLinksIcon(Sord sord) {
    int linksComeIn = 0;
    SordLink[] linksComeInList = sord.getLinksComeIn();
    if (linksComeInList != null) {
      linksComeIn = linksComeInList.length;
    }
    int linksGoOut = 0;
    SordLink[] linksGoOutList = sord.getLinksGoOut();
    if (linksGoOutList != null) {
      linksGoOut = linksGoOutList.length;
    }
    if (linksComeIn + linksGoOut > 0) {
      return ImageCache.getImageIcon("editLinks-black_small");
    } else {
      return null;
    }
  }

  /**
   * Finds the ObjKey whose id equals the line's key and returns its value; an index out of range
   * or no matching key gives an empty string.
   */
  public static Object getPrioColumnContent(Workspace workspace,
      ArrayList<PriorityGroupObject> prioColumns, int index, Sord sord, boolean differentMasks) {
    int groupCount = prioColumns != null ? prioColumns.size() : 0;
    String value = "";
    if (groupCount > 0 && index < groupCount && index >= 0) {
      int groupId = prioColumns.get(index).getObjKey();
      int docMaskLineType = prioColumns.get(index).getType();
      ObjKey[] objKeys = sord.getObjKeys();
      for (int i = 0; i < objKeys.length; i++) {
        ObjKey objKey = objKeys[i];
        if (groupId == objKey.getId()) {
          // The boolean passed depends on whether the line type is 3018.
          value = IndexDataIO.objKeyValues2String(objKey,
              docMaskLineType == 3018);
          // Type 3004 values are parsed as ISO dates; single-mask mode returns the Date, matching
          // getColumnClass, while mixed mode formats it to text with the workspace date format.
          if (docMaskLineType == 3004) {
            Date date = DateUtil.dateFromIso(value);
            if (!differentMasks) {
              return date;
            } else {
              value = workspace.getDateFormat().format(date);
            }
          }
          // Non-empty numeric values are reformatted with the workspace number format for that
          // line type.
          if (SordUtil.isNumber(docMaskLineType) && !value.isEmpty()) {
            value = workspace.getNumberFormat().formatFromIx(value, docMaskLineType);
            break;
          }
          break;
        }
      }
    }
    return value;
  }

  /**
   * Uses the lines of firstMaskId regardless of the row; positions outside the list, or no cached
   * lines, give 3000.
   */
  public int getPrioColumnType(int col) {
    int index = col - columns.length;
    ArrayList<PriorityGroupObject> maskLines = maskAndGroupNames.get(firstMaskId);
    if (maskLines != null && index >= 0 && maskLines.size() > index) {
      return maskLines.get(index).getType();
    } else {
      return 3000;
    }
  }

  /**
   * Unlike getPrioColumnType, looks up the lines of the given Sord's own mask; returns null when
   * there is none or the index is out of range.
   */
  public String getPrioColumnName(int index, Sord sord) {
    if (sord == null) {
      return null;
    }
    ArrayList<PriorityGroupObject> maskLines = maskAndGroupNames.get(sord.getMask());
    if (maskLines != null && index >= 0 && maskLines.size() > index) {
      return maskLines.get(index).getGroupName();
    } else {
      return null;
    }
  }
 
  /**
   * Cell edits are ignored, in line with isCellEditable returning false.
   */
  @Override
  public void setValueAt(Sord sord, Object value, int col) {
  }
  
  /**
   * Replaces a row in place and updates the line cache; no table event is fired and masks are not
   * compared, so callers must refresh the view themselves.
   */
  public void setValueAt(Sord object, int row) {
    rows.set(row, object);
    if (object instanceof Sord) {
      int prioCols = storePrioColumns(workspace, maskAndGroupNames, object);
      if (prioCols > maxPrioColsCount) {
        maxPrioColsCount = prioCols;
      } 
    } else {
      // Reached only for a null object, which has already been stored in the row.
      log.warn("unexpected object : " + object);
    }
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Takes effect on the next rendering of column 0.
   */
  public void setParentId(int parentId) {
    this.parentId = parentId;
  }
}
