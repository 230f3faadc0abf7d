/*
 * A navigation tile for a saved search favourite, labelled with the favourite's name. On
 * activation it looks for an existing search view with that name, otherwise adds a new search
 * view, and then applies the favourite to whichever view was chosen.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.model.SearchFavorite;

import java.util.ArrayList;

public class SearchFavoriteButton extends UnboundNavigationButton {
    private static final long serialVersionUID = -5231296067214089606L;
    private SearchFavorite searchFav;

    public SearchFavoriteButton(Workspace workspace, SearchFavorite fav, TileData td, boolean shortcut) {
        super(workspace, td, shortcut);
        this.searchFav = fav;
    }

    @Override
    public String getText() {
        // searchFav is unset during the superclass constructor, so calls made then return an empty
        // text.
        return searchFav != null ? searchFav.getName() : "";
    }

    @Override
    public SelectionInfo.ViewType getViewType() {
        return SelectionInfo.ViewType.SearchFavorit;
    }
    
    public SearchFavorite getSearchfavorite() {
        return this.searchFav;
    }

    @Override
    protected void switchToView() {
        String favName = searchFav.getName();
        ArrayList<SearchView> views = workspace.getNavigationBar().getSearchViews();

        SearchView useView = null;
        for (SearchView searchView : views) {
            // Matches on the original name, so a renamed view is still found; the first match
            // wins, and a null favourite name matches nothing.
            if (favName != null && favName.equals(searchView.getOriginalName())) {
                useView = searchView;
                workspace.getNavigationBar().switchToNavigationView(useView,
                        true);
                break;
            }
        }

        // With no match, a new search view named after the favourite is added in state NOTHING;
        // this branch does not call switchToNavigationView.
        if (useView == null) {
            useView = workspace.getViewManager().addSearchView(
                    searchFav.getName(), SearchInfoView.STATE.NOTHING);
        }

        
        // Applied in both cases, to either the found view or the new one.
        searchFav.use(workspace, useView);
    }

    @Override
    public NavigationButton createShortcutButton() {
        return new SearchFavoriteButton(workspace, searchFav, getTileData(), true);
    }

}
