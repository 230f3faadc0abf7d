/*
 * Displays the children of one parent folder as a sortable, filterable table and keeps it in step
 * with the list cache. Rows flow from an EloTableModel through a FilterTableModel into the sort
 * model that the table shows, and column 1002 of these models yields the row's Sord. setId
 * switches the parent and clears the rows. setItems fills the rows and wraps the load in script
 * start and end calls. The ChangeInfo callbacks from the list cache replace single rows, add rows
 * or reload the list when they concern the shown parent.
 */
package de.brivetor.client.elotree;

import com.sysalor.table.SortState;

import de.brivetor.client.compatibility.ListClickScriptLoader;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.eloview.DocumentVersionSizeRenderer;
import de.brivetor.client.eloview.EloTableModel;
import de.brivetor.client.guiutil.EViewSordRenderer;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.table.EloNumberRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.guiutil.table.SordTableSearchKeyAdapter;
import de.brivetor.client.guiutil.table.SordTableTransferHandler;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.PopupMenuMouseListener;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveTable extends NavigationTable implements ChangeInfo, ArchiveTableDnD {
    private static final long serialVersionUID = 2348915331189019574L;
    private static final Log log = LogFactory.getLog(ArchiveTable.class);

    /**
     * Id of the object last sent to the preview, or -1 if none, so selecting the same row again
     * does not reload the preview.
     */
    private int lastShown = -1;
    /**
     * Folder whose children are shown; it stays -1 until setId, and refreshList does nothing while
     * it is not positive.
     */
    private int parentId = -1;

    private EloTableModel eloTableModel;
    private FilterTableModel<Sord> filterModel;

    /**
     * True only during the clear-and-refill steps in setId and setItems.
     */
    protected boolean tableUpdate;
    private PopupMenuMouseListener popupMouseListener;

    public ArchiveTable(Workspace workspace, int popupType) {
        super(workspace);

        setTransferHandler(new SordTableTransferHandler(workspace, EloDnDConstants.SourceTargetType.ArchiveTable, this));
        popupMouseListener = new PopupMenuMouseListener(workspace, popupType, false);
        addMouseListener(popupMouseListener);
        addKeyListener(new SordTableSearchKeyAdapter());
        getSelectionModel().addListSelectionListener(new ListClickScriptLoader(workspace));
        setDefaultRenderer(Object.class, new EViewSordRenderer(workspace));
        setDefaultRenderer(Long.class, new DocumentVersionSizeRenderer(null));
        setDefaultRenderer(EloNumber.class, new EloNumberRenderer(workspace));
        setMediumDateRenderer();
        // The inherited history mouse listener is replaced by a TableGotoMouseAdapter for this
        // table.
        removeMouseListener(recordHistoryMouseListener);
        addMouseListener(new TableGotoMouseAdapter(workspace, this, this, false));

        TableConstants.Column[] columns = TableConfigHelper.getArchiveColumns(workspace);
        eloTableModel = new EloTableModel(workspace, this, columns);
        // The base model holds the rows, the filter model wraps it, and the sort model wraps the
        // filter; the table displays the sort model.
        filterModel = new FilterTableModel<Sord>(this, eloTableModel);
        sortModel = new EloSortTableModel<>(filterModel);
        sortModel.setHeader(getTableHeader());
        setModel(sortModel);

        // Registers this table as a change listener, through which sordChanged, addedToParent,
        // removedFromParent and sordChildrenChanged arrive.
        workspace.getConnectionInfo().getListCache().addChangeListener(this);

        addBackwardFocusKeyStroke(workspace, this);
    }

    public static void addBackwardFocusKeyStroke(Workspace workspace, JComponent navigationComponent) {
        String actionName = "backToTree";

        // Shift+Tab leaves the component. Inside a combined tree-and-table view it focuses that
        // view's display component and clears the table selection; elsewhere it moves focus to the
        // previous component.
        KeyStroke actionStroke = KeyStroke.getKeyStroke("shift TAB");

        AbstractAction action = new AbstractAction() {
            private static final long serialVersionUID = 4083782959719771438L;

            @Override
            public void actionPerformed(ActionEvent e) {
                if (workspace.getNavigationBar().getActive() instanceof ArchiveViewTreeAndTable) {
                    workspace.getNavigationBar().getActive().getDisplayComponent().requestFocus();
                    ((ArchiveViewTreeAndTable) workspace.getNavigationBar().getActive()).clearTableSelection();
                } else {
                    navigationComponent.transferFocusBackward();
                }
            }
        };

        navigationComponent.getActionMap().put(actionName, action);
        // The binding goes into the component's default input map, so it applies while the
        // component itself has focus.
        navigationComponent.getInputMap().put(actionStroke, actionName);
    }

    @Override
    public void doPopup() {
        popupMouseListener.showPopupMenu(this, null);
    }

    @Override
    public EloSortTableModel<?> getSortModel() {
        return sortModel;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        Container viewport = getParent();
        if (!(viewport instanceof JViewport)) {
            return false;
        }

        // The table is stretched to the viewport height only while its rows are shorter than the
        // viewport, so the empty area below the rows still belongs to the table. Once the rows are
        // taller, normal scrolling applies.
        return getPreferredSize().height < viewport.getHeight();
    }

    @Override
    protected void clearLastShown() {
        log.debug("called");
        lastShown = -1;
    }

    @Override
    protected void showRowInPreview(int row, boolean refresh) {
        log.debug("row=" + row + " refresh=" + refresh);
        // column 1002 delivers the Sord object of the row
        Sord sord = (Sord) sortModel.getValueAt(row, 1002);
        // The view is reactivated if its preview is not active, but the object is loaded only when
        // it differs from lastShown or refresh is true; reselecting object 42 with refresh false
        // leaves the preview unchanged.
        if (sord != null) {
            int objId = sord.getId();
            if (!workspace.getView().isDocumentPreviewActive()) {
                workspace.getView().reactivateView();
            }
            if (objId != lastShown || refresh) {
                workspace.getView().setObjId(objId);
                lastShown = objId;
            }
        }
    }

    public void setId(int objId) {
        log.debug("set objId " + objId);

        workspace.executeScript(ScriptEvents.EVENT_COLLECT_LIST);

        // The old parent's rows are cleared before the new id is set; the new rows come from the
        // base model's setParentId.
        tableUpdate = true;
        sortModel.clear();
        filterModel.clear();
        tableUpdate = false;

        parentId = objId;
        eloTableModel.setParentId(objId);
    }

    public void setItems(Sord[] items) {
        EloScript scripting = workspace.getScripting();

        Object[] parameters = null;
        if (scripting != null) {
            int unknownObjectId = -1;

            parameters = new Object[] {unknownObjectId, items};
            // The start script gets -1 as object id and the item array. If it asks to skip, the
            // table keeps its old content and the end script is not called.
            ScriptResult scriptResult = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloCollectListStart,
                    parameters);
            if (scriptResult.isSkip()) {
                return;
            }
        }

        log.debug("setting " + items.length + " items, " + this);
        tableUpdate = true;
        clearSelection();
        sortModel.clear();
        // Sorting is switched off while the base model is refilled, and the saved sort states are
        // restored afterwards, so the new rows come out in the same sort order as before.
        SortState[] sortStates = sortModel.getSortStates();
        sortModel.setSortStates(null);
        filterModel.clear();
        eloTableModel.setItems(items);
        sortModel.setSortStates(sortStates);
        tableUpdate = false;
        revalidate();
        repaint();

        // The end script receives the same parameter array as the start script.
        if (scripting != null) {
            scripting.callScriptFunction(ParameterScriptEvent.eloCollectListEnd, parameters);
        }
    }

    public SelectionInfo getSelectionInfo() {
        return SordTableUtils.getSelectionInfo(this, SelectionInfo.ViewType.PreviewList);
    }

    public boolean select(int objId) {
        log.debug("called");
        boolean found = SordTableUtils.select(this, objId);
        if (!found) { // check if possibly not yet shown
            log.debug("not found, reload & retry");
            // Marks the shown parent's children as changed in the list cache before the second
            // selection attempt.
            workspace.getConnectionInfo().getListCache().sordChildrenChanged(parentId);
            found = SordTableUtils.select(this, objId);
        }
        return found;
    }

    public void selectElements(int[] objIds) {
        log.debug("called");
        for (int i = 0; i < objIds.length; i++) {
            SordTableUtils.addSelection(this, objIds[i]);
        }
        // getSelectedRow gives the first selected view row, so the table scrolls to the topmost
        // selected row, not the last one added.
        scrollRectToVisible(getCellRect(getSelectedRow(), 0, false));

    }

    public boolean refresh(int refreshAction) {
        log.debug("called");
        // Only the all, view and archive refresh actions reload the list; any other action returns
        // false with no change.
        if (refreshAction == NavigationActions.REFRESH_ALL || refreshAction == NavigationActions.REFRESH_VIEW || refreshAction == NavigationActions.REFRESH_ARCHIVE) {
            refreshList();
            return true;
        }

        return false;
    }

    private void refreshList() {
        log.debug("refreshing parentId : " + parentId);
        if (parentId > 0) {
            workspace.executeScript(ScriptEvents.EVENT_COLLECT_LIST);

            setItems(workspace.getConnectionInfo().getListCache().getChildList(parentId));
        }
    }

    @Override
    public void sordChanged(Sord sord) {
        log.debug("called");
        int changedId = sord.getId();
        log.debug("changedId: " + changedId);
        if (changedId != parentId) { // i.e. an item of the archive tables content was changed
            log.debug("parentId: " + parentId);
            boolean listChanged = false;
            int cnt = eloTableModel.getRowCount();
            // Base model rows are searched by id and only the first match is replaced; the table
            // is repainted only if a match was found.
            for (int row = 0; row < cnt; row++) {
                Sord rowSord = (Sord) eloTableModel.getValueAt(row, 1002);
                if (rowSord.getId() == changedId) {
                    eloTableModel.setValueAt(sord, row);
                    listChanged = true;
                    break;
                }
            }
            if (listChanged) {
                repaint();
            }
            return;
        }

        log.debug("changedId = parentId");
        refreshList(); // i.e. the folder whose content is shown was changed
    }

    @Override
    public void removedFromParent(int remParentId, int objectId) {
        log.debug("called");
        if (parentId == remParentId) {
            // Any removal under the shown parent clears the table and reloads the full child list
            // from the list cache, whatever objectId was removed.
            setId(parentId);
            setItems(workspace.getConnectionInfo().getListCache().getChildList(parentId));
        }
    }

    @Override
    public void addedToParent(int addParentId, Sord sord) {
        log.debug("called");
        if (parentId == addParentId) {
            
            
            // If a row with the same id is already present, nothing happens, so a repeated add
            // notification does not create a duplicate row.
            if (eloTableModel.getRows().stream().anyMatch(s -> s.getId() == sord.getId())) {
                return;
            }

            eloTableModel.addRow(sord);
            repaint();
        }
    }

    @Override
    public void sordChildrenChanged(int changedParentId) {
        log.debug("called");
        if (parentId == changedParentId) {
            refreshList();
        }
    }

    @Override
    public void appointmentAdded() {
    }

    @Override
    public void appointmentRemoved(int reminderId, int workflowId, String activityGuid) {
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    public void clearCurrentFilter() {
        log.debug("called");
        sortModel.fireTableStructureChanged();
    }

    public int getIdAtIndex(int index) {
        log.debug("index=" + index);
        // Returns 0 when there is no model, the index is past the last row, or the row holds no
        // Sord; negative indexes are not checked.
        if (sortModel == null) {
            return 0;
        }
        if (index >= sortModel.getRowCount()) {
            return 0;
        }
        Sord sord = (Sord) sortModel.getValueAt(index, 1002);
        if (sord == null) {
            return 0;
        }
        return sord.getId();
    }

    public int[] getSelectedIds() {
        log.debug("called");
        // Returns null, not an empty array, when the table is hidden or nothing is selected,
        // whereas getSelectedSords returns an empty list in those cases.
        int[] result = null;
        if (isVisible()) {
            int selRowsCount = getSelectedRowCount();
            if (selRowsCount > 0) {
                result = new int[selRowsCount];
                int[] selRows = getSelectedRows();
                for (int i = 0; i < selRows.length; i++) {
                    // Selected view rows index the sort model, which is the table's model, so ids
                    // come back in displayed order, top to bottom.
                    Sord sord = (Sord) (getModel().getValueAt(selRows[i], 1002));
                    result[i] = sord.getId();
                }
            }
        }
        return result;
    }

    public ArrayList<Sord> getSelectedSords() {
        log.debug("called");

        ArrayList<Sord> selSords = new ArrayList<Sord>();
        if (isVisible()) {
            int[] selRows = getSelectedRows();
            for (int i = 0; i < selRows.length; i++) {
                Sord sord = (Sord) (getModel().getValueAt(selRows[i], 1002));
                selSords.add(sord);
            }
        }

        return selSords;
    }
}
