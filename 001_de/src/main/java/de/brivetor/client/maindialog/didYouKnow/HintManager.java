/*
 * Runs the sequence of hints. Hint.init fills the hints list, index points at the hint on screen
 * (-1 when none), and nextHint steps through the list. showHint activates a hint, looks up the
 * component it points at and hands it to the owned HintDisplay. A run starts from start at startup
 * or from startSearchHints in search view, both only while the ShowDYK option is true; close ends
 * a run and can switch that option off. Showing, advancing and closing record tracking points,
 * credited to the workspace during a startup run and to the main menu otherwise.
 */
package de.brivetor.client.maindialog.didYouKnow;

import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.guiutil.userfeedback.UserTracking.UserTrackEvent;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ribbon.components.RibbonBand;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HintManager {

	private static final Log log = LogFactory.getLog(HintManager.class);
	private Workspace workspace;
	private ArrayList<Hint> hints = new ArrayList<Hint>();
	/**
	 * Position of the current hint in hints; -1 means none is shown, so the next nextHint starts
	 * at 0.
	 */
	private int index = -1;
	private HintDisplay hintDisplay;
	private boolean hintVisible = false;
	private boolean isStartup = false;
	private boolean inSearchView = false;
	private boolean searchHintsShown = false;
	/**
	 * True while nextHint recurses past a skipped hint, so the inner call neither deactivates a
	 * hint nor records a next-hint event.
	 */
	private boolean skipping = false;
	
	private Map<String, Component> componentsMap = new HashMap<String, Component>();
	
	public HintManager(Workspace workspace) {
		this.workspace = workspace;
		hintDisplay = new HintDisplay(workspace, this);
	}
	
	public void init() {
		Hint.init(workspace, hints);
	}
	
	/**
	 * Rescans the content pane for every hint, so components created since the last hint can be
	 * found; if no component matches, the hint keeps whatever component it already had.
	 */
	private void initHint(Hint hint) {
		fillComponentsMap(workspace.getContentPane());
		
		Component component = getHintComponent(hint);
		
		if (component != null) {
			hint.setComponent(component);
		}
	}

	public void start() {
		Options options = workspace.getConnectionInfo().getOptions();
		if (options.getBoolean("EloJ.B.ShowDYK")) {
			isStartup = true;
			nextHint(true);
		}
	}
	
	public void startSearchHints() {
		if(searchHintsShown) {
			return;
		}
		
		Options options = workspace.getConnectionInfo().getOptions();
		if (options.getBoolean("EloJ.B.ShowDYK")) {
			for (Hint hint : hints) {
				if (hint.isSearchHint() && !hint.isSeen()) {
					isStartup = true;
					showHint(hint, true);
					break;
				}
			}
		}
		searchHintsShown = true;
	}

	/**
	 * firstInStartup is true only for the automatic first step, and then a startup run also skips
	 * search hints. The skip recursion passes true, so skipping a seen hint also skips the search
	 * hints after it. Example with hints [seen, search, plain]: index goes 0, 1, 2 and only the
	 * plain hint is shown.
	 */
	public void nextHint(boolean firstInStartup) {
		
		if (hintVisible && !skipping) {
			hints.get(index).deactivate(true, inSearchView);
			if(isStartup) {
				workspace.getUserTracking().addTrackpoint(UserTrackEvent.DidYouKnowNextHint, FctCaller.Workspace);
			}
			else{
				workspace.getUserTracking().addTrackpoint(UserTrackEvent.DidYouKnowNextHint, FctCaller.MainMenu);
			}
		}
		
		log.debug("index: "+index);
		
		// Past the end the run is over: the overlay is hidden, the startup flag cleared and index
		// reset to -1 so a later run starts from the first hint.
		if (++index < hints.size()) {
			Hint hint = hints.get(index);
			if (isStartup && hint.isSeen()) {
				skipping = true;
				nextHint(true);
				skipping = false;
			} else {
				if (isStartup && hint.isSearchHint() && firstInStartup) {
					skipping = true;
					nextHint(true);
					skipping = false;
				} else {
					showHint(hint, inSearchView);
				}
			}
		} else {
			if (hintVisible) {
				hintDisplay.setVisible(false, isStartup);
				hintVisible = false;
			}
			isStartup = false;
			index = -1;
			workspace.getWorkspaceGlassPane().repaint();
		}
	}

	public HintDisplay getHintDisplay() {
		return hintDisplay;
	}

	/**
	 * Deactivates the current hint before the early return, so this happens even when the overlay
	 * is already hidden. If the last hint was on screen, index is reset to -1; otherwise it stays,
	 * and the next nextHint continues after the closed hint.
	 */
	public void close(boolean showAgain, boolean wasSeen) {
		
		if (hintVisible) {
			hints.get(index).deactivate(wasSeen, inSearchView);
		}
		
		if (!hintDisplay.isVisible()) {
			return;
		}
		
		hintDisplay.setVisible(false, isStartup);
		hintVisible = false;
		workspace.getWorkspaceGlassPane().repaint();
		
		if(index+1 >= hints.size()) {
			index = -1;
		}
		
		UserTrackEvent event = UserTrackEvent.DidYouKnowCloseHint;
		
		// Not-again stores false for ShowDYK, so later start and startSearchHints calls show
		// nothing.
		if (!showAgain) {
			Options options = workspace.getConnectionInfo().getOptions();
			options.setBoolean("EloJ.B.ShowDYK", showAgain);
			event = UserTrackEvent.DidYouKnowHideHints;
		}
		
		if(isStartup) {
			workspace.getUserTracking().addTrackpoint(event, FctCaller.Workspace);
		}
		else{
			workspace.getUserTracking().addTrackpoint(event, FctCaller.MainMenu);
		}
		
		isStartup = false;
		inSearchView = false;
	}
	
	public ArrayList<Hint> getHints(){
		return hints;
	}
	
	/**
	 * Uses the band's second child as the target and falls back to the whole band when that slot
	 * is null.
	 */
	private Component getComponentForFilterHints() {
		RibbonBand filtersBand = workspace.getRibbon().getSearchTab().getFiltersBand();
		Component filtersBtn = filtersBand.getComponent(1);
		if (filtersBtn != null) {
			return filtersBtn;
		} else {
			return filtersBand;
		}
	}

	/**
	 * Maps each hint id to a component by name in componentsMap, which initHint fills first.
	 * Unknown ids and Hint_Substitution give null, leaving the hint without a target. Hint_Tiles
	 * prefers Grp_Aufgaben and falls back to Grp_Archiv.
	 */
	public Component getHintComponent(Hint hint) {
		String hintId = hint.getId();
		
		switch (hintId) {
		case "Hint_TileMyEloButton":
			return componentsMap.get("Button_MyEloView");
		case "Hint_Tiles":
			JPanel tileGrpPanel = (JPanel) componentsMap.get("Grp_Aufgaben");
			if (tileGrpPanel == null) {
				return componentsMap.get("Grp_Archiv");
			}
			return tileGrpPanel;
		case "Hint_TileConfig":
			return componentsMap.get("TileProperties");
		case "Hint_TileShortcut":
			// Gives null if the button is not in the map. The map is filled by name, and several
			// components without a name share the null key.
			Component myEloBtn = componentsMap.get("Button_MyEloView");
			return myEloBtn != null ? myEloBtn.getParent() : null;
		case "Hint_RibbonSearch":
			return componentsMap.get("RibbonSearchTextField");
		case "Hint_ISearchFilter":
			return  componentsMap.get("filterPanel");
		case "Hint_ISearchFilterMenu":
			return  componentsMap.get("iSearchFilterMenue");
		case "Hint_ISearchAreas":
			return  componentsMap.get("searchFieldsButton");
		case "Hint_ISearchFilterAllindex":
		case "Hint_ISearchFilterFeed":
			return getComponentForFilterHints();
		case "Hint_Substitution":
			return null;
		case "Hint_SaveSearchFilters":
			// Falls back to the search tab's favourites band when no component carries that name.
			Component saveBtn = componentsMap.get(Fct.string(131));
			if (saveBtn != null) {
				return saveBtn;
			} else {
				return workspace.getRibbon().getSearchTab().getFavoritesBand();
			}
		case "Hint_PreviewProfiles":
			return componentsMap.get("ChooseProfileButton");
		case "Hint_Ribbon20":
			return componentsMap.get("favorites");
		}
		
		return null;
	}
	
	/**
	 * Saves all available Components into a map to set the right Component for the Hint.
	 * (recursive)
	 */
	protected void fillComponentsMap(Container container) {
		// The map is not cleared first: a later component with the same name replaces the earlier
		// entry, and entries from earlier scans remain.
		Component[] allComponents = container.getComponents();
		
		for (Component component : allComponents) {
			componentsMap.put(component.getName(), component);

			if (component instanceof Container) {
				fillComponentsMap((Container) component);
			}
		}
	}

	/**
	 * The hint's position in the list decides hasMoreHints; for example index 2 of 3 hints gives
	 * false. The display is attached only for the first hint of a run; later hints just replace
	 * its content.
	 */
	public void showHint(Hint hint, boolean inSearchView) {
		
		this.inSearchView = inSearchView;
		// Keeping index in step with this hint lets nextHint and close act on it, also when it was
		// opened from startSearchHints.
		this.index = hints.indexOf(hint);
		
		if (hint.isSearchHint()) {
			// Any shown search hint counts, so startSearchHints does nothing later in the session.
			searchHintsShown = true;
		}
		
		hint.activate(inSearchView);
		initHint(hint);
		hintDisplay.setHint(hint, index < hints.size() - 1);
		
		if (!hintVisible) {
			hintDisplay.setVisible(true, isStartup);
			hintVisible = true;
		}
		if(isStartup) {
			workspace.getUserTracking().addTrackpoint(UserTrackEvent.DidYouKnowShowHint, FctCaller.Workspace);
		}
		else{
			workspace.getUserTracking().addTrackpoint(UserTrackEvent.DidYouKnowShowHint, FctCaller.MainMenu);
		}
		
	}
		
}
