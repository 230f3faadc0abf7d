package de.brivetor.client.eloview.panelmanager;

import byps.RemoteException;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.contentpanels.UpdateableContent;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewContent;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewSlot;
import de.brivetor.client.eloview.panelmanager.conf.ConfOverlayManager;
import de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles.ManagePreviewProfilesDialog;
import de.brivetor.client.eloview.preview.separatepreviewdialog.DocumentPreviewDialog;
import de.brivetor.client.guiutil.ComponentMarker;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to manage the placement of the EView components on screen.<br>
 * This class controls the EViewRootPanels and the external EView dialog window.
 */
public class EViewPanelManager {

    // constants for the minimum size of the typed EView panels
    private static final Dimension MIN_DIMENSION_INDEXPREVIEW = new Dimension(110, 50);
    private static final Dimension MIN_DIMENSION_DOCUMENTPREVIEW = new Dimension(300, 160);
    private static final Dimension MIN_DIMENSION_FEED = new Dimension(265, 160);

    /**
     * constant for the primary EView window root
     */
    public static final int ROOTID_PRIMARY_WINDOW = 0;
    /**
     * constant for the additional EView window root
     */
    public static final int ROOTID_ADDITIONAL_WINDOW = 1;

    // the EViewRootPanel to hold the elements in the primary window
    private EViewRootPanel root;
    // the EViewRootPanel to hold the elements in the additional window
    private EViewRootPanel windowRoot;
    // the Separate Window to show the EView content in
    private DocumentPreviewDialog externalWindow;

    // the HashMap containing the EView panels of each type
    private HashMap<PreviewContent, JPanel> contentPanels = new HashMap<PreviewContent, JPanel>();

    // the HashMap containing the EView implemenations of each type
    private HashMap<PreviewContent, UpdateableContent> viewComponents = new HashMap<PreviewContent, UpdateableContent>();

    // the PreviewProfile that is currently loaded
    private PreviewProfile currentProfile = null;

    // current layout string to compare profile state
    private String currentProfileString = null;

    // PreviewPRofile that can be restored
    private PreviewProfile restoreProfile = null;

    // the ConfigurationOverlayManager for the current EViewGroup
    private ConfOverlayManager confManager = null;

    // the ManagePreviewProfilesDialog
    private ManagePreviewProfilesDialog manageProfilesDialog = null;

    private static final Log log = LogFactory.getLog(EViewPanelManager.class);

    // Workspace to which this EView belongs
	private Workspace workspace;

    // Holds if Layout Edit mode is enabled
    private boolean isEditModeEnabled = false;

	boolean suppressUpdateSavedTab;


	/**
     * Initializes an EViewPanelManager for a specified Workspace.
     *
     * @param workspace The Workspace to create the EViewPanelManager for.
     */
    public EViewPanelManager(Workspace workspace) {
        this.workspace = workspace;

        // Must run before the dialog is created, because windowRoot is only assigned here and is
        // passed to the dialog right after.
        initContentPanels();
        externalWindow = new DocumentPreviewDialog(workspace);
        externalWindow.setPreviewComponent(windowRoot);
    }

    /**
     * Enables and disables the layout configuration mode.<br>
     * In that mode, configurations boxes are placed over dividers and the contents
     * of ContentPanels can be placed via Drag and Drop.
     *
     * @param enable True to enable the layout configuration mode, false to disable.
     */
    public void enableEditMode(boolean enable) {
        log.debug("enable="+enable);

        isEditModeEnabled = enable;

        if (enable) {
            if (isManageProfilesDialogActive()) {
                // disable dialog
                manageProfilesDialog.setDialogDisabled(true);
            }

            // The overlay manager is created lazily on the first enable and reused afterwards, so
            // disabling edit mode before any enable only hides the window.
            if (confManager == null) {
                confManager = new ConfOverlayManager(workspace, workspace.getView());
                confManager.addRoot(ROOTID_PRIMARY_WINDOW, workspace.getWorkspaceGlassPane(), root);
                confManager.addRoot(ROOTID_ADDITIONAL_WINDOW, (JPanel) externalWindow.getGlassPane(), windowRoot);
            }

            // load current altered profile or a new one
            confManager.loadFromProfile(currentProfile);

            // enable
            confManager.setEnabled(true);

            // show window if necessary
            externalWindow.setVisible(windowRoot.getComponentCount() > 0);

            confManager.setFocusInProfileNameField();
        }
        else {
            // disable
            if (confManager != null) {
                confManager.setEnabled(false);
            }
            externalWindow.setVisible(windowRoot.getComponentCount() > 0);

            if (isManageProfilesDialogActive()) {
                // enable dialog
                manageProfilesDialog.setDialogDisabled(false);
            }
        }

        // The external window stays on top only while edit mode is on.
        externalWindow.setAlwaysOnTop(enable);
    }

    /**
     * Returns if the edit mode is currently active for the EViewPanelManager.
     *
     * @return True if the edit mode is currently active.
     */
    public boolean isEditModeEnabled() {
        return isEditModeEnabled;
    }

    /**
     * Initializes the Panels to show the EView in
     */
    private void initContentPanels() {
        log.debug("called");

        // initialize root panel
        root = new EViewRootPanel(workspace, ROOTID_PRIMARY_WINDOW, this);

        windowRoot = new EViewRootPanel(workspace, ROOTID_ADDITIONAL_WINDOW, this);

        // initialize panels for each type
        for (PreviewContent type : PreviewContent.values()) {
            // add panel for type
            contentPanels.put(type, new JPanel(new BorderLayout()));

            // set minimum size for type in root panel
            switch (type) {
                // Types not listed here keep the default minimum size of the panel.
                case DocumentPreview:
                    contentPanels.get(type).setMinimumSize(MIN_DIMENSION_DOCUMENTPREVIEW);
                    break;
                case Fulltext:
                case Formular:
                    contentPanels.get(type).setMinimumSize(MIN_DIMENSION_INDEXPREVIEW);
                    break;
                case Feed:
                    contentPanels.get(type).setMinimumSize(MIN_DIMENSION_FEED);
                    break;
            }
        }
    }

    /**
     * Sets a View to be placed within the Panel of a specific Type.<br>
     * This first removes all components from the Panel and then adds the new component.
     *
     * @param type The Type of Panel to put the component into.
     * @param component The component to put into the Panel.
     */
    public <T extends Component & UpdateableContent> void setContent(PreviewContent type, T component) {
        log.debug("called");

        // resister component to receive update messages
        viewComponents.put(type, component);

        // replace component on assigned panel
        JPanel contentPanel = contentPanels.get(type);
        contentPanel.removeAll();
        // Passing null clears the panel but still registers null for the type, so getContent
        // returns null afterwards.
        if (component != null) {
            contentPanel.add(component, BorderLayout.CENTER);
        }
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    /**
     * Returns the current component in the content panel of the specified PreviewContent type.
     *
     * @param type The PreviewContent type.
     *
     * @return The current component in the content panel of the specified PreviewContent type.
     */
    public UpdateableContent getContent(PreviewContent type) {
        return viewComponents.get(type);
    }

    /**
     * Returns if a PreviewContent type will be actively shown in the EView.
     * (only means, that the type does not have no ContentLocation in the active PreviewProfile)
     *
     * @param type The PreviewContent type.
     *
     * @return True when the EViewGroup currently contains the specified PreviewContent type, false if not.
     */
    public boolean isActive(PreviewContent type) {
        return currentProfile != null && currentProfile.isActive(type);
    }

    /**
     * Returns if a PreviewContent type will be visibly shown.<br>
     * (Type has no visibility = "hidden" in the current PreviewProfile)
     *
     * @param type The PreviewContent type.
     *
     * @return True when the EViewGroup currently contains the specified PreviewContent type, false if not.
     */
    public boolean isVisible(PreviewContent type) {
        return currentProfile != null && currentProfile.isVisible(type);
    }

    /**
     * Returns if a PreviewContent type will be shown in the horizontal upper row in the EView<br>
     *
     * @param type The PreviewContent type.
     *
     * @return True when the EViewGroup currently contains the specified PreviewContent type, false if not.
     */
    public boolean isInHorizontalContentArea(PreviewContent type) {
        log.debug("called");

        if (currentProfile == null) return false;

        ContentPosition contentPos = currentProfile.getContentLocation(type);
        if (contentPos == null)
            return false;

        return contentPos.slot == PreviewSlot.UpperRow;
    }

    /**
     * Returns the PreviewContent type for a given content panel
     * @param lastSelectedTab The content to look up.
     * @return The PreviewContent type of the content, or null if it is not registered.
     */
    protected PreviewContent getTypeFromContentPanel(UpdateableContent lastSelectedTab) {
    	// Compares by identity; returns the first matching type, and the map order is not defined.
    	for (Map.Entry<PreviewContent, UpdateableContent> entry : viewComponents.entrySet()) {
    		if (entry.getValue() == lastSelectedTab) {
    			return entry.getKey();
    		}
    	}
		return null;
	}

    /**
     * Returns if the EViewGroup contents will be added or removed when switching to targetProfile.
     *
     * @param newProfile The PreviewProfile to switch to.
     *
     * @return HashMap containing bool values for each PreviewContent that contains new settings.
     */
    public HashMap<PreviewContent, Boolean> getProfileDifferences(PreviewProfile newProfile) {
        log.debug("called");

        PreviewContent[] types = PreviewContent.values();
        HashMap<PreviewContent, Boolean> enabledContents = new HashMap<PreviewContent, Boolean>(types.length);

        for (PreviewContent type : types) {

            // insert if Type active and does not exist in currentProfile
            if (((newProfile == currentProfile && newProfile.isVisible(type) && contentPanels.get(type).getParent() == null)) ||
                (newProfile.isVisible(type) && (currentProfile == null || !currentProfile.isVisible(type)))) {

                enabledContents.put(type, true);
            }

            // remove if current profile visible and target profile invisible
            if (((newProfile == currentProfile && !newProfile.isVisible(type) && contentPanels.get(type).getParent() != null)) ||
                (!newProfile.isVisible(type) && (currentProfile != null && currentProfile.isVisible(type)))) {

                enabledContents.put(type, false);
            }

        }

        return enabledContents;
    }

    /**
     * Returns the current EViewGroup
     *
     * @return The currently loaded PreviewProfile.
     */
    public PreviewProfile getCurrentProfile() {
        return currentProfile;
    }

    /**
     * Returns the PreviewProfile that can be aborted to
     *
     * @return The PreviewProfile that can be aborted to.
     */
    public PreviewProfile getRestoreProfile() {
        return restoreProfile;
    }

    /**
     * Resets the restore EViewGroup to the current profile.
     */
    public void saveRestoreProfile() {
        restoreProfile = currentProfile;
    }

    /**
     * Gets the content panel for the given PreviewContent type.
     *
     * @param type The PreviewContent type for that the panel is requested.
     *
     * @return The panel for the given type.
     */
    protected JPanel getContentPanel(PreviewContent type) {
        return contentPanels.get(type);
    }

    /**
     * The only way to add components in the EView areas. All content will be loaded and added according to the setup.
     *
     * @param profile The profile that will be used to show the EView with.
     */
    public void loadProfile(PreviewProfile profile) {
        log.debug("change structure: ["+profile.getOptionString()+"]");

        currentProfile = profile;

        // compare with current string
        String newProfileString = profile.getOptionString();
        // currentProfile is assigned before this check, so even an unchanged layout string
        // switches the reference that isActive, isVisible and the updates read; only the rebuild
        // of the root panels is skipped.
        if (currentProfileString != null && newProfileString.equals(currentProfileString)) {
            log.debug("profile contents are equal, abort update");
            return;
        }

        // The flag stays true while both roots are cleared and refilled, so tab selection changes
        // caused by the rebuild are not taken as user choices. It is reset only on the normal
        // path; an exception during the rebuild leaves it set.
        suppressUpdateSavedTab = true;
        currentProfileString = newProfileString;

        // Both roots are hidden during the rebuild and shown again afterwards. While hidden,
        // isRootVisible is false for the primary root, so no content update starts against a half
        // built structure.
        root.setVisible(false);
        windowRoot.setVisible(false);

        // setup local arrays with PreviewSlots
        root.clearStructure();
        windowRoot.clearStructure();

        // fill local arrays with PreviousSlots
        root.updateStructure();
        windowRoot.updateStructure();

		suppressUpdateSavedTab = false;

        // toggle visibility of both windows
        root.setVisible(true);
        windowRoot.setVisible(true);

        EViewData viewData = workspace.getView().getViewData();
        // The window is shown when data is loaded and the additional root holds components. It
        // also stays visible when it is already showing with its glass pane visible, as in edit
        // mode, even if no slot is left in it.
        externalWindow.setVisible(viewData.getData() != null && windowRoot.getComponentCount() > 0 ||
        		(externalWindow.isVisible() && externalWindow.getGlassPane().isVisible()));
    }

    /**
     * Returns if the EViewGroup contains slots in the external window
     *
     * @return True if slots are visible in the external window.
     */
    public boolean isExternalWindowUsed() {
        return windowRoot.getComponentCount() > 0;
    }

    /**
     * Return the external Window
     *
     * @return the Separate window.
     */
    public JFrame getWindow() {
        return externalWindow;
    }

    /**
     * Returns the root panel of the View.
     *
     * @return The root panel of the View or the controlled component.
     */
    public EViewRootPanel getRoot() {
        return root;
    }

    /**
     * Returns the root panel of the window panel.
     *
     * @return The root panel of the window panel of the View or the controlled component.
     */
    public JPanel getWindowRoot() {
        return windowRoot;
    }

    /**
     * Closes the external EView Window without closing the workspace.
     */
    public void closeExternalWindow() {
        log.debug("called");

        externalWindow.setVisible(false);

        // In edit mode, the overlay areas registered for the additional window are removed when it
        // closes. confManager is always set here, because enabling edit mode creates it.
        if (isEditModeEnabled) {
            // unregister areas in window
            confManager.resetObjectsFromAdditionalWindows();
        }
    }

    /**
     * Opens the external EView window.
     */
    public void openExternalWindow() {
        // Calling this on an already visible window does nothing.
        if (!externalWindow.isVisible()) {
            externalWindow.setVisible(true);
        }
    }

    /**
     * Shows the ManagePreviewProfilesDialog-dialog to manage existing PreviewProfiles.
     */
    public void showManageProfilesDialog() {
        log.debug("called");

        // Only one dialog exists at a time. If one is open it is brought to the front. If
        // construction fails, the reference stays null, so the next call tries again.
        if (manageProfilesDialog == null) {
            try {
                manageProfilesDialog = new ManagePreviewProfilesDialog(workspace);
                manageProfilesDialog.setVisible(true);
            }
            catch (RemoteException exc) {
                ExceptionDialog.showExceptionDialog(workspace, "FctErrorTitle", "FctErrorText", exc);
            }
        }
        else {
            manageProfilesDialog.toFront();
        }
    }

    /**
     * Returns if the ManagePreviewProfilesDialog is currently visible.
     *
     * @return True if the dialog is visible, false if not.
     */
    public boolean isManageProfilesDialogActive() {
        return manageProfilesDialog != null && manageProfilesDialog.isVisible();
    }

    /**
     * Returns the current manage profiles dialog.
     *
     * @return The manage profiles dialog.
     */
    public ManagePreviewProfilesDialog getManagePreviewProfilesDialog() {
        return manageProfilesDialog;
    }

    /**
     * Resets the reference to the Manage Profiles Dialog. Used to clear references on close.
     */
    public void clearManageProfilesDialog() {
        log.debug("called");

        if (manageProfilesDialog != null)
            manageProfilesDialog = null;
    }

    /**
     * Updates all contents with the new data set.
     *
     * @param viewData The data to update the contents with.
     */
    public void updateContent(EViewData viewData) {
        log.debug("called");

        // An empty skip array means every active, visible content is updated.
        updateContent(viewData, new PreviewContent[0]);
    }

    /**
     * Updates toolbars for all components
     */
    public void updateToolbars() {
        log.debug("called");

        if (root != null) {
        	root.updateToolbars();
        }
    }

    /**
     * Updates all active and visible content panels except the skipped ones.
     *
     * @param viewData The data to update the contents with.
     * @param skipContent The content types that are not to be updated.
     */
    public void updateContent(EViewData viewData, PreviewContent[] skipContent) {
        log.debug("called");

        // Without a loaded profile nothing is active, so no content is updated.
        if (currentProfile == null) return;

        // update all panels that are selected
        for (Map.Entry<PreviewContent, UpdateableContent> component : viewComponents.entrySet()) {
            // panel is active, component available and not to be skipped

            if (component.getValue() != null && currentProfile.isActive(component.getKey()) &&
                !ArrayUtils.contains(skipContent, component.getKey())) {

                UpdateableContent updContent = component.getValue();
                // Content is updated only when it lies in a shown root and, inside tabs, on the
                // selected tab. Hidden tabs are not refreshed by this call.
                if (isRootVisible(updContent) && isComponentVisible(updContent)) {
                	// update content
                	component.getValue().updateContent(viewData);
                }
            }
        }
    }

    /**
     * Returns if an EViewGroup component is visible.
     *
     * @param updContent The EViewGroup component.
     * @return true, if component is fully visible.
     */
    public boolean isComponentVisible(UpdateableContent updContent) {
        // Content that is not a JComponent always counts as invisible. Inside a JTabbedPane, the
        // content's direct parent (its content panel) must be the selected tab. Any other
        // grandparent counts as visible as long as the chain of parents exists.
        if (updContent instanceof JComponent) {
	        // test if parent is assigned
	        Container parent = ((JComponent)updContent).getParent();
	        if (parent != null && parent.getParent() != null) {

	            // test if tabPane is used
	            if (parent.getParent() instanceof JTabbedPane) {
	                Component selComponent = ((JTabbedPane)parent.getParent()).getSelectedComponent();
	                if (selComponent == parent) {
	                	// component is selected in tabPane
	                	return true;
	                }
	            }
	            else {
	            	// component is visible
	            	return true;
	            }
	        }
        }

        return false;
    }

	/**
	 * Returns true if the window where the content resides is visible and the
	 * content is visible so a preview loading in the background can be started.
	 *
	 * @param updContent The content to check.
	 * @return True if the content lies in a visible root.
	 */
    public boolean isRootVisible(UpdateableContent updContent) {
		// Casts to Component without a check: the content must be a Component, which is always
		// true for content registered through setContent. The additional root only counts while
		// the external window is visible.
		return (root.isVisible() &&
				SwingUtilities.isDescendingFrom((Component)updContent, root)) ||
				(externalWindow.isVisible() &&
				SwingUtilities.isDescendingFrom((Component)updContent, windowRoot));
	}

    /**
     * Updates a specific type with the new data set.
     *
     * @param type The PreviewContent type to update the contents for.
     * @param viewData The data to update the contents with.
     */
    public void updateContent(PreviewContent type, EViewData viewData) {
        log.debug("called");

        UpdateableContent component = viewComponents.get(type);
        if (component != null && isComponentVisible(component)) {
            component.updateContent(viewData);
        }
    }

    /**
     * Updates the splitter ratios for each EViewRootPanel.
     *
     * @return True if the root panel ratios were changed.
     */
    public boolean updateSplitters() {
        log.debug("called");

        if (currentProfile == null) return false;

        // Every check runs because of |=, not ||, so all four root checks are always evaluated.
        boolean changed = currentProfile.isTabChanged();
        changed |= root.areSplittersChanged();
        changed |= root.areTabsChanged();
        changed |= windowRoot.areSplittersChanged();
        changed |= windowRoot.areTabsChanged();

        // Splitter or tab changes alter the profile's option string without a reload. Caching it
        // here keeps the next loadProfile with the same layout from rebuilding the panels
        // needlessly.
        if (changed) {
        	// in case only the splitter change is changed, the new string
        	// has to be checked again
        	currentProfileString = currentProfile.getOptionString();
        }

        return changed;
    }

    /**
     * Resets the splitter ratios for each EViewRootPanel to the original values.
     */
    public void resetSplitters() {
        log.debug("called");

        root.resetSplitters();
        windowRoot.resetSplitters();
    }

    Component lastActivePane = null;
    JTabbedPane lastActivePaneTabPane = null;
    private boolean hasNotes;

    /**
     * Switches to a tab when a contentType tab already exists
     *
     * @param contentType The content type to switch to.
     * @return True if the content is active and in a visible root.
     */
    public boolean switchToTab(PreviewContent contentType) {
    	return switchToTab(contentType, false, true);
    }

    /**
     * Switches to a tab when a contentType tab already exists
     *
     * @param contentType The content type to switch to.
     * @param withAnimation True to mark the content panel.
     * @param withContentUpdate False to suppress the content update on tab selection.
     *
     * @return True if the content is active and in a visible root.
     */
    public boolean switchToTab(PreviewContent contentType, boolean withAnimation, boolean withContentUpdate) {
    	// if type is not in the current profile, abort
    	if (!isActive(contentType)) {
    		return false;
    	}

    	// if the content is not in a visible window, abort
    	UpdateableContent panel = getContent(contentType);

		if (!isRootVisible(panel)) {
			return false;
		}

    	JPanel container = contentPanels.get(contentType);
    	JTabbedPane tabbedPane = (JTabbedPane)SwingUtilities.getAncestorOfClass(JTabbedPane.class, container);

    	if (tabbedPane != null) {
        	// backup previous selection
        	if (lastActivePaneTabPane == null) {
        		lastActivePane = tabbedPane.getSelectedComponent();
        		lastActivePaneTabPane = tabbedPane;
        	}

    		// Content updates triggered by the tab selection are suppressed in both roots only for
    		// the setSelectedComponent call below and are switched on again afterwards.
    		if (!withContentUpdate) {
    			root.setSuppressContentUpdateInTab(true);
    			windowRoot.setSuppressContentUpdateInTab(true);
    		}
			// Keeps this programmatic selection from being stored as the user's saved tab.
			this.suppressUpdateSavedTab = true;

			tabbedPane.setSelectedComponent(container);

	    	if (withAnimation) {
    			ComponentMarker.INSTANCE.setComponent(workspace, container);
	    	}

			this.suppressUpdateSavedTab = false;

    		if (!withContentUpdate){
    			root.setSuppressContentUpdateInTab(false);
    			windowRoot.setSuppressContentUpdateInTab(false);
    		}
	    }
    	else if (withAnimation) {
			ComponentMarker.INSTANCE.setComponent(workspace, container);
    	}

    	return true;
	}

    /**
     * Reactivates the last active pane prior to tab switch
     */
    public void reactivateActivePane() {
		// The saved pane may have been removed by a profile reload since it was stored;
		// setSelectedComponent then throws IllegalArgumentException, which is only logged.
		if (lastActivePaneTabPane != null && lastActivePane != null) {
	    	try {
	    		// this CAN fail because the component does not exist anymore
	    		lastActivePaneTabPane.setSelectedComponent(lastActivePane);
	    	}
	    	catch (IllegalArgumentException ex) {
	    		log.debug("old panel not available");
	    	}
		}

		// The backup is always cleared, even on failure, so the next switchToTab stores a fresh
		// selection.
		lastActivePaneTabPane = null;
		lastActivePane = null;
	}

    /**
     * Save the current splitter settings to the current profile.
     */
	public void setSplittersSaved() {
		// Requires a loaded profile; with currentProfile null this throws.
		currentProfile.resetChangedFlag();
		root.setSplittersSaved();
        windowRoot.setSplittersSaved();
	}

	/**
	 * Returns all tab titles available for user modification
	 * @return The tab header buttons of the primary root.
	 */
	public List<AbstractButton> getTabHeaders() {
		return root.getTabHeaders();
	}

	/**
	 * Sets a tab title given a PreviewContent and a title
	 *
	 * @param contentType The content type of the tab.
	 * @param header The new tab title.
	 */
	public void setTabHeader(PreviewContent contentType, String header) {
		// get panel for PreviewContent
		JPanel panel = getContentPanel(contentType);

		// find parent tabbed pane of component
        DesignTabbedPane tabbedPane = (DesignTabbedPane)SwingUtilities.getAncestorOfClass(DesignTabbedPane.class, panel);

        if (tabbedPane != null) {
        	// set tab header
        	int tabIndex = tabbedPane.indexOfComponent(panel);
        	tabbedPane.setTitleAt(tabIndex, header);
        }
	}

	/**
	 * Sets a tab visible/invisible given a PreviewContent and a visibility flag
	 *
	 * @param contentType The content type of the tab.
	 * @param visible True to show the tab, false to hide it.
	 */
	public void setTabVisible(PreviewContent contentType, boolean visible) {
		// get panel for PreviewContent
		JPanel panel = getContentPanel(contentType);

		// find parent tabbed pane of component
        DesignTabbedPane tabbedPane = (DesignTabbedPane)SwingUtilities.getAncestorOfClass(DesignTabbedPane.class, panel);

        if (tabbedPane != null) {
        	// set tab visibility
        	int tabIndex = tabbedPane.indexOfComponent(panel);
        	tabbedPane.setTabVisible(tabIndex, visible);
        }
	}

	/**
	 * Informs the EViewRoot if notes are available and need to be drawn on the screen
	 *
	 * @param hasNotes True if notes are available.
	 */
	public void setHasNotes(boolean hasNotes) {
		this.hasNotes = hasNotes;
		// Only the primary root's borders are redrawn; the additional window is not updated.
		root.updateBorders();
	}

	/**
	 * Returns if notes are available and need to be drawn
	 *
	 * @return True if notes are available.
	 */
	public boolean hasNotes() {
		return hasNotes;
	}
}
