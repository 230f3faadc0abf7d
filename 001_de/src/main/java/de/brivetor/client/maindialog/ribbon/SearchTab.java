/*
 * Builds the search tab of the ribbon from localized band titles and factory-made buttons, asking
 * for extra bands at the first ten positions and then adding the filter, favorite, history, search
 * area and result bands in that order. A running position counter is handed to each band and
 * replaced by the value the band factory returns. The history band and its popup button are built
 * only when the creation decision allows that function, and the favorites band also receives a
 * flag from the same decision. Once built, the tab offers lookups of its bands and keeps the
 * history button enabled only while it can be used.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonPopupButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

public class SearchTab extends RibbonTab {

  private static final long serialVersionUID = -3165886099662793824L;
  
  private TaskSearching.LastQueriesPopup lastQueriesPopup;
  private RibbonButton lastQueriesButton;

  /**
   * Static, so it holds the filter band from the most recent create call, and every SearchTab
   * instance returns that same band.
   */
  private static RibbonBand band_filters;

  private SearchTab(String title, String id, Collection<RibbonBand> bands) {
    super(title, id, bands);
    setName("searchTab");
  }

  /**
   * Returns null when no band ended up in the list, so callers must handle a missing tab.
   */
  public static SearchTab create(Workspace workspace, RibbonFactory ribbonFactory, BandFactory bandFactory) {
    ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");

    ArrayList<RibbonBand> bands = new ArrayList<RibbonBand>();
    String SEARCH = RibbonConstants.RibbonTab.SEARCH.getScriptingName();
    int pos = 0;
    // Extra bands are requested for positions 0 to 9; after the loop pos is 10, so the filter band
    // below is placed at 11.
    for (; pos < 10; pos++)
      bandFactory.addExtraBands(bands, SEARCH, pos);

    // SEARCH->Filters
    band_filters = new RibbonBand(ribbonText.getString("BandFilter"), ribbonFactory.createIcon("BandFilters"));
    // Each group sets the factory's position state to its tab and group before that group's
    // buttons are created.
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.FILTERS);
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(127, false, "T"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(125, false, "D"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(128, false, "A"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(126, false, "M"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(188, false, "I"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(129, false, "X"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(187, false, "H"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(168, false, "E"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(158, false, "F"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(181, false, "G"));
    bandFactory.add2Band(band_filters, ribbonFactory.createButton(204, false, "G"));
    // Each standard band is added at the pre-incremented position and pos takes the returned
    // value, so the next band starts one past it.
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.FILTERS, bands, band_filters, ++pos);

    // SEARCH->Favorites
    RibbonIcon icon = ribbonFactory.createIcon("Favorite");
    RibbonBand band_favorites = new RibbonBand(ribbonText.getString("BandFavorites"), icon);
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.FAVORITES);
    bandFactory.add2Band(band_favorites, ribbonFactory.createButton(131, false, "S"));

    bandFactory.add2Band(band_favorites, ribbonFactory.createButton(144, false, "F"));

    // The function position is registered before the creation decision for the same number is
    // checked.
    ribbonFactory.addFctPosition(197);
    boolean showFavorites = workspace.getCreationDecision().isFunctionToBeCreated(197);
    // Unlike the other bands, this call also receives the creation decision for the favorites
    // function.
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.FAVORITES, bands, band_favorites, ++pos, showFavorites);

    // SEARCH->History
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.HISTORY);
    RibbonBand band_lastQueries = new RibbonBand(ribbonText.getString("BandHistory"), ribbonFactory.createIcon("LastQueries"));
    // The popup is created even when its button is not, and is stored on the tab either way.
    TaskSearching.LastQueriesPopup lastQueriesPopup = new TaskSearching.LastQueriesPopup(workspace);
    RibbonPopupButton lastQueriesButton = null;
    ribbonFactory.addFctPosition(174);
    // Without this function the history band is never added and lastQueriesButton stays null,
    // which updateLastQueriesButton relies on to do nothing.
    if (workspace.getCreationDecision().isFunctionToBeCreated(174)) {
      lastQueriesButton = ribbonFactory.createPopupButton(174, lastQueriesPopup);
      lastQueriesButton.setFixed(true);
      bandFactory.add2Band(band_lastQueries, lastQueriesButton);
      pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.HISTORY, bands, band_lastQueries, ++pos);
    }

    // SEARCH->SearchArea
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.SEARCHAREA);
    RibbonBand band_search_area = new RibbonBand(ribbonText.getString("BandSearchArea"), ribbonFactory.createIcon("SearchOptions"));
    bandFactory.add2Band(band_search_area, ribbonFactory.createButton(7, false, "V"));
    bandFactory.add2Band(band_search_area, ribbonFactory.createButton(130, "A"));
    bandFactory.add2Band(band_search_area, ribbonFactory.createButton(44, "PA"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.SEARCHAREA, bands, band_search_area, ++pos);

    // SEARCH->Result
    ribbonFactory.setPositionState(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.RESULT);
    RibbonBand band_result = new RibbonBand(ribbonText.getString("BandResult"), ribbonFactory.createIcon("Add"));
    bandFactory.add2Band(band_result, ribbonFactory.createButton(165, false, "O"));
    bandFactory.add2Band(band_result, ribbonFactory.createButton(101, "R"));
    pos = bandFactory.addStandardBand(RibbonConstants.RibbonTab.SEARCH, RibbonConstants.RibbonGroup.RESULT, bands, band_result, ++pos);

    if (bands.size() > 0) {
      SearchTab searchTab = new SearchTab(ribbonText.getString("TabSearch"), SEARCH, bands);
      // These locals shadow the fields of the same names, so their values are copied onto the new
      // tab here.
      searchTab.lastQueriesPopup = lastQueriesPopup;
      searchTab.lastQueriesButton = lastQueriesButton;
      return searchTab;
    }
    return null;
  }

  public RibbonBand getFiltersBand() {
    return band_filters;
  }

  /**
   * Finds the band by comparing titles with the localized favorites text; returns null if no band
   * carries that title.
   */
  public RibbonBand getFavoritesBand() {
    ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");
    String favoritesText = ribbonText.getString("BandFavorites");
    for (RibbonBand band : getBands()) {
      if (band.getTitle().equals(favoritesText))
        return band;
    }
    return null;
  }

  public TaskSearching.LastQueriesPopup getLastQueriesPopup() {
    return lastQueriesPopup;
  }

  /**
   * Enables the history button only when a search view is active and the search history holds at
   * least one query; a null query list counts as empty.
   */
  public void updateLastQueriesButton(Workspace workspace) {
    if (lastQueriesButton == null)
      return;

    boolean isSearchView = workspace.getNavigationBar().getActive() instanceof SearchView;
    boolean hasHistory = workspace.getSearchHistory().getLastQueries() != null && !workspace.getSearchHistory().getLastQueries().isEmpty();
    lastQueriesButton.setEnabled(isSearchView && hasHistory);
  }
}
