/*
 * Presents the main navigation panel as a root view. The constructor passes the panel to
 * NavigationView and links the panel's message handler back to the view. Preview is switched off
 * while the view is active and switched on again when it is deactivated. The view reports no
 * element count, path message, target area, ids or preview. It ignores stored view data except to
 * keep the ribbon minimized.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.plaf.ELOColors;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Main navigation view, which also can be used as NavigationView.
 * 
 */
public class MainNavigationView extends NavigationView {

    private static final Log log = LogFactory.getLog(MainNavigationView.class);

    /** MainNavigationPanel main panel. */
    private MainNavigationPanel mainNavigationPanel;

    public static final String MAIN_VIEW_NAME = "MyELO"; //$NON-NLS-1$

    /**
     * Create the main navigation view.
     * 
     * @param workspace
     *            the workspace
     * @param mainNavigationPanel
     *            main navigation panel
     */

    public MainNavigationView(Workspace workspace, MainNavigationPanel mainNavigationPanel) {
        super(workspace, MAIN_VIEW_NAME, mainNavigationPanel, SelectionInfo.ViewType.MyEloView);
        this.mainNavigationPanel = mainNavigationPanel;
        // Runs after the base constructor, so the news feed handler is linked to a fully
        // constructed base view.
        mainNavigationPanel.setOwnerView(this);
    }

    @Override
    public void initButton(TileData td) {
        // The passed tile data is discarded; the button always uses an empty label, the menu
        // color, the tile-MyELO icon and -1 as its last value.
        td = new TileData("", ELOColors.ELO_MENU, "tile-MyELO", -1);
        super.initButton(td);
    }

    // ----------------------------------------
    // overriden methods
    // ----------------------------------------

    /**
     * @see de.brivetor.client.navigation.NavigationView#activate()
     */
    @Override
    public void activate() {
        log.debug("called");
        // Preview is switched off before the base activation, and the enabled functions are
        // recomputed after it, so they match the active view without preview.
        workspace.setPreviewAvailable(false);
        super.activate();
        workspace.updateEnabledFunctions();
    }

    /**
     * @see de.brivetor.client.navigation.NavigationView#deactivate()
     */
    @Override
    public void deactivate() {
        log.debug("called");
        // The panel stores its layout and closes its editor and did-you-know panel before preview
        // is switched back on and the base view deactivates.
        mainNavigationPanel.deactivate();
        workspace.setPreviewAvailable(true);
        super.deactivate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpIDString() {
        return "MainNavigation"; //$NON-NLS-1$
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getElementCountStatusMsg(SelectionInfo selInfo) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getElementPathStatusMsg(SelectionInfo selInfo) {
        return null;
    }

    // ----------------------------------------
    // ScriptableView override methods
    // ----------------------------------------

    @Override
    public int getIdAtIndex(int position) {
        // The view has no indexed elements, so every position yields -1.
        return -1;
    }

    @Override
    public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SelectionInfo getSelectionInfo() {
        // Each call returns a new selection that carries only the view type, with nothing
        // selected.
        SelectionInfo selInfo = new SelectionInfo();
        selInfo.setViewType(SelectionInfo.ViewType.MyEloView);
        return selInfo;
    }

    @Override
    public boolean hasPreview() {
        return false;
    }

    @Override
    public String getId() {
        // The id is the shortcut of this view's type.
        return getViewType().getShortcut();
    }

    // ----------------------------------------
    // own public methods
    // ----------------------------------------

    @Override
    protected void applyViewData() {
    }

    @Override
    protected void populateViewData() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void loadOldViewData(Options options, int position) {
        // The stored options and position are ignored; only the ribbon is marked minimized.
        viewConfigData.setRibbonMinimized(true);
    }

    @Override
    public boolean isRootView() {
        return true;
    }

    /**
     * Places the main component directly into the main panel instead of the scroller.
     */
    protected void createMainPanel(JComponent mainComp, boolean statusBarCallback) {
        // The base panel places the component inside a scroller; here the scroller is removed and
        // the component goes directly into the center of the main panel.
        super.createMainPanel(mainComp, statusBarCallback);
        mainPanel.remove(mainScroller);
        mainPanel.add(mainComp, BorderLayout.CENTER);
    }

}
