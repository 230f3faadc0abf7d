/*
 * Shows the rows of a search result in a table, keeps them in step with changes reported by the
 * list cache and manages the saved column layout per search mask. Rows flow from
 * ResultItemTableModel through a FilterTableModel into the EloSortTableModel that the table
 * displays, so selection and lookups by row use sort-model rows. Callers are expected to call
 * setFindInfo first, which sets up headers and the table configuration, and then setFindResult,
 * which fills rows either from fulltext items or from Sord arrays. Each fill is wrapped in the
 * eloCollectListStart script event, and a skip result there leaves the old rows in place. Before
 * the headers or rows are replaced, the current layout is saved under an options key that includes
 * the mask id.
 */
package de.brivetor.client.searchResult;

import de.brivetor.client.compatibility.ListClickScriptLoader;
import de.brivetor.client.eloview.DocumentVersionSizeRenderer;
import de.brivetor.client.guiutil.EViewSordRenderer;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.PopupHelper;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.SordRenderer;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.guiutil.table.EloNumberRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.guiutil.table.SordTableTransferHandler;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.searchResult.additions.RelevanceCellRenderer;
import de.brivetor.client.workflow.helper.DoubleclickHelper;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.FindByFulltextResultItem;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse stellt die Fensterelement zum Anzeigen der Suchergebnisse bereit
 */
public class SearchList extends NavigationTable implements NavigationActions, ChangeInfo, Path, Selectable, PopupRoot, ArchiveTableDnD {

  private static final long serialVersionUID = 5085796928320516738L;
  /**
   * Logging component
   */
  private static Log log = LogFactory.getLog(SearchList.class);

  /**
   * The list model
   */
  private ResultItemTableModel listModel;

  /**
   * Sits between listModel and sortModel; the constructor chains listModel into it and wraps it in
   * the sort model, so the table reads filtered, then sorted rows.
   */
  private FilterTableModel<Object> filterModel;

  /**
   * Identifies the last item shown in the preview window
   */
  private int lastShown = -1;
  /**
   * The navigation bar button
   */
  private NavigationButton navigationButton;
  /**
   * Duration of last search in milliseconds
   */
  private long searchTime = -1;

  /**
   * stores information about a search
   */
  private FindResult findResult;

  /**
   * Holds the result of SearchListHelper.updateTableHeaderForMaskSearch; while true, setFindInfo
   * does not call setMaskId and setFindResult and setItems skip their own header updates, so the
   * headers the helper built stay.
   */
  private boolean onlyOneMaskSearch;

  /**
   * Mask whose saved layout is active, or null for the general layout; saveTableConfig appends it
   * to the options key, and only the Default branch of setMaskId changes it.
   */
  private String maskId = null;

  /**
   * Drag-and-drop handler for this list: it turns away dropped archive entries and maps a drop
   * point to the id of the folder that should receive the drop.
   */
  private static final class SearchListTranferHandler extends SordTableTransferHandler {
    private static final long serialVersionUID = -1689142145710108503L;

    private SearchListTranferHandler(Workspace parent, EloDnDConstants.SourceTargetType dragSource, ArchiveTableDnD table) {
      super(parent, dragSource, table);
    }

    /**
     * rejects imports of Sord transfers
     * 
     * @see de.brivetor.client.guiutil.table.SordTableTransferHandler#isAcceptImport(javax.swing.TransferHandler.TransferSupport)
     */
    @Override
    public boolean isAcceptImport(TransferHandler.TransferSupport support) {
      // Transfers offering the Sord flavor are refused before the base check runs; all other
      // flavors are decided by the superclass.
      if (support.getTransferable().isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
        return false;
      }
      return super.isAcceptImport(support);
    }

    /**
     * get the parentId according to the point
     * 
     * @see de.brivetor.client.guiutil.table.SordTableTransferHandler#getParentId(java.awt.Point,
     *      java.awt.Component)
     */
    @Override
    public int getParentId(Point point, Component c) {
      // For a drop on a row, a structure entry yields its own id and any other entry yields its
      // parent id; for example, a document whose parent id is 42 gives 42, and a folder with id 17
      // gives 17. In every other case the handler's table supplies the parent id.
      if (c instanceof ArchiveTableDnD) {
        ArchiveTableDnD tableDnD = (ArchiveTableDnD) c;
        // rowAtPoint returns -1 below the last row, so such drops skip the row lookup and use the
        // table's parent id.
        int row = ((EloTable) c).rowAtPoint(point);
        if (row >= 0) {
          Object obj = tableDnD.getSortModel().getValueAt(row, 1002);
          if (obj instanceof Sord) {
            Sord s = (Sord) obj;
            if (SordUtil.isStructure(s)) {
              log.debug("sord.id : " + s.getId());
              return s.getId();
            }
            return s.getParentId();
          }

          // A non-Sord value in column 1002 is only logged, and the method then falls through to
          // the table's parent id.
          log.error("sord expected, found " + obj);
        }
      }
      return table.getParentId();
    }
  }

  /**
   * Default loads the layout saved for the mask; NewFavorite is set when a non-empty layout is
   * queued for the next result; once setMaskId applies that layout it switches to RepeatFavorite,
   * which is also not Default, so later searches keep applying it until
   * setTableConfigForNextResult is given an empty string.
   */
  public enum TableConfState {
    Default, NewFavorite, RepeatFavorite
  };

  private TableConfState tableConfigStateForNextResult = TableConfState.Default;

  /**
   * Layout string applied by setMaskId whenever the state is not Default.
   */
  private String tableConfigForNextResult = "";

  /**
   * True while a queued favorite layout is shown; saveTableConfig then stores nothing, so the
   * favorite does not overwrite the layout saved for the mask.
   */
  private boolean isSpecialTableConfig = false;

  /**
   * Constructor
   * 
   * @param workspace
   *          The Workspace
   */
  public SearchList(Workspace workspace) {
    super(workspace);

    // The handler receives this list as its ArchiveTableDnD, so drops can read rows through
    // getSortModel.
    setTransferHandler(new SearchListTranferHandler(workspace, EloDnDConstants.SourceTargetType.SearchList, this));

    log.debug("create new SearchList");

    listModel = new ResultItemTableModel(workspace);

    filterModel = new FilterTableModel<Object>(this, listModel);

    // The sort model is the table's model, so row indices from the selection and from getValueAt
    // below refer to sorted rows, not to listModel rows.
    sortModel = new EloSortTableModel<Object>(filterModel);
    sortModel.setHeader(getTableHeader());

    setModel(sortModel);
    setColumnSelectionAllowed(false);
    setRowSelectionAllowed(true);

    // setWorkspace installs a SordRenderer for Object, but the Object renderer set a few lines
    // below replaces it, because the later call wins.
    setWorkspace();
    addDoubleClick();

    // Each selection change passes through ListClickScriptLoader, which is built with the same
    // workspace.
    getSelectionModel().addListSelectionListener(new ListClickScriptLoader(workspace));

    setDefaultRenderer(Object.class, new EViewSordRenderer(workspace));
    // Renderers are chosen by column class: Integer columns use the relevance renderer, EloNumber
    // columns the number renderer and Long columns the version size renderer.
    setDefaultRenderer(Integer.class, new RelevanceCellRenderer(workspace));
    setDefaultRenderer(EloNumber.class, new EloNumberRenderer(workspace));
    setDefaultRenderer(Long.class, new DocumentVersionSizeRenderer(null));

  }
  
  @Override
  public void refreshPopupMenu(ProcessMenu processMenu) {
    // processMouseEvent shows a popup only while this field is non-null.
    popupMenu = processMenu.getPopupMenu(this);
  }

  @Override
  public boolean refresh(int refreshAction) {
    // Always reports false and reloads nothing; rows change only through setFindResult and the
    // change callbacks.
    return false;
  }

  /**
   * Clear List
   */
  public void clear() {
    log.debug("clear SearchList");

    // The layout is saved before the models are emptied, because saveTableConfig returns early
    // once the list model has no rows.
    saveTableConfig();

    // Each model is cleared in its own try block, so a failure in the sort model still lets the
    // list model be cleared.
    try {
      sortModel.clear();
    } catch (Exception ex) {
      log.warn("Exception clearing SearchList sort model", ex);
    }
    try {
      listModel.clear();
    } catch (Exception ex) {
      log.warn("Exception clearing SearchList list model", ex);
    }
  }

  /**
   * Stores the current table configuration in the options
   */
  public void saveTableConfig() {
		// An empty list keeps the layout stored earlier instead of saving the layout of an empty
		// table.
		if (listModel != null && listModel.getRowCount() == 0)
			return;

	  if (isSpecialTableConfig)
		  	return;

	  String tableConfig 	= TableConfigHelper.getTableConfig(this);
		Options options 	= this.workspace.getConnectionInfo().getOptions();

		// With maskId "12" the key becomes "EloJ.S.TableConfigSearch.12"; with no mask the base
		// key is used, which is the key the Default branch of setMaskId reads back.
		String optionKey = "EloJ.S.TableConfigSearch";
		if (maskId != null)
			optionKey += "." + maskId;
		options.setString(optionKey, tableConfig);
	}

  /**
   * Registers the list as change listener and sets the renderer
   */
  public void setWorkspace() {
    // Registering with the list cache is what brings calls to removedFromParent, sordChanged and
    // the other ChangeInfo methods.
    workspace.getConnectionInfo().getListCache().addChangeListener(this);
    setDefaultRenderer(Object.class, new SordRenderer(workspace.getConnectionInfo()));
  }

  /**
   * Adds a set of Sord objects to the list
   * 
   * @param sords
   *          set of Sords
   */
  private void setSords(Sord[] sords) {
    // Replaces every row with the given Sords. The start script may cancel; otherwise the list is
    // cleared, which also saves the layout, the new items are set, the last selection of the
    // active search view is restored and the end script runs.
    log.debug("add List entries: " + sords.length);
    int unknownObjectId = -1;
    // The same array, holding -1 as the object id and the Sords, goes to both the start and the
    // end script events.
    Object[] parameters = { Integer.valueOf(unknownObjectId), sords };
    EloScript scripting = workspace.getScripting();
    if (scripting != null) {
      ScriptResult scriptResult;
      scriptResult = scripting.callScriptFunction(ParameterScriptEvent.eloCollectListStart, parameters);
      // A skip leaves the current rows in place and also skips the end event.
      if (scriptResult.isSkip()) {
        return;
      }
    }
    // Selection adjusting and update suppression bracket the clear and refill, so listeners do not
    // react to the empty intermediate state; both are turned off again in reverse order.
    getSelectionModel().setValueIsAdjusting(true);
    setSuppressUpdate(true);
    clear();
    listModel.setItems(sords);
    setSuppressUpdate(false);
    getSelectionModel().setValueIsAdjusting(false);
    
    // restore the last selection of the active search view
    try {
      // The selection is restored only when the active navigation view is a SearchView showing a
      // SearchList; its stored ids go to setSelectedIds, which selects at most one row.
      NavigationView activeView = workspace.getNavigationBar().getActive();
      if (activeView instanceof SearchView) {
        JComponent comp = activeView.getDisplayComponent();
        if (comp instanceof SearchList) {
          SearchView searchView = (SearchView) activeView;

          int[] selIds = searchView.getLastSelIds();
          setSelectedIds(selIds);

        }
      }
    } catch (Exception exc) {
      log.warn("Exception restoring the last search table selection: ", exc);
    }
    // The end script runs after the selection restore, even when restoring the selection failed.
    if (scripting != null) {
      scripting.callScriptFunction(ParameterScriptEvent.eloCollectListEnd, parameters);
    }
  }
  
  /**
   * returns the selected IDs and associated parents
   * 
   * @see de.brivetor.client.navigation.Selectable#getSelectedIds()
   */
  public SelectedId[] getSelectedIdsAndParents() {
    // The array length equals the selected row count and is empty when nothing is selected; each
    // entry carries the id and parent id of the Sord read from column 1002.
    int rows = getSelectedRowCount();
    SelectedId[] result = new SelectedId[rows];

    if (rows > 0) {
      int[] selection = getSelectedRows();

      for (int i = 0; i < selection.length; i++) {
        // getModel() returns the sort model set in the constructor, so the selected row indices
        // are read in sorted order.
        Sord sord = (Sord) getModel().getValueAt(selection[i], 1002);
        result[i] = new SelectedId();
        result[i].setId(sord.getId());
        result[i].setParentId(sord.getParentId());

      }
    }

    return result;
  }

  /**
   * @return an array of selected objects
   */
  public int[] getSelectedIds() {
    // Same lookup as getSelectedIdsAndParents, but only the object ids are collected.
    int rows = getSelectedRowCount();
    int[] result = new int[rows];

    if (rows > 0) {
      int[] selection = getSelectedRows();

      for (int i = 0; i < selection.length; i++) {
        Sord sord = (Sord) getModel().getValueAt(selection[i], 1002);
        result[i] = sord.getId();
      }
    }

    return result;
  }


  /**
   * Removes the object from the search result list
   * 
   * @param parentId
   *          ID of the parent
   * @param objectId
   *          ID of the object to be removed
   * @see de.brivetor.client.ioutil.ChangeInfo#removedFromParent(int, int)
   */
  public void removedFromParent(int parentId, int objectId) {
    log.debug("parentId=" + parentId + ", objectId=" + objectId);

    boolean listChanged = false;

    // Scans the unsorted listModel rows; parentId is only logged and not used to match. For row
    // ids 5, 7 and 9 and objectId 7, setSords receives the entries 5 and 9; every row with a
    // matching id is dropped.
    int cnt = listModel.getRowCount();

    // The removed entry is dropped, so only the remaining rows are passed to setSords.
    List<Sord> items = new ArrayList<Sord>();

    for (int row = 0; row < cnt; ++row) {
      Sord rowSord = (Sord) listModel.getValueAt(row, 1002);

      if (rowSord.getId() == objectId) {
        listChanged = true;
      } else {
        items.add(rowSord);
      }
    }

    // The list is rebuilt through setSords, so the collect-list scripts run again; the selection
    // that setSords may restore is then cleared.
    if (listChanged) {
      setSords(items.toArray(new Sord[items.size()]));
      selectionModel.clearSelection();
    }
  }

  /**
   * Leave the object in the search result list - nothing to do
   * 
   * @param parentId
   *          ID of the parent
   * @param sord
   *          Added object
   * @see de.brivetor.client.ioutil.ChangeInfo#addedToParent(int, Sord)
   */
  public void addedToParent(int parentId, Sord sord) {
    // Only logs; a new child entry is not added to the result list.
    log.debug("parentId=" + parentId);
  }

  /**
   * Nothing to do...
   * 
   * @see de.brivetor.client.ioutil.ChangeInfo#sordChildrenChanged(int)
   */
  public void sordChildrenChanged(int parentId) {
  }

  /**
   * Re-sets the given sord
   * 
   * @param sord
   *          Modified Sord
   * @see de.brivetor.client.ioutil.ChangeInfo#sordChanged(Sord)
   */
  public void sordChanged(Sord sord) {
    log.debug("called");

    // Every row holding a Sord with the same id is replaced by the new object, and a repaint
    // follows only if at least one row matched.
    int id = sord.getId();
    int cnt = listModel.getRowCount();
    boolean listChanged = false;

    for (int row = 0; row < cnt; ++row) {
      Sord rowSord = (Sord) listModel.getValueAt(row, 1002);

      if (rowSord.getId() == id) {
        listModel.setValueAt(sord, row);
        listChanged = true;
      }
    }

    if (listChanged) {
      repaint();
    }
  }

  /**
   * @see de.brivetor.client.guiutil.table.NavigationTable#getSelectionInfo()
   */
  public SelectionInfo getSelectionInfo() {
    // Built only while the inherited field is null; the history next and previous flags are taken
    // at that moment and stay in the cached object.
    if (selectionInfo == null) {
      selectionInfo = SordTableUtils.getSelectionInfo(this, SelectionInfo.ViewType.SearchView);

      selectionInfo.setHasNext(workspace.getHistory().hasNext());
      selectionInfo.setHasPrev(workspace.getHistory().hasPrevious());
    }
    return selectionInfo;
  }

  /**
   * Selects the object described in the path
   * 
   * @param path
   *          Path description
   * @return true if entry was found
   */
  public boolean gotoPath(int[] path) {
    // Only path[0] is used; the first row with that id replaces the whole selection, and false is
    // returned for a null path or when no row matches.
    boolean found = false;

    if (path != null) {
      int objId = path[0];

      for (int row = 0; row < sortModel.getRowCount(); row++) {
        Sord sord = (Sord) sortModel.getValueAt(row, 1002);

        if (objId == sord.getId()) {
          getSelectionModel().setSelectionInterval(row, row);
          found = true;
          break;
        }
      }
    }

    return found;
  }

  public void appointmentRemoved(int reminderId, int workflowId, String activityGuid) {
    // nothing to do
  }

  public void appointmentAdded() {
    // nothing to do
  }

  /**
   * The superclass handles the event first. For a popup trigger with a menu present, the start
   * script can cancel the popup; otherwise the sum item and references menu are updated, the menu
   * is shown at the click point and the end script runs afterwards.
   */
  public void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);

    if (e.isPopupTrigger()) {
      log.debug("Show popup menu: " + e.toString());

      if (popupMenu != null) {
        boolean skip = workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowEntryPopupStart, false);
        if (skip)
          return;
        PopupHelper.updateSumItem(popupMenu, e.getSource(), e.getPoint());
        PopupHelper.fillRefsMenu(workspace, popupMenu, 2);
        popupMenu.show(this, e.getX(), e.getY());
        workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowEntryPopupEnd, false);
      }
    }
  }

  /**
   * Removes the current selection from list
   */
  public void removeSelection() {
    // Removes the selected rows from the sort model, clears the selection and repaints. A failure
    // is only logged and the repaints still happen.
    log.debug("called");

    try {
      sortModel.removeRows(getSelectedRows());
      getSelectionModel().clearSelection();
    } catch (Exception e) {
      log.warn("Exception removing selection: ", e);
    }

    repaint();

    // The navigation button is fetched lazily from the active view when none was set, then
    // repainted.
    if (navigationButton == null) {
      navigationButton = workspace.getNavigationBar().getActive().getButton();
    }

    navigationButton.repaint();
  }

  /**
   * @return the searchID from the FindResult
   */
  public String getSearchId() {
    // Null until setFindResult has stored a result.
    if (findResult == null) {
      return null;
    }

    return findResult.getSearchId();
  }

  /**
   * @see de.brivetor.client.navigation.NavigationActions#getParentId()
   */
  public int getParentId() {
    // Search results have no common parent, so -1 is always returned.
    return -1;
  }
  
  @Override
  public EloSortTableModel<?> getSortModel() {
    return sortModel;
  }
  
  protected void setMaskId(String maskId) throws RemoteException {
	// Saves the current layout while the maskId field still holds the old mask, so the layout goes
	// under the old key before headers and layout change.
	saveTableConfig();
	  
    DocMask mask = null;
    
    if (maskId != null) {
      log.debug("maskId to set : " + maskId);
      // The mask comes from the list cache; if the lookup yields null, headers are built without a
      // mask and the Default branch below uses the base key and resets maskId to null.
      mask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);
      listModel.setupHeaders(mask);
    } else {
      listModel.setupHeaders(null);
    }
    
    // In the Default state the layout saved for the mask, or the base layout, is applied and
    // ordinary saving is enabled again.
    if(tableConfigStateForNextResult == TableConfState.Default){
      isSpecialTableConfig = false;
      Options options 	= this.workspace.getConnectionInfo().getOptions();
      String tableConfig = "";

      if (maskId != null && mask != null) {
        tableConfig = options.getString("EloJ.S.TableConfigSearch." + maskId);
        TableConfigHelper.setTableConfig(this, tableConfig);

        this.maskId = maskId;
      } else {
        this.maskId = null;
        tableConfig = options.getString("EloJ.S.TableConfigSearch");
        TableConfigHelper.setTableConfig(this, tableConfig);
      }
      
      log.debug("mask=" + maskId + " [" + tableConfig + "]");
    }else{
      log.debug("mask for next result [" + tableConfigForNextResult + "]");
      TableConfigHelper.setTableConfig(this, tableConfigForNextResult);
      tableConfigStateForNextResult = TableConfState.RepeatFavorite;
      isSpecialTableConfig = true;
    }
  }
  
  
  

  /**
   * evaluates the find info to use the appropriate sord mask
   * 
   * @param findInfo
   *          the find info
   */
  public void setFindInfo(FindInfo findInfo) {
    // Decides the headers and layout for the coming result: a single-mask search handled by
    // SearchListHelper ends here, a mask id of "*" or an empty one counts as no mask, and a search
    // without an index part also uses no mask. Remote errors are logged and handed to the
    // workspace.
    log.debug(findInfo);

    try {
      onlyOneMaskSearch = SearchListHelper.updateTableHeaderForMaskSearch(this, findInfo);
      if (onlyOneMaskSearch) {
        return;
      }
      if(findInfo.getFindByIndex() != null){
        String maskId = findInfo.getFindByIndex().getMaskId();
        if (maskId.equals("*") || (maskId.length() == 0)) {
          setMaskId(null);
        } else {
          setMaskId(maskId);
        }
      }else{
        setMaskId(null);
      }
    } catch (RemoteException re) {
      log.warn(re);
      workspace.dealWithRemoteException(re);
    }
  }

  /**  
   * @see de.brivetor.client.guiutil.table.NavigationTable#showRowInPreview(int, boolean)
   */
  protected void showRowInPreview(int row, boolean refresh) {
    // The preview is reloaded only when the row's object differs from the one shown last or
    // refresh is true, so moving between cells of the same row does not reload it.
    Sord sord = (Sord) sortModel.getValueAt(row, 1002);
    if (sord != null) {
      int objId = sord.getId();

      if (objId != lastShown || refresh == true) {
        workspace.getView().setObjId(objId);
        lastShown = objId;
      }
    }
  }

  /**  
   * @see de.brivetor.client.guiutil.table.NavigationTable#clearLastShown()
   */
  protected void clearLastShown() {
    // Resetting to -1 makes the next showRowInPreview reload even the same object.
    lastShown = -1;
  }

  /**
   * Set the navigation bar button
   * 
   * @param button
   *          The navigation button
   */
  public void setNavigationButton(NavigationButton button) {
    navigationButton = button;
  }

  /**
   * Loads doubleclicked item if id was changed
   */
  public void addDoubleClick() {
    log.debug("called");

    // Keeps a reference to this list for use inside the anonymous listener.
    final SearchList myself = this;

    addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent me) {
    	  
        int pressedButton = me.getButton();
        int clickCount = me.getClickCount();

        // A double click first delivers a click with count 1 and then one with count 2, so the
        // view selection is cleared before the double-click action runs.
        if (pressedButton == MouseEvent.BUTTON1 && clickCount == 1) {
          myself.workspace.getView().clearSelection();
        }

        if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
          DoubleclickHelper.doDoubleClickInSearchList(workspace);
        }
      }

      @Override
      public void mousePressed(MouseEvent e) {
        log.debug("called");
        // On each press, FocusHelper is given the workspace and this list to clear global focus
        // when needed.
        FocusHelper.clearGlobalFocusIfNeeded(workspace, myself);
      }
    });
  }

  /**
   * Returns the actual count of Sord objects this search list contains.
   * 
   * @return number of found items as a String
   */
  public String getContentCount() {
    // Examples: 50 rows, estimate 200 and more results give "50 von 200"; estimate 0 with more
    // results gives ">50"; an estimate above 0 without more results, or no find result at all,
    // gives "50".
    int rowCnt = getRowCount();
    String rowCntString = Integer.toString(rowCnt);

    if (findResult != null) {
      int estCnt = findResult.getEstimatedCount();

      if (estCnt > 0) {
        log.debug("estCnt=" + estCnt);

        if (findResult.isMoreResults() && estCnt > rowCnt) {
          // display actual count of list inmidiate next to the estimated count
          return rowCntString + " von " + Integer.toString(estCnt);
        } else {
          return rowCntString;
        }
      } else if (findResult.isMoreResults()) {
        return ">" + rowCntString;
      }
    }
    return rowCntString;
  }

  /**
   * @see de.brivetor.client.guiutil.table.NavigationTable#getCount()
   */
  public int getCount() {
    // Returns the server count of the last result, or -1 before any result.
    if (findResult != null) {
      return findResult.getCount();
    }

    return -1;
  }

  public boolean hasMoreResults() {
    return findResult.isMoreResults();
  }

  /**
   * Sets the duration for the last search
   * 
   * @param time
   *          the search time to remember (ms)
   */
  public void setSearchTime(long time) {
    searchTime = time;
  }

  /**
   * Returns the duration of the last search
   * 
   * @return search time for last search (ms)
   */
  public long getSearchTime() {
    return searchTime;
  }

  /**
   * Gets a table configuration string to be stored in preferences
   * 
   * @return Table configuration as a string
   */
  public String getTableConfig() {
    return TableConfigHelper.getTableConfig(this);
  }

  /**
   * Select the object specified in ids
   * 
   * @param selIds
   *          the ids to select
   * @return true if the object was found
   * @see de.brivetor.client.navigation.Selectable#setSelectedIds(int[])
   */
  public boolean setSelectedIds(int[] selIds) {
    // The ids are tried in order, and the first id found in any row is added to the existing
    // selection before the method returns true, so at most one row is selected. For ids [3, 8]
    // with both present, only the row of 3 is selected.
    if ((selIds == null || selIds.length == 0)) {
      return false;
    }

    int rowCount = getRowCount();

    for (int i = 0; i < selIds.length; i++) {
      int objId = selIds[i];

      for (int j = 0; j < rowCount; j++) {
        int currentObjId = ((Sord) sortModel.getValueAt(j, 1002)).getId();

        if (objId == currentObjId) {
          getSelectionModel().addSelectionInterval(j, j);
          return true;
        }
      }
    }

    return false;
  }

  public void clearCurrentFilter() {
    // Firing a structure change on the sort model makes the table rebuild its columns and rows
    // from the models.
    sortModel.fireTableStructureChanged();
  }

  public void setFindResult(FindResult findResult, boolean append) {
    // Fulltext items take precedence; otherwise the Sords replace the rows or, with append, are
    // added after them. Focus is requested through invokeLater, so it runs after the current event
    // has been processed.
    this.findResult = findResult;
    FindByFulltextResultItem[] items = findResult.getFulltextResultItems();

    if (items != null) {
      log.debug("Fulltext result items:" + items.length);
      // A script skip returns before the focus request.
      if(!setItems(findResult)) {
        return;
      }
    } else {
      Sord[] sords = findResult.getSords();
      log.debug("sords:" + sords.length);
      if(!onlyOneMaskSearch){
        SearchListHelper.updateTableHeaderForNormalSearch(this, sords);
      }
      if(append){
        appendSords(sords);
      }else{
        setSords(sords);
      }
      
    }
    
    final JComponent list = this;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        list.requestFocusInWindow();        
      }
    });
    
  }

  /**
   * @param findResult
   *          the find result with the fulltext result items
   * @return false if a script skipped the list collection
   */
  private boolean setItems(FindResult findResult) {
    // Uses -2 as the object id and passes the fulltext items as a third parameter, so scripts can
    // tell this path from setSords; no end event is fired here.
    FindByFulltextResultItem[] items = findResult.getFulltextResultItems();
    int unknownObjectId = -2;
    Object[] parameters = { Integer.valueOf(unknownObjectId), findResult.getSords(), items };
    EloScript scripting = workspace.getScripting();
    if (scripting != null) {
      ScriptResult scriptResult;
      scriptResult = scripting.callScriptFunction(ParameterScriptEvent.eloCollectListStart, parameters);
      if (scriptResult.isSkip()) {
        return false;
      }
    }
    
    // Clearing happens only after the start script allowed the fill, and it also saves the current
    // layout.
    clear();
    
    if(!onlyOneMaskSearch) {
      SearchListHelper.updateTableHeaderForISearch(this, items);
    }
    listModel.setItems(items);
    
    return true;
  }

  private void appendSords(Sord[] sords) {
    List<Sord> result = new ArrayList<Sord>();
    // The rows currently held by the sort model come first and the new Sords follow; setSords then
    // rebuilds the whole list, scripts included.
    result.addAll((Collection<? extends Sord>) sortModel.getRows());
    result.addAll(Arrays.asList(sords));
    setSords(result.toArray(new Sord[]{}));
    
  }

  public void selectSearchItems(String selectItem) {
    // Every row whose Sord name equals selectItem is added to the current selection; rows without
    // a Sord are skipped.
    for (int i = 0; i < getRowCount(); i++) {
      Sord sord = (Sord) sortModel.getValueAt(i, 1002);
      if (sord != null && sord.getName().equals(selectItem)) {
        getSelectionModel().addSelectionInterval(i, i);
      }
    }
  }

  /**
   * @param index
   *          the row index
   * @return the object id at the index, 0 if there is none
   */
  public int getIdAtIndex(int index) {
    // Returns 0 when the model holds no Sord at that row.
    Sord sord = (Sord) sortModel.getValueAt(index, 1002);
    if (sord == null) {
      return 0;
    }
    return sord.getId();
  }

  public void setTableConfigForNextResult(String tableConfig) {
    // A non-empty layout starts NewFavorite handling for the next setMaskId call; an empty one
    // returns to the Default state.
    if(!StringUtils.isEmpty(tableConfig)){
      tableConfigStateForNextResult = TableConfState.NewFavorite;
    }else{
      tableConfigStateForNextResult = TableConfState.Default;
    }
    
    tableConfigForNextResult = tableConfig;
  }
  
  public TableConfState getTableConfStateForNextResult() {
    return tableConfigStateForNextResult;
  }

  /**
   * @see de.brivetor.client.navigation.Selectable#selectFirstItem()
   */
  public boolean selectFirstItem() {
    boolean selected = false;
    // The first entry of the sorted indexes is read as a sort-model row; its id is then searched
    // again by setSelectedIds. The preview is updated even when no row was selected.
    int[] sortedIndexes = getSortModel().getSortedIndexes();
    if(sortedIndexes != null && sortedIndexes.length > 0){
      //first index with sort
      int firstSordIndex = sortedIndexes[0];
      Sord sord = (Sord)sortModel.getValueAt(firstSordIndex, 1002);
      int firstSordId = sord.getId();
      int[] idsToSelect = {firstSordId};
      selected = setSelectedIds(idsToSelect);
      updatePreviewOnSelection(true);     
    }
    return selected;
  }
  

}
