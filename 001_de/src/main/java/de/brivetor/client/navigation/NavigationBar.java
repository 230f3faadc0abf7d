/*
 * Holds a Swing panel that keeps an ordered list of navigation views, tracks the selected one by
 * its index in that list, and rebuilds its own children to show the active view according to the
 * current navigation layout. Views enter through insertView or addView and then insertViewAtPos,
 * which resolves or builds tile data, adds search shortcut buttons, shifts the selected index and
 * saves the archive and tasks view lists to the options. Switching runs through
 * switchToNavigationView: the old view is deselected, the new index is set, the bar is rebuilt,
 * the view is activated and history is saved. updateNavigationBar does nothing until activate()
 * clears the startup flag. The selected index is -1 when nothing is selected; most getters turn
 * that into an empty default.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.checkout.CheckoutView;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.eloview.MinimizedPanelButton;
import de.brivetor.client.eloview.contentpanels.ToolbarInterface;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.ViewManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tiles.model.GroupData;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.navigation.tiles.model.TilesManager;
import de.brivetor.client.scripting.components.ExtraView;
import de.brivetor.client.scripting.internal.tree.ExtraNavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.webview.WebView;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.components.SplitPaneDivider;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One navigation panel/bar within ELOIXClient. There may be more than one.
 */
public class NavigationBar extends JPanel implements ActionListener, NavigationActions, Path {

    private static final long serialVersionUID = -4595997908289855547L;

    /**
     * Static so the nested enum's lookup can use it to warn about unknown layout ids.
     */
    private static Log log = LogFactory.getLog(NavigationBar.class);

    /**
     * Type codes returned by NavigationView.getType(). insertView places non-extra views by these
     * numbers, not by declaration order, so MY_ELO_VIEW_TYPE (8) sorts after EXTRA_VIEW_TYPE (7).
     */
    public static final int NO_VIEW_TYPE = 0;
    public static final int ARCHIVE_VIEW_TYPE = 1;
    public static final int INTRAY_VIEW_TYPE = 2;
    public static final int CLIPBOARD_VIEW_TYPE = 3;
    public static final int APPOINTMENT_VIEW_TYPE = 4;  
    public static final int CHECKOUT_VIEW_TYPE = 5;
    public static final int SEARCH_VIEW_TYPE = 6;
    public static final int MY_ELO_VIEW_TYPE = 8;
    public static final int EXTRA_VIEW_TYPE = 7;
    public static final int SPACE_VIEW_TYPE = 9;

    /**
     * Highest type code in use, currently SPACE_VIEW_TYPE (9).
     */
    public static final int LAST_VIEW_TYPE = SPACE_VIEW_TYPE;

    /**
     * The layouts in which the navigation panel can be arranged.
     */
    public enum NavigationLayout {
        /**
         * Each constant carries its stored id, whether a table sits beside the tree, and whether
         * views show a top panel. setNavigationLayout rebuilds the archive views when hasTable
         * changes and recreates view main panels when topPanelVisible changes. TreeRightPlusTable
         * has a table but no top panel.
         */
        TreeCentered(0, false, false), 
        TreeSouth(1, false, false), 
        TreeCenteredPlusTable(2, true, true), 
        TreeSouthPlusTable(3, true, true), 
        TreeRight(4,false,false), 
        TreeRightPlusTable(5,true,false);
        
        private int id;
        private boolean hasTable;
        private boolean topPanelVisible;
        /**
         * Filled once in the static block, keyed by id. A duplicate id would leave only the
         * constant that is put last.
         */
        private static final Map<Integer, NavigationLayout> lookup = new HashMap<Integer, NavigationLayout>();
        
        static {
	    	for(NavigationLayout s : EnumSet.allOf(NavigationLayout.class))
	    		 lookup.put(s.id, s);
        }
	    
        /**
         * Unknown ids log a warning and fall back to TreeSouthPlusTable. For example, get(7)
         * returns TreeSouthPlusTable, while get(4) returns TreeRight.
         */
        public static NavigationLayout get(int id) {
	        NavigationLayout layout= lookup.get(id);
	        if (layout==null){
	        	log.warn("unknown layout "+id+" fallback to TreeSouthPlusTable");
	        	layout=TreeSouthPlusTable;
	        }
	        return layout;
        }

        NavigationLayout(int id, boolean hasTable, boolean topPanelVisible) {
        	this.id=id;
            this.hasTable = hasTable;
            this.topPanelVisible=topPanelVisible;
        }

        public boolean hasTable() {
            return hasTable;
        }

        public boolean isTopPanelVisible() {
        	return topPanelVisible;
        }

		public int getId() {
			return id;
		}
    }

    /**
     * Order sets the button order and is what selectedView indexes. Any insert or removal before
     * the selected entry must shift selectedView to match.
     */
    private List<NavigationView> views = new Vector<NavigationView>();
    /**
     * Index into views, or -1 for no selection. removeViewInternal does not touch it, so callers
     * adjust it themselves.
     */
    private int selectedView = -1;
    /**
     * Filled by insertExtraView so getExtraView can map a script navigation view to its ExtraView.
     */
    private HashMap<ExtraNavigationView, ExtraView> extraViews = new HashMap<ExtraNavigationView, ExtraView>();

    private NavigationLayout currentLayout;

    private Workspace workspace;

	/**
	 * Created lazily by the first updateDnDButtonsPanel call, so getViewButtonsPanel returns null
	 * before the first rebuild after startup.
	 */
	private EloPanel dndButtonsPanel = null;
	/**
	 * Holds one shortcut button per search view followed by the add button. The scroller below
	 * wraps it and is placed at SOUTH only while a search view is active.
	 */
	private EloPanel searchViewsPanel = new EloPanel();
	private JScrollPane searchViewsScoller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    /**
     * Used only by the TreeRightPlusTable layout. Its divider position is stored under
     * EloJ.I.NavTreeTableSplitter in unscaled units.
     */
    private EloSplitPane treeTableSplitter = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    /**
     * Folder remembered when an archive view is deselected; stays -1 until the first such deselect
     * or a setter call.
     */
    private int lastSelectedArchiveFolder = -1;

    /**
     * Raw pixel minimum width that updateNavigationBar enforces on the main panel and the second
     * panel; it is not DPI-scaled.
     */
    private static final int MIN_TABLE_WIDTH = 100;

    /**
     * Made visible by switchToNavigationView only while the selected view is not the last one in
     * views.
     */
    private JPanel bottomLinePanel = new JPanel();

	private MainNavigationPanel mainNavigationPanel;

	/**
	 * True until activate(). While set, updateNavigationBar returns at once, so views inserted
	 * during startup do not trigger rebuilds.
	 */
	private boolean startup = true;

	/**
	 * Tracks whether the main navigation view is showing; toggleAppMenu flips it through
	 * setMainNavigationVisible.
	 */
	private boolean appMenuVisible;

	/**
	 * View to return to when setMainNavigationVisible(false, ...) hides the main navigation.
	 */
	private NavigationView lastView;

	/**
	 * Created lazily by getAddSearchViewButton and kept as the last component of searchViewsPanel.
	 */
	private JButton addSearchViewButton;

    /**
     * Resolves the layout id through NavigationLayout.get, so an unknown id falls back to
     * TreeSouthPlusTable. It also applies the stored splitter position and hooks the divider so
     * drags are saved back.
     */
    public NavigationBar(Workspace parent, int navLayoutId) {

    	bottomLinePanel.setName("bottomLinePanel");

    	setName("NavigationBar");

        workspace = parent;

        mainNavigationPanel = new MainNavigationPanel(workspace);

        setName("NavigationBar");

        currentLayout = NavigationLayout.get(navLayoutId);
        setLayout(new BorderLayout());
        setBorder(null);
        setOpaque(false);
        int splitTreeTablePos;

        // The stored value is unscaled. For example, a stored 300 becomes 450 at a DPI scale of
        // 1.5.
        splitTreeTablePos = ELODPIScaler
                .getScaled(workspace.getConnectionInfo().getOptions()
                        .getInteger("EloJ.I.NavTreeTableSplitter"));

        // The casts below require the splitter UI to be a BasicSplitPaneUI whose divider is a
        // SplitPaneDivider; any other UI would throw a ClassCastException here.
        treeTableSplitter.setDividerLocation(splitTreeTablePos, true);
        ((SplitPaneDivider) ((BasicSplitPaneUI) treeTableSplitter.getUI())
                .getDivider()).setLightWhite(true);

        ((BasicSplitPaneUI) treeTableSplitter.getUI()).getDivider()
                .addMouseListener(new MouseAdapter() {

                    // The divider position is stored when the mouse is released, so a drag writes
                    // the option once and not on every move. The stored value is the on-screen
                    // location converted back to unscaled units, because the constructor and
                    // loadConfig scale the stored value before applying it.
                    @Override
                    public void mouseReleased(MouseEvent e) {
                        int dividerLocation = ELODPIScaler.invertScale(treeTableSplitter
                                .getDividerLocation());
                        workspace
                                .getConnectionInfo()
                                .getOptions()
                                .setInteger("EloJ.I.NavTreeTableSplitter",
                                		dividerLocation
                                		);
                    }
                });
    }

    /**
     * Cleans up every view, disposes the main navigation panel and drops the workspace and view
     * list. The bar must not be used afterwards, because most methods reach through workspace or
     * views.
     */
    public void dispose() {
        for (NavigationView view : views) {
            view.cleanup();
        }
        mainNavigationPanel.dispose();
        workspace=null;
        views.clear();
    }

    /**
     * Only swaps the layout and adjusts views; it does not call updateNavigationBar. For example,
     * going from TreeSouth (1) to TreeSouthPlusTable (3) changes both flags, so the archive views
     * are rebuilt and every main panel is recreated.
     */
    public void setNavigationLayout(int navLayoutId) {
        log.debug("Switch to navigation layout id " + navLayoutId);
        NavigationLayout oldLayout = currentLayout;
        currentLayout = NavigationLayout.get(navLayoutId);
        if (oldLayout.hasTable != currentLayout.hasTable) {
            // Deselects before the archive views are removed, so the old view is deactivated while
            // its index is still valid. It then points the selection at the first entry.
            deselectSelectedView();
            selectedView=0;
            ArrayList<ArchiveView> archiveViews = getArchiveViews();
            for (ArchiveView view: archiveViews) {
                removeViewInternal(view);
            }
            ViewManager viewManager=workspace.getViewManager();
            // The view manager re-creates the archive views that were just removed, fitting the
            // new hasTable setting.
            viewManager.prepareArcViews(false);
        }
        if (oldLayout.isTopPanelVisible()!=currentLayout.isTopPanelVisible()){
        	for (NavigationView view: views) {
        		view.createMainPanel();
        	}
        }
    }

    /**
     * Rebuilds the bar's children from scratch. The header goes NORTH, the search shortcut strip
     * goes SOUTH for search views, the drop buttons are refreshed, and the center depends on the
     * layout. Only the two TreeRight layouts place a component in the center here.
     */
    public void updateNavigationBar() {
    	if (startup){
        	return;
    	}
        log.debug("called");
        try {
            // A failure while clearing is logged and the rebuild continues.
            removeAll();
        } catch (Exception exc) {
            log.warn("Error while removing all components: ", exc);
        }

        NavigationView navView = getActive();
        JComponent mainPanel = null;
        if (navView != null) {
        	mainPanel = navView.getMainPanel();
            ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
            mainPanel.applyComponentOrientation(orientation);
            // Clamps the minimum width up to MIN_TABLE_WIDTH. For example, 60 becomes 100, while
            // 150 is kept.
            Dimension minDim = mainPanel.getMinimumSize();
	        if (minDim.width < MIN_TABLE_WIDTH) {
	            minDim.width = MIN_TABLE_WIDTH;
	        }
	        mainPanel.setMinimumSize(minDim);
            mainPanel.setBorder(null);
        }

        JComponent headerPanel = navView != null ? navView
        		.getHeaderPanel() : null;
        if (headerPanel != null) {
        	add(headerPanel, BorderLayout.NORTH);
        }
        // navView being a SearchView means mainPanel is non-null here. Search panels get a fixed
        // minimum width of 500, and only the shortcut button whose view is the active one stays
        // marked selected.
        if (navView instanceof SearchView) {
        	Dimension minDim = mainPanel.getMinimumSize();
        	minDim.width = 500;
        	mainPanel.setMinimumSize(minDim);
        	for (Component button : searchViewsPanel.getComponents()) {
        		if (button instanceof NavigationButton) {
        			((NavigationButton) button).setSelected(((NavigationButton) button).getView() == navView);
        		}
        	}
        	add(searchViewsScoller, BorderLayout.SOUTH);
        }

        updateDnDButtonsPanel();

        // The workspace and the splitter are told whether each side has a toolbar so they can lay
        // out around it.
        boolean mainPanelHasToolbar = (mainPanel instanceof ToolbarInterface) && ((ToolbarInterface) mainPanel).hasToolbar();

        // TreeRight shows the active view's main panel alone.
        if (currentLayout == NavigationLayout.TreeRight) {
        	if (mainPanel != null) {
            	workspace.setNavSplitLeftToolbar(mainPanelHasToolbar);
            	add(mainPanel, BorderLayout.CENTER);
        	}
        } else if (currentLayout == NavigationLayout.TreeRightPlusTable) {
        	JComponent secondComp = null;
            if (navView != null) {
            	secondComp = navView.getSecondPanel();
            }
        	boolean secondCompHasToolbar = (secondComp instanceof ToolbarInterface) && ((ToolbarInterface) secondComp).hasToolbar();
        	if (secondComp == null) {
        		workspace.setNavSplitLeftToolbar(mainPanelHasToolbar);
        		if(mainPanel != null) add(mainPanel, BorderLayout.CENTER);
        	} else {
	            // Same MIN_TABLE_WIDTH clamp as for the main panel, so the splitter cannot squeeze
	            // the left side below 100 pixels.
	            Dimension minDim = secondComp.getMinimumSize();
		        if (minDim.width < MIN_TABLE_WIDTH) {
		            minDim.width = MIN_TABLE_WIDTH;
		        }
		        secondComp.setMinimumSize(minDim);
		        treeTableSplitter.setLeftComponent(secondComp);
		        treeTableSplitter.setTopLeftToolbar(secondCompHasToolbar);
		        treeTableSplitter.setTopRightToolbar(mainPanelHasToolbar);
		        workspace.setNavSplitLeftToolbar(mainPanelHasToolbar);
		        treeTableSplitter.setRightComponent(mainPanel);
                treeTableSplitter.validate();
                add(treeTableSplitter, BorderLayout.CENTER);
        	}
        }

        // Orientation is applied again to the whole bar because the header, scroller and splitter
        // may have been added after the earlier per-panel call.
        applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
        validate();
        repaint();
    }

	/**
	 * Rebuilds the drop target panel on every call. It adds one copied button per view whose view
	 * type passes canShowInDnD and whose tile is flagged for drag and drop.
	 */
	private void updateDnDButtonsPanel(){
        final int FLOW_LAYOUT_GAP = ELODPIScaler.getScaled(5);
		NavigationButton button;
		int align;
		if (dndButtonsPanel==null){
			// contains reports a point as inside only when it lies on a child component. Points in
			// the gaps between buttons do not count as inside the panel.
			dndButtonsPanel = new EloPanel() {
				private static final long serialVersionUID = 1813725273557325528L;
				@Override
				public boolean contains(int x, int y) {
					for (Component comp: dndButtonsPanel.getComponents()) {
						Point location = comp.getLocation();
						// Child bounds are in panel coordinates, so the point is moved into the
						// child's own coordinates before asking it.
						int xTmp = x - location.x;
						int yTmp = y - location.y;
						if (comp.contains(xTmp,yTmp)) {
							return true;
						}
					}
					return false;
				}
				
			};
			// Alignment follows the orientation at creation time only; later orientation changes
			// do not reset the layout.
			align = (dndButtonsPanel.getComponentOrientation()==ComponentOrientation.LEFT_TO_RIGHT) ? FlowLayout.LEFT : FlowLayout.RIGHT;
			dndButtonsPanel.setName("dndButtonsPanel"); //$NON-NLS-1$
	        dndButtonsPanel.setOpaque(true);

			dndButtonsPanel.setLayout(new FlowLayout(align, FLOW_LAYOUT_GAP, FLOW_LAYOUT_GAP));
		}
		dndButtonsPanel.removeAll();
		for (int i = 0; i < views.size(); i++) {
			try{
				if (canShowInDnD(views.get(i).getViewType()) && views.get(i).getButton().getTileData().isShowInDnD()) {
			        // Works on a clone, so hiding the count and resetting the size do not alter
			        // the tile shown on the view's own button.
			        TileData data = views.get(i).getButton().getTileData().clone();
			        data.setShowCount(false);
			        data.setSize(-1);
		        	button = new NavigationButton(workspace, views.get(i), data, false);
		    		button.setDropTargetMode();
		        	// Shares the original button's transfer handler, so a drop here acts like a
		        	// drop on the view's own button.
		        	button.setTransferHandler(views.get(i).getButton().getTransferHandler());
		        	button.update();
					dndButtonsPanel.add(button);
					Dimension size = button.getPreferredSize();
					// Sizes the panel for two columns. For example, with 80x40 buttons, a gap of 5
					// and 3 buttons: width 80*2+15=175, height (40+5)*ceil(1.5)+10 = 45*2+10 =
					// 100.
					dndButtonsPanel.setPreferredSize(new Dimension(size.width*2+FLOW_LAYOUT_GAP*3, (int)((size.height+FLOW_LAYOUT_GAP)*Math.ceil(dndButtonsPanel.getComponentCount()/2.) + FLOW_LAYOUT_GAP*2)));
				}
			}catch (HeadlessException exc){
				log.debug("error building drop areas",exc);
			}
		}
	}

	public EloPanel getViewButtonsPanel() {
		return dndButtonsPanel;
	}

    /**
     * Out-of-range numbers return false. Valid ones switch with a forced update.
     */
    public boolean switchToNavigationView(int navViewNr) {
        log.debug("navViewNr=" + navViewNr);
        if ((navViewNr >= 0) && (navViewNr < views.size())) {
            log.debug("Switch selection to view nr " + navViewNr);
            return (switchToNavigationView(views.get(navViewNr), true));
        }
        return (false);
    }

    /**
     * Same as the three-argument form with the hint popup closed.
     */
    public boolean switchToNavigationView(NavigationView view,
            boolean forceUpdate) {
        return switchToNavigationView(view, forceUpdate, true);
    }

    /**
     * Matches the first view whose original name equals viewName exactly; returns false when none
     * does.
     */
    public boolean switchToNavigationView(String viewName, boolean forceUpdate) {
        Iterator<NavigationView> items = views.iterator();
        NavigationView view;
        while (items.hasNext()) {
            view = items.next();
            if (view.getOriginalName().equals(viewName)) {
                return (switchToNavigationView(view, forceUpdate));
            }
        }
        return (false);
    }

    /**
     * Order matters here. The old view is deselected before selectedView changes, the bar is
     * rebuilt before the new view is activated, and history is recorded last. Returns false for a
     * null view or a view not in the list, and true when the view is already selected and no
     * update is forced.
     */
    public boolean switchToNavigationView(NavigationView view, boolean forceUpdate, boolean closeHint) {
        log.debug("switch to view : " + view + ", forceUpdate=" + forceUpdate);

        if (view == null) {
            log.error("view is null");
            return (false);
        }

        if(closeHint)
        	workspace.getWorkspaceGlassPane().getHintManager().close(true, false);

        // Views are compared by identity, both here and in the search below.
        if (selectedView >= 0) {
            if ((views.get(selectedView) == view) && !forceUpdate) {
                return (true);
            }
        }

        int activeButton = -1;

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == view) {
                activeButton = i;
                break;
            }
        }

        if (activeButton == -1) {
            log.info("unkown view");
            return (false);
        }

    	// A view without a preview cannot show while the navigation is minimized, so the
    	// navigation is made visible first.
    	if (!view.hasPreview() && NavigationHelper.isNavigationMinimized(workspace)) {
    		workspace.setNavigationVisible(true);
    	}

        deselectSelectedView();

        // Cleared on every switch. setMainNavigationVisible sets it back to true after it switches
        // to the main navigation view.
        appMenuVisible = false;

        log.debug("switch to new view ");

        selectedView = activeButton;
        NavigationButton button = views.get(selectedView).getButton();
        button.setSelected(true);
        views.get(selectedView).setStatus(NavigationView.viewState.SELECTED);
        // For example, with 5 views and index 4 selected, 5 < 5 is false and the line is hidden.
        bottomLinePanel.setVisible(selectedView+1 < views.size());
        // While startup is still set this rebuild is skipped, but the selection state above is
        // still updated.
        updateNavigationBar();
        views.get(selectedView).activate();

        workspace.getNavigationBar().saveHistory(views.get(selectedView));

        invalidate();

        return (true);
    }

    /**
     * When leaving an archive view, remembers the folder in lastSelectedArchiveFolder. That is the
     * first selected id, or its parent when that entry is a document. For example, a selected
     * document 42 in folder 7 stores 7.
     */
    public void deselectSelectedView() {
        log.debug("called");
        if (selectedView != -1) {
            NavigationView oldView = views.get(selectedView);
            if (oldView instanceof ArchiveView) {
            	// An archive view's display component is taken to be an ETree.
            	ETree tree = (ETree)oldView.getDisplayComponent();
            	SelectedId[] ids = tree.getSelectedIdsAndParents();
            	if (ids.length > 0) {
            		int id = ids[0].getId();
            		int[] idArray = { id };
            		try {
						Sord sord = workspace.getConnectionInfo().getListCache().getSords(idArray).get(0);
						if (SordUtil.isDocument(sord)) {
							id = ids[0].getParentId();
						}
	            		lastSelectedArchiveFolder = id;
            		} catch (Exception ex) {
						log.warn("could not get sord for last selected folder check, objId: " + id);
					}
            	}
            }
            oldView.deactivate();
            oldView.getButton().setSelected(false);
            oldView.setStatus(NavigationView.viewState.NORMAL);

            // The view is deactivated and unmarked before the index is cleared, while it can still
            // be looked up.
            selectedView = -1;
        }
    }

    /**
     * Returns 0 when nothing is selected.
     */
    public int getSelectedId() {
        if (selectedView < 0) {
            return (0);
        }
        return (views.get(selectedView).getSelectedId(false));
    }


    /**
     * Returns an empty array, not null, when nothing is selected.
     */
    public SelectedId[] getSelectedIdsAndParents() {
    	if (selectedView < 0) {
    	    return (new SelectedId[0]);
    	}
    	return (views.get(selectedView).getSelectedIdsAndParents());
    }

    public int[] getSelectedIds() {
        if (selectedView < 0) {
            return (new int[0]);
        }
        return (views.get(selectedView).getSelectedIds());
    }

    /**
     * Clears the list cache first so trees reload fresh data. The |= keeps asking every tree after
     * a match, so all trees holding the folder refresh. Returns true if any tree found it.
     */
    public boolean refreshFolderById(int objectId) {
    	workspace.getConnectionInfo().getListCache().clearSordListCache();
    	Iterator<NavigationView> items = views.iterator();
    	boolean found = false;
    	while (items.hasNext()) {
    		NavigationView view = items.next();
    		ETree tree = view.getTree();
    		if (tree != null) {
    			found |= tree.refreshFolderById(objectId);
        	}
        }
        return (found);
    }

    /**
     * Answers only when the selected index is above 0 and that view is a TasksView; otherwise
     * returns an empty array.
     */
    public TasksSelectionInfo[] getTasksSelectionInfo() {
    	if (selectedView > 0) {
    		NavigationView currentView = views.get(selectedView);
    		if (currentView instanceof TasksView) {
    			return ((TasksView) currentView).getTasksSelectionInfo();
    		}
    	}

    	return (new TasksSelectionInfo[0]);
    }

    /**
     * Returns the selected view's display component, or null when nothing is selected.
     */
    public Object getSelectedView() {
        log.debug("called");
        if (selectedView < 0) {
            return null;
        }
        return (views.get(selectedView).getDisplayComponent());
    }

    public NavigationView getActive() {
        if (selectedView < 0) {
            return null;
        }
        return (views.get(selectedView));
    }

    public JButton getSelectedButton() {
        log.debug("called");
        if (selectedView < 0) {
            return null;
        }
        return (views.get(selectedView).getButton());
    }

    /**
     * NO_VIEW_TYPE (0) stands for no selection.
     */
    public int getSelectedType() {
        if (selectedView < 0) {
            return (NO_VIEW_TYPE);
        }
        return (views.get(selectedView).getType());
    }

    public String getSelectedName() {
        log.debug("called");
        if (selectedView < 0) {
            return ("");
        }
        return (views.get(selectedView).getName());
    }

    /**
     * Returns null, not an empty list, when nothing is selected.
     */
    public List<File> getSelectedFiles() {
        log.debug("called");
        if (selectedView < 0) {
            return (null);
        }
        return (views.get(selectedView).getSelectedFiles());
    }

    /**
     * Raw index into views; -1 means no selection.
     */
    public int getSelectionNumber() {
        return (selectedView);
    }

    public NavigationView.viewState getStatus() {
        return (getStatus(selectedView));
    }

    /**
     * Negative numbers count as NORMAL. A number at or past the list size throws from the list.
     */
    public NavigationView.viewState getStatus(int viewNumber) {
        if (viewNumber < 0) {
            return (NavigationView.viewState.NORMAL);
        }
        return (views.get(viewNumber).getStatus());
    }

    /**
     * Returns the first view in list order with that type code; throws the checked exception when
     * there is none.
     */
    public NavigationView getViewForType(int type) throws NavigationViewNotFoundException {
        log.debug("type=" + type);
        for (int i = 0; i < views.size(); i++) {
            if ((views.get(i) != null) && (views.get(i).getType() == type)) {
                return (views.get(i));
            }
        }
        throw new NavigationViewNotFoundException(
                "Could not get view for type " + type);
    }

    /**
     * Searches the archive views held by the workspace's navigation bar for the one whose
     * selection type is ArchiveRootView; returns null if none matches.
     */
    public ArchiveView getRootArchiveView() {
        log.debug("called");
        List<ArchiveView> archiveViews = workspace.getNavigationBar().getArchiveViews();
        for (ArchiveView view: archiveViews) {
            if (view.getSelectionInfo().getViewType() == SelectionInfo.ViewType.ArchiveRootView) {
                return view;
            }
        }
        return (null);
    }

    public TasksView getTasksView() throws NavigationViewNotFoundException {
        return ((TasksView) getViewForType(APPOINTMENT_VIEW_TYPE));
    }

    /**
     * Returns null when the active view is not a TasksView or when any exception occurs, such as a
     * display component that is not an AppointmentList.
     */
    public AppointmentList getActiveAppointmentList(){
        try{
            NavigationView activeView = workspace.getNavigationBar().getActive();
            if (!(activeView instanceof TasksView)){
                log.error("function only designed for tasks view");
                return(null);
            }
            return(AppointmentList)(activeView.getDisplayComponent());
        }catch(Exception ex){
        	return(null);
        }
	}

    /**
     * Filters by type code in list order and casts. Views with ARCHIVE_VIEW_TYPE must therefore be
     * ArchiveView instances.
     */
    public ArrayList<ArchiveView> getArchiveViews() {
        log.debug("called");
        ArrayList<ArchiveView> list = new ArrayList<ArchiveView>();

        for (int i = 0; i < views.size(); i++) {
            if ((views.get(i) != null) && (views.get(i).getType() == ARCHIVE_VIEW_TYPE)) {
                list.add((ArchiveView) views.get(i));
            }
        }
        return (list);
    }

    /**
     * Same filter for APPOINTMENT_VIEW_TYPE; the cast requires those views to be TasksView
     * instances.
     */
    public ArrayList<TasksView> getTasksViews() {
        log.debug("called");
        ArrayList<TasksView> list = new ArrayList<TasksView>();

        for (int i = 0; i < views.size(); i++) {
            if ((views.get(i) != null) && (views.get(i).getType() == APPOINTMENT_VIEW_TYPE)) {
                list.add((TasksView) views.get(i));
            }
        }
        return (list);
    }

    /**
     * Same filter for SEARCH_VIEW_TYPE. The first entry is what getBasicSearchView returns.
     */
    public ArrayList<SearchView> getSearchViews() {
        log.debug("called");
        ArrayList<SearchView> list = new ArrayList<SearchView>();

        for (int i = 0; i < views.size(); i++) {
            if ((views.get(i) != null) && (views.get(i).getType() == SEARCH_VIEW_TYPE)) {
                list.add((SearchView) views.get(i));
            }
        }
        return (list);
    }

    public void setViewName(String text) {
        log.debug("text=" + text);
        if (selectedView >= 0) {
            views.get(selectedView).setName(text);
        }
    }

    /**
     * Requires a selection; with selectedView at -1 the list access throws.
     */
    public void setViewToolTip(String text) {
        views.get(selectedView).setToolTip(text);
    }


    /**
     * Ends startup. Search views are finished and the main navigation panel is initialised first.
     * startup is cleared before updateNavigationBar, otherwise that call would return at once.
     * Finally the main navigation is shown.
     */
    @Override
    public void activate() {
        log.debug("called");
        for (SearchView sv: getSearchViews()){
        	sv.finishStartup();
        }
        getMainNavigationPanel().init();
        startup = false;
        updateNavigationBar();
        setMainNavigationVisible(true, true);
    }

    /**
     * Requires a selection. The result comes from refreshView, which always returns false.
     */
    @Override
    public boolean refresh(int refreshAction) {
        log.debug("refresh view=" + selectedView + " action=" + refreshAction);
        return (refreshView(views.get(selectedView), refreshAction));
    }

    /**
     * Passes the action code to the view and returns false whatever the view does.
     */
    public boolean refreshView(NavigationView view, int refreshAction) {
        log.debug("refreshAction=" + refreshAction);
        view.refresh(refreshAction);
        return (false);
    }

    /**
     * Requires a selection; with selectedView at -1 the list access throws.
     */
    @Override
    public void clear() {
        log.debug("called");
        views.get(selectedView).clear();
    }

    /**
     * Appends at the end regardless of type, unlike insertView, which orders views by type code.
     */
    public void addView(String buttonText, NavigationView view) {
        log.debug("buttonText=" + buttonText);
        int insertLocation = views.size();
        insertViewAtPos(insertLocation, buttonText, view);
    }

    /**
     * Removes every extra view whose name or view id equals the argument. For example, with views
     * [A, X, B] where X matches and index 2 is selected, the selection moves to 1 and still points
     * at B.
     */
    public void removeView(String viewIdOrName) {
        NavigationView view;
        ExtraNavigationView env;
        String viewId;
        // Removing inside this loop shifts later entries down, so the index is stepped back after
        // each removal.
        for (int i=0; i < views.size(); i++) {
            view = views.get(i);
            if (!(view instanceof ExtraNavigationView)) {
                continue;
            }
            env = ((ExtraNavigationView)view);
            viewId = env.getViewId();
            if (env.getName().equals(viewIdOrName) ||
                    (viewId!=null && viewId.equals(viewIdOrName))) {
                // Removing the selected view first switches to index 0 with a forced update, so
                // some view stays active.
                if (i == selectedView) {
                    selectedView = 0;
                    switchToNavigationView(views.get(selectedView), true);
                } else
                if (i < selectedView) {
                    selectedView--;
                }
                removeViewInternal(env);
                i--;
            }
        }
    }

    /**
     * Refuses when fewer than two views exist or nothing is selected. It picks the next view by
     * kind: index 0 after an archive view, the first remaining search view after a search view,
     * the first remaining tasks view after a tasks view, and otherwise the same index clamped to
     * the list. For example, deleting index 3 of 4 views switches to index 2. Any exception is
     * logged and returns false.
     */
    public boolean deleteActiveView() { // removes views of any type
        log.debug("called");

        try {
            NavigationView view = getActive();
            // getActive() above already returns null when nothing is selected; this check rejects
            // that case before view is used.
            if ((views.size() < 2) || (selectedView < 0)) {
                return (false);
            }
            int switchTo = selectedView;
            view.deactivate();
            removeViewInternal(view);
            if (view instanceof TasksView) {
            	workspace.getViewManager().getTasksViewManager().removeView((TasksView) view, true);
            	saveTasksViewsConfiguration();
            } else 
            if (view instanceof ArchiveView) {
            	workspace.getViewManager().getArchiveViewManager().removeView((ArchiveView) view);
            	saveArchiveViewsConfiguration();
            } else {
            	saveArchiveViewsConfiguration();
            }
            view.cleanup();
            if (view instanceof ArchiveView) {
            	switchTo = 0;
            } else
            if (view instanceof SearchView) {
            	// If no search view remains, the loop finds nothing and the code falls through to
            	// the shared clamp and switch below.
            	for (int i = 0; i < views.size(); i++) {
            		if (views.get(i).getType() == SEARCH_VIEW_TYPE) {
            			switchTo = i;
            			selectedView = -1;
            			switchToNavigationView(views.get(switchTo), true);
            			updateNavigationBar();
            	        return (true);
            		}
            	}
            } else
            if (view instanceof TasksView) {
           		for (int i = 0; i < views.size(); i++) {
	        		if (views.get(i).getType() == APPOINTMENT_VIEW_TYPE) {
	        			switchTo = i;
	        			break;
	        		}
	        	}
			}
			if (switchTo >= views.size()) {
				switchTo = views.size() - 1;
			}
			// The old index now holds a different view. Clearing it stops switchToNavigationView
			// from deselecting and deactivating that view.
			selectedView=-1;

            switchToNavigationView(views.get(switchTo), true);
            updateNavigationBar();
            return (true);
        } catch (Exception ex) {
            log.warn("Exception: cannot delete ActiveView: ", ex);
            return (false);
        }
    }

    /**
     * Returns false for a view not in the list. The active view is handed to deleteActiveView.
     * Otherwise the view is removed, and the selection shifts down when the removed entry was
     * before it. For example, with index 3 selected, deleting index 1 selects index 2.
     */
    public boolean deleteView(NavigationView view) {
    	log.debug("called");
		if (!views.contains(view)) {
    		log.debug("view [" + view.getName() + "] not found");
    		return false;
    	}

		// The view manager is told before the size check below, so its removal happens even when
		// the bar keeps the view.
		if (view instanceof TasksView) {
        	workspace.getViewManager().getTasksViewManager().removeView((TasksView) view, true);
		} else
		if (view instanceof ArchiveView) {
			workspace.getViewManager().getArchiveViewManager().removeView((ArchiveView) view);
		}

		if ((selectedView > -1) && (view == views.get(selectedView))) {
    		return deleteActiveView();
    	}
    	try {
    		if (views.size() < 2) {
    			return (false);
    		}
    		// Index is read before removal so the selection shift compares against the old
    		// position.
    		int viewNr = views.indexOf(view);
    		if (viewNr < selectedView){
    			selectedView--;
    		}
    		removeViewInternal(view);
    		updateNavigationBar();
    		if (view.getType() == ARCHIVE_VIEW_TYPE) {
    			saveArchiveViewsConfiguration();
            } else
            if (view.getType() == APPOINTMENT_VIEW_TYPE) {
            	saveTasksViewsConfiguration();
            }
    		return (true);
    	} catch (Exception ex) {
			log.warn("Exception: cannot delete View: ", ex);
			return false;
		}
	}

	/**
	 * Stores archive views as parent id and name pairs, all joined by the pilcrow character. For
	 * example, trees with parent ids 12 and 55 named Repo and Filter give "12¶Repo¶55¶Filter".
	 */
	public void saveArchiveViewsConfiguration() {
        log.debug("called");
		StringBuffer archiveList = new StringBuffer();

        for (ArchiveView view:getArchiveViews()) {
            ETree tree = view.getTree();
            // After the first pair the buffer is always longer than one character, so each later
            // pair is preceded by one separator.
            if (archiveList.length() > 1) {
                archiveList.append("\u00b6");
            }
            archiveList.append(Integer.toString(tree.getParentId()));
            archiveList.append("\u00b6");
            archiveList.append(view.getName());
        }

        workspace.getConnectionInfo().getOptions()
				.setString("EloJ.S.ArchiveBaseList", archiveList.toString());
    }

    /**
     * Stores tasks view names joined by the pilcrow character. For example, two views named Mine
     * and Team give "Mine¶Team".
     */
    public void saveTasksViewsConfiguration() {
        log.debug("called");
		StringBuffer tasksViewsList = new StringBuffer();

        for (TasksView view:getTasksViews()) {
            if (tasksViewsList.length() > 0) {
            	tasksViewsList.append("\u00b6");
            }
            tasksViewsList.append(view.getName());
        }

        workspace.getConnectionInfo().getOptions()
				.setString("EloJ.S.TasksBaseList", tasksViewsList.toString());
    }

    /**
     * A non-extra view goes before the first view with a higher type code, after any of the same
     * type. For example, with types [1, 2, 3, 6, 7], a type 4 view lands at index 3, before the
     * search view. Extra views always go last.
     */
    public NavigationButton insertView(String buttonText, NavigationView view) {
        log.debug("buttonText=" + buttonText);
        int insertLocation = views.size();
        if (view.getType() != NavigationBar.EXTRA_VIEW_TYPE) {
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i).getType() > view.getType()) {
                    insertLocation = i;
                    break;
                }
            }
        }
        log.debug("insert view at: " + insertLocation);
        return (insertViewAtPos(insertLocation, buttonText, view));
    }

    /**
     * The mapping is registered before insertion, so getExtraView already answers while the view
     * is being inserted and the bar rebuilt.
     */
    public NavigationButton insertExtraView(String buttonText,
            ExtraNavigationView navView, ExtraView extraView) {
        extraViews.put(navView, extraView);
        NavigationButton button = insertView(buttonText, navView);
        return (button);
    }

    public ExtraView getExtraView(ExtraNavigationView navView) {
        return (extraViews.get(navView));
    }

    /**
     * The icon is inverted in dark mode. In contrast mode each model change sets the inversion to
     * rollover != dark. For example, hovering in dark contrast mode shows the icon uninverted.
     * Clicking runs a fixed function through the function manager, tagged as a navigation call.
     */
    private JButton getAddSearchViewButton() {
    	if (addSearchViewButton == null) {
    		final ELOImageIcon eIcon = (ELOImageIcon) ImageCache.getImageIcon("iconAdd");
    		eIcon.setInverted(ELOColors.mode.isDark());
    		addSearchViewButton = new JButton(eIcon);
    		addSearchViewButton.getModel().addChangeListener(l -> {
    			if (ELOColors.mode.isContrast()) {
    				eIcon.setInverted(addSearchViewButton.getModel().isRollover() != ELOColors.mode.isDark());
	    		}
    		});
    		addSearchViewButton.addActionListener(new ActionListener() {
				@Override public void actionPerformed(ActionEvent e) {
					workspace.getFunctionManager().performFct(166, UserTracking.FctCaller.Navigation);
				}
    		});
    	}
		return addSearchViewButton;
	}

	/**
	 * The main navigation view gets a button without tile data; every other view gets its tile
	 * resolved first. Search views also get a shortcut button in the search strip. A view enters
	 * views only when it has a button. Archive and tasks insertions persist their lists at once.
	 */
	private NavigationButton insertViewAtPos(int insertLocation,
            String buttonText, NavigationView newView) {
        log.debug("insertLocation=" + insertLocation + ", buttonText="
                + buttonText);

    	if (newView instanceof MainNavigationView){
    		newView.initButton(null);
    	} else{
			processTile(newView);
    	}

		if (newView instanceof SearchView) {
			boolean firstButton = false;
			// The first search view sets up the strip's layout and scroller. Later ones take the
			// add button out so it can be re-added after the new shortcut.
			if (searchViewsPanel.getComponentCount() == 0) {
				firstButton = true;
		        FlowLayout layout = new FlowLayout(FlowLayout.RIGHT, ELODPIScaler.getScaled(5), ELODPIScaler.getScaled(5));
		        searchViewsPanel.setLayout(layout);
		        searchViewsScoller.setBorder(BorderFactory.createEmptyBorder());
		        searchViewsScoller.setLayout(new ScrollPaneLayout() {
					private static final long serialVersionUID = 7136291343325295151L;
					@Override
		            public Dimension preferredLayoutSize(Container parent) {

		                Dimension dim = super.preferredLayoutSize(parent);
		                JScrollPane pane = (JScrollPane)parent;

		                Component comp = pane.getViewport().getView();
		                Dimension viewPref = comp.getPreferredSize();
		                Dimension port = pane.getViewport().getExtentSize();
		                // reserve room for the scroll bars when the view does not fit into the viewport
		                if (port.height<=viewPref.height){
		                    dim.width += pane.getVerticalScrollBar().getPreferredSize().width;
		                }
		                if (port.width<=viewPref.width){
		                    dim.height += pane.getHorizontalScrollBar().getPreferredSize().height;
		                }

		                return dim;
		            };
		        });
		        searchViewsScoller.setViewportView(searchViewsPanel);
			} else {
				searchViewsPanel.remove(getAddSearchViewButton());
			}
	        NavigationButton button = new NavigationButton(workspace, newView, newView.getButton().getTileData(), true);
    		button.setDropTargetMode();
			button.setTransferHandler(newView.getButton().getTransferHandler());
			newView.setShortcutButton(button);

	        searchViewsPanel.add(button);
	        // The first search shortcut gets no close button. getBasicSearchView expects the first
	        // search view not to be closable.
	        if (!firstButton) {
				button.addCloseButton();
	        }
	        searchViewsPanel.add(getAddSearchViewButton());
	        // Runs after the pending layout so the add button has real bounds and scrolls into
	        // view.
	        SwingUtilities.invokeLater(() -> searchViewsPanel.scrollRectToVisible(getAddSearchViewButton().getBounds()));
		}

        NavigationButton button = newView.getButton();

        if (button != null) {
            views.add(insertLocation, newView);
            newView.loadViewData(workspace.getConnectionInfo().getOptions(),
                    insertLocation);

            // Keeps selectedView on the same view. For example, inserting at index 2 while 2 is
            // selected moves the selection to 3.
            if (insertLocation <= selectedView) {
                selectedView++;
            }

            if (newView instanceof SearchView){
            	((SearchView) newView).setNavigationButton(button);
            }
            button.setHorizontalAlignment(SwingConstants.LEFT);
        }

        JComponent comp = newView.getMainPanel();
        comp.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));

        updateNavigationBar();

        if (newView.getType() == ARCHIVE_VIEW_TYPE) {
            saveArchiveViewsConfiguration();
        } else
        if (newView.getType() == APPOINTMENT_VIEW_TYPE) {
            saveTasksViewsConfiguration();
        }
        return (button);
    }

    /**
     * Removes the view from the list, from the search strip if it has a shortcut there, and from
     * the navigation button manager by its id. It does not adjust selectedView; callers do.
     */
    private void removeViewInternal(NavigationView view) {
        views.remove(view);
    	if (view instanceof SearchView){
        	for (Component button : searchViewsPanel.getComponents()) {
    			if ((button instanceof NavigationButton) && (((NavigationButton) button).getView() == view)) {
    				searchViewsPanel.remove(button);
    			}
    		}
    	}
    	workspace.getNavigationButtonManager().removeNavigationButton(view.getId());
    }

    /**
     * Uses the tile stored under the id. A missing or dummy tile is replaced with one built from
     * the view type.
     */
    public TileData processUnboundTile(String id, SelectionInfo.ViewType type) {
    	TileData tileData = workspace.getTilesManager().getMenuData().getTile(id);
    	if (tileData==null || tileData.isDummy()){
    		tileData = processUnknownUnboundTile(id,type);
    	}
		return tileData;
    }
    
    /**
     * Same lookup as processUnboundTile, keyed by the view's id, followed by initButton with the
     * resolved tile.
     */
    public void processTile(NavigationView newView) {
    	TileData tileData = workspace.getTilesManager().getMenuData().getTile(newView.getId());
		if (tileData==null || tileData.isDummy()){
			tileData = processUnknownTile(newView);
		}
		log.debug(newView.getId() + "grp=" +(tileData.getGroup()!=null? tileData.getGroup().getName() : "null"));
		newView.initButton(tileData);
    }
    
    /**
     * Scans the groups for the id among their tile ids and remembers the position. Only groups
     * scanned before a match are checked for the archive default group, because the loop stops at
     * the match. The tile is then built by view type and written back into its slot or appended.
     * The first group is the last fallback.
     */
    public TileData processUnknownUnboundTile(String id, SelectionInfo.ViewType type) {
        GroupData groupToAdd = null;
        GroupData archiveDefaultGroup  = null;
    	TileData tileData = null;
    	int initialSize = -1;
        int index = -1;

        groupFor:
		for (GroupData groupData : workspace.getTilesManager().getMenuData().getGroupList()) {
            if (groupData.getTileIds() != null) {
                for (int i = 0; i < groupData.getTileIds().length; i++) {
                    String tileId = groupData.getTileIds()[i];
                    if (tileId.equals(id)) {
                        groupToAdd = groupData;
                        index = i;
                        break groupFor;
                    }
                }
            }
            if (GroupData.TRANSLATION_KEY_ARCHIVE.equals(groupData
                    .getNameKey())) {
                archiveDefaultGroup = groupData;
            } 
        }
		
		// Search favourites that belong to no group are hidden and filed into the hidden tiles
		// group.
		if (type==SelectionInfo.ViewType.SearchFavorit){
			tileData =  new TileData(id, ELOColors.SEARCH_COLOR, "tile-Search", -1);
			if (groupToAdd==null) {
				tileData.setHidden(true);
				groupToAdd = workspace.getTilesManager().getMenuData().getHiddenTilesGroup();
			}
		} else if (type==SelectionInfo.ViewType.SearchRootView){
			tileData =  new TileData(id, ELOColors.SEARCH_COLOR, "tile-Search", 0);
			tileData.setShortcut(true);
			if (groupToAdd==null) {
				groupToAdd	= archiveDefaultGroup;
			}
		} else if (type==SelectionInfo.ViewType.ScriptTile){
			tileData =  new TileData(id, ELOColors.APP_COLOR, "tile-BrokenIcon", 0);
			tileData.setShortcut(false);
			if (groupToAdd==null) {
				groupToAdd	= archiveDefaultGroup;
			}
		} else {
			tileData =  new TileData(id, ELOColors.DEFAULT_COLOR, "tile-BrokenIcon", initialSize);
			if (groupToAdd==null) {
				tileData.setHidden(true);
				groupToAdd = workspace.getTilesManager().getMenuData().getHiddenTilesGroup();
			}
		}
		if (groupToAdd==null){
			groupToAdd				= workspace.getTilesManager().getMenuData().getGroupList().get(0);
		}
		// A tile found at a known position replaces the entry there, keeping the group's order;
		// otherwise it is appended.
		if (index != -1) {
			groupToAdd.setTile(tileData, index);
        } else {
			groupToAdd.addTile(tileData);
		}
		return tileData;
    }
    
    /**
     * Like processUnknownUnboundTile, but matches the option names of a group's tiles and sizes
     * the tile from the view. Colour, icon, shortcut flag and fallback group depend on the view's
     * class. The archive, other and tasks default groups are only known if they come before a
     * match.
     */
    public TileData processUnknownTile(NavigationView newView) {
        GroupData groupToAdd = null;
        GroupData archiveDefaultGroup  = null;
        GroupData othersDefaultGroup = null;
        GroupData tasksDefaultGroup = null;
    	TileData tileData = null;
		int initialSize = TilesManager.computeInitialSize(newView);
        int index = -1;

        l1:
		for (GroupData groupData : workspace.getTilesManager().getMenuData().getGroupList()) {
	        if (groupData.getAllTiles() != null) {
	            for (int i = 0; i < groupData.getAllTiles().size(); i++) {
	                String tileId = groupData.getAllTiles().get(i).getOptionName();
	                if (tileId.equals(newView.getId())) {
	                    groupToAdd = groupData;
	                    index = i;
	                    break l1;
	                }
	            }
	        }
            if (GroupData.TRANSLATION_KEY_ARCHIVE.equals(groupData
                    .getNameKey())) {
                archiveDefaultGroup = groupData;
            } else if (GroupData.TRANSLATION_KEY_OTHER.equals(groupData
                        .getNameKey())) {
                othersDefaultGroup = groupData;
            } else if (GroupData.TRANSLATION_KEY_TASKS.equals(groupData
                    .getNameKey())) {
            	tasksDefaultGroup = groupData;
			}
		}

		if (newView instanceof ArchiveView) {
			tileData =  new TileData(newView.getId(), ELOColors.ARCHIVE_COLOR, "tile-FilterView", initialSize);
			tileData.setShowCount(false);
			// Root archive views get the repository icon and are marked as shortcuts.
			if (newView.isRootView()){
				tileData.setIconName("tile-Repository");
				tileData.setShortcut(true);
			}
			if (groupToAdd==null){
			groupToAdd	= archiveDefaultGroup;
			}
		} else if (newView instanceof SearchView) {
			tileData =  new TileData(newView.getId(), ELOColors.SELECTION_ACTIVE, "tile-Search", initialSize);
			if (groupToAdd==null) {
				tileData.setHidden(true);
				groupToAdd = workspace.getTilesManager().getMenuData().getHiddenTilesGroup();
			}
		} else if (newView instanceof TasksView) {
			tileData =  new TileData(newView.getId(), ELOColors.APPOINTMENT_COLOR, "tile-Appointment", initialSize);
			if (newView.isRootView()){
				tileData.setShortcut(true);
			}
			if (groupToAdd==null){
			groupToAdd	= tasksDefaultGroup;
			}
		} else if (newView instanceof IntrayView) {
			tileData =  new TileData(newView.getId(), ELOColors.INTRAY_COLOR, "tile-Intray", initialSize);
			tileData.setShortcut(true);
			if (groupToAdd==null){
			groupToAdd	= othersDefaultGroup;
			}
		} else if (newView instanceof ClipboardView) {
			tileData =  new TileData(newView.getId(), ELOColors.CLIPBOARD_COLOR, "tile-Clipboard", initialSize);
			if (groupToAdd==null){
			groupToAdd	= othersDefaultGroup;
			}
		} else if (newView instanceof CheckoutView) {
			tileData =  new TileData(newView.getId(), ELOColors.CHECKOUT_COLOR, "tile-Checkout", initialSize);
			if (groupToAdd==null){
			groupToAdd	= othersDefaultGroup;
			}
		} else if (newView instanceof TeamroomView) {
			// Any other view type falls to the default branch, which gives an empty icon name.
			String iconName = switch (newView.getViewType())  {
			 	case WorkspaceBase	-> "tile-BaseWorkspace"; 
			 	case Teamroom		-> "tile-Teamroom";
			 	case Workspace		-> "tile-Workspace";
			 	default				-> "";
			};
			Color	tileColor = switch (newView.getViewType())  {
				case WorkspaceBase	-> ELOColors.TILECOLORS_LIGHT[12];
				case Teamroom		-> ELOColors.TILECOLORS_LIGHT[11];
				case Workspace		-> ELOColors.TILECOLORS_LIGHT[10];
				default				-> ELOColors.TILECOLORS_NORMAL[13];
			};
			tileData =  new TileData(newView.getId(), tileColor, iconName, initialSize);
			// Only the base workspace tile is kept. The others are marked dummy, and processTile
			// treats dummy tiles as missing, so they are rebuilt on every lookup.
			if (!newView.getViewType().equals(SelectionInfo.ViewType.WorkspaceBase)){
				tileData.setDummy(true);
			}			
			if (groupToAdd==null){
			groupToAdd	= othersDefaultGroup;
			}			
		} else if (newView instanceof WebView) {
			tileData =  new TileData(newView.getId(), ELOColors.APP_COLOR, "tile-BrokenIcon", initialSize);
			if (groupToAdd==null){
			groupToAdd	= othersDefaultGroup;
			}
		} else {
			tileData =  new TileData(newView.getId(), ELOColors.DEFAULT_COLOR, "tile-BrokenIcon", initialSize);
			if (groupToAdd==null) {
				tileData.setHidden(true);
				groupToAdd = workspace.getTilesManager().getMenuData().getHiddenTilesGroup();
			}
		}
		// Used when no default group was found, for example when the matching named group came
		// after the loop stopped or none exists.
		if (groupToAdd==null){
			groupToAdd				= workspace.getTilesManager().getMenuData().getGroupList().get(0);
		}
		// Tiles for views whose view type is SearchView are returned but not stored in any group.
		if (newView.getViewType()!=SelectionInfo.ViewType.SearchView){
			if (index != -1) {
				groupToAdd.setTile(tileData, index);
	        } else {
				groupToAdd.addTile(tileData);
			}
		}		
		return tileData;
    }

    /**
     * Only a MinimizedPanelButton source acts, by making the navigation visible again; other
     * sources are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

    	if (actionEvent.getSource() instanceof MinimizedPanelButton) {
    		workspace.setNavigationVisible(true);
    	}
    }

    public void saveHistory(NavigationView navigationView) {
        log.debug("called");
        workspace.getHistory().save(navigationView.createHistoryAction());
    }

    /**
     * Returns false for a null path. The selected view is tried first, then every view in list
     * order, including the selected one again. The first view that reaches the path is switched to
     * without a forced update. A selection is required, since the selected view is read before the
     * loop.
     */
    @Override
    public boolean gotoPath(int[] path) {
        log.debug("called");
        if (path == null) {
            log.debug("null is false");
            return (false);
        }
        // The path text, for example " / 1 / 5", is only built when debug logging is on.
        if (log.isDebugEnabled()){
            StringBuffer pathString = new StringBuffer();
            for (int objId : path) {
                pathString.append(" / ");
                pathString.append(objId);
            }
            log.debug("goto objId-path" + pathString);
        }
        log.debug("selected view : "
                + views.get(selectedView).getName());

        if (views.get(selectedView).gotoPath(path)) {
            switchToNavigationView(views.get(selectedView), false);
            log.debug("true");
            return (true);
        }

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) != null) {
                log.debug("view " + i + " : " + views.get(i).getName());
                if (views.get(i).gotoPath(path)) {
                    switchToNavigationView(views.get(i), false);
                    log.debug("true");
                    return (true);
                }
            }
        }
        log.debug("false");
        return (false);
    }

    /**
     * With useOnlyRootArchiveView set, only the root archive view is tried, so one must exist;
     * getRootArchiveView returns null otherwise.
     */
    public boolean gotoPath(int[] path, boolean useOnlyRootArchiveView) {
        log.debug("useOnlyRootArchiveView=" + useOnlyRootArchiveView);
        if (useOnlyRootArchiveView) {
            NavigationView rootView = getRootArchiveView();
            if (rootView.gotoPath(path)) {
                switchToNavigationView(rootView, false);
                log.debug("true");
                return (true);
            }
            return (false);
        } else {
            return (gotoPath(path));
        }
    }

    /**
     * Returns a fresh empty SelectionInfo when nothing is selected.
     */
    public SelectionInfo getSelectionInfo() {
        if ((selectedView > -1) && (views.get(selectedView) != null)) {
            return (views.get(selectedView).getSelectionInfo());
        }
        return (new SelectionInfo());
    }

    /**
     * Requires a selection; with selectedView at -1 the list access throws.
     */
    public void gotoHome() {
        log.debug("called");
        if (views.get(selectedView) != null) {
            views.get(selectedView).gotoHome();
        }
    }

    /**
     * The parent is validated first so the divider is placed against laid-out sizes. The stored
     * value is scaled as in the constructor. The bar must already have a parent.
     */
    public void loadConfig() {
    	if (treeTableSplitter != null) {
	        int splitTreeTablePos = workspace.getConnectionInfo()
	        		.getOptions().getInteger("EloJ.I.NavTreeTableSplitter");
	        getParent().invalidate();
	        getParent().validate();
	        treeTableSplitter.setDividerLocation(ELODPIScaler.getScaled(splitTreeTablePos), true);
    	}
    }

    /**
     * Returns the live list itself. Changes made through it bypass the selectedView bookkeeping
     * done by the insert and remove methods.
     */
    public List<NavigationView> getNavigationViews() {
        return (views);
    }

    public NavigationLayout getNavigationLayout() {
        return (currentLayout);
    }

    /**
     * Refreshes the first view of the type and throws the checked exception when there is none;
     * the helpers below follow the same pattern.
     */
    public void refreshClipboard() throws NavigationViewNotFoundException {
        log.debug("called");
        NavigationView clipView = getViewForType(CLIPBOARD_VIEW_TYPE);
        refreshView(clipView, REFRESH_CLIPBOARD);
    }

    public void refreshTasks() throws NavigationViewNotFoundException {
        log.debug("called");
        NavigationView tasksView = getViewForType(APPOINTMENT_VIEW_TYPE);
        refreshView(tasksView, REFRESH_APPOINTMENTS);
    }

    public void refreshCheckout() throws NavigationViewNotFoundException {
        log.debug("called");
        NavigationView tasksView = getViewForType(CHECKOUT_VIEW_TYPE);
        refreshView(tasksView, REFRESH_CHECKOUT);
    }

    public void refreshIntray() throws NavigationViewNotFoundException {
        log.debug("called");
        NavigationView intrayView = getViewForType(INTRAY_VIEW_TYPE);
        refreshView(intrayView, REFRESH_INTRAY);
    }

    public void refreshMyElo() throws NavigationViewNotFoundException {
        log.debug("called");
        NavigationView myEloView = getViewForType(MY_ELO_VIEW_TYPE);
        refreshView(myEloView, REFRESH_MY_ELO);
    }

	public int getLastSelectedArchiveFolder() {
		return (lastSelectedArchiveFolder);
	}
	
	public void setLastSelectedArchiveFolder(int objId) {
		lastSelectedArchiveFolder = objId;
	}

	/**
	 * getSearchViews builds a new list, so deleting views while looping over it leaves the loop
	 * intact.
	 */
	public void deleteClosableSearchViews() {
		for (SearchView searchView : getSearchViews()) {
			if (searchView.isClosable()) {
				deleteView(searchView);
			}
		}
	}

	/**
	 * Takes the first search view in list order; throws if there is none. The assertion only runs
	 * with assertions enabled.
	 */
	public SearchView getBasicSearchView() {
		SearchView result = getSearchViews().get(0);
		assert !result.isClosable() : "Basic search view must not be closable";
		return result;
	}

	public void switchToSearchView() throws NavigationViewNotFoundException {
		switchToNavigationView(getViewForType(SEARCH_VIEW_TYPE), false);
	}

	public MainNavigationPanel getMainNavigationPanel() {
		return (mainNavigationPanel);
	}

	/**
	 * Showing remembers the current view, or the view manager's initial view when none is active,
	 * and then switches to the main navigation view. Hiding deactivates the main navigation panel
	 * and switches back to the remembered view.
	 */
	public void setMainNavigationVisible(boolean visible, boolean closeHint) {
		log.debug("called, visible=" + visible);
		if (visible) {
			lastView = getActive();
			if (lastView == null) {
				lastView = workspace.getViewManager().selectInitialView();
			}
			switchToNavigationView(workspace.getViewManager().getMainNavigationView(), false,  closeHint);
			// Set after the switch, because switchToNavigationView clears this flag.
			appMenuVisible = true;
		} else {
			MainNavigationPanel mainNavigationPanel = getMainNavigationPanel();
			if (mainNavigationPanel != null) {
				mainNavigationPanel.deactivate();
				switchToNavigationView(lastView, false,  closeHint);
			}
			appMenuVisible = false;
		}
	}

	public void toggleAppMenu() {
		setMainNavigationVisible(! appMenuVisible, true);
	}

	public void revalidateSearchViewsPanel() {
		searchViewsPanel.revalidate();
		
	}
	
	/**
	 * Eight view types may get a drop target button; every other type returns false.
	 */
	public static boolean canShowInDnD(SelectionInfo.ViewType type){
		return switch(type){
			case Workspace, Teamroom, TasksRootView, ClipboardView, InTrayView, ArchiveRootView, ArchiveView, CheckOutView	-> true;
			default								-> false;
		};
	}
}
