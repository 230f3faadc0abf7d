package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.guiutil.clusteredlist.ClusteredList;
import de.brivetor.client.guiutil.virtualtree.VirtualTree;
import de.brivetor.client.guiutil.virtualtree.VirtualTreeNode;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.client.scripting.items.ArchiveElementEnumeration;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.FindByFulltext;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByNotes;
import de.brivetor.ix.client.FindDirect;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.Sord;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Script-facing wrapper around one search view; every call dispatches on the current display
 * component, which may be a SearchList table, a ClusteredList or a VirtualTree.
 */
public class SearchViewAdapter extends ViewAdapter
{
  private static Log log = LogFactory.getLog(SearchViewAdapter.class);

  public SearchViewAdapter(Workspace workspace, SearchView searchView)
  {
    super(workspace, searchView);
  }

  private SearchList getList()
  {
    log.debug("called");

    // Returns null for any other display component, so every caller must handle the non-table case
    // itself.
    JComponent comp = navView.getDisplayComponent();
    if (comp instanceof SearchList)
    {
      SearchList searchList = (SearchList) comp;
      return searchList;
    }

    log.debug("display componente : " + navView.getDisplayComponent());
    return null;
  }

  /**
   * Description: selects the row with given <i>rowNo</i>
   * <p>
   *
   * @param rowNo index of row to select
   */
  public void selectRow(int rowNo)
  {
    log.debug("rowNo=" + rowNo);

    SearchList list = getList();
    if (list != null)
    {
      // Replaces any existing selection with the single row; rowNo is a view row index, not an
      // object id.
      list.setRowSelectionInterval(rowNo, rowNo);
    }
    else
    {
      JComponent comp = navView.getDisplayComponent();
      if (comp instanceof ClusteredList)
      {
        // In the clustered display only the first cluster is addressed, so rowNo counts tiles
        // within that cluster.
        boolean selectResult = ((ClusteredList) comp).selectTileInFirstCluster(rowNo);
        log.debug("selectResult=" + selectResult);
      }
      else if (comp instanceof VirtualTree)
        ((VirtualTree) comp).setSelectionRow(rowNo);
      else
      {
        // Unsupported displays are only logged; the call is not reported to the caller as failed.
        log.warn("selectRow is not supported for current display setting");
      }
    }
  }

  /**
   * Description: clears the selection
   * <p>
   */
  public void clearSelection()
  {
    SearchList list = getList();
    if (list != null)
      list.clearSelection();

    // The display component is checked again without an else, so the table, cluster and tree
    // branches are independent.
    JComponent comp = navView.getDisplayComponent();
    if (comp instanceof ClusteredList)
      ((ClusteredList) comp).clearSelection();
    if (comp instanceof VirtualTree)
      ((VirtualTree) comp).clearSelection();
  }

  /**
   * Description: selects all rows with given <i>rowNos</i>
   * <p>
   *
   * @param rowNos int[]
   */
  public void selectRows(int[] rowNos)
  {
    log.debug("called");

    SearchList list = getList();
    if (list != null)
    {
      // Clears first so the given rows become the whole selection instead of being added to the
      // previous one.
      list.clearSelection();
      for (int i : rowNos)
      {
        list.addRowSelectionInterval(i, i);
      }
    }
    else
    {
      // Only the table display supports multi-row selection; cluster and tree displays just log a
      // warning.
      log.warn("selectRows is not supported for current display setting");
    }
  }

  /**
   * Description: Gets whether current selection is not empty
   * <p>
   *
   * @return true if selection is not empty
   */
  @Override
  public boolean hasSelection()
  {
    int selCount = getSelectionCount();
    return selCount > 0;
  }

  /**
   * Description: Gets the count of selected elements
   * <p>
   *
   * @return count of selected elements
   */
  @Override
  public int getSelectionCount()
  {
    // Counts ids selected in the view, so the result is the same whichever display component is
    // active.
    int length = navView.getSelectedIds().length;
    return length;
  }

  /**
   * Description: Gets the first selected element
   * <p>
   *
   * @return ArchiveElement representing the first selected element
   */
  @Override
  public ArchiveElement getFirstSelected()
  {
    log.debug("called");
    return this.getFirstSelectedArchiveElement();
  }

  /**
   * Description: Gets all selected elements
   * <p>
   *
   * @return Enumeration of all selected ArchiveElements
   */
  @Deprecated
  public Enumeration<ArchiveElement> getSelected()
  {
    return getAllSelected();
  }

  /**
   * Description: Gets all selected elements
   * <p>
   *
   * @return Enumeration of all selected ArchiveElements
   */
  @Override
  public Enumeration<ArchiveElement> getAllSelected()
  {
    log.debug("called");

    return this.getAllSelectedArchiveElements();
  }

  /**
   * Description: Return all the elements contained in the search view<br>
   * If the display component is not supported the method returns null
   * <p>
   *
   * @return Enumeration of all ArchiveElements
   */
  public Enumeration<ArchiveElement> getElements()
  {
    log.debug("called");

    SearchList list = getList();
    if (list != null) // If it is a search list view
    {
      // Create a temporary array
      int[] temp_ids = new int[list.getRowCount()];

      // Loop on the view all values
      for (int i = 0; i < list.getRowCount(); i++)
      {
        // Column 1000 is read from the model as the object id of each row; the unboxing cast fails
        // if the model returns a non-Integer there.
        temp_ids[i] = (Integer) list.getModel().getValueAt(i, 1000);
        log.debug(i + " : " + temp_ids[i]);
      }

      // Ids are in table row order, so the enumeration follows the current sort.
      return new ArchiveElementEnumeration(workspace, temp_ids);
    }
    else
    {
      JComponent comp = navView.getDisplayComponent();
      if (comp instanceof ClusteredList)
      {
        ClusteredList clusteredList = (ClusteredList) comp;
        int[] elemIds = clusteredList.getElementIds();
        return new ArchiveElementEnumeration(workspace, elemIds);
      }
      if (comp instanceof VirtualTree)
      {
        VirtualTree virtualTree = (VirtualTree) comp;
        int[] elemIds = virtualTree.getSearchElementIds();
        return new ArchiveElementEnumeration(workspace, elemIds);
      }
    }

    // Null rather than an empty enumeration, so scripts must check before iterating.
    return null;
  } // getElements()

  /**
   * Description: Return all the elements count contained in the search view<br>
   * If the display component is not supported the method returns 0
   * <p>
   *
   * @return Elements Count
   */
  public int getElementCount()
  {
    log.debug("called");

    JComponent comp = navView.getDisplayComponent();
    if (comp instanceof SearchList)
    {
      SearchList list = (SearchList) comp;
      return list.getRowCount();
    }
    else if (comp instanceof ClusteredList)
    {
      ClusteredList clusterList = (ClusteredList) comp;
      return clusterList.getElementCount();
    }
    else if (comp instanceof VirtualTree)
    {
      VirtualTree virtualTree = (VirtualTree) comp;
      return virtualTree.getSearchElementsCount();
    }

    // Zero here also means an unsupported display, not only an empty result.
    return 0;
  } // getElementCount()

  /**
   * Description:Selects the element with Id <i>Id</i>
   * <p>
   *
   * @param Id Id of the element which would like to be selected
   */
  public void selectId(int Id) throws Exception
  {
    log.debug("Id=" + Id);

    SearchList list = getList();
    if (list != null)
    {
      // Index of the matching row
      int row = -1;
      // Search for selected id in the table model
      for (int counter = 0; counter < list.getModel().getRowCount(); counter++)
      {
        // Scans model rows via the hidden id column 1000; the first matching row wins if an id
        // appears twice.
        int rowid = (Integer) list.getModel().getValueAt(counter, 1000);
        if (rowid == Id)
        {
          row = counter;
          break;
        } // if(rowid == Id)
      } // for ( int counter = 0; counter < list.getModel().getRowCount();

      // Id counter was not found in the list throws Exception
      if (row == -1)
      {
        // Only the table display throws for an unknown id; the cluster and tree branches below
        // ignore a missing id.
        throw new Exception("Id not found");
      }

      // Select the row
      list.setRowSelectionInterval(row, row);
    }

    // Runs even after the table branch; a SearchList matches neither instanceof check, so nothing
    // is selected twice.
    JComponent comp = navView.getDisplayComponent();
    if (comp instanceof ClusteredList)
    {
      ClusteredList clusterList = (ClusteredList) comp;
      clusterList.selectId(Id);
    }
    else if (comp instanceof VirtualTree)
    {
      VirtualTree virtTree = (VirtualTree) comp;
      selectIdInTree(virtTree, Id);
    }
  }

  /**
   * Walks the tree depth first and navigates by the chain of Sord ids from the root down to the
   * first node holding objId.
   */
  private void selectIdInTree(VirtualTree virtTree, int objId)
  {
    log.debug("objId=" + objId);

    // Find the node with the given id and navigate to it by its id path
    Enumeration<?> enumer = virtTree.getRoot().depthFirstEnumeration();
    while (enumer.hasMoreElements())
    {
      DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) enumer.nextElement();
      // Every node is assumed to carry an ETreeNode user object with a Sord; any other node makes
      // the cast fail.
      Sord currSord = ((ETreeNode) currNode.getUserObject()).getSord();
      if (currSord.getId() == objId)
      {
        TreeNode[] currNodePath = currNode.getPath();
        int[] path = new int[currNodePath.length];
        for (int i = 0; i < currNodePath.length; i++)
        {
          // Every node on the path, root included, must be a VirtualTreeNode, because gotoPath
          // takes one id per level.
          VirtualTreeNode virtTreeNode = (VirtualTreeNode) currNodePath[i];
          path[i] = virtTreeNode.getSord().getId();
        } // for(int i=0;i<currNodePath.length;i++)
        boolean gotoResult = virtTree.gotoPath(path);
        log.debug("gotoResult=" + gotoResult);
        // Stops at the first match, so a duplicate id deeper in the walk is never selected.
        return;
      } // if(currSord.getId() == objId)
    } // while ( enumer.hasMoreElements() )
    log.debug("objectid could not be found in the virtual tree");
  }

  /**
   * Desciption:Removes the object with Id <i>objId</i> from the current view
   * <p>
   *
   * @param objId Id of the object which should be removed
   */
  public void removeId(int objId) throws Exception
  {
    log.debug("objId=" + objId);

    SearchList list = getList();
    if (list != null)
    {
      // Index of the matching row
      int row = -1;
      // Search for the id in the table model and remove its row
      for (int counter = 0; counter < list.getModel().getRowCount(); counter++)
      {
        int rowid = (Integer) list.getModel().getValueAt(counter, 1000);
        if (rowid == objId)
        {
          row = counter;
          // Removes through the sort model, so the row index is the one in the sorted table; the
          // loop stops right after, keeping the index valid.
          list.getSortModel().removeRow(row);
          break;
        } // if(rowid == Id)
      } // for ( int counter = 0; counter < list.getModel().getRowCount();

      // Id counter was not found in the list throws Exception
      if (row == -1)
      {
        // Only the table display throws for an unknown id; cluster and tree removals merely log
        // the outcome.
        throw new Exception("Id not found");
      }

    }

    JComponent comp = navView.getDisplayComponent();
    if (comp instanceof ClusteredList)
    {
      ClusteredList clusterList = (ClusteredList) comp;
      boolean removeResult = clusterList.removeId(objId);
      log.debug("removeResult=" + removeResult);
    }
    else if (comp instanceof VirtualTree)
    {
      VirtualTree virtTree = (VirtualTree) comp;
      removeIdFromTree(virtTree, objId);
    }
  }

  /**
   * Removes only the first node in depth-first order holding objId; other copies of the id stay in
   * the tree.
   */
  private void removeIdFromTree(VirtualTree virtTree, int objId)
  {
    log.debug("objId=" + objId);

    DefaultMutableTreeNode searchNode = null;

    Enumeration<?> enumer = virtTree.getRoot().depthFirstEnumeration();
    // searchNode is never assigned, so the loop ends only through the early return or an exhausted
    // walk.
    while (enumer.hasMoreElements() && searchNode == null)
    {
      DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) enumer.nextElement();
      Sord currSord = ((ETreeNode) currNode.getUserObject()).getSord();
      if (currSord.getId() == objId)
      {
        ((ETreeModel) virtTree.getModel()).removeNodeFromParent(currNode);
        return;
      } // if(currSord.getId() == objId)
    } // while ( enumer.hasMoreElements() && searchNode == null)
    log.debug("objid could not be found in the virtual tree");
  }


  /**
   * Description: Peforms the search described by <i>fi</i><br>
   * This method blocks until the search has been finished.<br>
   * <p>
   *
   * @param fi description of the search which should be performed
   */
  public void search(FindInfo fi) throws Exception
  {
    log.debug("called");

    FctDoSearch fds = new FctDoSearch(workspace);
    // The two false flags pair with the blocking contract in the doc comment; compare startSearch,
    // which passes true.
    fds.search(fi, false, false, 0);
  }

  /**
   * Description: Starts the search described by <i>fi</i><br>
   * The function returns immediately after starting the search thread<br>
   * <p>
   *
   * @param fi description of the search which should be performed
   */
  public void startSearch(FindInfo fi) throws Exception
  {
    log.debug("called");

    FctDoSearch fds = new FctDoSearch(workspace);
    // Runs in the background and always uses the current view for the results.
    fds.search(fi, true, true, 0);
  }

  /**
   * Description: Starts the search described by <i>fi</i><br>
   * The function returns immediately after starting the search thread<br>
   * <p>
   *
   * @param fi description of the search which should be performed
   */
  public void startSearch(FindInfo fi, boolean useCurrentView) throws Exception
  {
    log.debug("useCurrentView=" + useCurrentView);

    FctDoSearch fds = new FctDoSearch(workspace);
    fds.search(fi, true, useCurrentView, 0);
  }

  /**
   * Description: Starts the search with argument <i>searchText</i><br>
   * <p>
   *
   * @param searchText String
   * @param doRun      boolean
   */
  public void runSearch(String searchText, boolean doRun)
  {
    log.debug("searchText=" + searchText + ", doRun=" + doRun);

    // The view is made visible first so that the text and search apply to a displayed view.
    if (!this.isShown())
    {
      this.show();
    }

    SearchView searchView = (SearchView) navView;
    searchView.setSearchText(searchText);
    if (doRun)
    {
      searchView.runSearch();
    }
  }

  /**
   * Description: Peforms the search described by <i>fi</i><br>
   * This method blocks until a search result has been added or modified.<br>
   * NOTE: Use this mehtod only if the search is known to return a known maximum
   * amount of elements
   * <p>
   *
   * @param fi        description of the search which should be performed
   * @param maxResult maximum count of results returned
   */
  public void search(FindInfo fi, int maxResult) throws Exception
  {
    log.debug("maxResult=" + maxResult);

    FctDoSearch fds = new FctDoSearch(workspace);
    // Blocking search capped at maxResult, leaving the current view unused.
    fds.search(fi, false, false, 0, maxResult, false);
  }

  /**
   * Description: Peforms the search described by <i>fi</i><br>
   * This method blocks until a search result has been added or modified.<br>
   * NOTE: Use this mehtod only if the search is known to return a known maximum
   * amount of elements
   * <p>
   *
   * @param fi        description of the search which should be performed
   * @param maxResult maximum count of results returned
   * @param useCurrentView whether to use the current view for search results
   */
  public void search(FindInfo fi, int maxResult, boolean useCurrentView) throws Exception
  {
    log.debug("maxResult=" + maxResult + ", useCurrentView=" + useCurrentView);

    FctDoSearch fds = new FctDoSearch(workspace);
    fds.search(fi, false, useCurrentView, 0, maxResult, false);
  }
  
  /**
   * Description: Returns the FindInfo for a full text search defined by
   * <i>searchTerm</i> in the mask <i>searchMask</i>
   * <p>
   *
   * @param searchTerm String
   * @param searchMask String
   * @return FindInfo
   */
  public FindInfo createFindInfoByFulltext(String searchTerm,
                                           String searchMask)
  {
    log.debug("searchTerm=" + searchTerm + ", searchMask=" + searchMask);

    FindInfo findInfo = new FindInfo();
    findInfo.setFindByFulltext(this.createFindByFulltext(searchTerm));
    FindByIndex fbi = new FindByIndex();
    // The mask restriction goes through a separate FindByIndex next to the fulltext part.
    fbi.setMaskId(searchMask);
    findInfo.setFindByIndex(fbi);
    findInfo.setFindOptions(this.createFindOptions());

    return findInfo;
  }

  /**
   * Description: Returns a FindByFulltext for the term <i>searchTerm</i>
   * <p>
   *
   * @param searchTerm String
   * @return FindByFulltext
   */
  @Deprecated
  public FindByFulltext createFindByFulltext(String searchTerm)
  {
    log.debug("searchTerm=" + searchTerm);

    FindByFulltext findByFulltext = new FindByFulltext();
    findByFulltext.setTerm(searchTerm);
    return findByFulltext;
  }

  /**
   * Description: Creates a FindDirect instance based on the parameters<br>
   * <p>
   *
   * @param searchTerm         String
   * @param searchInFulltext   boolean
   * @param searchInIndex      boolean
   * @param searchInMemo       boolean
   * @param searchInSordName   boolean
   * @param searchInNotes      boolean
   * @param searchInVersions   boolean
   * @return FindDirect
   */
  @Deprecated
  public FindDirect createFindDirect(String searchTerm,
                                     boolean searchInFulltext,
                                     boolean searchInIndex,
                                     boolean searchInMemo,
                                     boolean searchInSordName,
                                     boolean searchInNotes,
                                     boolean searchInVersions)
  {
    log.debug("searchTerm=" + searchTerm + ", searchInFulltext="
        + searchInFulltext + ", searchInIndex=" + searchInIndex
        + ", searchInMemo=" + searchInMemo + ", searchInSordName="
        + searchInSordName + ", searchInNotes=" + searchInNotes
        + ", searchInVersions=" + searchInVersions);

    FindDirect findDirect = new FindDirect();
    findDirect.setTerm(searchTerm);
    findDirect.setSearchInFulltext(searchInFulltext);
    findDirect.setSearchInIndex(searchInIndex);
    findDirect.setSearchInMemo(searchInMemo);
    findDirect.setSearchInSordName(searchInSordName);
    findDirect.setSearchInNotes(searchInNotes);
    findDirect.setSearchInVersions(searchInVersions);
    return findDirect;

  }

  /**
   * Description: Returns the FindInfo for a Search by name based on the
   * parameter <i>searchTerm</i><br>
   * <p>
   *
   * @param searchTerm String
   * @return FindInfo
   */
  public FindInfo createFindInfoByName(String searchTerm)
  {
    log.debug("searchTerm=" + searchTerm);
    FindInfo findInfo = new FindInfo();
    findInfo.setFindByIndex(this.createFindByName(searchTerm));
    findInfo.setFindOptions(this.createFindOptions());

    return findInfo;
  }

  /**
   * Description: Returns the FindByIndex for a Search by name based on the
   * parameter <i>searchTerm</i><br>
   * <p>
   *
   * @param searchTerm String
   * @return FindByIndex
   */
  public FindByIndex createFindByName(String searchTerm)
  {
    log.debug("searchTerm=" + searchTerm);

    FindByIndex fbi = new FindByIndex();
    fbi.setName(searchTerm);
    return fbi;

  }

  /**
   * Description: Returns the FindInfo for a Search by date based on the
   * parameter <i>isoDate</i><br>
   * <p>
   *
   * @param isoDate String
   * @return FindInfo
   */
  public FindInfo createFindInfoByDate(String isoDate)
  {
    log.debug("isoDate=" + isoDate);

    FindInfo findInfo = new FindInfo();
    findInfo.setFindByIndex(this.createFindByDate(isoDate));
    findInfo.setFindOptions(this.createFindOptions());

    return findInfo;
  }

  /**
   * Description: Returns the FindByIndex for a Search by date based on the
   * parameter <i>isoDate</i><br>
   * <p>
   *
   * @param isoDate String
   * @return FindByIndex
   */
  public FindByIndex createFindByDate(String isoDate)
  {
    log.debug("isoDate=" + isoDate);

    FindByIndex fbi = new FindByIndex();
    fbi.setIDateIso(isoDate);
    return fbi;

  }

  /**
   * Description: Returns the FindInfo for a search by notes described by
   * <i>searchTerm</i> and <i>type</i><br>
   * <p>
   *
   * @param searchTerm String
   * @param type       int
   * @return FindInfo
   */
  public FindInfo createFindInfoByNotes(String searchTerm, int type)
  {
    log.debug("searchTerm=" + searchTerm + ", type=" + type);

    FindInfo findInfo = new FindInfo();
    // The empty FindByIndex is set next to the notes criteria, as the other FindInfo builders also
    // fill an index part.
    findInfo.setFindByIndex(this.createFindByIndex());
    findInfo.setFindByNotes(this.createFindByNotes(searchTerm, type));
    findInfo.setFindOptions(this.createFindOptions());

    return findInfo;
  }

  /**
   * Description: Returns an empty class of the FindByIndex
   * <p>
   *
   * @return FindByIndex
   */
  public FindByIndex createFindByIndex()
  {
    log.debug("called");
    FindByIndex fbi = new FindByIndex();
    return fbi;
  }

  /**
   * Description: Returns a FindByNotes for <i>searchTerm</i> with type 0
   * <p>
   *
   * @param searchTerm String
   * @return FindByNotes
   */
  public FindByNotes createFindByNotes(String searchTerm)
  {
    return createFindByNotes(searchTerm, 0);
  }

  /**
   * Description: Returns a FindByNotes based on the
   * parameters <i>searchTerm</i> and <i>type</i><br>
   * <p>
   *
   * @param searchTerm String
   * @param type       int
   * @return FindByNotes
   */
  public FindByNotes createFindByNotes(String searchTerm, int type)
  {
    log.debug("searchTerm=" + searchTerm + ", type=" + type);

    FindByNotes fbn = new FindByNotes();
    fbn.setTerm(searchTerm);
    fbn.setType(type);
    return fbn;
  }

  /**
   * Description: Returns an empty class of the FindOPtions
   * <p>
   *
   * @return FindOptions
   */
  public FindOptions createFindOptions()
  {
    log.debug("called");

    FindOptions findOptions = new FindOptions();
    return findOptions;
  }

  /**
   * Description: Returns the FindInfo associated with current view.
   * <p>
   *
   * @return FindInfo
   */
  public FindInfo getFindInfo()
  {
    log.debug("called");

    FindInfo findInfo = ((SearchView) navView).getFindInfo();

    log.debug(findInfo);

    // Never returns null, so callers can change the result directly; a fresh FindInfo is not
    // attached to the view.
    if (findInfo == null)
    {
      findInfo = new FindInfo();
    }

    return findInfo;
  }

  /**
   * Description: Returns the name of this adapter, always "Search"
   * <p>
   *
   * @return String
   */
  @Override
  public String getName()
  {
    // Always the same name for every search view; setName changes the view's label, not this
    // value.
    return "Search";
  }

  /**
   * Description: Sets the SearchView name<br>
   * <p>
   *
   * @param name String
   */
  public void setName(String name)
  {
    log.debug("name=" + name);

    ((SearchView) navView).setName(name);
  }

  /**
   * Description: Refreshes the current search<br>
   * <p>
   */
  @Override
  public void refresh()
  {
    log.debug("called");

    ((SearchView) navView).refresh(NavigationActions.REFRESH_VIEW);
  }

  public void setSearchTerm(String searchTerm)
  {
    log.debug("searchTerm=" + searchTerm);

    ((SearchView) navView).setSearchText(searchTerm);
  }

  public String getSearchTerm()
  {
    return ((SearchView) navView).getSearchText();
  }

  public void triggerFavorite(String favoriteName, String searchTerm, boolean autoStart)
  {
    // The favourite is triggered first, then the search text is overwritten, so searchTerm
    // replaces any text set by the favourite.
    workspace.getRibbon().getSearchFavoritesManager().triggerSearchFavorite(favoriteName);

    ((SearchView) navView).setSearchText(searchTerm);
    if (autoStart)
    {
      ((SearchView) navView).runSearch();
    }
  }

} // class SearchViewAdapter
