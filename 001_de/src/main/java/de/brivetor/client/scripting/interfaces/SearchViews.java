package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Script entry point for listing, adding, finding and removing search views in the workspace
 * navigation bar.
 */
public class SearchViews
{
  private static final Log log = LogFactory.getLog(SearchViews.class);

  private final Workspace workspace;

  public SearchViews(Workspace workspace)
  {
    this.workspace = workspace;
  }

  /**
   * Description:returns the number of SearchViews in the current
   * NavigationBar<br>
   */
  public int getSearchViewsCount()
  {
    return workspace.getNavigationBar().getSearchViews().size();
  }

  /**
   * Description: Returns all SearchView's of the current <br>
   * NavigationBar.<br>
   * <p>
   *
   * @return Collection of SearchViews
   */
  public ArrayList<SearchViewAdapter> getSearchViews()
  {
    log.debug("called");

    ArrayList<SearchView> viewList = workspace.getNavigationBar().getSearchViews();
    ArrayList<SearchViewAdapter> searchList = new ArrayList<>();
    for (SearchView view : viewList)
    {
      // A new adapter is made on every call, so adapters for the same view are different objects.
      SearchViewAdapter aa = new SearchViewAdapter(workspace, view);
      searchList.add(aa);
    }

    return searchList;
  }

  /**
   * Description: Adds a search view with <i>name</i><br>
   * <p>
   *
   * @param name name of the view which has to be added
   * @return SearchViewAdapter
   */
  public SearchViewAdapter addSearchView(String name)
  {
    log.debug("name=" + name);

    SearchList resultList = new SearchList(workspace);
    // The new list is registered with the process menu popup before it goes into a view, so its
    // context menu works right away.
    workspace.getProcessMenu().registerPopupObserver(resultList, 2);

    final NavigationBar navigator = workspace.getNavigationBar();
    SearchView view = new SearchView(workspace, name, resultList);
    view.setDisplayComponent(resultList);
    navigator.insertView(name, view);
    // The new view becomes the active navigation view at once.
    navigator.switchToNavigationView(view, true);

    // Takes the last search view, which relies on insertView appending the new view to the end of
    // the search view list.
    return new SearchViewAdapter(workspace, navigator.getSearchViews().get(navigator.getSearchViews().size() - 1));
  }

  /**
   * Description: removes a search view from the current NavigationBar<br>
   * <p>
   *
   * @param searchViewAdap SearchViewAdapter to be removed
   */
  public void removeSearchView(SearchViewAdapter searchViewAdap)
  {
    log.debug("called");

    ArrayList<SearchView> viewList = workspace.getNavigationBar().getSearchViews();
    for (int counter = 0; counter < viewList.size(); counter++)
    {
      // Matches by view equality and deletes only if the adapter's view is still in the navigation
      // bar; otherwise nothing happens.
      if (viewList.get(counter).equals(searchViewAdap.navView))
      {
        boolean deleteResult = workspace.getNavigationBar().deleteView(searchViewAdap.navView);
        log.debug("deleteResult=" + deleteResult);
        break;
      }
    }
  }

  /**
   * Description: Returns the SearchViewAdapter with name <i>viewName</i><br>
   * <p>
   *
   * @param viewName name of the view to look up
   * @return SearchViewAdapter of the requested view. Null if no such view can
   * be found
   */
  public SearchViewAdapter getSearchView(String viewName)
  {
    log.debug("viewName=" + viewName);

    ArrayList<SearchView> viewList = workspace.getNavigationBar().getSearchViews();
    for (int counter = 0; counter < viewList.size(); counter++)
    {
      SearchView searchView = viewList.get(counter);
      // Compared against the original name, so a view renamed through setName is still found by
      // its first name.
      if (searchView.getOriginalName().equals(viewName))
      {
        return new SearchViewAdapter(workspace, searchView);
      }
    }
    return null;
  }

} // class SearchViews
