/*
 * Keeps the list of search favorites in step with the ribbon's favorites band, the navigation
 * buttons and the user options. The constructor reads the favorites from the options with
 * loadSearchFavorites and hands them to setFavorites, which reuses or builds ribbon buttons, swaps
 * them in the band when it exists and saves at once. The list order and the set of ribbon
 * favorites are written by saveFavoritesList as two "1¶name¶name¶" option strings, while each
 * favorite's own settings are written by storeOption or dropped by removeFromOptions.
 * searchFavorites and ribbonButtons are the state that all the instance methods share.
 */
package de.brivetor.client.searchResult.model;

import de.brivetor.client.dialogs.favorites.FavoritesTableModel;
import de.brivetor.client.dialogs.favorites.RenameFavoriteDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.BandFactory;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.maindialog.ribbon.RibbonIcon;
import de.brivetor.client.maindialog.ribbon.SearchFavoriteButton;
import de.brivetor.client.maindialog.ribbon.SearchTab;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.searchResult.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manages the list of {@link SearchFavorite}s
 */
public class SearchFavoritesManager {

	private static Log log = LogFactory.getLog(SearchFavoritesManager.class);

	/**
	 * Its order is the user-defined order saved as ISearchFavList; setFavorites replaces the whole
	 * list, and getSearchFavorites hands out this same list, not a copy.
	 */
	private List<SearchFavorite> searchFavorites = new ArrayList<SearchFavorite>();
	/**
	 * Buttons in the order they were added to the band; the names of their favorites are saved as
	 * ISearchFavRibbon.
	 */
	private ArrayList<SearchFavoriteButton> ribbonButtons = new ArrayList<SearchFavoriteButton>();

	private Workspace workspace;
	private SearchTab searchTab;
	private RibbonFactory ribbonFactory;
	private BandFactory bandFactory;

	public SearchFavoritesManager(Workspace workspace, SearchTab search, RibbonFactory ribbonFactory,
			BandFactory bandFactory) {
		this.workspace = workspace;
		this.searchTab = search;
		this.ribbonFactory = ribbonFactory;
		this.bandFactory = bandFactory;
		// The favorites band may not exist yet at this point; setFavorites then only builds the
		// buttons, and it saves both list options back in normalized form.
		List<SearchFavorite> loadSearchFavorites = loadSearchFavorites(workspace.getConnectionInfo().getOptions());
		setFavorites(loadSearchFavorites);
	}

	/**
	 * Runs the favorite with the given name in the active search view.
	 * 
	 * @param favoriteName
	 *            name of the favorite to use
	 */
	public void triggerSearchFavorite(String favoriteName) {
		// The loop does not stop at the first match, and names are compared case-sensitively here,
		// unlike in isFavoriteName; when the active view is not a SearchView nothing runs and no
		// trackpoint is recorded.
		for (SearchFavorite fav : searchFavorites) {
			if (fav.getName().equals(favoriteName)) {
				NavigationView navView = workspace.getNavigationBar().getActive();
				if (navView instanceof SearchView) {
					workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.SearchFavoriteRun,
							UserTracking.FctCaller.Ribbon);
					fav.use(workspace, (SearchView) navView);
				}
			}
		}
	}

	/**
	 * Sets the list of the master search favorites, creates buttons for those shown in the ribbon
	 * and updates the UI
	 * @param searchFavorites
	 */
	public void setFavorites(List<SearchFavorite> searchFavorites) {
		log.debug("called");
		this.searchFavorites = searchFavorites;
		ArrayList<SearchFavoriteButton> newRibbonButtons = new ArrayList<SearchFavoriteButton>();
		HashMap<SearchFavorite, SearchFavoriteButton> map = new HashMap<>();
		// Mapping each favorite to its current button lets a favorite that stays in the ribbon
		// keep its button object; keys match by the favorite's equals and hashCode.
		ribbonButtons.forEach(btn -> map.put(btn.getFavorite(), btn));
		for (SearchFavorite favorite : searchFavorites) {
			// Only the favorites shown in the ribbon get a ribbon button.
			if (favorite.isShowInRibbon()) {
				// Example: old buttons for A and B, new list A (ribbon), C (ribbon), B (not
				// ribbon): A reuses its button, C gets a new one from createRibbonButton, and B's
				// button is left in the map for the next step.
				newRibbonButtons.add(map.computeIfAbsent(favorite, f -> createRibbonButton(f)));
				// Takes the button used for this entry out of the map, so only dropped buttons remain.
				map.remove(favorite);
			}
		}
		// Clears the favorite flag on the buttons that are no longer in the ribbon.
		map.values().forEach(btn -> {
			if (btn.isFavorite()) {
				btn.setFavorite(false);
			}
		});
		// ribbon is not loaded yet and favorite group will be created later with all buttons
		if (searchTab.getFavoritesBand() != null) {
			// Every old button is taken out and the new ones are added in list order, so reused
			// buttons also move to match the new order.
			for (SearchFavoriteButton favoriteButton : ribbonButtons) {
				bandFactory.removeCommandButton(searchTab.getFavoritesBand(), favoriteButton);
			}
		}
		ribbonButtons = newRibbonButtons;
		if (searchTab.getFavoritesBand() != null) {
			for (SearchFavoriteButton favoriteButton : ribbonButtons) {
				bandFactory.add2Band(searchTab.getFavoritesBand(), favoriteButton);
			}
		}
		// Rewrites both list options from the new list and the new buttons.
		saveFavoritesList();
	}

	/**
	 * Builds a favorite for each option key with the ISearchFav prefix, the key's suffix being its
	 * name, and an empty value marks a removed favorite. The ribbon option then sets showInRibbon,
	 * and the list option fixes the order. Any Throwable is logged and the favorites collected up
	 * to that point are returned.
	 */
	public static ArrayList<SearchFavorite> loadSearchFavorites(Options options) {
		log.debug("called");
		ArrayList<SearchFavorite> favorites = new ArrayList<SearchFavorite>();
		try {
			HashMap<String, SearchFavorite> favoritesMap = new HashMap<>();
			for (String key : options.getOptionList().keySet()) {
				if (key.startsWith("Client.1440.1.0.Options.ISearchFav.")) {
					String optionValue = options.getString(key);
					String name = key.substring("Client.1440.1.0.Options.ISearchFav.".length());
					if (optionValue.length() > 0) {
						log.debug("loaded from options: [" + name + "] : [" + optionValue + "]");
						SearchFavorite favorite = SearchFavorite.createFromOption(name, options);
						if (favorite != null) {
							SearchFavorite.setTableConfigFromOption(favorite, options);
							SearchFavorite.setDisplayTypeFromOption(favorite, options);
							favoritesMap.put(name, favorite);
						}
					} else {
						log.debug("skipping removed favorite: [" + name + "]");
					}
				}
			}
			// read ribbon config
			String option = options.getString("Client.1440.1.0.Options.ISearchFavRibbon");
			if (option.length() > 0) {
				// With String.split the trailing separator yields no last part, so "1¶A¶B¶" gives
				// ["1","A","B"]; part 0 is the format version and empty names between two
				// separators are skipped below.
				String[] parts = option.split("\u00b6");
				if (parts[0].equals("1")) {
					for (int i = 1; i < parts.length; i++) {
						String favName = parts[i];
						if (favName.length() > 0) {
							SearchFavorite favorite = favoritesMap.get(favName);
							if (favorite != null) {
								favorite.setShowInRibbon(true);
							} else {
								log.warn("could not put search favorite [" + favName + "] in ribbon, this name is unknown");
							}
						}
					}
				} else {
					log.warn("unsupported option version [" + parts[0] + "]");
				}
			}
			// read search favorites in user defined order
			option = options.getString("Client.1440.1.0.Options.ISearchFavList");
			if (option.length() > 0) {
				String[] parts = option.split("\u00b6");
				// Unlike the ribbon option, a list option with another version is ignored without
				// a warning, and all favorites then end up in the unordered tail.
				if (parts[0].equals("1")) {
					for (int i = 1; i < parts.length; i++) {
						String favName = parts[i];
						if (favName.length() > 0) {
							SearchFavorite favorite = favoritesMap.get(favName);
							if (favorite != null) {
								favorites.add(favorite);
								// Removing the name keeps a name that is listed twice from being
								// added twice (the second lookup gives null and a warning) and
								// leaves only the unlisted favorites for the tail.
								favoritesMap.remove(favName);
							} else {
								log.warn("could not put search favorite [" + favName + "] in list, this name is unknown");
							}
						}
					}
				}
			}
			// Favorites missing from the list option are appended in HashMap iteration order,
			// which is not the order of the option keys.
			for (String favName : favoritesMap.keySet()) {
				SearchFavorite favorite = favoritesMap.get(favName);
				favorites.add(favorite);
			}
		} catch (Throwable ex) {
			log.warn("exception loading favorites : ", ex);
		}
		return favorites;
	}

	/**
	 * returns content of user defined default filter settings
	 */
	public static SearchFavorite loadDefaultFilters(Options options) {
		// The default filters come back as a favorite with a null name, parsed by
		// SearchFavorite.createFromString.
		String filterOption = options.getString("EloJ.S.ISearchFilterDefault");
		SearchFavorite favorite = SearchFavorite.createFromString(null, filterOption);
		return favorite;
	}

	/**
	 * Adds the favorite to the list. If {@code newFavorite} is true, it is also stored in the options,
	 * added to the ribbon and a navigation button is created for it.
	 * @param favorite
	 * @param newFavorite
	 */
	public void addSearchFavorite(SearchFavorite favorite, boolean newFavorite) {
		log.debug("newFavorite=" + newFavorite);
		// Appended at the end without a name check; callers can use isFavoriteName to test for
		// duplicates first.
		searchFavorites.add(favorite);
		if (newFavorite) {
			log.debug("store in options: [" + favorite.getName() + "] : [" + favorite.getFilterString() + "] : ["
					+ favorite.getDisplayType().toString() + "]");
			favorite.storeOption(workspace.getConnectionInfo().getOptions());
			// Saves the list options too, and by now they include the new favorite.
			addSearchFavoriteInRibbon(favorite);
			String favName = favorite.getName();
			// The navigation ID is the view type's shortcut, the separator and the name;
			// deleteSearchFavorite builds the same ID to remove the button, so both must stay
			// alike.
			String favID = SelectionInfo.ViewType.SearchFavorit.getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR
					+ favName;
			TileData td = workspace.getNavigationBar().processUnboundTile(favID, SelectionInfo.ViewType.SearchFavorit);

			NavigationButton newButton = new de.brivetor.client.navigation.SearchFavoriteButton(workspace, favorite, td, false);
			workspace.getNavigationButtonManager().addNavigationButton(favID, newButton);
		}
	}

	public void addSearchFavoriteInRibbon(SearchFavorite favorite) {
		log.debug("called");
		SearchFavoriteButton button = createRibbonButton(favorite);
		ribbonButtons.add(button);
		// The band is used without a null check, so the ribbon must already be built when this
		// runs.
		bandFactory.add2Band(searchTab.getFavoritesBand(), button);
		saveFavoritesList();
	}

	public boolean containsSearchFavoriteInRibbon(SearchFavorite favorite) {
		log.debug("called");
		for (SearchFavoriteButton currFavoriteButton : ribbonButtons) {
			// Matches by the button's text against the favorite's name, case-sensitively.
			if (currFavoriteButton.getText().equals(favorite.getName())) {
				return true;
			}
		}
		return false;
	}

	private SearchFavoriteButton createRibbonButton(SearchFavorite favorite) {
		log.debug("called");
		// Building a button always sets showInRibbon, so the flag is true for every favorite that
		// has a ribbon button.
		favorite.setShowInRibbon(true);
		SearchFavoriteButton ribbonButton = new SearchFavoriteButton(this, workspace, favorite, true);
		RibbonIcon icon = ribbonFactory.createIcon("SearchFavorite");
		ribbonButton.setIcon(icon);
		String richTooltip = TooltipFactory.createTooltip(favorite.getName(), "");
		ribbonButton.setToolTipText(richTooltip);
		return ribbonButton;
	}

	public List<SearchFavoriteButton> getRibbonButtons() {
		// A read-only view of the live list, so later changes to ribbonButtons show through it.
		return Collections.unmodifiableList(ribbonButtons);
	}

	private void saveFavoritesList() {
		log.debug("called");
		// For favorites A and B this writes "1¶A¶B¶", the form that loadSearchFavorites parses
		// back.
		StringBuffer option = new StringBuffer();
		option.append("1");
		option.append("\u00b6");
		for (SearchFavorite fav : searchFavorites) {
			option.append(fav.getName());
			option.append("\u00b6");
		}
		workspace.getConnectionInfo().getOptions().setString("Client.1440.1.0.Options.ISearchFavList", option.toString());

		// save ribbon buttons
		option = new StringBuffer();
		option.append("1");
		option.append("\u00b6");
		for (SearchFavoriteButton button : ribbonButtons) {
			option.append(button.getFavorite().getName());
			option.append("\u00b6");
		}
		workspace.getConnectionInfo().getOptions().setString("Client.1440.1.0.Options.ISearchFavRibbon", option.toString());
	}

	/**
	 * Removes a button from the ribbon and saves the list to options
	 * @param favoriteButton
	 */
	public void removeSearchFavoriteFromRibbon(SearchFavoriteButton favoriteButton) {
		log.debug("called");
		// The flag is cleared even when the button is not found in the list.
		favoriteButton.getFavorite().setShowInRibbon(false);
		boolean found = ribbonButtons.remove(favoriteButton);
		if (found) {
			if (favoriteButton.isFavorite()) {
				favoriteButton.setFavorite(false);
			}
			// Needs the favorites band to exist, as in addSearchFavoriteInRibbon.
			bandFactory.removeCommandButton(searchTab.getFavoritesBand(), favoriteButton);
			saveFavoritesList();
		} else {
			log.warn("favorite button not found for [" + favoriteButton.getFavorite().getName() + "]");
		}
	}

	/**
	 * removes the favorite from options too
	 * 
	 * @param favorite
	 */
	public void deleteSearchFavorite(SearchFavorite favorite) {
		log.debug("called");
		boolean found = false;
		SearchFavoriteButton buttonToRemove = null;
		// If several buttons hold the favorite, the last one found is removed.
		for (SearchFavoriteButton button : ribbonButtons) {
			if (button.getFavorite().equals(favorite)) {
				buttonToRemove = button;
				found = true;
			}
		}
		if (buttonToRemove != null) {
			removeSearchFavoriteFromRibbon(buttonToRemove);
		}
		if (!found) {
			log.warn("favorite button not found for [" + favorite.getName() + "]");
		}
		String favName = favorite.getName();
		String favID = SelectionInfo.ViewType.SearchFavorit.getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR
				+ favName;
		// The button is removed both from this workspace and from the other workspace that
		// GlobalInfo returns, if there is one.
		workspace.getNavigationButtonManager().removeNavigationButton(favID);
		Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(workspace);
		if (otherWorkspace != null) {
			otherWorkspace.getNavigationButtonManager().removeNavigationButton(favID);
		}

		// Drops the favorite's own option entry before it leaves the in-memory list.
		favorite.removeFromOptions(workspace.getConnectionInfo().getOptions());
		searchFavorites.remove(favorite);
	}

	/**
	 * Checks if the given string is an existing favorite name
	 * @param name
	 * @return true if a favorite has this name already
	 */
	public boolean isFavoriteName(String name) {
		log.debug("name=" + name);
		for (SearchFavorite favorite : searchFavorites) {
			// Case-insensitive, so "Foo" and "foo" count as the same name.
			if (favorite.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	public void changeSearchFavorite(SearchFavorite favorite) {
		log.debug("called");
		// Finds the favorite by case-insensitive name and copies the query, fields, filter, table
		// config and display type onto it, so its object, ribbon button and list position stay; if
		// no name matches, nothing is changed or stored.
		for (int i = 0; i < searchFavorites.size(); i++) {
			SearchFavorite searchFavorite = searchFavorites.get(i);
			if (searchFavorite.getName().equalsIgnoreCase(favorite.getName())) {
				searchFavorite.setQueryString(favorite.getQueryString());
				searchFavorite.setSearchFields(favorite.getSearchFields());
				searchFavorite.setFilterString(favorite.getFilterString());
				searchFavorite.setTableConfig(favorite.getTableConfig());
				searchFavorite.setDisplayType(favorite.getDisplayType());
				searchFavorite.storeOption(workspace.getConnectionInfo().getOptions());
				break;
			}
		}
	}

	/**
	 * Opens a dialog where the user can enter a name for a new favorite or rename an existing one.
	 *
	 * @return the entered name, or null if the dialog was not closed by OK
	 */
	public static String getName(Workspace workspace, String defaultName, boolean renameFavorit,
			FavoritesTableModel favorTableModel) {
		log.debug("defaultName=" + defaultName + ", renameFavorit=" + renameFavorit);
		int max = workspace.getConnectionInfo().getConst().getUSER_PROFILE().getLnKey()
				- "Client.1440.1.0.Options.ISearchFav.".length() - 20;
		max = Math.min(max, 50);

		RenameFavoriteDialog favorDlg;

		if (renameFavorit) {
			favorDlg = new RenameFavoriteDialog(workspace, "RenameSearchFavoritTitle", "RenameSearchFavoritText",
					defaultName, favorTableModel, renameFavorit);
		} else {
			favorDlg = new RenameFavoriteDialog(workspace, "SaveSearchFavoritTitle", "SaveSearchFavoritText",
					defaultName, favorTableModel, renameFavorit);
		}
		favorDlg.setVisible(true);
		// Returns null when the dialog is cancelled or closed without OK.
		if (favorDlg.wasClosedByOK()) {
			return favorDlg.getUserInput();
		}
		return null;
	}

	public List<SearchFavorite> getSearchFavorites() {
		// Returns the live list, so callers' changes affect this manager, although they are not
		// saved until a later save.
		return searchFavorites;
	}
}
