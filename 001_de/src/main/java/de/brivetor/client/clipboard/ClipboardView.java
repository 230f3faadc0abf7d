/*
 * Keeps an ordered list of clipboard object ids and shows them either as a tree (one child under
 * an empty root per object) or as a table of Sord rows, switching between the two when the display
 * type changes. The id list is read from user options on construction, including a one-time merge
 * of older per-key entries, and written back as JSON by store() after every change. When a second
 * workspace exists, this view reuses that workspace's id list object and forwards add, move and
 * remove calls to its clipboard view with a flag that stops the call from bouncing back. Most
 * public methods branch on the current display type, so displaySetting must be set (through
 * setDisplaySetting) before they are used.
 */
package de.brivetor.client.clipboard;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysalor.table.ListTableMap;

import de.brivetor.client.elotree.ArchiveTablePreviewHelper;
import de.brivetor.client.elotree.ETreeConfigHelper;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EloTableModel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceETreeEventListener;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySetting.DISPLAY_TYPE;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.ViewHeader;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClipboardView extends NavigationView {
    private static final Log log = LogFactory.getLog(ClipboardView.class);

    /**
     * Only one of clipTree and clipTable is non-null after createDisplayComponent, because each
     * branch drops the other component; both stay null until the first display setting is applied.
     */
    private ClipboardTree clipTree;
    private ClipboardTable clipTable;
    /**
     * Ordered object ids of the clipboard, without duplicates after load. When another workspace
     * existed at load time this is the same list object as that workspace's, so a change made
     * through either view is seen by both.
     */
    private ArrayList<Integer> clipboardIds;

    public ClipboardView(Workspace workspace, String viewName) {
        super(workspace, viewName, null, SelectionInfo.ViewType.ClipboardView);
        this.workspace = workspace;
        // Left null so that the first setDisplaySetting call sees no previous setting and builds
        // the display component.
        this.displaySetting = null;
        load();
        // Writes the loaded ids straight back, so ids merged from the older option keys land in
        // the JSON option, or the option is emptied when saving is switched off.
        store();
    }

    /**
     * Fills the current component with the listed objects, fetched in one call to the list cache.
     * Null or deleted entries are dropped from the display and, if any were found, from the stored
     * list; for example ids [5, 7, 9] with 7 deleted give tree path ids ["", "5", "9"] and a
     * stored list of [5, 9]. Any exception is logged and leaves the component as it was.
     */
    private void prepare() {
        log.debug("called");

        try {
            Vector<Sord> clipboardSords = workspace.getConnectionInfo().getListCache().getSords(ArrayUtils.toPrimitive(clipboardIds.toArray(new Integer[0])));
            ArrayList<Integer> normalClipIds = new ArrayList<>();
            ArrayList<Sord> normalClipElements = new ArrayList<>();
            boolean restore = false;

            for (Sord sord : clipboardSords) {
                if (sord != null && !sord.isDeleted()) {
                    normalClipIds.add(sord.getId());
                    normalClipElements.add(sord);
                } else {
                    restore = true;
                }
            }

            if (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.TREE) {
                String[] pathIDs = new String[normalClipIds.size() + 1];
                // Index 0 holds the root entry, so the clipboard ids start at index 1 and keep the
                // stored order.
                pathIDs[0] = "";    // for root node
                for (int i = 0; i < normalClipIds.size(); i++) {
                    pathIDs[i + 1] = Integer.toString(normalClipIds.get(i));
                }
                clipTree.prepare(pathIDs);
            } else {
                clipTable.setItems(normalClipElements.toArray(new Sord[normalClipElements.size()]));
            }

            // The id list is only rewritten and saved when something was dropped, which avoids
            // writing options on every refresh.
            if (restore) {
                clipboardIds.clear();
                clipboardIds.addAll(normalClipIds);
                store();
            }
        } catch (Exception exc) {
            log.warn("could not load the clipboard sords: ", exc);
        }
    }

    @Override
    protected void createDisplayComponent() {
        log.debug("called");

        if (displaySetting == null) {
            displaySetting = new DisplaySetting();
            displaySetting.setDisplayType(DisplaySetting.DISPLAY_TYPE.TREE);
        }

        switch (displaySetting.getDisplayType()) {
            case TREE:
                // Before leaving table mode the column layout is saved into the view config and
                // the table is unregistered from the list cache, so the dropped table no longer
                // receives change events.
                if (clipTable != null) {
                    storeTableConfig();
                    workspace.getConnectionInfo().getListCache().removeChangeListener(clipTable);
                    clipTable = null;
                }

                WorkspaceETreeEventListener arcEvent = new WorkspaceETreeEventListener(workspace, this);
                clipTree = new ClipboardTree(workspace, arcEvent);
                // Only the root entry, so the tree starts empty until prepare() passes the real
                // ids.
                String[] tree = new String[] { "" };
                clipTree.prepare(tree);

                clipTree.setTransferHandler(new ClipboardTreeTransferHandler(workspace, this, clipTree));

                workspace.getProcessMenu().registerPopupObserver(clipTree, 2);
                displayComponent = clipTree;
                break;

            case TABLE:
                if (clipTree != null) {
                    workspace.getConnectionInfo().getListCache().removeChangeListener(clipTree);
                    clipTree = null;
                }

                clipTable = new ClipboardTable(workspace);

                clipTable.setTransferHandler(new ClipboardTableTransferHandler(workspace, this, clipTable));

                displayComponent = clipTable;

                loadTableConfigAndSelection();
                break;

            default:
                log.error("unsupported displaySetting : " + displaySetting.getDisplayType());
                break;
        }

        // The navigation button gets the new component's transfer handler, so a drop on the button
        // is handled the same way as a drop on the visible tree or table.
        if (button != null) {
            button.setTransferHandler(displayComponent.getTransferHandler());
        }
    }

    @Override
    public String getHelpIDString() {
        return "Clipboard";
    }

    /**
     * Counts come from the id list, not from the shown rows, so entries prepare() has not yet
     * checked still count.
     */
    @Override
    public boolean hasContentCount() {
        return !clipboardIds.isEmpty();
    }

    @Override
    public String getContentCountString() {
        return Integer.toString(clipboardIds.size());
    }

    /**
     * Updates the main view to match the current selection: several ids show the
     * multiple-selection mode, one id shows that object, none clears the view. The base class is
     * called last.
     */
    @Override
    public void restorePrevSelection() {
        log.debug("called");
        SelectedId[] selIds = getSelectedIdsAndParents();
        int selIdCnt = selIds.length;
        if (selIdCnt > 1) {
            workspace.getView().showMultipleSelection(selIdCnt, EViewData.ViewMode.MULTIPLE_SELECTION);
        } else if (selIdCnt == 1) {
            workspace.getView().setObjId(selIds[0].getId());
        } else {
            workspace.getView().clearView();
        }
        super.restorePrevSelection();
    }

    /**
     * Sets clipboardIds. With a second workspace it takes that workspace's list object, so both
     * share one list. Otherwise it starts empty and, only when the save-clipboard option is on,
     * reads the JSON id array and then merges every older key containing the legacy clipboard
     * prefix, whose value is split on "¶"; each such key is removed after reading. Entries that
     * are not integers are logged and skipped.
     */
    private void load() {
        log.debug("called");

        if (GlobalInfo.getOtherWorkspace(workspace) != null) {
            clipboardIds = GlobalInfo.getOtherWorkspace(workspace).getViewManager().getClipboardView().getClipboardIds();    // use previous loaded clipboard
        } else {
            clipboardIds = new ArrayList<>();

            Set<String> pathIDs = new HashSet<>();
            if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.SaveClipboard")) {
                Options options = workspace.getConnectionInfo().getOptions(); // update old options values
                String optionSordIds = options.getString("eloclient.clipboard.ids");
                if (!StringUtils.isBlank(optionSordIds)) {
                    Gson gson = new Gson();
                    clipboardIds = gson.fromJson(optionSordIds, new TypeToken<ArrayList<Integer>>() {
                    }.getType());
                }

                // remove old option keys
                Set<String> oldOptionKeys = new HashSet<>();
                options.getOptionList().keySet().forEach(optionKey -> {
                    if (optionKey.contains("EloJ.S.ClipboardBaseList.")) {
                        oldOptionKeys.add(optionKey);
                    }
                });
                for (String key : oldOptionKeys) {
                    // Ids go into a set, so the same id in several old keys is kept once; the set
                    // has no order, so merged ids are appended in no fixed order after the JSON
                    // ids.
                    for (String id : options.getString(key).split("¶")) {
                        if (pathIDs.isEmpty() || !pathIDs.contains(id)) {
                            pathIDs.add(id);
                        }
                    }
                    options.removeKey(key);
                }
            }
            for (String id : pathIDs) {
                try {
                    clipboardIds.add(Integer.parseInt(id));
                } catch (NumberFormatException nex) {
                    log.debug("invalid id [" + id + "]");
                }
            }

            // distinct() keeps the first occurrence of each id, e.g. [3, 4, 4, 8] becomes [3, 4,
            // 8], so an id present both in the JSON value and in an old key appears once.
            clipboardIds = clipboardIds.stream().distinct().collect(Collectors.toCollection(ArrayList::new));    // remove duplicate ids
        }
    }

    /**
     * Saves the id list as a JSON array, e.g. [12, 40] is written as "[12,40]". With saving
     * switched off the value is set to an empty string, so a later load finds nothing.
     */
    public void store() {
        log.debug("called");
        Options options = workspace.getConnectionInfo().getOptions();
        if (options.getBoolean("EloJ.B.SaveClipboard")) {
            Gson gson = new Gson();
            String json = gson.toJson(clipboardIds);
            options.setString("eloclient.clipboard.ids", json);
            log.debug("clipboard saved");
        } else {
            options.setString("eloclient.clipboard.ids", "");  // clear clipboard options value
        }
    }

    @Override
    public String getElementCountStatusMsg(SelectionInfo selectionInfo) {
        if (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.TREE) {
            return StatusMsgHelper.getElementCountStatusMsgClipboardTree(workspace, selectionInfo, clipboardIds.size(), commonText);
        } else {
            return StatusMsgHelper.getElementCountStatusMsgClipboardTable(workspace, selectionInfo, clipboardIds.size(), commonText);
        }
    }

    @Override
    public void deactivate() {
        log.debug("called");
        super.deactivate();
        if (!workspace.getView().isMinimized()) {
            workspace.getSplitPositions().setSplitPosClipboard(workspace.getNavigationSplitPosition());
            workspace.getView().saveSplitters();
        }
    }

    @Override
    public DISPLAY_TYPE[] getSupportedDisplayTypes() {
        return new DISPLAY_TYPE[] { DISPLAY_TYPE.TABLE, DISPLAY_TYPE.TREE };
    }

    @Override
    public void setDisplaySetting(DisplaySetting displaySetting) {
        log.debug("called");
        DisplaySetting oldDisplaySetting = this.displaySetting;
        super.setDisplaySetting(displaySetting);
        if ((oldDisplaySetting == null) || (oldDisplaySetting.getDisplayType() != this.displaySetting.getDisplayType())) {
            log.debug("change display");
            int[] prevSelectedIds = getSelectedIds();
            createDisplayComponent();
            prepare();
            createContent();

            // The tree gets back only the first previously selected id, while the table gets all
            // of them; a failed tree selection is logged and does not stop the switch.
            if (prevSelectedIds.length > 0) {
                if (this.displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
                    try {
                        selectId(prevSelectedIds[0]);
                    } catch (Exception exc) {
                        log.warn("exception while restoring the selection", exc);
                    }
                } else {
                    clipTable.selectElements(prevSelectedIds);
                }
            }

            // The navigation bar and main view are refreshed only when this view is the active
            // one.
            if (this.getButton().isSelected()) {
                workspace.getNavigationBar().updateNavigationBar();
                workspace.getView().clearView();
            }
        }
    }

    @Override
    public String getElementPathStatusMsg(SelectionInfo selection) {
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            return clipTree.getTreePath(" // ");
        } else {
            if (clipTable.getSelectedRowCount() == 1) {
                int row = clipTable.getSelectedRow();
                if (row == -1) {
                    return "";
                }
                try {
                    int objId = getRow(row);
                    return StatusMsgHelper.getElementPath(workspace, objId);
                } catch (Exception ex) {
                    log.warn("could not read the selected line: ", ex);
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    private void storeTableConfig() {
        log.debug("called");
        viewConfigData.setTableConfig(TableConfigHelper.getTableConfig(clipTable));
    }

    /**
     * Only the saved table selection is restored here; the column configuration is applied in
     * applyViewData.
     */
    private void loadTableConfigAndSelection() {
        log.debug("called");
        int[] lastSelIds = ETreeConfigHelper.loadClipboardTableSelection(workspace);
        if (lastSelIds.length > 0) {
            clipTable.selectElements(lastSelIds);
        }
    }

    @Override
    public int getIdAtIndex(int index) {
        try {
            return getRow(index);
        } catch (Exception ex) {
            log.warn("could not get ObjID at index " + index + " : ", ex);
            return 0;
        }
    }

    public boolean addId(int id) throws Exception {
        return addId(id, false);
    }

    /**
     * Adds an object to the end of the clipboard and returns whether it was added. The duplicate
     * check runs before forwarding because the other workspace may add the id to the shared list;
     * the second contains check below then keeps the list free of duplicates. In table mode
     * nothing is added and false is returned when the model is not an EloTableModel or no Sord is
     * found for the id.
     */
    public boolean addId(int id, boolean calledFromSecoundWorcspace) throws Exception {
        log.debug("called");
        boolean alreadyAdded = clipboardIds.contains(id);
        // update second clipboard
        if (GlobalInfo.getOtherWorkspace(workspace) != null && !calledFromSecoundWorcspace) {
            GlobalInfo.getOtherWorkspace(workspace).getViewManager().getClipboardView().addId(id, true);
        }
        // The root id is refused with an exception, but only after the call has been forwarded to
        // the other workspace.
        if (isRootNodeSelected(id)) {
            throw new Exception("Cannot add archive root node to the clipboard");
        } else if (alreadyAdded) { // return false for already added items
            return false;
        }

        boolean addResult = false;
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            addResult = add2tree(id);
        } else {
            TableModel model = clipTable.getModel();
            // A ListTableMap wrapper is unwrapped so the row can be added to the underlying
            // EloTableModel.
            if (model instanceof ListTableMap) {
                model = ((ListTableMap) model).getInnerModel();
            }
            if (model instanceof EloTableModel) {
                EloTableModel eloTableModel = (EloTableModel) model;

                Sord sord = getSord(id);
                if (sord != null) {
                    eloTableModel.addRow(sord);
                    addResult = true;
                }
            }
        }

        // The list is saved only after the component accepted the id, so a failed add leaves both
        // list and option untouched.
        if (addResult) {
            if (!clipboardIds.contains(id)) {
                clipboardIds.add(id);
            }
            store();
        }
        return addResult;
    }

    /**
     * Appends a tree node for the object under the root unless a root child with the same object
     * id already exists; returns true only when a node was added. nodeStructureChanged tells the
     * tree to redraw the root's children.
     */
    private boolean add2tree(int id) {
        Sord selectedSord = getSord(id);
        DefaultMutableTreeNode newTreeNode = new ETreeNode(workspace, selectedSord);

        int newNodeObjId = ((ETreeNode) newTreeNode.getUserObject()).getObjId();
        boolean itemAlreadyExists = false;
        int clipRootItemsCount = clipTree.getRoot().getChildCount();
        for (int i = 0; i <= clipRootItemsCount - 1; i++) {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) clipTree.getRoot().getChildAt(i);
            ETreeNode eloNode = (ETreeNode) childNode.getUserObject();
            if (eloNode.getObjId() == newNodeObjId) {
                itemAlreadyExists = true;
                break;
            }
        }

        if (!itemAlreadyExists) {
            clipTree.getRoot().add(newTreeNode);
            ((DefaultTreeModel) clipTree.getModel()).nodeStructureChanged(clipTree.getRoot()); // update tree representation
            return true;
        } else {
            return false;
        }
    }

    public void moveObject(int currentIdx, int newIdx) {
        moveObject(currentIdx, newIdx, false);
    }

    /**
     * Moves one entry from currentIdx to newIdx in both list and display, e.g. [a, b, c] with (0,
     * 2) becomes [b, c, a]. Because the id list is shared with the other workspace, only the view
     * that started the move changes and saves it; the forwarded call updates just its own display.
     * Both indexes must be valid for the list and the component, since no bounds check is made.
     */
    public void moveObject(int currentIdx, int newIdx, boolean calledFromSecoundWorcspace) {
        log.debug("from " + currentIdx + " to " + newIdx);
        // update second clipboard
        if (GlobalInfo.getOtherWorkspace(workspace) != null && !calledFromSecoundWorcspace) {
            GlobalInfo.getOtherWorkspace(workspace).getViewManager().getClipboardView().moveObject(currentIdx, newIdx, true);
        }

        if (!calledFromSecoundWorcspace) {
            clipboardIds.add(newIdx, clipboardIds.remove(currentIdx));
            store();
        }

        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            ETreeNode node = (ETreeNode) clipTree.getRoot().getChildAt(currentIdx);
            clipTree.getRoot().remove(currentIdx);
            clipTree.getRoot().insert(node, newIdx);
            ((DefaultTreeModel) clipTree.getModel()).nodeStructureChanged(clipTree.getRoot()); // update tree representation
        } else {
            TableModel model = clipTable.getModel();
            if (model instanceof ListTableMap) {
                model = ((ListTableMap) model).getInnerModel();
            }
            if (model instanceof EloTableModel) {
                EloTableModel eloTableModel = (EloTableModel) model;

                Sord o = ((EloTableModel) model).getRows().remove(currentIdx);

                eloTableModel.getRows().add(newIdx, o);
                // The model was changed directly, so a delete event and then an insert event are
                // fired to let the table redraw both positions.
                eloTableModel.fireTableRowsDeleted(currentIdx, currentIdx);
                eloTableModel.fireTableRowsInserted(newIdx, newIdx);
            }
        }
    }

    /**
     * Removes the given ids and returns true when at least one was removed here or in the other
     * workspace. The result is seeded from the forwarded call because that call may already have
     * removed the ids from the shared list, making the local remove return false. Tree nodes are
     * removed for every id whether or not the list still held it.
     */
    public boolean removeIds(int[] ids, boolean calledFromSecoundWorcspace) {
        log.debug("called");
        boolean oneElemRemoved = false;
        // update second clipboard
        if (GlobalInfo.getOtherWorkspace(workspace) != null && !calledFromSecoundWorcspace) {
            oneElemRemoved = GlobalInfo.getOtherWorkspace(workspace).getViewManager().getClipboardView().removeIds(ids, true);
        }

        for (int id : ids) {
            // The cast to Integer makes this remove by value; an int argument would remove by
            // index.
            boolean removed = clipboardIds.remove((Integer) id);
            if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
                clipTree.removeId(id);
            }
            if (removed) {
                oneElemRemoved = true;
            }
        }

        if (oneElemRemoved) {
            store();
            try {
                // Only the table is rebuilt from the list; the tree was already updated node by
                // node in the loop above.
                if (displaySetting.getDisplayType() == DISPLAY_TYPE.TABLE) {
                    prepare();
                }
            } catch (Exception exc) {
                log.error("Clipboard not found: ", exc);
            }
            workspace.getView().clearView();
        }

        return oneElemRemoved;
    }

    /**
     * Returns true only for id 1; addId refuses this id with an exception.
     */
    public static boolean isRootNodeSelected(int selectedId) {
        log.debug("called");
        return selectedId == 1;
    }

    /**
     * Reads the Sord through the list cache's edit info and returns null when the cache gives no
     * edit info for the id.
     */
    private Sord getSord(int objectId) {
        log.debug("objectId=" + objectId);

        Sord sord = null;
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objectId, false);
        if (editInfo != null) {
            sord = editInfo.getSord();
        }
        return sord;
    }

    /**
     * In tree mode the tree decides; in table mode the answer is always true.
     */
    public boolean hasRootSelection() {
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            return clipTree.hasRootSelection();
        } else {
            // the root node can't be added yet
            return true;
        }
    }

    public int getClipboardCount() {
        return clipboardIds.size();
    }

    /**
     * Returns the list itself, not a copy; the second workspace's view takes this reference in
     * load and changes made there appear here.
     */
    public ArrayList<Integer> getClipboardIds() {
        return this.clipboardIds;
    }

    /**
     * Selects one row after checking it against the id count, throwing NotFoundException for a
     * negative or too-large row; in the table this replaces the current selection.
     */
    public void selectRow(int rowNo) throws NotFoundException {
        log.debug("rowNo=" + rowNo);
        int count = getClipboardCount();
        if (rowNo < 0 || rowNo >= count) {
            throw new NotFoundException("Row not found: " + rowNo);
        }
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            clipTree.setSelectionRow(rowNo);
        } else {
            clipTable.setRowSelectionInterval(rowNo, rowNo);
        }
    }

    /**
     * Only the table branch checks the row numbers, and it clears the selection first, so a bad
     * row found midway leaves only the rows before it selected.
     */
    public void selectRows(int[] rows) throws NotFoundException {
        int count = getClipboardCount();
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            clipTree.setSelectionRows(rows);
        } else {
            clipTable.clearSelection();
            for (int i = 0; i < rows.length; i++) {
                if (rows[i] < 0 || rows[i] >= count) {
                    throw new NotFoundException("Row not found: " + rows[i]);
                }
                clipTable.addRowSelectionInterval(rows[i], rows[i]);
            }
        }
    }

    public void selectAll() {
        log.debug("called");
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            // Adds rows 0 to count-1 to the tree selection one by one, keeping anything already
            // selected.
            int count = getClipboardCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    clipTree.addSelectionRow(i);
                }
            }
        } else {
            clipTable.selectAll();
        }
    }

    /**
     * Finds the position of an object and selects that row, throwing NotFoundException when no row
     * holds the id. The table loop keeps scanning after a match; each selectRow replaces the
     * selection, so the last matching row ends up selected.
     */
    public void selectId(int objId) throws NotFoundException {
        log.debug("objId=" + objId);

        boolean idfound = false;
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            for (int i = 0; i < getClipboardCount(); i++) {
                ETreeNode etn = (ETreeNode) ((DefaultMutableTreeNode) clipTree.getRoot().getChildAt(i)).getUserObject();
                if (objId == etn.getObjId()) {
                    this.selectRow(i);
                    idfound = true;
                    log.debug(i + " : " + objId);
                    break;
                }
            }
        } else {
            for (int i = 0; i < getClipboardCount(); i++) {
                int rowObjId = getRow(i);
                if (rowObjId == objId) {
                    this.selectRow(i);
                    idfound = true;
                }
            }
        }
        if (!idfound) {
            throw new NotFoundException("Element not found: " + objId);
        }
    }

    /**
     * Returns the object id shown at a row. In tree mode the row indexes the root's children and
     * must lie within the id count; in table mode the Sord is read from the model at column index
     * 1002 and its id returned.
     */
    public int getRow(int rowNo) throws NotFoundException {
        if (displaySetting.getDisplayType() == DISPLAY_TYPE.TREE) {
            ETreeNode etn = null;
            int count = getClipboardCount();
            if (rowNo < 0 || rowNo >= count) {
                throw new NotFoundException("Row not found: " + rowNo);
            }
            for (int i = 0; i < count; i++) {
                if (rowNo == i) {
                    etn = (ETreeNode) ((DefaultMutableTreeNode) clipTree.getRoot().getChildAt(i)).getUserObject();
                    return etn.getObjId();
                }
            }
            throw new NotFoundException("Row not found: " + rowNo);
        } else {
            Sord sord = (Sord) clipTable.getModel().getValueAt(rowNo, 1002);
            return sord.getId();
        }
    }

    @Override
    public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
        return ParameterScriptEvent.TargetWorkArea.CLIPBOARD;
    }

    @Override
    public String getId() {
        return getViewType().getShortcut();
    }

    @Override
    public void applyViewData() {
        int[] selIds = new int[0];
        if (viewConfigData.getSelection() != null) {
            selIds = ETreeConfigHelper.convertIdsToInt(viewConfigData.getSelection());
        }

        switch (displaySetting.getDisplayType()) {
            case TREE:
                ETreeConfigHelper.selectInTree(workspace, clipTree, selIds);
                break;
            case TABLE:
                TableConfigHelper.setTableConfig(clipTable, viewConfigData.getTableConfig());
                clipTable.selectElements(selIds);
                break;
            default:
                log.warn("unsupported DisplayType: " + displaySetting.getDisplayType());
        }
    }

    @Override
    protected void loadOldViewData(Options options, int viewNr) {
        log.debug("called");

        String displayTypeOption = workspace.getConnectionInfo().getOptions().getString("EloJ.S.ViewConfigClipboard");
        viewConfigData.setDisplaySetting(new DisplaySetting(ArchiveTablePreviewHelper.getDisplayTypeFromString(displayTypeOption)));
        viewConfigData.setTableConfig(options.getString("EloJ.S.TableConfigClipboard"));

        String optionId = "EloJ.S.CurrentSelectionClipboard";
        String[] selection = ETreeConfigHelper.loadOldSelectionData(workspace, optionId);
        viewConfigData.setSelection(selection);
    }

    @Override
    protected void populateViewData() {
        if (displayComponent instanceof Selectable) {
            Selectable selectable = (Selectable) displayComponent;
            int[] selIds = selectable.getSelectedIds();
            viewConfigData.setSelection(ETreeConfigHelper.convertIdsToString(selIds));
        } else {
            log.warn("can't save selection");
            viewConfigData.setSelection(null);
        }

        switch (displaySetting.getDisplayType()) {
            case TREE:
                break;
            case TABLE:
                viewConfigData.setTableConfig(TableConfigHelper.getTableConfig(clipTable));
                break;
            default:
                log.warn("unsupported DisplayType: " + displaySetting.getDisplayType());
        }
    }

    @Override
    public boolean isRootView() {
        return true;
    }

    @Override
    public ViewHeader createHeaderPanel() {
        String type = commonText.getString("Clipboard");
        return new ViewHeader(workspace, "", type);
    }
}
