/*
 * Runs a search for an external caller and shows the result in the workspace's first search view.
 * doSearchEx first checks that the active user is valid. It then builds a FindInfo from the
 * current edit info and adds a fulltext query when Globals holds non-empty fulltext search text.
 * Finally it runs the search and hands the result to the view. Any exception along that path is
 * logged and turned into -1, the same value returned when no valid user is active.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of SearchEx.
 */
class DoSearchEx {

  private static final Log logger = LogFactory.getLog(DoSearchEx.class);

  /**
   * Returned both when the active user is not valid and when the search throws, so callers cannot
   * tell the two cases apart.
   */
  private static final Int32 NO_ACTIVE_WORKSPACE = new Int32(-1);

  private final String sSelText;
  private final SearchMode searchMode;
  private final Globals globals;
  private final Workspace workspace;

  DoSearchEx(final BStr sSelText, final Int32 mode, final Globals globals) {
    this.sSelText = sSelText.getValue();
    this.searchMode = new SearchMode(mode);
    this.globals = globals;
    this.workspace = globals.workspace;
  }

  Int32 doSearchEx() {
    try {
      if (globals.activeUserId.isValidUser()) {
        FindInfo findInfo = new FindInfoFactory(globals).makeFindInfoFromEditInfo();
        String fulltext = globals.fulltextSearchText;
        addFulltext(findInfo, fulltext);
        return doSearch(findInfo, sSelText, searchMode);
      }
    } catch (Exception e) {
      logger.warn("search error", e);
    }
    return NO_ACTIVE_WORKSPACE;
  }

  private void addFulltext(FindInfo findInfo, String fulltext) {
    // Null or empty text leaves the FindInfo unchanged, so only the criteria taken from the edit
    // info apply.
    if (fulltext != null && fulltext.length() > 0) {
      findInfo.setFindByESearch(ESearchHelper.createFulltextSearch(fulltext));
    }
  }

  private Int32 doSearch(FindInfo findInfo, String selectItem, SearchMode searchMode) throws Exception {
    FctDoSearch searchFunction = new FctDoSearch(workspace);
    FindResult findResult = searchFunction.runSearch(findInfo, 0, Integer.MAX_VALUE, false, "");
    SearchView currentSearchView =
        workspace.getNavigationBar().getSearchViews().get(0);
    // Clearing happens before showSearchResult, so in delete mode the new result lands in an
    // emptied view; the mode's keep flag is passed on separately below.
    if (searchMode.isDeletePreviousResult()) {
      currentSearchView.clear();
    }
    currentSearchView.showSearchResult(findResult, findInfo, -1L, searchMode
        .isKeepPreviousResult());
    currentSearchView.selectSearchItems(selectItem);
    // Only non-null when addFulltext attached a fulltext search, so the view shows the query that
    // was actually run.
    if (findInfo.getFindByESearch() != null) {
      currentSearchView.setSearchText(findInfo.getFindByESearch().getSearchParams().getQuery());
    }
    // The result is the number of returned sords: three hits give 3 and no hits give 0, both
    // distinct from the -1 error value.
    return new Int32(findResult.getSords().length);
  }
}
