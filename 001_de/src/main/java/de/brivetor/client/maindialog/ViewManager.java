/*
 * Builds the workspace's navigation views at login, registers its tiles, and keeps handles to the
 * special views and the background workers that serve them. prepareViews creates the views in a
 * fixed order: archive, search (unless deactivated), tasks, intray, check-out, clipboard and
 * finally the main navigation view. startupDone must come later, because it starts the OCR daemon
 * that prepareInTrayView creates. storeViewData writes the view order and archive selections into
 * the options, and selectInitialView reads them back on the next start. dispose stops the OCR
 * daemon and the tasks updater thread.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TasksUpdater;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.appointment.TasksViewManager;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.checkout.CheckoutView;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addarchiveview.ArchiveViewManager;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.elotree.ArchiveViewOnlyTree;
import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.function.FctAddView;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.intray.OcrDaemon;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.navigation.MainNavigationPanel;
import de.brivetor.client.navigation.MainNavigationView;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.ScriptButtonTile;
import de.brivetor.client.navigation.SearchFavoriteButton;
import de.brivetor.client.navigation.SearchTileButton;
import de.brivetor.client.navigation.UnboundNavigationButton;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.specialTiles.DidYouKnowTile;
import de.brivetor.client.navigation.specialTiles.WatchTile;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.plaf.ELOColors;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * adds views to the NavigationPanel
 */
public class ViewManager {
    private static Log log = LogFactory.getLog(ViewManager.class);
    /**
     * Separate logger under a "time." prefix, used only for the millisecond durations of the
     * prepare steps.
     */
    private static Log timelog = LogFactory.getLog("time." + ViewManager.class.getCanonicalName());

    private NavigationBar navigationBar;

    private Workspace workspace;

    /**
     * Background thread started by setTasksUpdateCycle; it is null before the first start and
     * after dispose.
     */
    private TasksUpdater tasksUpdater = null;

    /**
     * Created by prepareInTrayView even when the intray view is deactivated, but startupDone only
     * starts it when the view is active.
     */
    private OcrDaemon ocrDaemon;

    /**
     * Decides whether a created view is also shown in the navigation bar; deactivated views are
     * still constructed, so their getters return them anyway.
     */
    private DeactivatedViewsHelper deactViewsHelper;
    private IntrayView intrayView;

    private ClipboardView clipboardView;

    /**
     * Holds the first tasks view ever created, whether or not the tasks view is deactivated.
     */
    private TasksView tasksView;

    private CheckoutView checkoutView;

    private TasksViewManager tasksViewManager;
    private ArchiveViewManager archiveViewManager;

    private MainNavigationView mainNavigationView;
    private MainNavigationPanel mainNavigationPanel;


    /**
     * The bar passed in here is used for most additions, while some paths reach the bar through
     * workspace.getNavigationBar() instead.
     */
    public ViewManager(Workspace parentWorkspace, NavigationBar workspaceNavigator) {
        navigationBar = workspaceNavigator;
        workspace = parentWorkspace;
        deactViewsHelper = new DeactivatedViewsHelper(workspace);
        tasksViewManager = new TasksViewManager(workspace);
        archiveViewManager = new ArchiveViewManager(workspace);
    }


    public MainNavigationPanel getMainNavigationPanel() {
        return mainNavigationPanel;
    }


    /**
     * Must run after prepareViews: ocrDaemon is only assigned in prepareInTrayView, and calling
     * this earlier would dereference null when the intray view is active.
     */
    public void startupDone() {
        log.debug("called");

        workspace.getConnectionInfo().getCheckOutManager()
                .startUpdater();

        // A failure while reading the intray is only logged, so startup continues and the OCR
        // daemon is still started.
        try {
            // read data the first time
            workspace.getConnectionInfo().getIntrayManager().readIntrayData();
        } catch (Exception exc) {
            log.warn("Exception while reading the intray files: ", exc);
        }

        if (!deactViewsHelper.isIntrayViewDeactivated()) {
            ocrDaemon.startupDone();
        }
    }


    /**
     * connectionNumber is only logged. Each setLoginMessage key is shown before its step, so the
     * login screen names the view being built. The main navigation view is prepared last, after
     * all other views are in the bar.
     */
    public void prepareViews(int connectionNumber, boolean restartWorkspace) {
        log.debug("connectionNumber=" + connectionNumber);
        workspace.setLoginMessage("CreateArchiveViews");
        prepareArcViews(restartWorkspace);
        if (!deactViewsHelper.isSearchViewDeactivated()) {
            workspace.setLoginMessage("CreateSearch");
            prepareSearchViews();
        }
        workspace.setLoginMessage("CreateTasks");
        prepareAppointmentViews(restartWorkspace);
        workspace.setLoginMessage("CreateIntray");
        prepareInTrayView();
        workspace.setLoginMessage("CreateCheckout");
        prepareCheckOutViews();
        workspace.setLoginMessage("CreateClipboard");
        prepareClipViews();
        workspace.setLoginMessage("CreateMyELO");
        prepareMyEloView();
    }


    public void createSpecialTiles() {
        Options options = workspace.getConnectionInfo().getOptions();

        // The watch tile exists only when this boolean option is set; the did-you-know tile is
        // always registered.
        if (options.getBoolean("EloJ.B.ShowWatchTile")) {
            WatchTile watchTile = new WatchTile(workspace);
            registerSpecialTile(WatchTile.getId(), watchTile);
        }

        DidYouKnowTile dykTile = new DidYouKnowTile(workspace);
        registerSpecialTile(DidYouKnowTile.getId(), dykTile);
    }


    /**
     * Builds a non-dummy tile entry in the fourth dark tile colour and initialises the button with
     * it before handing the button to the button manager under id and then to the tiles manager.
     */
    public void registerSpecialTile(String id, TileButtonInterface button) {
        TileData tileData = new TileData(id);
        tileData.setDummy(false);
        tileData.setColor(ELOColors.TILECOLORS_DARK[3]);

        button.init(tileData);

        workspace.getNavigationButtonManager().addNavigationButton(id, button);
        workspace.getTilesManager().processSpecialTile(button);
    }


    private void prepareSearchViews() {
        log.debug("create search views");
        long startTime = System.currentTimeMillis();
        // Recherche angelegen
        FctAddView.addSearchView(workspace, false, true);
        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms preparing search views");
    }


    public void createSearchFavoriteTiles() {
        log.info("load favorites");
        // Without a favorites manager no favorite tiles are created at all.
        if (workspace.getRibbon().getSearchFavoritesManager() == null) {
            return;
        } else {
            List<SearchFavorite> favs = workspace.getRibbon().getSearchFavoritesManager()
                    .getSearchFavorites();
            for (SearchFavorite fav : favs) {
                String favName = fav.getName();
                // The tile id is the favorite shortcut, the separator and the favorite name, so
                // two favorites with the same name produce the same id.
                String favID = SelectionInfo.ViewType.SearchFavorit.getShortcut()
                        + NavigationView.ID_SHORTCUT_SEPARATOR + favName;

                TileData td = workspace.getNavigationBar().processUnboundTile(favID,
                        SelectionInfo.ViewType.SearchFavorit);
                NavigationButton button = new SearchFavoriteButton(workspace, fav, td, false);
                workspace.getNavigationButtonManager().addNavigationButton(favID, button);
            }
        }
    }


    public void createMainSearchTile() {
        // The main search tile uses the bare shortcut as its id, with no separator or suffix.
        String id = SelectionInfo.ViewType.SearchRootView.getShortcut();
        TileData td = workspace.getNavigationBar().processUnboundTile(id,
                SelectionInfo.ViewType.SearchRootView);

        UnboundNavigationButton button = new SearchTileButton(workspace, td, false);
        workspace.getNavigationButtonManager().addNavigationButton(id, button);
    }

    public void createScriptingTiles() {

        ArrayList<RibbonScriptButton> scriptTiles = workspace.getScripting().getScriptButtonManager().getTiles();

        for (RibbonScriptButton buttonData : scriptTiles) {
            // Each script tile id combines the script-tile shortcut, the separator and the
            // button's own id.
            String id = SelectionInfo.ViewType.ScriptTile.getShortcut()
                    + NavigationView.ID_SHORTCUT_SEPARATOR + buttonData.getId();
            TileData td = workspace.getNavigationBar().processUnboundTile(id,
                    SelectionInfo.ViewType.ScriptTile);

            ScriptButtonTile button = new ScriptButtonTile(workspace, buttonData, td, false);
            workspace.getNavigationButtonManager().addNavigationButton(id, button);
        }
    }


    private void prepareClipViews() {
        log.debug("create clipboard views");
        long startTime = System.currentTimeMillis();
        String name = workspace.commonText.getString("Clipboard");
        // The clipboard view is always created, so getClipboardView returns it even when it is
        // deactivated and not added to the bar.
        clipboardView = new ClipboardView(workspace, name);
        if (!deactViewsHelper.isClipboardViewDeactivated()) {
            navigationBar.addView(name, clipboardView);
        }
        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms preparing clipboard views");
    }


    private void prepareAppointmentViews(boolean restartWorkspace) {
        log.debug("called");
        long startTime = System.currentTimeMillis();
        Options options = workspace.getConnectionInfo().getOptions();
        // Segments separated by "¶"; the first segment is skipped and the rest give the order of
        // the configured task views.
        String option = options.getString("EloJ.S.TasksBaseList");
        String name;
        TasksViewDefinition viewDefinition;
        HashMap<String, TasksViewDefinition> viewDefinitions;

        //first, add a default view
        name = workspace.commonText.getString("Appointment");
        viewDefinition = new TasksViewDefinition(name);
        viewDefinition.setFirstButton(true);
        addTasksView(viewDefinition, true, false);

        //then the ones from the config
        viewDefinitions = TasksViewManager.getViewDefinitions(options);

        log.debug("create tasks views, option=[" + option + "]");
        String[] taskViewNames = option.split("¶");
        // Each listed name is removed from the map as it is added, so no view is added twice and a
        // repeated or unknown name is skipped. For example, with the option "x¶B¶A" and
        // definitions A, B and C, the order is B, A, then C. C comes from the HashMap leftovers,
        // whose order is not defined.
        if (taskViewNames.length > 1) {
            //add the views in the order of the given taskViewNames
            for (int i = 1; i < taskViewNames.length; i++) {
                name = taskViewNames[i];
                viewDefinition = viewDefinitions.remove(name);
                if (viewDefinition != null) {
                    addTasksView(viewDefinition, true, false);
                }
            }
            //now add any remaining viewDefinitions
            for (TasksViewDefinition viewDef : viewDefinitions.values()) {
                addTasksView(viewDef, true, false);
            }
        } else {
            //just add all viewDefinitions
            for (TasksViewDefinition viewDef : viewDefinitions.values()) {
                addTasksView(viewDef, true, false);
            }
        }

        //start the tasksUpdater only after all views have been created
        int updateMinutes = options.getInteger("EloJ.I.TasksUpdateMinutes");
        setTasksUpdateCycle(updateMinutes, true);
        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms preparing task views");
    }


    /**
     * With startup true the view is added through the field bar. Otherwise it is inserted through
     * the workspace bar and switched to at once. Each view gets its own AppointmentList,
     * registered as a popup observer with the value 1.
     */
    public void addTasksView(TasksViewDefinition viewDefinition, boolean startup, boolean refresh) {
        AppointmentList appointments = new AppointmentList(workspace);
        workspace.getProcessMenu().registerPopupObserver(appointments, 1);

        TasksView newTasksView = new TasksView(workspace, viewDefinition, appointments);

        if (!deactViewsHelper.isAppointmetViewDeactivated()) {
            if (startup) {
                navigationBar.addView(viewDefinition.getName(), newTasksView);
            } else {
                workspace.getNavigationBar().insertView(viewDefinition.getName(), newTasksView);
                workspace.getNavigationBar().switchToNavigationView(newTasksView, false);
            }

            // Only views shown in the bar are handed to tasksViewManager, and therefore to the
            // updater.
            tasksViewManager.addView(newTasksView, startup, refresh);
        }

        // Only the first created tasks view is kept, so later calls never replace it.
        if (tasksView == null) {
            // store 'the' TasksView at least once
            tasksView = newTasksView;
        }
    }


    /**
     * The option has the form name¶directory. When it is empty the default is the localized name
     * plus "¶*". A name of "*" or a directory that does not exist, such as the default "*", falls
     * back to the configured check-out directory. With fewer than two parts no view is created, but
     * checked-out documents are still read.
     */
    private void prepareCheckOutViews() {
        log.debug("called");
        long startTime = System.currentTimeMillis();
        String itemList = workspace.getConnectionInfo().getOptions()
                .getString("EloJ.S.CheckOutList");
        String name;
        File base;

        log.debug("create check out views, itemList=[" + itemList + "]");

        if (itemList == null || itemList.length() == 0) {
            itemList = workspace.commonText.getString("CheckOutList") + "¶*";
        }
        String[] items = itemList.split("¶");
        if (items.length > 1) {
            // eigentliche Liste anlegen
            CheckOutList checkOutList = new CheckOutList(workspace);
            // Registered as a popup observer with the value 2, the same value used for search info
            // views.
            workspace.getProcessMenu().registerPopupObserver(checkOutList, 2);
            name = items[0];
            base = new File(items[1]);

            // File.length() is 0 for a directory as well as for a missing path, so an existing
            // directory is kept and only a missing path, such as the default "*", falls back.
            if (name.equals("*") || (base.length() == 0 && !base.isDirectory())) {
                base = workspace.getConnectionInfo().getDirectories().getCheckOutDir();
            }

            checkOutList.setBase(base);
            checkoutView = new CheckoutView(workspace, name, checkOutList);

            if (!deactViewsHelper.isCheckoutViewDeactivated()) {
                navigationBar.addView(name, checkoutView);
            }

            // jetzt die Daten eintragen
            workspace.getConnectionInfo().getCheckOutManager().fillNewView(checkoutView);
        }//if

        // read the checked out documents
        workspace.getConnectionInfo().getCheckOutManager().readCheckedOut();

        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms preparing check-out views");
    }


    public void prepareArcViews(boolean restartWorkspace) {
        log.debug("called");
        Options options = workspace.getConnectionInfo().getOptions();

        // The old list format is converted once. The option is read again afterwards so this
        // method sees the value as it is after that step.
        if (!ArchiveViewManager.alreadyConverted(workspace.getConnectionInfo().getOptions())) {
            String option = options.getString("EloJ.S.ArchiveBaseList");
            ArchiveViewManager.convertOldArchiveBaseList(option, options, workspace);
        }

        long startTime = System.currentTimeMillis();
        String option = workspace.getConnectionInfo().getOptions()
                .getString("EloJ.S.ArchiveBaseList");
        log.debug("create archive views, option=[" + option + "]");

        HashMap<String, ArchiveViewDefinition> viewDefinitions;
        String viewName;
        ArchiveViewDefinition viewDefinition;

        //first, add the default archive view (the archive root)
        viewName = workspace.getConnectionInfo().getArchiveName();
        viewDefinition = new ArchiveViewDefinition(viewName);
        viewDefinition.setNodeName(viewName);
        viewDefinition.setParentId(1);
        viewDefinition.setFirstButton(true);
        addArchiveView(viewDefinition, true);

        //then the ones from the config
        viewDefinitions = ArchiveViewManager.getViewDefinitions(options, workspace);

        log.debug("create archive views, option=[" + option + "]");
        // The list holds name pairs after a leading segment, and the loop takes every second entry
        // from index 1. For "x¶A¶a¶B¶b", only A and B are looked up, in that order. Names are
        // removed from the map so the leftovers loop does not add them again.
        String[] archiveViewNames = option.split("¶");
        if (archiveViewNames.length > 1) {
            //add the views in the order of the given archiveViewNames
            for (int i = 1; i < archiveViewNames.length; i += 2) {
                viewName = archiveViewNames[i];
                workspace.setLoginMessageInstant("CreateArchiveView", viewName);

                viewDefinition = viewDefinitions.remove(viewName);
                if (viewDefinition != null) {
                    EditInfo editInfo = null;
                    String nodeName = "";
                    boolean visibleForCurrentUser = true;
                    // An AccessDeniedException marks the view as hidden without logging. Any other
                    // failure is logged and also hides it; a hidden view keeps an empty node name.
                    try {
                        editInfo = workspace.getConnectionInfo().getListCache()
                                .getEditInfo(viewDefinition.getParentId(), false, false);
                    } catch (AccessDeniedException e) {
                        visibleForCurrentUser = false;
                    } catch (Exception e) {
                        log.error("error preparing archive views", e);
                        visibleForCurrentUser = false;
                    }

                    if (visibleForCurrentUser) {
                        nodeName = editInfo.getSord().getName();
                    } else {
                        viewDefinition.setVisibleForCurrentUser(false);
                    }

                    viewDefinition.setNodeName(nodeName);
                    addArchiveView(viewDefinition, true);
                }
            }
        }
        //now add the remaining viewDefinitions
        for (ArchiveViewDefinition viewDef : viewDefinitions.values()) {
            addArchiveView(viewDef, true);
        }

        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms preparing archive views");
    }


    /**
     * The NavigatorOrder option picks a tree-and-table or tree-only layout. The view is always
     * registered with archiveViewManager, but it is inserted into the bar only when visible. The
     * new view is returned to the caller.
     */
    public ArchiveView addArchiveView(ArchiveViewDefinition viewDefinition, boolean startup) {
        log.debug("viewName=" + viewDefinition.getName() + ", nodeNumber=" + viewDefinition.getParentId());
        int option = workspace.getConnectionInfo().getOptions()
                .getInteger("EloJ.I.NavigatorOrder");
        ArchiveView arcView;

        if (NavigationBar.NavigationLayout.get(option).hasTable()) {
            //layout with tree and table
            arcView = new ArchiveViewTreeAndTable(workspace, viewDefinition);
        } else {
            //layout with only a tree
            arcView = new ArchiveViewOnlyTree(workspace, viewDefinition);
        }
        archiveViewManager.addView(arcView, startup);

        if (viewDefinition.isVisibleForCurrentUser()) {
            navigationBar.insertView(viewDefinition.getName(), arcView);
        }

        return arcView;
    }


    public SearchView addSearchView(String buttonText, SearchInfoView.STATE state) {
        log.debug("buttonText=" + buttonText);

        ArrayList<SearchView> searchViews = workspace.getNavigationBar().getSearchViews();

        // Before a new search view is added, the first existing search view saves its state at
        // index 0.
        if (searchViews.size() > 0) {
            final SearchView firstSearchView = searchViews.get(0);
            firstSearchView.storeViewData(workspace.getConnectionInfo().getOptions(), 0);
        }

        SearchInfoView searchInfoView = new SearchInfoView(workspace);
        searchInfoView.setState(state);

        // Observer value 2, matching the check-out list registration.
        workspace.getProcessMenu().registerPopupObserver(searchInfoView, 2);

        SearchView view = new SearchView(workspace, buttonText, searchInfoView);
        FctAddView.setDisplaySettings(workspace, view, true);
        view.setNewViewForDoSearch(true);
        // The new view starts with its search button disabled and is flagged for a new search.
        view.getSearchButton().setEnabled(false);

        // Inserted and then switched to, so the new search view becomes the active one at once.
        navigationBar.insertView(buttonText, view);
        navigationBar.switchToNavigationView(view, true);
        return view;
    }


    public IntrayView getIntrayView() {
        return intrayView;
    }


    public MainNavigationView getMainNavigationView() {
        return mainNavigationView;
    }


    public ClipboardView getClipboardView() {
        return clipboardView;
    }


    public TasksView getTasksView() {
        return tasksView;
    }


    public CheckoutView getCheckoutView() {
        return checkoutView;
    }


    /**
     * Liefert die ID des im linken Baum ausgewählten Elements.
     * 
     * @return die ID des Elements, sonst 0
     * @see #getLeftSelectedName()
     */
    public int getLeftSelectedId() {
        log.debug("called");
        int id = 0;
        // Only an archive view selection yields an id. Any other type, no selection, or a node
        // without user object returns 0. The cast assumes an archive view's selected view is an
        // ETree.
        switch (navigationBar.getSelectedType()) {
            case NavigationBar.ARCHIVE_VIEW_TYPE: {
                ETree tree = (ETree) navigationBar.getSelectedView();
                if (tree != null && tree.getSelectionPath() != null) {
                    final DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) tree
                            .getSelectionPath().getLastPathComponent();
                    final ETreeNode node = (ETreeNode) mutableNode.getUserObject();
                    if (node != null) {
                        id = node.getObjId();
                    }
                }
            }
                break;
        }
        return id;
    }


    /**
     * Liefert den Namen des im linken Baum ausgewählten Elements.
     * 
     * @return der Name des Elements
     * @see #getLeftSelectedId()
     */
    public String getLeftSelectedName() {
        log.debug("called");
        String name = "";
        // Same lookup as getLeftSelectedId, returning the node title, or "" when nothing
        // qualifies.
        switch (navigationBar.getSelectedType()) {
            case NavigationBar.ARCHIVE_VIEW_TYPE: {
                ETree tree = (ETree) navigationBar.getSelectedView();
                if (tree != null && tree.getSelectionPath() != null) {
                    final DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) tree
                            .getSelectionPath().getLastPathComponent();
                    final ETreeNode node = (ETreeNode) mutableNode.getUserObject();
                    if (node != null) {
                        name = node.getTitle();
                    }
                }
            }
                break;
        }
        return name;
    }


    /**
     * Both workers are nulled after stopping, so a second call does nothing. The updater thread is
     * interrupted rather than waited for.
     */
    public void dispose() {
        if (ocrDaemon != null) {
            ocrDaemon.dispose();
            ocrDaemon = null;
        }
        if (tasksUpdater != null) {
            tasksUpdater.interrupt();
            tasksUpdater = null;
        }
    }


    private void prepareInTrayView() {
        log.debug("create intray view");
        long startTime = System.currentTimeMillis();
        IntrayList intrayList = new IntrayList(workspace);
        // The daemon shares the same IntrayList as the view, which is registered as a popup
        // observer with the value 5.
        ocrDaemon = new OcrDaemon(workspace, intrayList);

        workspace.getProcessMenu().registerPopupObserver(intrayList, 5);
        String name = workspace.commonText.getString("InTrayList");
        File base = workspace.getConnectionInfo().getDirectories().getInTrayDir();
        intrayList.setBase(base);

        intrayView = new IntrayView(workspace, name, intrayList);
        if (!deactViewsHelper.isIntrayViewDeactivated()) {
            navigationBar.addView(name, intrayView);
        }
        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms preparing intray view");
    }


    private void prepareMyEloView() {
        log.debug("create my elo view");
        long startTime = System.currentTimeMillis();

        // Until this runs, getMainNavigationPanel and getMainNavigationView return null, which is
        // why update checks for null.
        mainNavigationPanel = navigationBar.getMainNavigationPanel();
        mainNavigationView = new MainNavigationView(workspace, mainNavigationPanel);

        // Added with an empty name.
        navigationBar.addView("", mainNavigationView);

        long time = System.currentTimeMillis() - startTime;
        timelog.debug(time + " ms preparing my elo view");
    }


    /**
     * prepares, starts, restarts, and aborts the TasksUpdater thread
     * 
     * @param updateMinutes - if 0 and not the initial start, a running TasksUpdater thread will be
     *        interrupted
     * @param initalStart - true on the initial start
     */
    public void setTasksUpdateCycle(int updateMinutes, boolean initalStart) {
        log.debug("TasksUpdater minutes=" + updateMinutes);
        // A new updater is created when there is none or the old thread has ended. A live one only
        // gets the new cycle, and updateMinutes 0 outside the initial start then interrupts it:
        // (0,false) interrupts, while (0,true) only sets 0. A failed start is only logged, leaving
        // tasksUpdater as it was.
        if (tasksUpdater == null || tasksUpdater.isAlive() == false) {
            try {
                tasksUpdater = new TasksUpdater(tasksViewManager, updateMinutes, initalStart);
                tasksUpdater.start();
            } catch (Exception ex) {
                log.warn("could not start TasksUpdater : ", ex);
            }
        } else {
            tasksUpdater.setCycleMinutes(updateMinutes);
            if (updateMinutes == 0 && !initalStart) {
                tasksUpdater.interrupt();
            }
        }
    }


    public void storeViewData(final Options options) {
        log.debug("called");
        int i;

        List<NavigationView> navViews = navigationBar.getNavigationViews();

        i = 0;
        // Each view stores its data under its position in the bar, starting at 0.
        for (NavigationView view : navViews) {
            view.storeViewData(options, i++);
        }

        NavigationView activeView = navigationBar.getActive();

        // An active view showing a SearchList does not change the saved index. An active view
        // missing from the list saves 0.
        if (activeView != null && !(activeView.getDisplayComponent() instanceof SearchList)) {
            int currentViewId = 0;
            for (i = 0; i < navViews.size(); i++) {
                if (activeView.equals(navViews.get(i))) {
                    currentViewId = i;
                    break;
                }
            }
            options.setInteger("EloJ.I.SelectedNavigationViewId", currentViewId);
        }

        // store archive view selection
        List<ArchiveView> archiveViews = navigationBar.getArchiveViews();
        String pair;
        int selId;

        // Writes "EloJ.S.ArchiveViews<i>" as "<i>#<selected id>". With selections 15 and 0 this
        // gives "0#15" and "1#0", and the empty entry after the last one ends the reading loop in
        // selectInitialView.
        for (i = 0; i < archiveViews.size(); i++) {
            selId = (archiveViews.get(i)).getSelectedId(false);
            pair = i + "#" + selId;
            options.setString("EloJ.S.ArchiveViews" + i, pair);
        }
        options.setString("EloJ.S.ArchiveViews" + archiveViews.size(), "");

        return;
    }


    public NavigationView selectInitialView() {
        log.debug("called");

        int i = 0;
        // Reads numbered entries until the first null or empty one; that empty terminator written
        // by storeViewData is what ends the loop.
        while (true) {

            String configString = workspace.getConnectionInfo().getOptions()
                    .getString("EloJ.S.ArchiveViews" + i);

            if (!isValid(configString)) {
                int viewIdToSelect = workspace.getConnectionInfo().getOptions().getInteger(
                        "EloJ.I.SelectedNavigationViewId");

                try {
                    // The returned view comes from the saved navigation index. Any failure, such
                    // as an index past the end, falls back to the first archive view.
                    return navigationBar.getNavigationViews().get(viewIdToSelect);
                } catch (Exception exc) {
                    // use the first archive view on exceptions
                    log.debug("could not select initial view: ", exc);
                    return (NavigationView) navigationBar.getArchiveViews().get(0);
                }
            }

            // Each pair is parsed and checked only for logging: malformed entries and ids below 1
            // are reported. A non-numeric part makes Integer.valueOf throw out of this method.
            String[] split = configString.split("#");
            if (split.length != 2) {
                log.warn("corrupted archive views configuration : " + configString);
            } else {
                String viewIdString = split[0];
                String selIdString = split[1];

                int viewId = Integer.valueOf(viewIdString);
                int selId = Integer.valueOf(selIdString);

                log.debug("archiveView " + viewId + " should select objId " + selId);

                if (selId < 1) {
                    log.debug("Invalid selection id - ignored: " + selIdString);
                }
            }
            i++;
        }
    }


    /**
     * True only for a non-null string with at least one character.
     */
    public static boolean isValid(String modelString) {
        return modelString != null && modelString.length() > 0;
    }


    public OcrDaemon getOcrDaemon() {
        return ocrDaemon;
    }


    public DeactivatedViewsHelper getDeactivateViewsHelper() {
        return deactViewsHelper;
    }


    public TasksViewManager getTasksViewManager() {
        return tasksViewManager;
    }


    public ArchiveViewManager getArchiveViewManager() {
        return archiveViewManager;
    }


    /**
     * Does nothing until prepareMyEloView has set the panel.
     */
    public void update() {
        if (mainNavigationPanel != null) {
            mainNavigationPanel.update();
        }
    }
}
