/*
 * Clicks a named UI element. Names starting with "TILE." switch the navigation bar to the named
 * view, and all other names go to the shared click-action table.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.searchResult.SearchInfoView;

class ComponentName {
    private final String componentName;

    ComponentName(BStr componentName) {
        this.componentName = componentName.getValue();
    }

    int clickOn(Globals globals) {
        if (componentName.startsWith("TILE.")) {
            boolean isFavorite = false;
            // For "TILE.FAVORITE.X", substring(5) gives "FAVORITE.X" and substring(9) then gives
            // "X". That name is used both for the view switch and for the favorite search.
            String viewName = componentName.substring(5);
            if (viewName.startsWith("FAVORITE.")) {
                viewName = viewName.substring(9);
                isFavorite = true;
            }
            // A successful switch gives 1 and a failed one gives -5.
            int result = globals.workspace.getNavigationBar().switchToNavigationView(viewName, true) ? 1 : -5;
            if (isFavorite) {
                globals.workspace.getViewManager().addSearchView(viewName, SearchInfoView.STATE.NOTHING);
                globals.workspace.getRibbon().getSearchFavoritesManager().triggerSearchFavorite(viewName);
                // A favorite reports 1 even when the view switch failed with -5.
                result = 1;
            }
            return result;
        }
        return globals.clickOnActions.clickOn(componentName);
    }
}
