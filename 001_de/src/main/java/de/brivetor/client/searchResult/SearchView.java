/*
 * Shows one search tab: it takes a query (FindInfo) and its server result (FindResult) and renders
 * the hits as tiles, list, table or virtual tree, or as an info page for no search, no hits or
 * timeout. Results arrive through showSearchResult, which counts hits, stores the query through
 * setFindInfo and hands non-empty results to setFindResult, which builds the display chosen by the
 * current DisplaySetting. The fields findInfo, findResult and the lazily built display components
 * are shared by most methods, and the dispatch in getSelectedIds, getSelectedIdsAndParents,
 * getIdAtIndex and selection methods always follows displaySetting's display type. Server-side
 * searches are closed through closeFindResult when a result is replaced, found empty, cleared or
 * the view is cleaned up. The inner ChangeInfoListener patches changed archive entries into the
 * held result.
 */
package de.brivetor.client.searchResult;

import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.function.FctSelectVirtualTree;
import de.brivetor.client.guiutil.SearchUtils;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.ClusteredList;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.guiutil.virtualtree.TreeViewObject;
import de.brivetor.client.guiutil.virtualtree.VirtualTree;
import de.brivetor.client.guiutil.virtualtree.VirtualTreeHelper;
import de.brivetor.client.guiutil.virtualtree.VirtualTreeNode;
import de.brivetor.client.indexdialog.FilteringPopupTextField;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.SearchTab;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.ViewHeader;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.searchResult.additions.PagingPanel;
import de.brivetor.client.searchResult.dashboard.Dashboard;
import de.brivetor.client.searchResult.filters.FilterPanel;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindByFulltextResultItem;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.utils.net.RemoteException;

import java.awt.BorderLayout;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Navigation view for searches; each instance keeps its own query panel, paging panel and result,
 * while lastActive is shared by all instances.
 */
public class SearchView extends NavigationView {

    /**
     * Static logger shared by every search view.
     */
    private static Log log = LogFactory.getLog(SearchView.class);

    /**
     * Passed as the second argument of loadViewData in the constructor, so the view data is loaded
     * with the value 0.
     */
    private static final int ERROR = 0;
    private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");
    /**
     * Ids captured by refresh (table display only) and by getElementPathStatusMsg; getLastSelIds
     * returns whatever was captured last, or null before either ran.
     */
    private int[] selIds;
    private SearchList searchList;
    private VirtualTree virtualTree;
    private SearchInfoView searchInfoView;
    private SearchTilesDisplay searchTilesDisplay;
    private TreeViewObject treeViewObject;
    private PagingPanel pagingPanel;
    private FindInfo findInfo;
    private FindResult findResult;
    private String dynamicFolderInfo;
    /**
     * Duration of the last search in milliseconds, as logged in showSearchResult; stays 0 until
     * setSearchTime is called.
     */
    private long searchTime;
    private QueryPanel queryPanel;
    private ChangeInfoListener changeInfoListener;
    /**
     * Name given at construction; getId uses it instead of getName(), so the id stays the same
     * when the displayed name differs.
     */
    private String originalName;
    /**
     * Only stored and read through its getter and setter here; nothing in this class branches on
     * it.
     */
    private boolean newViewForDoSearch = false;
    /**
     * When true, isClosable returns false.
     */
    private boolean rootView = false;
    /**
     * Static, so it holds the id of whichever search view was activated or deactivated most
     * recently across all instances; null until the first such call.
     */
    private static String lastActive = null;

    /**
     * Registers the change listener with the list cache before loading view data, and adds a mouse
     * listener on the scroller that closes the search box popup on clicks into the result area.
     */
    public SearchView(Workspace workspace, String name,
                      JComponent displayComponent) {
        super(workspace, name, displayComponent, SelectionInfo.ViewType.SearchView);
        this.originalName = name;
        this.changeInfoListener = new ChangeInfoListener();
        workspace.getConnectionInfo().getListCache()
                .addChangeListener(changeInfoListener);
        // The second argument is the ERROR constant, 0.
        loadViewData(workspace.getConnectionInfo().getOptions(), ERROR);

        this.mainScroller.addMouseListener(new CloseSearchPopupMouseListener(workspace));
    }

    @Override
    public String getOriginalName() {
        return originalName;
    }

    /**
     * Delegates to the paging panel, which is created in createMainPanel; calling this before that
     * panel exists throws a NullPointerException.
     */
    public String getSearchId() {
        return pagingPanel.getSearchId();
    }

    public boolean getNewViewForDoSearch() {
        return newViewForDoSearch;
    }

    public void setNewViewForDoSearch(boolean newViewForDoSearch) {
        this.newViewForDoSearch = newViewForDoSearch;
    }

    public String getDynamicFolderInfo() {
        return dynamicFolderInfo;
    }

    /**
     * Needs queryPanel, which createTopPanel creates.
     */
    public void setFocusInSearchBox() {
        queryPanel.getSearchBox().requestFocus();
    }

    /**
     * Records this view as last active, syncs the preview with a virtual tree selection, binds the
     * tree view selection function to this view, then refreshes the search fields and focuses the
     * search box.
     */
    @Override
    public void activate() {
        super.activate();

        lastActive = getId();

        if (displayComponent instanceof VirtualTree && workspace != null) {
            updateVirtualTreeOnSelection();
        }

        // The function registered under id 112 is cast to FctSelectVirtualTree; when it is absent
        // the tree view binding is skipped.
        FctSelectVirtualTree fctSelectVirtualTree = (FctSelectVirtualTree) workspace
                .getFunctionManager().getFunction(112);
        if (fctSelectVirtualTree != null) {
            // Keeps an already chosen tree view; only a view without one takes the currently
            // selected tree view.
            if (treeViewObject == null) {
                setTreeViewObject(fctSelectVirtualTree
                        .getSelectedTreeView());
            }
            // The static flag is set to false only for the duration of activateCurrentTreeView and
            // always put back to true afterwards, so later callers see true.
            FctSelectVirtualTree.setCreateNewVirtualTree(false);
            fctSelectVirtualTree.activateCurrentTreeView(this);
            FctSelectVirtualTree.setCreateNewVirtualTree(true);
        }

        updateSearchFields();
        setFocusInSearchBox();

    }

    @Override
    protected void setRibbonTask() {
        SearchTab searchTab = workspace.getRibbon().getTaskSearching();
        searchTab.updateLastQueriesButton(workspace);
    }

    /**
     * Saves the table column layout if a table was built, and stores the navigation split position
     * only while the main window is not minimized.
     */
    @Override
    public void deactivate() {

        log.debug("called");
        super.deactivate();

        // Written on deactivation too, so getLastActiveId returns this id even after the view
        // loses focus.
        lastActive = getId();

        if (searchList != null) {
            searchList.saveTableConfig();
        }

        if (!workspace.getView().isMinimized()) {
            workspace.getSplitPositions().setSplitPosSearch(
                    workspace.getNavigationSplitPosition());
            workspace.getView().saveSplitters();
        }
    }

    @Override
    protected void createTopPanel() {
        queryPanel = new QueryPanel(workspace, this);
        queryPanel.setName("queryPanel");
        topPanel = queryPanel;
    }

    /**
     * The paging panel starts hidden at the bottom of the main panel; setDisplayComponent makes it
     * visible as soon as a non-info component is shown.
     */
    @Override
    protected void createMainPanel(JComponent displayComponent) {
        createMainPanel(displayComponent, true);
        pagingPanel = new PagingPanel(workspace);
        pagingPanel.setVisible(false);
        mainPanel.add(pagingPanel, BorderLayout.SOUTH);
    }

    /**
     * Shows the object behind the selected tree node in the preview when its object id is
     * positive; nodes with id 0 or less and an empty selection clear the preview. Enabled
     * functions are updated in both cases.
     */
    private void updateVirtualTreeOnSelection() {
        log.debug("called");
        EView view = workspace.getView();
        VirtualTree virtualTree = (VirtualTree) displayComponent;
        TreePath path = virtualTree.getSelectionPath();
        if (path != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
                    .getLastPathComponent();
            VirtualTreeNode virtTreeNode = (VirtualTreeNode) node
                    .getUserObject();
            int objId = virtTreeNode.getObjId();
            if (objId > 0) {
                view.setObjId(objId);
                workspace.updateEnabledFunctions();
                return;
            }
        }

        // no object selected
        view.clearView();
        workspace.updateEnabledFunctions();
    }

    public TreeViewObject getTreeViewObject() {
        return treeViewObject;
    }

    public void setTreeViewObject(TreeViewObject treeViewObject) {
        this.treeViewObject = treeViewObject;
    }

    /**
     * Builds the tree from the currently held findResult, so it shows the current result grouped
     * by the given tree view.
     */
    public void createVirtualTree(TreeViewObject treeViewObject) {
        this.treeViewObject = treeViewObject;
        virtualTree = new VirtualTreeHelper(workspace, treeViewObject,
                findResult).createVirtualTree();
        setDisplayComponent(virtualTree);
    }

    @Override
    public String getHelpIDString() {
        return "Search";
    }

    /**
     * Creating the search list on demand means the configuration is applied to the next result
     * even if no table was shown yet.
     */
    public void setTableConfig(String tableConfig) {
        if (getSearchList() != null) {
            getSearchList().setTableConfigForNextResult(tableConfig);
        }
    }

    public ChangeInfoListener getChangeInfoListener() {
        return changeInfoListener;
    }

    /**
     * Checks in order: a visible paging panel with a result reports the server total, then the
     * info view, table row count or clustered element count; any other component logs an error and
     * reports "0".
     */
    @Override
    public String getContentCountString() {
        if (findResult != null && pagingPanel.isVisible()) {
            log.debug("PagingPanel info");
            return pagingPanel.getTotalCountString();
        } else if (displayComponent instanceof SearchInfoView) {
            log.debug("SearchInfoView info");
            return ((SearchInfoView) displayComponent).getContentCount();
        } else if (displayComponent instanceof SearchList) {
            log.debug("SearchList info");
            return Integer.toString(((SearchList) displayComponent).getModel()
                    .getRowCount());
        } else if (displayComponent instanceof ClusteredList) {
            log.debug("ClusteredList info");
            return Integer.toString(((ClusteredList) displayComponent)
                    .getElementCount());
        } else {
            log.error("unexpected component: " + displayComponent);
            return "0";
        }
    }

    /**
     * The info view is installed before the base class clears, so the cleared view never shows a
     * stale result component. The virtual tree is dropped unless the option for reusing search
     * views during keywording is set.
     */
    @Override
    public void clear() {
        setDisplayComponent(getSearchInfoView());
        super.clear();
        if (!workspace.getConnectionInfo()
                .getOptions().getBoolean("EloJ.B.UseNewSearchViewForSearchKeywording"))
            virtualTree = null;
    }

    /**
     * Only an info view in NO_SEARCH state has no count; timeout and no-hits pages, and all result
     * displays, return true.
     */
    @Override
    public boolean hasContentCount() {
        if (displayComponent instanceof SearchInfoView
                && (((SearchInfoView) displayComponent).getState() == SearchInfoView.STATE.NO_SEARCH)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the selection info for the current display type. For a tree, a node with a positive
     * object id counts as one document or one structure, with deleted counts set when the node is
     * deleted; a node with id 0 or less counts as one virtual node. History navigation flags are
     * only set when a node is selected.
     */
    @Override
    public SelectionInfo getSelectionInfo() {

        SelectionInfo selInfo;

        switch (displaySetting.getDisplayType()) {
            case LIST:
            case TILES:
                selInfo = getSearchTilesDisplay().getSelectionInfo(
                        SelectionInfo.ViewType.SearchView);
                break;
            case TABLE:
                selInfo = super.getSelectionInfo();
                break;
            case TREE:
                // If the display type is TREE but the component is not yet a VirtualTree, control
                // falls through to the default case and a plain selection info is returned.
                if (displayComponent instanceof VirtualTree) {
                    VirtualTree tree = (VirtualTree) displayComponent;
                    selInfo = tree.createSelectionInfo();
                    TreePath path = tree.getSelectionPath();
                    if (path != null) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
                                .getLastPathComponent();
                        VirtualTreeNode virtTreeNode = (VirtualTreeNode) node
                                .getUserObject();
                        if (virtTreeNode.getObjId() > 0) {
                            if (SordUtil.isDocument(virtTreeNode.getSord())) {
                                selInfo.setNumDocsSelected(1);
                            } else {
                                selInfo.setNumStructsSelected(1);
                            }

                            if (virtTreeNode.isDeleted()) {
                                selInfo.setNumDeletedElements(1);
                                if (SordUtil.isDocument(virtTreeNode.getSord())) {
                                    selInfo.setNumDeletedDocuments(1);
                                }
                            }
                        } else {
                            selInfo.setNumVirtualNodesSelected(1);
                        }

                        selInfo.setHasNext(workspace.getHistory().hasNext());
                        selInfo.setHasPrev(workspace.getHistory()
                                .hasPrevious());
                    }
                    break;
                } else {
                    // fall through
                }
            default:
                selInfo = new SelectionInfo(SelectionInfo.ViewType.SearchView, displayComponent);
                break;

        }
        return selInfo;
    }

    /**
     * Has an effect only while a table is displayed.
     */
    public void setNavigationButton(NavigationButton navButton) {
        if (displayComponent instanceof SearchList) {
            ((SearchList) displayComponent).setNavigationButton(navButton);
        }
    }

    /**
     * Makes the action depending on the refreshAction parameter.
     *
     * @return <code>true</code> if the action was realized; otherwise
     * <code>false </code>. <code>true</code> is returned if
     * refreshAction =
     * <ul>
     * <li>REFRESH_SEARCH</li>
     * </ul>
     * . An other refreshAction value always results in
     * <code>false</code>;
     * @see de.brivetor.client.navigation.NavigationView
     */
    @Override
    public boolean refresh(int refreshAction) {
        // The before-search script event runs on every call, even when refreshAction does not
        // request a view refresh.
        workspace.executeScript(ScriptEvents.EVENT_BEFORE_SEARCH);

        JComponent comp = getDisplayComponent();
        // Remembers the table selection before the view is cleared, so it can be read back through
        // getLastSelIds afterwards.
        if (comp instanceof SearchList) {
            selIds = getSelectedIds();
        }

        // Tests the REFRESH_VIEW bit; any action without that bit returns false. With the bit set
        // and a stored query the search is rerun and true is returned even if it throws, because
        // the exception is only logged.
        if ((refreshAction & NavigationActions.REFRESH_VIEW) != 0) {
            try {
                if (findInfo == null) {
                    return false;
                }
                clear();
                if (pagingPanel != null) {
                    pagingPanel.clear();
                }
                // The local copy refers to the same FindInfo object that insertSearchInDeleted
                // receives, so the search runs with whatever that call sets on it.
                FctDoSearch fctDoSearch = new FctDoSearch(workspace);
                FindInfo findInfo = this.findInfo;
                FctDoSearch.insertSearchInDeleted(this.findInfo, workspace
                        .getConnectionInfo().getOptions());
                fctDoSearch.search(findInfo, true, true, 0);
            } catch (Exception exc) {
                log.warn("Exception in refresh: ", exc);
            }
            return true;
        }
        return false;
    }

    /**
     * Drops query and result (closing the server search) and shows a fresh info view in NO_SEARCH
     * state rather than the cached one.
     */
    public void setNoSearch() {
        clearFindInfo();
        clearFindResult();
        getButton().setToolTipText(null);
        SearchInfoView searchInfoView = new SearchInfoView(workspace);
        searchInfoView.setState(SearchInfoView.STATE.NO_SEARCH);
        setDisplayComponent(searchInfoView);
        this.shortcutButton.revalidate();
    }

    /**
     * Toggles the paging panel before delegating: hidden for any SearchInfoView, visible for every
     * other component. The scroller is validated afterwards so the swapped component is laid out.
     */
    @Override
    public void setDisplayComponent(JComponent newDisplayComponent) {

        if (pagingPanel != null) {
            if (newDisplayComponent instanceof SearchInfoView) {
                pagingPanel.setVisible(false);
            } else {
                pagingPanel.setVisible(true);
            }
        }
        super.setDisplayComponent(newDisplayComponent);

        mainScroller.validate();
    }

    public int[] getLastSelIds() {
        return selIds;
    }

    /**
     * Returns an empty string unless the displayed component is an EloTable.
     */
    public String getLastTableConfig() {
        String configuration = "";
        if (this.displayComponent instanceof EloTable) {
            configuration = TableConfigHelper
                    .getTableConfig((EloTable) displayComponent);
            log.debug("config : [" + configuration + "]");
        }
        return configuration;
    }

    /**
     * Creates the table lazily on first use and registers it as popup observer; every later call
     * returns the same instance.
     */
    public SearchList getSearchList() {
        if (searchList == null) {
            searchList = new SearchList(workspace);
            workspace.getProcessMenu().registerPopupObserver(searchList, 2);
        }
        return searchList;
    }

    private SearchInfoView getSearchInfoView() {
        if (searchInfoView == null) {
            searchInfoView = new SearchInfoView(workspace);
        }
        return searchInfoView;
    }

    /**
     * Creates the tiles display lazily with a default selection listener; on later calls only
     * pushes the current display setting into it.
     */
    public SearchTilesDisplay getSearchTilesDisplay() {
        if (searchTilesDisplay == null) {
            searchTilesDisplay = new SearchTilesDisplay(workspace, displaySetting);
            searchTilesDisplay.addListSelectionListener(new TilesDisplay.DefaultSelectionListener(
                    workspace, searchTilesDisplay));
        } else {
            searchTilesDisplay.setDisplaySetting(displaySetting);
        }
        return searchTilesDisplay;
    }

    public VirtualTree getVirtualTree() {
        return virtualTree;
    }

    /**
     * The next updateVirtualTree call then builds a new tree because no tree exists.
     */
    public void clearVirtualTree() {
        virtualTree = null;
    }

    @Override
    public String getElementCountStatusMsg(SelectionInfo selInfo) {

        // Only table and clustered displays get an element count message; info view and tree
        // return an empty string.
        if ((displayComponent instanceof SearchList || displayComponent instanceof ClusteredList)) {
            return StatusMsgHelper.getElemCountMessageSearchView(workspace,
                    this, selInfo, commonText);
        }
        return "";
    }

    /**
     * For table or clustered displays with exactly one selected id, returns that element's path;
     * otherwise returns the search time in whole seconds, e.g. 2500 ms becomes "2s". The info view
     * returns its current text and a tree returns the single element's path or "".
     */
    @Override
    public String getElementPathStatusMsg(SelectionInfo selInfo) {
        if (displayComponent instanceof SearchList || displayComponent instanceof ClusteredList) {
            selIds = getSelectedIds();
            if (selIds.length == 1) {
                return StatusMsgHelper.getElementPath(workspace, selIds[0]);
            } else if (searchTime > -1) {
                return (searchTime / 1000) + "s";
            }
            return "";
        } else if (displayComponent instanceof SearchInfoView) {
            return ((SearchInfoView) displayComponent).getCurrentText();
        } else if (displayComponent instanceof VirtualTree) {
            selIds = getSelectedIds();
            if (selIds.length == 1) {
                return StatusMsgHelper.getElementPath(workspace, selIds[0]);
            } else {
                return "";
            }
        } else {
            log.error("unexpected component : " + displayComponent);
            return "";
        }
    }

    /**
     * Pushes the query into the query panel and paging panel, and into the table only when the
     * display type is TABLE. The shortcut button tooltip and navigation bar are refreshed in all
     * cases.
     */
    public void setFindInfo(FindInfo findInfo) {
        this.findInfo = findInfo;
        if (topPanel != null && topPanel instanceof QueryPanel) {
            ((QueryPanel) topPanel).setFindInfo(findInfo);
        }
        if (pagingPanel != null) {
            pagingPanel.setFindInfo(findInfo);
        }

        switch (displaySetting.getDisplayType()) {
            case TABLE:
                getSearchList().setFindInfo(findInfo);
                break;
            default:
                break;
        }

        shortcutButton.setToolTipText(SearchUtils.getSearchToolTip(workspace, findInfo));
        workspace.getNavigationBar().updateNavigationBar();
    }

    /**
     * The paging panel is cleared too, so it no longer refers to the old query.
     */
    public void clearFindInfo() {
        log.debug("called");
        if (findInfo != null) {
            findInfo = null;
        }
        if (pagingPanel != null) {
            pagingPanel.clear();
        }
    }

    /**
     * Closes the server search before dropping the reference and resets the dynamic folder info;
     * the preview is reset only when this view is the active one.
     */
    public void clearFindResult() {
        log.debug("called");
        if (findResult != null) {
            closeFindResult(findResult);
            findResult = null;
        }
        dynamicFolderInfo = null;
        if (this == workspace.getNavigationBar().getActive()) {
            workspace.getView().showNoSelection();
        }
    }

    /**
     * Accepts null. A RemoteException from closing on the server is logged and not rethrown, so
     * callers continue as if the search was closed.
     */
    private void closeFindResult(FindResult findResult) {
        log.debug("called");
        if (findResult != null) {
            try {
                String searchId = findResult.getSearchId();
                log.debug("Now closing the search with id=" + searchId);
                workspace.getConnectionInfo().getIx().findClose(searchId);
            } catch (RemoteException e) {
                log.warn("Exception while closing the search: ", e);
            }
        }
    }

    /**
     * Only tiles and list displays refresh the preview from their selection; table and tree do
     * nothing here.
     */
    @Override
    public void restorePrevSelection() {
        log.debug("called");
        switch (displaySetting.getDisplayType()) {
            case TILES:
            case LIST:
                if (searchTilesDisplay != null) {
                    searchTilesDisplay.updatePreviewOnSelection();
                }
                break;
        }
    }

    public void setFindResult(FindResult findResult) {
        setFindResult(findResult, false);
    }

    /**
     * Stores the result, updates the paging panel, loads dashboards for a selected mask, clears
     * the preview if this view is active, builds the component for the current display type and
     * finally fires the search-result script event with this view and the result. The append flag
     * is only passed on to the table.
     */
    private void setFindResult(FindResult findResult, boolean append) {

        this.findResult = findResult;
        if (pagingPanel != null) {
            pagingPanel.setFindResult(findResult);
        }

        // Dashboards
        Optional<String> maskId = queryPanel.getPanels().stream().filter(fp -> fp.getFilterOption().isMask())
                .map(fp -> fp.getValue().getSelected())
                .map(terms -> terms.length == 1 ? terms[0].getTerm() : null)
                .filter(Objects::nonNull).findAny();
        if (maskId.isPresent()) {
            // The term is parsed as an integer mask id; a non-numeric term makes Integer.valueOf
            // throw NumberFormatException out of this method.
            int maskIdInt = Integer.valueOf(maskId.get());
            String guid = workspace.getConnectionInfo().getListCache().getMaskName(maskIdInt).getGuid();
            ((AdvancedJScrollPane) this.mainScroller).getDashbordButtonPanel().updateGroupId(guid);
            // Dashboards are fetched in doInBackground off the event thread; done() runs on the
            // event thread and reattaches the dashboard panel, logging a failure instead of
            // throwing.
            new SwingWorker<List<Dashboard>, Void>() {

                @Override
                protected List<Dashboard> doInBackground() throws Exception {
                    return Dashboard.getDashboards(SearchView.this.workspace, guid);
                }

                @Override
                protected void done() {
                    try {
                        List<Dashboard> dashboards = get();
                        ((AdvancedJScrollPane) SearchView.this.mainScroller).reatatchDashboardButtonPanel(dashboards,
                                getDynamicFolderInfo());
                        log.info(Arrays.toString(dashboards.toArray()));
                    } catch (InterruptedException | ExecutionException exc) {
                        log.warn("failed to load dashboards", exc);
                    }
                }
            }.execute();
        }

        if (workspace.getNavigationBar().getActive() == this) {
            workspace.getView().clearView();
        }

        switch (displaySetting.getDisplayType()) {
            case TILES:
            case LIST:
                initSearchTilesDisplay();
                setDisplayComponent(searchTilesDisplay.getDisplayComponent());
                // Tiles and list use a scroll increment of 20 pixels per unit.
                mainScroller.getVerticalScrollBar().setUnitIncrement(20);
                break;
            case TABLE:
                getSearchList().setFindResult(findResult, append);
                setDisplayComponent(getSearchList());
                break;
            case TREE:
                updateVirtualTree();
                break;
        }

        // call scripting event
        log.debug("call scripting");
        Object[] parameters = {this, findResult};
        workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloSearchResultAvailable, parameters);
    }

    /**
     * Keeps the existing tree unless it reports that the current result needs an update; a new
     * tree is built with the tree view currently selected in the tree selection function. The
     * first row is then expanded and selected if the tree has any rows.
     */
    public void updateVirtualTree() {
        boolean updateNeeded = true;
        if (virtualTree != null) {
            updateNeeded = virtualTree.updateNeeded(findResult);
        }
        log.debug("update needed : " + updateNeeded);
        if (updateNeeded) {
            // new search -> we have to create new virtualTree
            FctSelectVirtualTree fctSelectVirtualTree = (FctSelectVirtualTree) workspace
                    .getFunctionManager().getFunction(112);
            TreeViewObject selTreeView = fctSelectVirtualTree
                    .getSelectedTreeView();
            VirtualTreeHelper virtTreeHelper = new VirtualTreeHelper(workspace,
                    selTreeView, findResult);
            virtualTree = virtTreeHelper.createVirtualTree();
        }

        setDisplayComponent(virtualTree);

        // select first row
        if (virtualTree.getRowCount() > 0) {
            virtualTree.expandRow(0);
            virtualTree.setSelectionInterval(0, 0);
        }
    }

    /**
     * Dispatches on display type; tiles and list return an empty array until their display exists,
     * and a missing display setting or an unexpected type also yields an empty array.
     */
    @Override
    public int[] getSelectedIds() {

        if (displaySetting != null) {
            switch (displaySetting.getDisplayType()) {
                case LIST:
                case TILES:
                    if (searchTilesDisplay != null) {
                        return searchTilesDisplay.getSelectedIds();
                    } else {
                        return new int[]{};
                    }
                case TABLE:
                case TREE:
                    return super.getSelectedIds();
                default:
                    log.error("unexpected displayType : "
                            + displaySetting.getDisplayType());
                    return new int[]{};
            }
        } else {
            return new int[]{};
        }
    }

    /**
     * Returns ids with their parent ids. Tiles and list resolve them through getSelectedIdsList;
     * with an empty tiles or list selection, or an unknown type, control falls to the base class
     * implementation.
     */
    @Override
    public SelectedId[] getSelectedIdsAndParents() {
        switch (displaySetting.getDisplayType()) {
            case LIST:
            case TILES:
                int[] selObjIds = getSelectedIds();
                log.debug("sel ids length:" + selObjIds.length);
                if (selObjIds.length > 0) {
                    return getSelectedIdsList(selObjIds);
                }
                break;
            case TABLE:
                if (searchList == null) {
                    return new SelectedId[]{};
                }
                return searchList.getSelectedIdsAndParents();
            case TREE:
                if (virtualTree == null) {
                    return new SelectedId[]{};
                }
                return virtualTree.getSelectedIdsAndParents();
            default:
                log.error("unknown display type : "
                        + displaySetting.getDisplayType());
                break;
        }
        return super.getSelectedIdsAndParents();
    }

    /**
     * Without a result, the ids are resolved through the list cache. With a result, found entries
     * are indexed by id and each selected id is looked up, so e.g. selected ids {5, 9} where only
     * 5 is in the result give an array of length 2 whose second slot stays null. Any exception is
     * logged and an empty array returned.
     */
    private SelectedId[] getSelectedIdsList(int[] selObjIds) {
        log.debug("called");
        try {
            if (findResult == null) {
                Vector<Sord> selSords = workspace.getConnectionInfo()
                        .getListCache().getSords(selObjIds);
                SelectedId[] result = new SelectedId[selSords.size()];
                // The array is sized by the number of returned Sords, and slots for null Sords
                // stay null.
                for (int i = 0; i < selSords.size(); i++) {
                    Sord selSord = selSords.get(i);
                    if (selSord != null) {
                        SelectedId selId = new SelectedId();
                        result[i] = selId;
                        result[i].setId(selSord.getId());
                        result[i].setParentId(selSord.getParentId());
                    }
                }
                return result;
            }

            Sord[] allFoundSords = findResult.getSords();
            HashMap<Integer, Sord> allFoundSordsMap = new HashMap<Integer, Sord>();
            for (Sord sord : allFoundSords) {
                if (sord != null) {
                    allFoundSordsMap.put(sord.getId(), sord);
                }
            }

            SelectedId[] result = new SelectedId[selObjIds.length];
            for (int i = 0; i < selObjIds.length; i++) {
                int selObjId = selObjIds[i];
                Sord selSord = allFoundSordsMap.get(selObjId);
                if (selSord != null) {
                    SelectedId selId = new SelectedId();
                    result[i] = selId;
                    result[i].setId(selSord.getId());
                    result[i].setParentId(selSord.getParentId());
                }
            }
            return result;
        } catch (Exception e) {
            log.warn("Exception while reading the archive elements: ", e);
        }
        return new SelectedId[]{};
    }

    /**
     * Reads the selection before the base class changes the setting, because getSelectedIds
     * dispatches on the display type. If the type changed, the result is re-rendered and the old
     * ids are reselected in the new component; tree selection is not restored.
     */
    @Override
    public void setDisplaySetting(DisplaySetting newSetting) {
        log.debug("called");
        int[] selectedIds = getSelectedIds();
        log.debug("selected: " + selectedIds.length);

        DisplaySetting oldDisplaySetting = displaySetting;
        super.setDisplaySetting(newSetting);

        if (oldDisplaySetting.getDisplayType() != displaySetting
                .getDisplayType()) {
            log.debug("change display");
            if (findResult != null) {
                // Re-renders through the public overload, so append is false.
                setFindResult(findResult);
                workspace.getNavigationBar().updateNavigationBar();
            }

            if (selectedIds.length == 0) {
                // no selection --> nothing to do
            } else {
                switch (displaySetting.getDisplayType()) {
                    case TILES:
                    case LIST:
                        // Relies on setFindResult having created the tiles display above; with no
                        // result held it may still be null here.
                        searchTilesDisplay.select(selectedIds);
                        break;
                    case TABLE:
                        searchList.setSelectedIds(selectedIds);
                        searchList.updatePreviewOnSelection(true);
                        break;
                    case TREE:
                        break;
                    default:
                        log.error("unknown displayType");
                        break;
                }
            }
        }
        // Also runs when only non-type settings changed, so the tiles display always sees the
        // latest setting.
        if (searchTilesDisplay != null) {
            searchTilesDisplay.setDisplaySetting(displaySetting);
        }
    }

    /**
     * Prefers full text result items when there is at least one; otherwise initialises from the
     * plain Sords with the arguments -1 and true. Does nothing without a result.
     */
    private void initSearchTilesDisplay() {
        if (findResult != null) {
            FindByFulltextResultItem[] items = findResult
                    .getFulltextResultItems();
            if (items != null && items.length > 0) {
                getSearchTilesDisplay().initializeComponent(items);
            } else {
                Sord[] sords = findResult.getSords();
                getSearchTilesDisplay().initializeComponent(sords, -1, true);
            }
        }
    }

    public void showSearchInfo(SearchInfoView.STATE infoState) {
        showSearchInfo(infoState, null);
    }

    /**
     * Shows the cached info view in the given state. If the query searches below a folder whose
     * parent id is neither empty nor "-1", the folder name is appended in bold (after a "<br>"
     * when a message already exists) and the folder path is set; failures reading the folder only
     * skip that part.
     */
    public void showSearchInfo(SearchInfoView.STATE infoState, String additionalMessage) {
        SearchInfoView info = getSearchInfoView();
        info.setState(infoState);
        if (findInfo != null && findInfo.getFindChildren() != null) {
            String parent = findInfo.getFindChildren().getParentId();
            if (parent != null && parent.length() > 0) {
                if (!parent.equals("-1")) {
                    // searching inside a folder: name the folder in the message
                    try {
                        EditInfo indexing = workspace.getConnectionInfo()
                                .getListCache().getEditInfo(parent);
                        String name = indexing.getSord().getName();
                        String path = StatusMsgHelper.getElementPath(workspace, indexing.getSord().getId());
                        if (additionalMessage == null) {
                            additionalMessage = "";
                        } else {
                            additionalMessage += "<br>";
                        }
                        String msg1 = searchText.getString("SearchInFolder");
                        additionalMessage += msg1 + " <b>" + name + "</b>";
                        info.setPath(path);
                    } catch (Exception ex) {
                        // Just dont show the message
                        log.info("Cannot read folder info of " + parent);
                    }
                }
            }
        }
        info.setAdditionalMessage(additionalMessage);
        setDisplayComponent(info);
    }

    /**
     * Passes the filter name as the info view state instead of a STATE value.
     */
    public void showSearchInfoNoFilter(String filterName) {
        SearchInfoView info = getSearchInfoView();
        info.setState(filterName);
        setDisplayComponent(info);
    }

    /**
     * The order of the array is the order of the offered display types.
     */
    @Override
    public DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes() {

        return new DisplaySetting.DISPLAY_TYPE[]{DisplaySetting.DISPLAY_TYPE.LIST, DisplaySetting.DISPLAY_TYPE.TILES,
                DisplaySetting.DISPLAY_TYPE.TABLE, DisplaySetting.DISPLAY_TYPE.TREE};
    }

    @Override
    public SortingHelper.SORTING_TYPE[] getSupportedSortingTypes() {
        return new SortingHelper.SORTING_TYPE[]{SortingHelper.SORTING_TYPE.NONE,
                SortingHelper.SORTING_TYPE.SORD_NAME,
                SortingHelper.SORTING_TYPE.SORD_DATE,
                SortingHelper.SORTING_TYPE.SORD_INT_DATE,
                SortingHelper.SORTING_TYPE.SORD_TYPE,
                SortingHelper.SORTING_TYPE.SORD_OWNER,
                SortingHelper.SORTING_TYPE.MASK_NAME
        };
    }

    @Override
    public ClusterFactory.CLUSTER_TYPE[] getSupportedClusterTypes() {

        return new ClusterFactory.CLUSTER_TYPE[]{
                ClusterFactory.CLUSTER_TYPE.NONE,
                ClusterFactory.CLUSTER_TYPE.SORD_DATE,
                ClusterFactory.CLUSTER_TYPE.SORD_INT_DATE,
                ClusterFactory.CLUSTER_TYPE.SORD_TYPE,
                ClusterFactory.CLUSTER_TYPE.SORD_OWNER,
                ClusterFactory.CLUSTER_TYPE.MASK_NAME
        };
    }

    /**
     * These query panel delegates are no-ops when no query panel exists.
     */
    public void runSearch() {
        if (queryPanel != null) {
            queryPanel.runSearch();
        }
    }

    public void updateHighlight() {
        if (queryPanel != null) {
            queryPanel.setHighlightText(queryPanel.getSearchText());
        }
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public void setSearchText(String searchText) {
        if (queryPanel != null) {
            queryPanel.setSearchText(searchText);
        }
    }

    public String getSearchText() {
        if (queryPanel != null) {
            return queryPanel.getSearchText();
        }
        return null;
    }

    public void updateSearchFields() {
        if (queryPanel != null) {
            queryPanel.updateSearchFields();
        }
    }

    public FindInfo getFindInfo() {
        return findInfo;
    }

    /**
     * After base cleanup, releases the query panel, detaches the table and tiles display from
     * change notifications and closes the held server search.
     */
    @Override
    public void cleanup() {
        super.cleanup();
        if (queryPanel != null) {
            queryPanel.cleanup();
        }

        if (searchList != null) {
            workspace.getConnectionInfo().getListCache()
                    .removeChangeListener(searchList);
        }
        if (searchTilesDisplay != null) {
            searchTilesDisplay.removeChangeInfoListener();
        }

        closeFindResult(findResult);
    }

    /**
     * Hides the search box popup as if the user clicked outside it, then returns focus to the
     * search box.
     */
    protected void closeSearchPopup() {
        log.debug("" + "search popup will be closed: ");
        queryPanel.getSearchBox().setPopupVisible(
                FilteringPopupTextField.POPUP_EVENT.OUTSIDE_CLICK);
        queryPanel.getSearchBox().requestFocus();
    }

    public FilteringPopupTextField getSearchTextfield() {
        return queryPanel.getSearchBox();
    }

    public JButton getSearchButton() {
        return queryPanel.getSearchButton();
    }

    public Vector<FilterPanel> getFilterPanels() {
        return queryPanel.getPanels();
    }

    public void clickSearchButton() {
        queryPanel.clickSearchButton();
    }

    /**
     * Tree display ignores the request; table and tiles must already exist or this throws.
     */
    public void selectSearchItems(String selectItem) {
        switch (displaySetting.getDisplayType()) {
            case TILES:
            case LIST:
                searchTilesDisplay.selectSearchItems(selectItem);
                break;
            case TABLE:
                searchList.selectSearchItems(selectItem);
                break;
            case TREE:
                break;
            default:
                log.error("unknown displayType");
                break;
        }
    }

    /**
     * Returns false when there is no result or it holds no Sords; otherwise asks the component of
     * the current type to select its first item. Focus is requested on the displayed component
     * even when nothing was selected.
     */
    public boolean selectFirstElementInSearchResult() {
        log.debug("called");

        if (findResult == null) {
            log.debug("findResult is null, execution will be aborted");
            return false;
        }

        Sord sords[] = findResult.getSords();

        if (sords == null || sords.length == 0) {
            log.debug("no search result, execution will be aborted");
            return false;
        }

        boolean selected = false;

        switch (displaySetting.getDisplayType()) {
            case LIST:
            case TILES:
                if (searchTilesDisplay != null) {
                    selected = searchTilesDisplay.selectFirstItem();
                }
                break;
            case TABLE:
                if (searchList != null) {
                    selected = searchList.selectFirstItem();
                }
                break;
            case TREE:
                if (virtualTree != null) {
                    selected = virtualTree.selectFirstItem();
                }
                break;
            default:
                log.error("unknown displayType");
                break;
        }
        displayComponent.requestFocusInWindow();
        return selected;
    }

    /**
     * A new search closes the previous server search first; paging keeps it open because the new
     * page belongs to the same search. The result is then shown with append false.
     */
    public void showSearchResult(FindResult findResult, FindInfo findInfo,
                                 boolean isFromPaging, long searchTime) {
        if (!isFromPaging) {
            closeFindResult(this.findResult);
        }
        showSearchResult(findResult, findInfo, searchTime, false);
    }

    /**
     * Counts hits, stores the query, then shows a timeout page, a no-hits page or the result,
     * updates status and enabled functions, and records timings. In the timeout and no-hits cases
     * the result is closed and not kept, and focus moves to the search field.
     */
    public void showSearchResult(FindResult findResult, FindInfo findInfo, long searchTime,
                                 boolean append) {
        log.info("search time (ms) : " + searchTime);

        long startAll = System.currentTimeMillis();

        // A fresh result clears the table first; appended pages keep existing rows.
        if (append == false) {
            if (getSearchList() != null) {
                getSearchList().clear();
            }
        }

        dynamicFolderInfo = findResult.getDynamicFolder();
        // Full text items, when present, replace the Sord count; e.g. 5 Sords with 3 full text
        // items give a hit count of 3, and a non-null empty item array gives 0 and the no-hits
        // page.
        int hitCount = findResult.getSords().length;
        log.debug("hitCount sords : " + hitCount);
        FindByFulltextResultItem[] juridicItems = findResult
                .getFulltextResultItems();
        if (juridicItems != null) {
            hitCount = juridicItems.length;
            log.debug("hitCount fulltext : " + hitCount);
        }

        setFindInfo(findInfo);

        // On timeout or zero hits the info view is shown and the result reference is dropped. Both
        // cases close the server search here.
        if (findResult.isBreakTimeout()) {
            setSearchTime(searchTime);
            showSearchInfo(SearchInfoView.STATE.TIMEOUT);
            closeFindResult(findResult);
            this.findResult = null;
            getSearchTextfield().requestFocusInWindow();
        } else {
            if (hitCount == 0) {
                setSearchTime(searchTime);
                showSearchInfo(SearchInfoView.STATE.NO_HITS);
                closeFindResult(findResult);
                this.findResult = null;
                getSearchTextfield().requestFocusInWindow();
            } else {
                // The first element is selected only when this view is the active one, so a
                // background tab does not drive the preview.
                setFindResult(findResult, append);
                if (workspace.getNavigationBar().getActive() == this) {
                    selectFirstElementInSearchResult();
                }
                setSearchTime(searchTime);
                workspace.getUserTracking().addTime(
                        UserTracking.TimeTrackEvent.TimeSearch, searchTime);

                log.debug("findResult.count : " + findResult.getCount());
                log.debug("findResult.isMoreResults : "
                        + findResult.isMoreResults());
                log.debug("findResult.isBreakTotalCount : "
                        + findResult.isBreakTotalCount());
            }
        }

        // The view is marked DONE first and then SELECTED only if it is the active view.
        setStatus(viewState.DONE);
        if (workspace.getNavigationBar().getActive() == this) {
            setStatus(viewState.SELECTED);
        }
        workspace.updateEnabledFunctions();

        // For a new result the viewport is moved to (1, 1), scrolling back to the top; appended
        // pages keep the scroll position.
        if (append == false) {
            JViewport view = mainScroller.getViewport();
            Point p = new Point(1, 1);
            view.setViewPosition(p);
        }

        // The overall time covers only this method's work, not the server search time passed in.
        long timeOverall = System.currentTimeMillis() - startAll;
        FctDoSearch.timelog.debug(timeOverall + " ms overall");

        workspace.getUserTracking().addTime(
                UserTracking.TimeTrackEvent.TimeSearchResult, timeOverall);
    }

    @Override
    public boolean isClosable() {
        return !isRootView();
    }

    /**
     * Listens to list cache changes; every callback except sordChanged only logs.
     */
    public class ChangeInfoListener implements ChangeInfo {
        @Override
        public void addedToParent(int parentId, Sord sord) {
            log.debug("parentId=" + parentId + ", sord=" + sord);
            return;
        }

        @Override
        public void sordChildrenChanged(int parentId) {
            log.debug("called");
        }

        @Override
        public void appointmentAdded() {
            log.debug("called");
        }

        @Override
        public void appointmentRemoved(int reminderId, int workflowId,
                                       String activityGuid) {
            log.debug("reminderId=" + reminderId + ", workflowId="
                    + workflowId + ", activityGuid=" + activityGuid);
        }

        @Override
        public void removedFromParent(int parentId, int objectId) {
            log.debug("parentId=" + parentId + ", objectId=" + objectId);
        }

        /**
         * Replaces the first Sord with the same id in the held result, and the first full text
         * item carrying that id, with the changed Sord. Without a result it returns at once.
         */
        @Override
        public void sordChanged(Sord sord) {
            log.debug("sord=" + sord);
            if (findResult == null) {
                return;
            }

            Sord[] sords = findResult.getSords();
            if (sords != null) {
                for (int i = 0; i < sords.length; i++) {
                    Sord currSord = sords[i];
                    if (currSord != null && currSord.getId() == sord.getId()) {
                        sords[i] = sord;
                        // The same array is set back after the slot was replaced.
                        findResult.setSords(sords);
                        break;
                    }
                }
            }
            FindByFulltextResultItem[] items = findResult
                    .getFulltextResultItems();
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    FindByFulltextResultItem findResultItem = items[i];
                    Sord currSord = findResultItem.getSord();
                    if (currSord != null && currSord.getId() == sord.getId()) {
                        findResultItem.setSord(sord);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 while the component for the current type has not been built and -1 for an unknown
     * type.
     */
    @Override
    public int getIdAtIndex(int rowIndex) {
        switch (displaySetting.getDisplayType()) {
            case LIST:
            case TILES:
                if (searchTilesDisplay == null) {
                    return 0;
                }
                return searchTilesDisplay.getIdAtIndex(rowIndex);
            case TABLE:
                if (searchList == null) {
                    return 0;
                }
                return searchList.getIdAtIndex(rowIndex);
            case TREE:
                if (virtualTree == null) {
                    return 0;
                }
                return virtualTree.getIdAtIndex(rowIndex);
            default:
                log.error("unknown displayType");
                return -1;
        }
    }

    public FindResult getFindResult() {
        return findResult;
    }

    @Override
    public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
        return null;
    }

    /**
     * Built from the view type shortcut, the separator and the name given at construction.
     */
    @Override
    public String getId() {
        return getViewType().getShortcut() + ID_SHORTCUT_SEPARATOR + getOriginalName();
    }

    @Override
    protected void applyViewData() {
    }

    /**
     * Stores search history and last queries for every search view, but only the first search view
     * in the navigation bar writes its display setting into the options.
     */
    @Override
    protected void populateViewData() {
        log.debug("called");

        workspace.getSearchHistory().store();
        workspace.getSearchHistory().storeLastQueries();

        ArrayList<SearchView> searchViews = workspace.getNavigationBar()
                .getSearchViews();
        SearchView firstSearchView = searchViews.get(0);
        if (this.equals(firstSearchView)) {
            SearchViewPreviewHelper.setDisplaySettingInOption(workspace, this);
        }
    }

    @Override
    protected void loadOldViewData(Options options, int viewNr) {
        // nothing to do
    }

    @Override
    public boolean isRootView() {
        return rootView;
    }

    public void setRootView(boolean rootView) {
        this.rootView = rootView;
    }

    public static String getLastActiveId() {
        return lastActive;
    }

    public void finishStartup() {
        queryPanel.setDefaultFilters();
    }

    /**
     * For a plain search view the header gets an empty first text and the translated "Search"
     * label second; other view types get that label first and the view name second.
     */
    @Override
    public ViewHeader createHeaderPanel() {
        String type = commonText.getString("Search");

        if (getViewType() == SelectionInfo.ViewType.SearchView) {
            return new ViewHeader(workspace, "", type);
        }
        String desc = getName();

        return new ViewHeader(workspace, type, desc);
    }
}
