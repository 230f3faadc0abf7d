/*
 * Shows an object's additional info as an editable two-column table of key/value pairs.
 * setAdditionalInfo checks out the server map, locking it when the dialog allows editing. It keeps
 * the loaded pairs in allPreviousKeyValues and fills the model with copies sorted by key, plus
 * blank rows. On each model change the panel records whether an edited key repeats another row,
 * tops the blank rows back up to five and runs the field checker. saveCurrentKeyValues compares
 * the table with the remembered pairs: it deletes removed keys, checks in new or changed ones, and
 * checks in an empty item list when nothing changed. The effective read-only state combines the
 * tab-enabled flag with a local flag set from the dialog mode and the lock owner.
 */
package de.brivetor.client.indexdialog.additionalinfo;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialogMode;
import de.brivetor.client.indexdialog.IndexFieldChecker;
import de.brivetor.client.indexdialog.components.IndexTabUIComponent;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.MapData;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdditionalInfoPanel extends EloPanel implements TableModelListener,
    ListSelectionListener, IndexTabUIComponent {

  private static final long serialVersionUID = 325047383079703135L;

  private static Log log = LogFactory.getLog(AdditionalInfoPanel.class);

  private final ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");

  private Workspace workspace;

  private IndexDialogMode indexDialogMode;

  private KeyListener keyListener;
  private IndexDataIO indexDataIO;
  private IndexFieldChecker fieldChecker;

  private EloTable additionalInfoTable;
  private JScrollPane addInfoTableScroll;
  private AdditionalInfoTableModel additionalInfoTableModel;
  private EloSortTableModel<KeyValue> additionalInfoSortModel;
  private String[] columnNames;
  private CellConstraints cc = new CellConstraints();

  private final int EMPTY_OBJECTS_COUNT = 5;

  private TreeMap<String, String> allPreviousKeyValues = new TreeMap<String, String>();
  private MapData currMapData;
  private boolean checkEmptyFields = false;

  private boolean additionalInfoExists;

  private int lastSelectedIndex;

  private boolean localReadOnly = false;
  private boolean tabEnabled = true;

  public AdditionalInfoPanel(Workspace ws, KeyListener keyListener, StatusInterface status,
      IndexDialogMode indexDialogMode, IndexDataIO indexDataIO, IndexFieldChecker fieldChecker) {
    // The middle column and row grow between 5dlu margins; createAdditionalTableScroll places the
    // table in that cell with cc.xy(2, 2).
    super("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
    workspace = ws;
    this.indexDialogMode = indexDialogMode;
    this.keyListener = keyListener;
    this.indexDataIO = indexDataIO;
    this.fieldChecker = fieldChecker;
    // Runs after all fields are assigned, because table creation uses workspace and keyListener.
    createComponents();
  }

  private void createComponents() {
    log.debug("called");
    addKeyListener(keyListener);
    createAdditionalTable();
    createAdditionalTableScroll();
  }

  private void createAdditionalTable() {
    log.debug("called");
    additionalInfoTable = new EloTable(workspace, false) {

      private static final long serialVersionUID = -6835567151112696681L;
    };
    additionalInfoTable.addKeyListener(keyListener);
    additionalInfoTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // A permanent focus loss clears the selection. When focus comes back, the row remembered in
    // lastSelectedIndex is selected again.
    additionalInfoTable.addFocusListener(new FocusListener() {

      public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
          additionalInfoTable.getSelectionModel().clearSelection();
        }
      }

      public void focusGained(FocusEvent e) {
        additionalInfoTable.setRowSelectionInterval(lastSelectedIndex, lastSelectedIndex);
      }
    });

    additionalInfoTable.getSelectionModel().addListSelectionListener(this);

    // The order matters: the model needs the column names, and initColumnSizes needs the table
    // with its model in place.
    createTableColumns();
    createTableModelsAndRenderer();
    initColumnSizes();

    // The listener goes on the base model, which receives cell edits and added rows, so
    // tableChanged sees row indexes of the base model.
    additionalInfoTableModel.addTableModelListener(this);
  }

  private void createTableColumns() {
    log.debug("called");
    // create columnnames
    columnNames = new String[2];
    columnNames[0] = commonText.getString("HeaderDESCRIPTION");
    columnNames[1] = commonText.getString("HeaderVALUE");
  }

  private void createTableModelsAndRenderer() {
    log.debug("called");
    additionalInfoTableModel = new AdditionalInfoTableModel(columnNames);
    additionalInfoSortModel = new EloSortTableModel<KeyValue>(additionalInfoTableModel);
    JTableHeader tableHeader = additionalInfoTable.getTableHeader();
    additionalInfoSortModel.setHeader(tableHeader);
    // One comparator serves both columns, so blank rows compare equal in either sort column.
    AdditionalInfoComparator addInfoComparator = new AdditionalInfoComparator();
    additionalInfoSortModel.setComparator(0, addInfoComparator);
    additionalInfoSortModel.setComparator(1, addInfoComparator);
    additionalInfoTable.setModel(additionalInfoSortModel);

    additionalInfoTable.setMediumDateRenderer();
  }

  private void initColumnSizes() {
    log.debug("called");
    Options options = workspace.getConnectionInfo().getOptions();
    String tableConfig = options.getString("EloJ.S.TableConfigAdditionalInfo");
    // A stored layout is applied only when the option holds a non-empty value; otherwise the
    // default column sizes stay.
    if (!StringUtils.isEmpty(tableConfig)) {
      TableConfigHelper.setTableConfig(additionalInfoTable, tableConfig);
    }
  }
  
  /**
   * Set the Additional Info data from this object in the table.
   * 
   * @param objId objId of the sord
   */
  public void setAdditionalInfo(int objId) {
    log.debug("objId=" + objId);
    // Turned off while loading so that the change events caused by filling the model do not add
    // extra blank rows; it is turned on again at the end.
    checkEmptyFields = false;
    lastSelectedIndex = 0;
    
    // A negative id leaves currMapData, allPreviousKeyValues and the table content from the
    // previous object unchanged.
    if (objId < 0) {
      log.debug("Illegal object id, execution will be aborted");
      return; // no checkin call is done!
    }
    
    allPreviousKeyValues.clear();
    // A lock is requested only when the dialog is not read-only and keywording may be edited.
    currMapData = AdditionalInfoHelper.checkOutMap(workspace, objId, !indexDialogMode.isReadOnly() && indexDialogMode.canEditKeywording());
    // A null map (no workspace, a cancelled lock dialog or a server error) leaves
    // allPreviousKeyValues empty. The table then shows only blank rows and setKeyValuesInModel
    // makes it read-only.
    if (currMapData != null) {
      KeyValue[] currKeyValueList = currMapData.getItems();
      for (int i = 0; i < currKeyValueList.length; i++) {
        // If the server returns a key twice, the later value replaces the earlier one in the
        // TreeMap.
        allPreviousKeyValues.put(currKeyValueList[i].getKey(), currKeyValueList[i].getValue());
      }
    }
    setKeyValuesInModel();
    checkEmptyFields = true;
  }

  private void setKeyValuesInModel() {
    log.debug("called");
    // The rows are new KeyValue objects, so table edits change only the copies.
    // allPreviousKeyValues keeps the loaded state that the save diff compares against.
    Vector<KeyValue> copyPreviousKeyValues = new Vector<KeyValue>();
    Iterator<Map.Entry<String, String>> iterator = allPreviousKeyValues.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> currEntry = iterator.next();
      KeyValue copyKeyValue = new KeyValue(currEntry.getKey(), currEntry.getValue());
      copyPreviousKeyValues.add(copyKeyValue);
    }

    Vector<KeyValue> emptyObjectList = AdditionalInfoHelper.createEmptyObjects(EMPTY_OBJECTS_COUNT);
    for (int i = 0; i < emptyObjectList.size(); i++) {
      copyPreviousKeyValues.add(emptyObjectList.get(i));
    }

    // Clearing first is needed because setKeyValueList only appends rows; without it, reloading
    // would stack the rows of successive objects.
    additionalInfoSortModel.clear();
    additionalInfoTable.revalidate();
    additionalInfoTable.repaint();
    additionalInfoTableModel.setKeyValueList(copyPreviousKeyValues);
    // The table is read-only when the mode forbids editing, when no map was loaded, or when the
    // lock id is neither -1 nor the active user's id, meaning another user holds the lock.
    setReadOnly(
        indexDialogMode.isReadOnly()
        || !indexDialogMode.canEditKeywording()
        || (currMapData == null)
        || (currMapData.getLockId() != -1 && currMapData.getLockId() != workspace.getConnectionInfo().getActiveUserId()));
 
  }

  private void createAdditionalTableScroll() {
    log.debug("called");
    addInfoTableScroll = new AdvancedJScrollPane(additionalInfoTable);
    addInfoTableScroll.setOpaque(true);
    addInfoTableScroll.setBorder(null);
    addInfoTableScroll.addKeyListener(keyListener);
    add(addInfoTableScroll, cc.xy(2, 2));
  }
  
  /**
   * Returns all key and values from the table which are not empty.
   * The keys of the KeyValue are the description of the Additional Info.
   * The values are the values of the Additional Info.
   * 
   * @return list of all KeyValues
   */
  private Map<String, KeyValue> getKeyValesForSave() {
    log.debug("called");
    List<KeyValue> currentKeyValues = additionalInfoTableModel.getRows();
    Map<String, KeyValue> keyValuesForSave = new HashMap<String, KeyValue>();
    // Only rows with both a non-empty key and a non-empty value are kept. For a repeated key the
    // later row wins; for example, rows a=1 and a=2 save as a=2.
    for (int i = 0; i < currentKeyValues.size(); i++) {
      KeyValue currKeyValue = currentKeyValues.get(i);
      if (!currKeyValue.getKey().equals("") && !currKeyValue.getValue().equals(""))
        keyValuesForSave.put(currKeyValue.getKey(), currKeyValue);
    }
    return keyValuesForSave;
  }

  /**
   * Sets element read only.
   * 
   * @param b
   */
  public void setReadOnly(boolean b) {
    // Effective read-only is !tabEnabled || localReadOnly. A disabled tab with localReadOnly false
    // still gives a read-only table.
    localReadOnly = b;
    internalSetReadOnly(!tabEnabled || localReadOnly);
  }

  private void internalSetReadOnly(boolean b) {
    log.debug("localReadOnly=" + localReadOnly + " tabEnabled=" + tabEnabled + " b=" + b);
    additionalInfoTableModel.setReadOnly(b);
  }

  public void setTabEnabled(boolean enabled) {
    tabEnabled = enabled;
    internalSetReadOnly(!tabEnabled || localReadOnly);
  }

  /**
   * Saves current key and values from the table to database.
   * Note: the method also unlocks the corresponding map. 
   * 
   * @throws RemoteException
   */
  public void saveCurrentKeyValues() throws RemoteException {
    log.debug("called");
    // Ends an edit in progress so the typed text is written into its row before the rows are read
    // for saving.
    if (additionalInfoTable.isEditing())
      additionalInfoTable.getCellEditor().stopCellEditing();

    int objId = indexDataIO.getSord().getId();

    Map<String, KeyValue> keyValuesForSave = getKeyValesForSave();

    // Deletions are sent before the check-in. Delete failures are only logged, while check-in
    // failures are shown to the user in a dialog.
    String[] keyNamesForDelete = getKeyNamesForDelete(keyValuesForSave);
    if (keyNamesForDelete.length > 0)
      AdditionalInfoHelper.deleteMap(workspace, objId, keyNamesForDelete);

    Map<String, KeyValue> changedValues = getChangedKeyNames(keyValuesForSave);

    // With no changes, the map is still checked in, with no items, which is how unlockCurrentMap
    // releases it.
    if (changedValues.size() > 0) { 
      try {
        AdditionalInfoHelper.checkInMap(workspace, objId,
            changedValues.values().toArray(new KeyValue[changedValues.size()]));
      } catch (RemoteException exc) {
        log.warn("Exception while saving the map for objId: " + objId, exc);
        MessageDialog.showException(workspace, exc, "SaveAdditionalInfoErrorTitel",
            "SaveAdditionalInfoErrorText");
      }
    } else
      unlockCurrentMap();
  }
  
  /**
   * Unlocks current map.
   * 
   * @throws RemoteException
   */
  public void unlockCurrentMap() throws RemoteException {
    log.debug("called");
    // Without a loaded map there is nothing to release, so no server call is made.
    if (currMapData != null) {
      int objId = indexDataIO.getSord().getId();

      // A null item list writes no values and only completes the check-in with LockC.YES. A
      // RemoteException is passed on to the caller.
      AdditionalInfoHelper.checkInMap(workspace, objId, null);
    }
  }
  
  /**
   * Returns only changed key names from the table.
   * 
   * @param keyValuesForSave
   * @return list of changed key names
   */
  private Map<String, KeyValue> getChangedKeyNames(Map<String, KeyValue> keyValuesForSave) {
    Map<String, KeyValue> changedValues = new HashMap<String, KeyValue>();
    for (Map.Entry<String, KeyValue> item : keyValuesForSave.entrySet()) {
      // A key counts as changed when it is new or its value differs. For example, previous {a=1,
      // b=2} and table a=1, b=3, c=4 give changes b=3 and c=4.
      String oldValue = allPreviousKeyValues.get(item.getKey());
      if (oldValue == null || !oldValue.equals(item.getValue().getValue())) {
        changedValues.put(item.getKey(), item.getValue());
      }
    }
    return changedValues;
  }  

  /**
   * Returns key names from the list which were saved before and which are now empty,
   * so that they need to be deleted from the database.
   * 
   * @param keyValuesForSave
   * @return list of key names for delete
   */
  private String[] getKeyNamesForDelete(Map<String, KeyValue> keyValuesForSave) {
    log.debug("called");
    Vector<String> keyValuesForDelete = new Vector<String>();
    Iterator<Map.Entry<String, String>> iterator = allPreviousKeyValues.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> currEntry = iterator.next();
      String currKey = currEntry.getKey();
      String currValue = currEntry.getValue();
      // Previous entries with an empty key or value are ignored. A key is deleted when no saveable
      // row holds it any more; for example, previous {a=1, b=2} with b's value cleared in the
      // table deletes b.
      if (!currKey.equals("") && !currValue.equals(""))
        if (keyValuesForSave.get(currKey) == null)
          keyValuesForDelete.add(currKey);
    }

    return keyValuesForDelete.toArray(new String[keyValuesForDelete.size()]);
  }

  public void tableChanged(TableModelEvent e) {
    log.debug("called");
    // Events that cover all columns carry column -1, so only edits in the description column reach
    // the duplicate check.
    checkNewAdditionalInfo(e.getFirstRow(), e.getColumn());
    if (checkEmptyFields)
      checkEmptyFields();
    // The field checker runs on every model change, including the changes made while loading.
    startFieldChecker();
  }

  public void startFieldChecker() {
    log.debug("called");
    fieldChecker.checkFieldValue("AdditionalInfo");
  }

  private void checkEmptyFields() {
    log.debug("called");
    int emptyRowsCount = 0;

    List<KeyValue> tableRows = additionalInfoTableModel.getRows();
    for (int i = 0; i < tableRows.size(); i++) {
      KeyValue keyValue = tableRows.get(i);
      // Only rows with both key and value empty count as blank. A row with just a key or just a
      // value uses up one of the five blank rows.
      if (keyValue.getKey().equals("") && keyValue.getValue().equals(""))
        emptyRowsCount++;
    }

    // For example, if 2 blank rows remain, 3 are appended so that 5 blank rows are always
    // available for new entries.
    if (emptyRowsCount < EMPTY_OBJECTS_COUNT) {
      Vector<KeyValue> emptyObjectsToAdd = AdditionalInfoHelper
          .createEmptyObjects(EMPTY_OBJECTS_COUNT - emptyRowsCount);

      additionalInfoTableModel.addRows(emptyObjectsToAdd);
    }
  }  

  private void checkNewAdditionalInfo(int selRow, int selCol) {
    log.debug("selRow=" + selRow + ", selCol=" + selCol);
    // The flag is overwritten by each description edit, so it reflects the most recent key entered
    // until clearAdditionalInfoCheck resets it.
    if (selCol == AdditionalInfoTableModel.DESCRIPTION)
      additionalInfoExists = additionalInfoExists(selRow, selCol);
  }

  private boolean additionalInfoExists(int selRow, int selCol) {
    log.debug("selRow=" + selRow + ", selCol=" + selCol);
    String newKey = (String)additionalInfoTableModel.getValueAt(selRow, selCol);
    boolean exists = false;
    // An empty key is never reported as a duplicate, so clearing a key in one row never sets the
    // flag against other blank rows.
    if (newKey.equals(""))
      return false;

    List<KeyValue> tableRows = additionalInfoTableModel.getRows();
    for (int i = 0; i < tableRows.size(); i++) {
      KeyValue currKeyValue = tableRows.get(i);
      String currKey = currKeyValue.getKey();
      // The edited row itself is skipped, so only another row with the same key counts.
      if (i != selRow && currKey.equals(newKey)) {
        exists = true;
        break;
      }
    }
    return exists;
  }
  
  /**
   * Checks if a key already exists.
   * 
   * @return true if the key exists.
   */
  public boolean getNewAdditionalInfoCheck() {
    return additionalInfoExists;
  }
  
  public void clearAdditionalInfoCheck() {
    additionalInfoExists = false;
  }

  public void valueChanged(ListSelectionEvent e) {
    // -1 (no selection, as after focusLost clears it) is ignored, which keeps the last real row
    // for focusGained to restore.
    if (additionalInfoTable.getSelectedRow() != -1)
      lastSelectedIndex = additionalInfoTable.getSelectedRow();
  }

  public EloTable getAdditionalInfoTable() {
    return additionalInfoTable;
  }

}
