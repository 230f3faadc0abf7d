/*
 * Creates a new navigation view whose kind depends on the last selection: an archive view rooted
 * at a selected structure, an empty search view, or a tasks view. execute picks the branch from
 * the selection's view type and from how the function was invoked. Each branch then either asks
 * the user through a dialog or builds the view directly. A new archive view takes over the table
 * column configuration of the view that was active before it, and its first tree entry is
 * selected. A new search view copies the display settings of an existing search view, and the
 * static addSearchView methods can be called without an instance.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewDialog;
import de.brivetor.client.dialogs.addarchiveview.AddArchiveViewDialog;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchInfoView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.SearchViewPreviewHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a new archive, search or tasks view
 */
public class FctAddView extends AbstractFunction
{
  static private Log  log  = LogFactory.getLog(FctAddView.class);


  public FctAddView(Workspace workspace)
  {
    super(workspace);
  }

  @Override public void execute() throws Exception
  {
    log.debug("called");

    // The caller field tells how the function was invoked; only navigation bar, ribbon and
    // shortcut key are told apart here, and any other caller is routed by the view type alone.
    boolean calledFromNavigationBar = (caller == UserTracking.FctCaller.Navigation);
    boolean calledFromRibbon        = (caller == UserTracking.FctCaller.Ribbon);
    boolean calledFromShortcutKey   = (caller == UserTracking.FctCaller.ShortcutKey);

    boolean nothingSelected = workspace.getSelectedIds().length == 0;
    SelectionInfo selection = workspace.getLastSelectionInfo();

    // Branch order matters: a shortcut key in a search view is caught by the second branch, but in
    // a clipboard or appointment view it reaches the third branch first and opens a search view.
    // Example: the ribbon in a search view with one structure selected creates an archive view on
    // that structure. If no branch matches, nothing is done.
    if(selection.isArchiveView() || selection.isArchiveRootView())
    {
      executeInArchive();
    }
    else if(selection.isSearchView() && (calledFromRibbon || calledFromShortcutKey))
    {
      if(nothingSelected)
      {
        executeInSearch();
      }
      else
      {
        executeInArchive();
      }
    }
    else if((selection.isSearchView() && calledFromNavigationBar) || calledFromShortcutKey)
    {
      executeInSearch();
    }
    else if(selection.isClipboardView())
    {
      executeInArchive();
    }
    else if(selection.isAppointmentView())
    {
      executeInTasks();
    }

  }

  private void executeInArchive() throws Exception
  {
    log.debug("called");

    int[] selIds = workspace.getSelectedIds();
    // Only the first selected id is used; an empty selection is an error, while an unreadable
    // entry only logs and returns.
    if(selIds.length < 1)
    {
      throw new Exception("nothing selected");
    }
    int nodeId = selIds[0];
    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(nodeId, false);
    if(editInfo == null)
    {
      log.info("Could not read the selected structure, execution will be aborted");
      return;
    }

    // An id of zero or below adds no view, so the call ends without a message.
    if(nodeId > 0)
    {
      addNewArchiveView(editInfo);
    }
  }

  private void executeInSearch() throws Exception
  {
    log.debug("called");

    SearchView searchView = addSearchView(workspace, true, false);
    searchView.finishStartup();
    workspace.getNavigationBar().switchToNavigationView(searchView, false);
  }

  private void executeInTasks() throws Exception
  {
    log.debug("called");

    AddTasksViewDialog addTasksDialog = new AddTasksViewDialog(workspace);
    boolean addResult = addTasksDialog.showAddView();
    if(addResult)
    {
      workspace.getViewManager().addTasksView(addTasksDialog.getTaskViewDefinition(), false, true);
    }
  }

  private void addNewArchiveView(EditInfo editInfo) throws Exception {
    log.debug("called");

    AddArchiveViewDialog addArchiveDialog = new AddArchiveViewDialog(workspace);
    // The dialog is prefilled with the selected entry's name as view name and its id as parent,
    // and is marked as a new definition.
    ArchiveViewDefinition viewDefinition = new ArchiveViewDefinition(
        editInfo.getSord().getName());
    viewDefinition.setParentId(editInfo.getSord().getId());
    viewDefinition.setNewDefinition(true);

    boolean addResult = addArchiveDialog.showAddView(viewDefinition);
    if(addResult)
    {
      Sord selectedSord = addArchiveDialog.getSelectedSord();
      // A confirmed dialog without a chosen folder is reported as an error instead of creating a
      // view.
      if(selectedSord == null)
      {
        throw new Exception("no archive folder selected");
      }
      String viewName = addArchiveDialog.getViewName();
      log.debug("create new view ["+ viewName +"] with id "+ selectedSord.getId());

      // The column configuration is read from the view that is active now, before the new view is
      // switched to, and is copied onto the new view's table.
      String prevTableConfig = getCurrentTableConfig();
      NavigationView newArchiveView = createArchiveView(selectedSord.getId(), selectedSord.getName(), viewName);
      restorePreviousTableConfig(newArchiveView, prevTableConfig);

      // Switching makes the new view the active one, which selectFirstElement relies on.
      workspace.getNavigationBar().switchToNavigationView(newArchiveView, false);
      selectFirstElement();
    }
  }

  private String getCurrentTableConfig()
  {
    log.debug("called");
    NavigationView activeView = workspace.getNavigationBar().getActive();
    String currTableConfig = TableConfigHelper.getTableConfig(getActiveViewTable(activeView));
    log.debug("Current table config: " + currTableConfig);
    return currTableConfig;
  }

  private void restorePreviousTableConfig(NavigationView activeView, String prevTableConfig)
  {
    log.debug("activeView=" + activeView + ", prevTableConfig=" + prevTableConfig);
    TableConfigHelper.setTableConfig(getActiveViewTable(activeView), prevTableConfig);
  }

  private EloTable getActiveViewTable(NavigationView activeView) {
    log.debug("called");
    // Views other than ArchiveViewTreeAndTable have no archive table here, so null is returned and
    // passed on to TableConfigHelper.
    EloTable activeViewTable = null;
    if(activeView instanceof ArchiveViewTreeAndTable)
    {
      ArchiveViewTreeAndTable archView = (ArchiveViewTreeAndTable) activeView;
      activeViewTable = archView.getArchiveTable();
    }
    return activeViewTable;
  }

  private void selectFirstElement()
  {
    log.debug("called");
    // Expects the active view's display component to be an ETree; the interval 0..0 selects only
    // the first row.
    ETree etree = (ETree) workspace.getNavigationBar().getActive().getDisplayComponent();
    etree.setSelectionInterval(0, 0);
  }

  protected NavigationView createArchiveView(int nodeId, String nodeName, String viewName)
  {
    log.debug("nodeId=" + nodeId + ", viewName=" + viewName);

    // Unlike the dialog prefill, this definition passes the user's view name to the constructor,
    // keeps the folder name separately as node name and sets no new-definition flag.
    ArchiveViewDefinition viewDefinition = new ArchiveViewDefinition(viewName);
    viewDefinition.setNodeName(nodeName);
    viewDefinition.setParentId(nodeId);

    NavigationView archiveView = workspace.getViewManager().addArchiveView(viewDefinition, false);
    return archiveView;
  }

  public static SearchView addSearchView(Workspace workspace, boolean newSearchView, boolean rootView)
  {
    return addSearchView(workspace, newSearchView, rootView, null);
  }

  public static SearchView addSearchView(Workspace workspace, boolean newSearchView, boolean rootView, String name)
  {
    log.debug("newSearchView=" + newSearchView);

    // A null or empty name falls back to the localized text under the key Search.
    if(name == null || name.isEmpty())
      name = workspace.commonText.getString("Search");

    SearchInfoView searchInfoView = new SearchInfoView(workspace);
    searchInfoView.setState(SearchInfoView.STATE.NO_SEARCH);

    SearchView searchView = new SearchView(workspace, name, searchInfoView);
    searchView.setRootView(rootView);
    setDisplaySettings(workspace, searchView, newSearchView);

    NavigationBar navBar = workspace.getNavigationBar();
    // The bar is hidden while the view is inserted and shown again afterwards, and the view is
    // inserted under the same name it was created with.
    navBar.setVisible(false);
    navBar.insertView(name, searchView);
    navBar.setVisible(true);
    return searchView;
  }

  public static void setDisplaySettings(Workspace currWorkspace, SearchView searchView, boolean newSearchView)
  {
    log.debug("newSearchView=" + newSearchView);

    // true copies the settings from an existing search view; false loads them from the stored
    // options instead.
    if(newSearchView)
    {
      setDisplaySettingsFromExistingSearchView(currWorkspace, searchView);
    }
    else
    {
      SearchViewPreviewHelper.loadDisplaySettingFromOption(currWorkspace, searchView);
    }
  }

  private static void setDisplaySettingsFromExistingSearchView(Workspace currWorkspace, SearchView searchView)
  {
    log.debug("called");
    NavigationView activeView = currWorkspace.getNavigationBar().getActive();
    // Order of preference: the active view if it is a search view, otherwise the last entry of the
    // bar's search view list; if there is none, the new view keeps the settings SearchView gave
    // it. Settings are applied as clone() results.
    if(activeView instanceof SearchView)
    {
      SearchView activeSearchView = (SearchView) activeView;
      DisplaySetting actSearchViewSettings = activeSearchView.getDisplaySetting().clone();
      searchView.setDisplaySetting(actSearchViewSettings);
    }
    else
    {
      ArrayList<SearchView> existingSearchViews = currWorkspace.getNavigationBar().getSearchViews();
      if(existingSearchViews.isEmpty())
      {
        log.debug("No search views found");
        return;
      }

      SearchView lastSearchView = existingSearchViews.get(existingSearchViews.size() - 1);
      searchView.setDisplaySetting(lastSearchView.getDisplaySetting().clone());
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    // true only when exactly one structure is selected and it is not the root entry.
    boolean isNonRootStructure = !selection.isRootSelection() && selection.isSingleStructure();
    if (selection.isAppointmentView())
    {
      return true;
    }
    else if(selection.isArchiveView() || selection.isArchiveRootView() || selection.isClipboardView())
    {
      return isNonRootStructure;
    }
    else if(selection.isSearchView())
    {
      // Navigation bar and shortcut key callers are enabled without a structure; other callers,
      // such as the ribbon, need a single non-root structure.
      if((caller == UserTracking.FctCaller.Navigation) || (caller == UserTracking.FctCaller.ShortcutKey))
      {
        return true;
      }
      return isNonRootStructure;
    }
    // Any other view type disables the function.
    return false;
  }

}
