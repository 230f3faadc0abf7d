package de.brivetor.client.navigation;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.eloview.contentpanels.ToolbarInterface;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.HelpContext;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.history.ArchiveObjectHistoryAction;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.HistoryActionFactory;
import de.brivetor.client.navigation.history.SwitchNavigationViewAction;
import de.brivetor.client.navigation.tiles.model.ColorChart;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Represents a view in the navigation. Consists of a top panel showing the
 * view name and a main panel holding the display component.
 */
public abstract class NavigationView implements NavigationActions, Path, HelpContext, HistoryActionFactory, DisplaySettingsSupport {
    private static Log log = LogFactory.getLog(NavigationView.class);

    protected final ResourceBundle commonText = ResourceBundle
            .getBundle("de.brivetor.client.translate.CommonText");

    /**
     * Value for string based content count
     */
    public final static String NO_CONTENT_STRING = "0";

    public enum viewState {
        NORMAL, SELECTED, WAIT, DONE
    }

    protected viewState viewStatus = viewState.NORMAL;

    private SelectionInfo.ViewType viewType;

    protected NavigationButton button;
    protected NavigationButton shortcutButton;

    protected String viewName;

    protected Workspace workspace;

    /**
     * Component (table, tree...) in right part of JSplitPane.
     */
    protected JComponent displayComponent;

    /**
     * Table in right part of JSplitPane.
     */
    protected EloTable table;

    /**
     * Scroller for content component.
     */
    protected JScrollPane mainScroller;

    /**
     * Panel for content component.
     */
    protected JComponent mainPanel;

    /**
     * Panel that contains the view's name.
     */
    protected JPanel topPanel;

    protected ViewHeader headerPanel;

    protected JLabel viewLabel;

    protected DisplaySetting displaySetting;

    /**
     * this is used to delimit the shortcuts-ID, which are required to be
     * unique. It MUST NOT be included in names of complex views.
     * ("deskbar-3" is the first shortcut-view ID)
     */
    public static String ID_SHORTCUT_SEPARATOR = "-";

    protected ViewConfigData viewConfigData;
    private String originalName;

    /**
     * Creates a new NavigationView.
     * @param workspace current main dialog / workspace
     * @param viewName tab title of the view
     * @param displayComponent optional display component - may be any JComponent -
     * if null is given, createDisplayComponent() is called
     * @param viewType type / class  of the view, e.g. DeskTopView, EloTreeView
     */
    public NavigationView(Workspace workspace, String viewName,
            JComponent displayComponent, SelectionInfo.ViewType viewType) {
        log.debug("add new NavigationView: " + viewName);
        this.workspace = workspace;
        this.viewType = viewType;
        this.viewName = viewName;
        this.originalName = viewName;

        if (displayComponent == null) {
            createDisplayComponent();
        } else {
            this.displayComponent = displayComponent;
        }
        // Kept above zero so a split pane can shrink the view almost fully without the layout
        // refusing to shrink it.
        this.displayComponent.setMinimumSize(new Dimension(5, 5));

        // Every view relays refresh, clear and activate to the display component by casting it to
        // NavigationActions, so any other component is rejected at construction, whether supplied
        // or built by createDisplayComponent.
        if (!(this.displayComponent instanceof NavigationActions)) {
            String msg = "component must instance NavigationActions : "
                    + this.displayComponent;
            log.error(msg);
            throw new RuntimeException(msg);
        }
        // only override if setDisplaySetting was not called before
        if (displaySetting == null) {
            displaySetting = new DisplaySetting();
        }
        // The button needs the finished view, so it is created after the display component is
        // checked and before the panels are built.
        button = new NavigationButton(workspace, this);
        createContent();
    }

    /**
     * Only table-based views can sort; any other display component throws instead of ignoring the
     * call.
     */
    public void setSortColumn(int index, boolean invertAllowed) {
        if (displayComponent instanceof NavigationTable) {
            NavigationTable navTable = (NavigationTable) displayComponent;
            navTable.setSortColumn(index, invertAllowed);
        } else {
            throw new UnsupportedOperationException("View has no ELOtable.");
        }
    }

    /**
     * Returns one header per visible column in column-model order, or an empty array when the view
     * is not a NavigationTable; header values are cast to String.
     */
    public String[] getColumnNames() {
        if (displayComponent instanceof NavigationTable) {
            NavigationTable navTable = (NavigationTable) displayComponent;
            int columnCount = navTable.getColumnModel().getColumnCount();
            String columnNames[] = new String[columnCount];
            for (int index = 0; index < columnCount; index++) {
                TableColumn col = navTable.getColumnModel().getColumn(index);
                columnNames[index] = (String)col.getHeaderValue();
            }
            return columnNames;
        } else {
            return new String[0];
        }
    }

    /**
     * Subclasses that pass a null component to the constructor must assign displayComponent here,
     * otherwise the constructor fails with a NullPointerException.
     */
    protected void createDisplayComponent() {
        // optional in overriding subclasses
    }

    protected void createContent() {
        log.debug("called");
        createTopPanel();
        createMainPanel();
    }

    protected void createTopPanel() {
        log.debug("called");
        topPanel = new JPanel();
        topPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
        topPanel.setOpaque(true);
        topPanel.setLayout(new FormLayout("6dlu, pref, 6dlu",
                "1dlu:grow, pref, 1dlu:grow"));
        CellConstraints cc = new CellConstraints();
        // The name is wrapped in HTML bold tags, so markup characters in the view name are
        // rendered as markup.
        viewLabel = new JLabel("<html><b>" + viewName + "</b></html>");
        topPanel.add(viewLabel, cc.xy(2, 2));

        // Keeps the computed width but fixes the height to 28 scaled pixels, for example 56 at 200
        // percent scaling.
        Dimension dim = topPanel.getPreferredSize();
        dim.height = ELODPIScaler.getScaled(28);
        topPanel.setPreferredSize(dim);
    }

    public void createMainPanel() {
        log.debug("called");
        createMainPanel(displayComponent);
    }

    protected void createMainPanel(JComponent mainComp) {
        log.debug("called");
        boolean topPanelVisible = workspace.getNavigationBar().getNavigationLayout().isTopPanelVisible();
        createMainPanel(mainComp, topPanelVisible);
    }

    /**
     * Builds the scroller and relay panel only once; later calls just swap the viewport content,
     * so topPanelVisible has no effect after the first call.
     */
    protected void createMainPanel(JComponent mainComp, boolean topPanelVisible) {
        log.debug("topPanelVisible=" + topPanelVisible);

        if (mainScroller != null) {
            mainScroller.setViewportView(mainComp);
            return;
        }
        mainScroller = new AdvancedJScrollPane(20, 30);
        // The relay must hold the scroller to report whether a toolbar exists when no top panel is
        // shown.
        mainPanel = new ToolbarRelay(this, mainScroller, topPanelVisible);
        mainPanel.add(mainScroller, BorderLayout.CENTER);
        mainScroller.setViewportView(mainComp);
        mainScroller.setBorder(EloBorders.getNullBorder());
        mainScroller.getVerticalScrollBar().setUnitIncrement(20);
        mainScroller.getHorizontalScrollBar().setUnitIncrement(20);
        if (topPanelVisible) {
            mainPanel.add(getTopPanel(), BorderLayout.NORTH);
            mainPanel.setBorder(EloBorders.getDarkLineBorder());
        } else {
            // Without a top panel only a one-pixel empty bottom border is kept instead of the dark
            // line border.
            mainPanel.setBorder(new EmptyBorder(0,0,1,0));
        }
    }

    @Override
    public abstract String getHelpIDString();
    
    /**
     * Panel wrapping the view's scroller; it exposes the scroller's toolbar only when the top
     * panel is hidden.
     */
    public class ToolbarRelay extends JPanel implements ToolbarInterface {

        private static final long serialVersionUID = 4958295326039935089L;
        private NavigationView relayedView;
        private JScrollPane relayedScoller;
        private boolean topPanelVisible;

        private ToolbarRelay(NavigationView navigationView, JScrollPane mainScroller, boolean topPanelVisible) {
            super(new BorderLayout());
            this.relayedView = navigationView;
            this.relayedScoller = mainScroller;
            this.topPanelVisible = topPanelVisible;
        }

        @Override
        public boolean hasToolbar() {
            // The toolbar relay only has a separate toolbar if the toolbar at the top panel is not visible.
            if (topPanelVisible) {
                return false;
            }
            // If the relayed scroller has a toolbar, present it...
            return relayedScoller instanceof AdvancedJScrollPane && ((AdvancedJScrollPane) relayedScoller).hasToolbar();
        }
        
        public NavigationView getRelayedView() {
        	return relayedView;
        }
    }

    /**
     * Default for views without a single selected ID; callers must expect an exception unless a
     * subclass overrides this.
     */
    public int getSelectedId(boolean onlyStructureElements) {
        throw new UnsupportedOperationException(
                "Only supported in subclasses like ETreeView");
    }

    public List<File> getSelectedFiles() {
        throw new UnsupportedOperationException(
                "Only supported in subclasses like IntrayView or CheckoutView");
    }

    /**
     * Get IDs of currently selected elements (iff displayComponent is a
     * "Selectable").
     * @return IDs for multi-selection
     */
    public SelectedId[] getSelectedIdsAndParents() {
        if (displayComponent instanceof Selectable) {
            Selectable selectable = (Selectable) displayComponent;
            return selectable.getSelectedIdsAndParents();
        } else {
            return new SelectedId[0];
        }
    }

    /**
     * Get IDs of currently selected elements (iff displayComponent is a
     * "Selectable").
     * @return IDs for multi-selection
     */
    public int[] getSelectedIds() {
        if (displayComponent instanceof Selectable) {
            Selectable selectable = (Selectable) displayComponent;
            return selectable.getSelectedIds();
        } else {
            return new int[0];
        }
    }

    /**
     * Returns the view's name (as displayed at top, tab title, button title)
     * @return the view's name
     */
    public String getName() {
        return viewName;
    }

    public String getOriginalName() {
        return originalName;
    }

    /**
     * Returns the view's type (a value from SelectionInfo, e.g.
     * SelectionInfo.SearchView)
     * @return the view's type (a value from SelectionInfo, e.g.
     * SelectionInfo.SearchView)
     */
    public int getType() {
        return viewType.getNavBarValue();
    }

    /**
     * Returns the view's type as enum
     * @return the view's type (see @link ViewType)
     */
    public SelectionInfo.ViewType getViewType() {
        return viewType;
    }

    /**
     * Get tray button representing this view.
     * @return button
     */
    public NavigationButton getButton() {
        return button;
    }

    @Override
    public JComponent getDisplayComponent() {
        return displayComponent;
    }

    public JComponent getTopPanel() {
        return topPanel;
    }

    public void setDisplayComponent(JComponent displayComponent) {
        log.debug("called");
        this.displayComponent = displayComponent;
        mainScroller.setViewportView(displayComponent);
        mainScroller.revalidate();
    }

    public JComponent getMainPanel() {
        return mainPanel;
    }

    public JComponent getSecondPanel() {
        return null;
    }

    public viewState getStatus() {
        return viewStatus;
    }

    /**
     * While WAIT is set, only DONE may replace it; any other state is ignored. Buttons are updated
     * only on a real change.
     */
    public void setStatus(viewState state) {
        log.debug("state=" + state);
        if (state != viewState.DONE) {
            if (viewStatus == viewState.WAIT) {
                return;
            }
        }
        if (viewStatus != state) {
            viewStatus = state;
            button.update();
            if (shortcutButton != null) {
                shortcutButton.update();
            }
        }
    }

    @Override
    public boolean refresh(int refreshAction) {
        log.debug("refreshAction=" + refreshAction);

        // reload content and add record count, clusters etc.
        boolean hasNew = ((NavigationActions) displayComponent).refresh(refreshAction);
        refreshButton(button, hasNew);
        refreshButton(shortcutButton, hasNew);
        return true;
    }

    /**
     * An unselected button with new content is marked DONE; a selected one goes back to NORMAL,
     * which also clears an earlier WAIT only if DONE came first.
     */
    private void refreshButton(NavigationButton b, boolean hasNew) {
        if (b == null) {
            return;
        }
        if (!b.isSelected()) {
            if (hasNew) {
                setStatus(viewState.DONE);
            }
        } else {// selected
            setStatus(viewState.NORMAL);
        }
        b.revalidate();
        b.repaint();
    }

    public ETree getTree() {
        if (displayComponent instanceof ETree) {
            return (ETree) displayComponent;
        }
        return null;
    }

    @Override
    public void activate() {
        log.debug("activate [" + getName() + "]");
        
        if (hasPreview()) {
            int splitPos = viewConfigData.getPreviewSplitPos();
            // fall back to the last split position if not present yet
            if (splitPos == 0) {
                splitPos = NavigationHelper.getLastSplitPosition(workspace);
            }
            workspace.setNavigationSplitPos(splitPos);
        }
        
        boolean minimizedNavigation = NavigationHelper.isNavigationMinimized(workspace);
        boolean shouldMinimzeNavigation = viewConfigData.isNavigationMinimized();
        if (hasPreview() && minimizedNavigation != shouldMinimzeNavigation) {
            workspace.setNavigationVisible(!shouldMinimzeNavigation);
        }
        
        // restore minimized status of archive preview
        boolean isMinimized = workspace.getView().isMinimized();
        boolean shouldMinimize = viewConfigData.isPreviewMinimized();
        if (hasPreview()) {
            if (isMinimized != shouldMinimize) {
                workspace.getView().setMinimized(shouldMinimize);
            }
            // trigger view update 
            else if(isMinimized && shouldMinimize) {
                workspace.getView().setMinimized(false);
                workspace.getView().setMinimized(true);
            }
        }
        
        boolean minimizedRibbon = workspace.getRibbon().getRibbon().isMinimized();
        boolean shouldMinimizeRibbon = viewConfigData.isRibbonMinimized();
        if (minimizedRibbon != shouldMinimizeRibbon) {
            workspace.getRibbon().getRibbon().setMinimized(shouldMinimizeRibbon);
        }
        
        // The profile is prepared before the script flag is reset, so a script run during
        // activation can set the flag again and suppress the profile update below.
        workspace.getView().prepareProfileUpdate();
        // reset script/locking information about profile set - we will apply it now
        workspace.getView().resetProfileSetFromScript();
        
        activateComponents();
        // load splitter positions or minimized-Status from options:
        workspace.getNavigationBar().loadConfig();
        restorePrevSelection();

        // activate proper state of now-enabled/disabled function commands.
        workspace.updateEnabledFunctions();

        // update the preview profile and reset the splitters afterwards
        if (hasPreview() && !workspace.getView().isProfileSetFromScript()) {
            workspace.getView().updateProfile(false);
            
            // Splitters are reset later on the event thread so they apply after the profile update
            // has laid out the panels.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    workspace.getView().getPanelManager().resetSplitters();
                }
            });
        }
        
        displayComponent.requestFocusInWindow();
        
        // check if we have a Ribbon panel task to activate within our "hidden" views
        // and do the activation if necessary...
        setRibbonTask();
    }

    protected void setRibbonTask() {
        // do nothing here.
    }

    protected void activateComponents() {
        log.debug("called");
        if (displayComponent instanceof NavigationActions) {
            NavigationActions dc = (NavigationActions) displayComponent;
            dc.activate();
        }
    }

    /**
     * Split positions are saved only while the preview is visible, and the navigation split only
     * when navigation is not minimized, so a collapsed position is never stored.
     */
    public void deactivate() {
        log.debug("called");
        if (!workspace.getView().isMinimized()) {
            if (!NavigationHelper.isNavigationMinimized(workspace)) {
                viewConfigData.setPreviewSplitPos(workspace.getNavigationSplitPosition());
            }
            workspace.getView().saveSplitters();
        }
        
        viewConfigData.setPreviewMinimized(workspace.getView().isMinimized());
        viewConfigData.setRibbonMinimized(workspace.getRibbon().getRibbon().isMinimized());
        viewConfigData.setNavigationMinimized(NavigationHelper.isNavigationMinimized(workspace));
    }

    public void restorePrevSelection() {
        log.debug("called");
        // restore selection automatically done for Elo-tree view
    }

    @Override
    public void clear() {
        log.debug("called");
        if (displayComponent != null) {
            ((NavigationActions) displayComponent).clear();
        }
    }

    @Override
    public boolean gotoPath(int[] path) {
        log.debug(Arrays.toString(path) + " in " + displayComponent);
        
        if (displayComponent instanceof Path) {
            Path p = (Path) displayComponent;
            return p.gotoPath(path);
        }
        return false;
    }

    public SelectionInfo getSelectionInfo() {
        if (displayComponent instanceof Selectable) {
            Selectable selectable = (Selectable) displayComponent;
            return selectable.getSelectionInfo();
        } else {
            return null;
        }
    }

    public void gotoHome() {
        log.debug("called");
        if (displayComponent instanceof ETree) {
            ETree tree = (ETree) displayComponent;
            tree.clear();
        }
    }

    /**
     * The label text and button change only after the top panel exists; before that only the name
     * field changes.
     */
    public void setName(String newViewName) {
        log.debug("old name=[" + viewName + "] new viewName=[" + newViewName
                + "]");
        viewName = newViewName;
        if (viewLabel != null) {
            viewLabel.setText("<html><b>" + newViewName + "</b></html>");

            getButton().revalidate();
            // replaces the original button in the panel
            workspace.getNavigationBar().revalidateSearchViewsPanel();
        }
    }

    public void setToolTip(String text) {
        log.debug("text=" + text);
        button.setToolTipText(text);
    }

    /**
     * Returns text representation of this object. Contains view name and ID.
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[name="
                + this.getName()
                + ", id=" + getId() + "]";
    }

    /**
     * Return true if active view contains content, false if not. Must not
     * return false negatives (e.g. if no content can be found) as this method
     * is used to determine if content count can be displayed or not.
     * @return true iff active view contains content.
     */
    public boolean hasContentCount() {
        if (displayComponent instanceof JTable) {
            JTable jTable = (JTable) displayComponent;
            return jTable.getRowCount() > 0;
        }
        return false;
    }

    /**
     * Return count of elements in active view. Might be local count (e.g.
     * elements displayed in a table on screen) or server query result size - as
     * long as we don't fetch all results in background above scalability issue
     * remain.
     * @return count of elements in active view
     */
    public String getContentCountString() {
        return Integer.toString(getContentCount());
    }

    /**
     * Return count of elements in active view. Might be local count (e.g.
     * elements displayed in a table on screen) or server query result size - as
     * long as we don't fetch all results in background above scalability issue
     * remain.
     * @return count of elements in active view
     */
    public int getContentCount() {
        if (displayComponent instanceof JTable) {
            JTable jTable = (JTable) displayComponent;
            return jTable.getRowCount();
        }
        return 0;
    }

    /**
     * Create message for status line, containing count of elements found in this folder/table.
     * @param selectionInfo optional: IDs and prefix of selected objects in active view
     * @return message as displayed in status line
     */
    public abstract String getElementCountStatusMsg(SelectionInfo selectionInfo);

    /**
     * Create message for status line, containing complete path of folder or filter (for search).
     * @param selectionInfo optional: IDs and prefix of selected objects in active view
     * @return message as displayed in status line
     */
    public abstract String getElementPathStatusMsg(SelectionInfo selectionInfo);

    /** saves view specific configuration data. */
    public final void storeViewData(Options options, int viewNr) {
        populateViewData();

        // Store last selected DisplaySetting for later sessions:
        if (getSupportedDisplayTypes().length > 1) {
            viewConfigData.setDisplaySetting(getDisplaySetting());
        }

        String optKey = "EloJ.S.ViewConfigData." + getId();
        String optValue = viewConfigData.toJson();
        options.setString(optKey, optValue);
    }

    /** loads view specific configuration data. */
    public final void loadViewData(Options options, int viewNr) {
        String optKey = "EloJ.S.ViewConfigData." + getId();
        if (options.hasEntry(optKey)) {
            String optEntry = options.getString(optKey);
            viewConfigData = ViewConfigData.fromJson(optEntry);
        }
        // Missing or unreadable JSON falls back to a fresh object filled from the older option
        // format.
        if (viewConfigData == null) {
            // the fall back is to take the old option stings
            viewConfigData = new ViewConfigData();
            loadOldViewData(options, viewNr);
        }

        if (viewConfigData.getDisplaySetting() != null 
                && getSupportedDisplayTypes().length > 1) {
            // apply the last selected DisplaySetting
            setDisplaySetting(viewConfigData.getDisplaySetting());
        }
        applyViewData();
    }

    /** Use the current data fields to apply class specific view configuration. */
    protected abstract void applyViewData();

    /** Use the current configuration to populate all relevant data fields. */
    protected abstract void populateViewData();

    /** Obsolete code fetching values from old format of Options */
    protected abstract void loadOldViewData(Options options, int viewNr);

    /**
     * The option holds IDs joined by '#'; an empty value gives an empty array instead of one empty
     * ID.
     */
    public String[] loadSelectedIds(String optionConstant) {
        log.debug("optionConstant=" + optionConstant);
        Options opts = workspace.getConnectionInfo().getOptions();
        String optString = opts.getString(optionConstant);
        if (optString.length() < 1) {
            return new String[0];
        }
        String[] objIds = optString.split("#");
        return objIds;
    }

    @Override
    public HistoryAction createHistoryAction() {
        log.debug("called");
        if (displayComponent instanceof Path) {
            Path path = (Path) displayComponent;
            return new ArchiveObjectHistoryAction(workspace, getSelectedIds(),
                    path);
        }

        return new SwitchNavigationViewAction(workspace.getNavigationBar());
    }

    /**
     * Settings with a type this view does not support are logged and dropped, leaving the previous
     * setting in place.
     */
    @Override
    public void setDisplaySetting(DisplaySetting setting) {
        log.debug("called");
        boolean alreadyPresent = false;
        DisplaySetting.DISPLAY_TYPE type = setting.getDisplayType();
        for (DisplaySetting.DISPLAY_TYPE supportedType : getSupportedDisplayTypes()) {
            if (supportedType == type) {
                alreadyPresent = true;
                break;
            }
        }
        if (alreadyPresent) {
            displaySetting = setting;
        } else {
            log.error("unsupported display-type : " + type);
        }
    }

    @Override
    public DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes() {
        return new DisplaySetting.DISPLAY_TYPE[] {DisplaySetting.DISPLAY_TYPE.TABLE};
    }

    @Override
    public SortingHelper.SORTING_TYPE[] getSupportedSortingTypes() {
        return new SortingHelper.SORTING_TYPE[] {SortingHelper.SORTING_TYPE.NONE};
    }

    @Override
    public ClusterFactory.CLUSTER_TYPE[] getSupportedClusterTypes() {
        return new ClusterFactory.CLUSTER_TYPE[] {
                ClusterFactory.CLUSTER_TYPE.NONE};
    }

    @Override
    public DisplaySetting getDisplaySetting() {
        return displaySetting;
    }

    /** Some views need to clean up some stuff after their configuration has been changed via script. */
    public void cleanup() {
        // do nothing for most regular views ...
    }

    /**
     * @return true if this view is selected in navigation bar.
     */
    public boolean isActive() {
        return getButton().isSelected();
    }

    /**
     * Get ID of element at screen position <code>index</code>.
     * @param index
     * @return ID of element if exists, 0 otherwise.
     */
    public abstract int getIdAtIndex(int index);

    /**
     * @return if this view has a preview window
     */
    public boolean hasPreview() {
        return true;
    }

    /**
     * @return the target workarea of this archive view.
     */
    public abstract ParameterScriptEvent.TargetWorkArea getTargetWorkArea();

    public void setShortcutButton(NavigationButton button) {
        this.shortcutButton = button;
    }

    public NavigationButton getShortcutButton() {
        return shortcutButton;
    }

    /**
     * @return a unique String for this view (used for restore and link management).
     */
    public abstract String getId();

    /**
     * @return The current ViewConfig Object.
     */
    public ViewConfigData getViewConfig() {
        return viewConfigData;
    }

    public abstract boolean isRootView();

    public void initButton(TileData tileData) {
        this.button.init(tileData);
    }

    public boolean isClosable() {
        return false;
    }

    public ColorChart getColorChart() {
        return new ColorChart();
    }

    /**
     * Subclasses may override this, default implementation gives {@code null}.
     * 
     * @return a panel with displayed object's properties to be added in
     * navigation layout
     */
    protected ViewHeader createHeaderPanel() {
        return null;
    }

    /**
     * @return a panel with displayed object's properties to be added in
     * navigation layout
     */
    public ViewHeader getHeaderPanel() {
        if (headerPanel == null) {
            headerPanel = createHeaderPanel();
        }
        return headerPanel;
    }

}
