/*
 * Navigation tile button that opens the search area instead of one fixed view. When clicked it
 * looks through the navigation bar's search views and switches to the one that was last active. If
 * none was last active, it switches to a root search view. It reports the search root view type
 * and a localized "Search" label, and it can clone itself as a shortcut button.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.searchResult.SearchView;

import java.util.ArrayList;
import java.util.ResourceBundle;

public class SearchTileButton extends UnboundNavigationButton {

    private static final long serialVersionUID = -4541405211353732024L;
    
    public ResourceBundle commonText = 
            ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$

    public SearchTileButton(Workspace workspace, TileData td, boolean shortcut) {
        super(workspace, td, shortcut);
    }

    @Override
    public void switchToView() {
        // Stops at the first view whose id matches the last active id. Until then, each root view
        // seen overwrites switchTo, so the last root view wins. If nothing matches and there is no
        // root view, null is passed on.
        NavigationView switchTo = null;
		ArrayList<SearchView> searchViews = workspace.getNavigationBar().getSearchViews();
		for (SearchView searchView : searchViews) {
			if (searchView.getId().equals(SearchView.getLastActiveId())) {
				switchTo = searchView;
				break;
			}
			
			if (searchView.isRootView()) {
				switchTo = searchView;
			}
		}
		
		workspace.getNavigationBar().switchToNavigationView(switchTo, false);
    }
    
    @Override
    public SelectionInfo.ViewType getViewType() {
        return SelectionInfo.ViewType.SearchRootView;
    }

    @Override
    public String getText() {
        return commonText != null ? commonText.getString("Search") : ""; //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    public NavigationButton createShortcutButton() {
        return new SearchTileButton(workspace, getTileData(), true);
    }
}
