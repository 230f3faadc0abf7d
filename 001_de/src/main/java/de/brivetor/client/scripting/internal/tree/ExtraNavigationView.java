/*
 * A navigation view for script-defined extra views, optionally with a component above the main
 * display. Selection comes from the display component when it is Selectable and, for a
 * SelectionPanel, currently allows selection. Otherwise it comes from a single Sord that callers
 * set with setSelectedSord. Activation hides the preview for views without one and fires the
 * ExtraView's script event and callback. Deactivation restores the preview flag or saves the split
 * position. Many base hooks for view data, help and status messages are empty or return null or
 * zero.
 */
package de.brivetor.client.scripting.internal.tree;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationIcon;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.ViewHeader;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.components.ExtraView;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.SelectionPanel;
import de.brivetor.ix.client.Sord;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExtraNavigationView extends NavigationView {

	private static Log log = LogFactory.getLog(ExtraNavigationView.class);

	private boolean hasPreview = true;

	private ExtraView extraView;

	private String viewId;

	private boolean closeable = false;

	private Sord selectedSord;

	private File iconFile;

	public ExtraNavigationView(Workspace workspace, String viewName,
			JComponent comp, JComponent topComponent,
			SelectionInfo.ViewType viewType, boolean closeable ) {
		
		super(workspace, viewName, comp, viewType);
		
		this.closeable = closeable;

		// Only when a top component is given is it wrapped in a BorderLayout panel and the main
		// panel rebuilt with that top panel visible.
		if (topComponent != null) {
			topPanel = new JPanel();
			topPanel.setLayout(new BorderLayout());

			topPanel.add(topComponent, BorderLayout.CENTER);

			boolean topPanelVisible = true;
			createMainPanel(displayComponent, topPanelVisible);			
		}
	}

	
	public void setExtraView(ExtraView extraView) {
		this.extraView = extraView;
	}

	public ExtraView getExtraView() {
		return extraView;
	}

	public void setHasPreview(boolean hasPreview) {
		log.debug("hasPreview=" + hasPreview);
		this.hasPreview = hasPreview;

	}

	@Override
	public boolean hasPreview() {
		return hasPreview;
	}

	@Override
	public void activate() {

		// set preview available to false, if the view has no preview
		if (!hasPreview) {
			workspace.setPreviewAvailable(false);
		}

		super.activate();

		fireActivationEvent();
		
		// Runs after the activation scripts, so enabled functions are recomputed once they have
		// run.
		workspace.updateEnabledFunctions();
	}
	
	/**
	 * setExtraView must have been called before activation, because extraView is dereferenced
	 * without a null check. The event goes through workspace scripting and the callback through
	 * ScriptRunner, each only when set, and both receive the ExtraView.
	 */
	private void fireActivationEvent() {
		if ( extraView.getActivateEvent() != null ) {			
			workspace.getScripting().callEvent(extraView.getActivateEvent(), extraView);
		} 
		
		if ( extraView.getActivateCallback() != null ) {
			ScriptRunner.runCallback(extraView.getActivateCallback(), new Object[] { extraView });
		}
	}

	@Override
	public void deactivate() {
		super.deactivate();

		if (!hasPreview) {
			workspace.setPreviewAvailable(true);
		} else {
			// The navigation split position is copied into the extra-view slot and the splitters
			// saved only when the view is not minimized.
			if (!workspace.getView().isMinimized()) {
				workspace.getSplitPositions().setSplitPosExtra(
						workspace.getNavigationSplitPosition());

				workspace.getView().saveSplitters();
			}
		}
	}

	@Override
	public String getElementCountStatusMsg(SelectionInfo selection) {

		return null;
	}

	@Override
	public String getElementPathStatusMsg(SelectionInfo selection) {
		return null;
	}

	@Override
	protected void populateViewData() {

	}

	@Override
	protected void applyViewData() {

	}

	@Override
	protected void loadOldViewData(Options opts, int view_nr) {

	}

	@Override
	public String getHelpIDString() {

		return null;
	}

	@Override
	public void restorePrevSelection() {
		log.debug("called");
	}

	/**
	 * Reported as a root view, and getIdAtIndex gives 0 for every index.
	 */
	@Override
	public boolean isRootView() {

		return true;
	}

	@Override
	public int getIdAtIndex(int ix) {
		return 0;
	}

	@Override
	public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {

		return null;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	@Override
	public String getId() {
		String name;
		// Example: a viewId of "orders" gives the view type's shortcut, then
		// ID_SHORTCUT_SEPARATOR, then "orders"; a null or empty viewId falls back to the view
		// name.
		if (viewId != null && viewId.length() > 0) {
			name = viewId;
		} else {
			name = getName();
		}

		return getViewType().getShortcut() + ID_SHORTCUT_SEPARATOR + name;
	}

	public String getViewId() {
		return viewId;
	}

	private boolean canSelectInDisplayComp() {
		// A Selectable display component handles selection unless it is a SelectionPanel whose
		// canSelect returns false.
		if (displayComponent instanceof Selectable) {
			if (displayComponent instanceof SelectionPanel) {
				return ((SelectionPanel) displayComponent).canSelect();
			}
			return true;
		}
		return false;
	}

	@Override
	public int[] getSelectedIds() {
		if (canSelectInDisplayComp()) {
			return super.getSelectedIds();
		}
		// Without a selectable component the selection holds at most one id, taken from
		// selectedSord; with none, an empty array is returned.
		if (selectedSord != null) {
			return new int[]{ selectedSord.getId() };
		}
		return new int[] {};
	}

	@Override
	public SelectionInfo getSelectionInfo() {
		if (canSelectInDisplayComp()) {
			return super.getSelectionInfo();
		}
		// Builds the selection as an ExtraView selection, with history flags from the workspace
		// and the selectedSord, which may be null.
		SelectionInfo selectionInfo = new SelectionInfo(SelectionInfo.ViewType.ExtraView, null);
		selectionInfo.setHasNext(workspace.getHistory().hasNext());
		selectionInfo.setHasPrev(workspace.getHistory().hasPrevious());
		SordTableUtils.addToSelectionInfo(selectionInfo, workspace, null, selectedSord);
		return selectionInfo;
	}

	@Override
	public SelectedId[] getSelectedIdsAndParents() {
		if (canSelectInDisplayComp()) {
			return super.getSelectedIdsAndParents();
		}
		if (selectedSord != null) {
			SelectedId selId = new SelectedId();
			selId.setId(selectedSord.getId());
			// The parent id is included, so consumers of this selection can locate the entry under
			// its parent.
			selId.setParentId(selectedSord.getParentId());
			return new SelectedId[]{ selId };
		}
		return new SelectedId[0];
	}

	public void setSelectedSord(Sord selectedSord) {
		this.selectedSord = selectedSord;
	}

	public Sord getSelectedSord() {
		return selectedSord;
	}

	@Override
	public boolean isClosable() {
		return closeable;
	}
	
	public void setIconFile(
			File iconFile ) throws IOException {
		
		// Stores the file and reloads straight away, so an IOException from loading the icon
		// reaches the caller.
		this.iconFile = iconFile;
		reloadIcon();
	}
	
	public void reloadIcon() throws IOException {
		// The icon edge is the DPI-scaled 24, doubled for a large tile: if the scaled value is 36,
		// a large tile gets 72.
		int size = ELODPIScaler.getScaled(24);
		if (button.getTileData() != null && !button.isSmallSize()) {
			size = 2*size;
		}
		ELOImageIcon icon = new NavigationIcon(
				iconFile, 
				size );
		button.setIconImage(icon);	
	}

	@Override
	public ViewHeader createHeaderPanel() {
		return new ViewHeader(workspace, "", this.viewName);
	}

}
