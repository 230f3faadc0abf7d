/*
 * Shows checked-out documents in a Swing table whose list model is wrapped by a filter model and a
 * sort model, and drives preview, selection, popup and refresh for that view. Work on visible rows
 * goes through the sort model, while lookups by object id read the list model, so rows hidden by a
 * filter are still found; both use column 1000 for the object id and 1002 for the row's
 * CheckOutData. As list cache listener it updates rows only on sordChanged. lastShown holds the
 * file name in the preview so reselecting the same row does not reload it.
 */
package de.brivetor.client.checkout;

import de.brivetor.client.compatibility.ListClickScriptLoader;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.ix.client.Sord;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JViewport;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckOutList extends NavigationTable implements Path, NavigationActions, Selectable,
    PopupRoot, ChangeInfo {

  private static final long serialVersionUID = -8031228531631910913L;

  private static final Log log=LogFactory.getLog(CheckOutList.class);

  /**
   * Only stored by setBase and returned by getBase; no other method here reads it.
   */
  private File baseDir;

  /**
   * Unfiltered model; getCheckoutDatas, lookupFile and sordChanged scan it, so rows hidden by a
   * filter are included.
   */
  private CheckOutTableModel listModel;
  private FilterTableModel<CheckOutData> filterModel;

  /**
   * File name of the preview's last document; null makes the next showRowInPreview load again.
   */
  private String lastShown;

  public CheckOutList(Workspace workspace) {
    super(workspace);
    setColumnSelectionAllowed(false);
    setRowSelectionAllowed(true);
    try {
      // Any exception while building models or listeners is only logged, and the constructor still
      // completes.
      createTableModels();
      getSelectionModel().addListSelectionListener(new ListClickScriptLoader(workspace));
      addTableListeners();
    } catch (Exception e) {
      log.warn("Exception creating the checkout list: ", e);
    }
  }

  private void createTableModels() {
    log.debug("called");

    listModel = new CheckOutTableModel(workspace);
    filterModel = new FilterTableModel<CheckOutData>(this, listModel);
    // sortModel is an inherited field; the chain is list, filter, sort, and the table's model is
    // the sort model, so getModel() row indexes follow filter and sort order.
    sortModel = new EloSortTableModel<CheckOutData>(filterModel);
    sortModel.setHeader(getTableHeader());
    setModel(sortModel);
  }

  private void addTableListeners() {
    log.debug("called");

    CheckOutTransferHandler transferHandler = new CheckOutTransferHandler(workspace, this);
    setTransferHandler(transferHandler);
    setDragEnabled(true);

    // Registers this table for list cache changes; of the callbacks only sordChanged acts.
    workspace.getConnectionInfo().getListCache().addChangeListener(this);
    CheckoutListHelper.addDoubleClick(this, workspace);
  }

  @Override
  public void refreshPopupMenu(ProcessMenu processMenu) {
    log.debug("process menu=" + processMenu);

    popupMenu = processMenu.getPopupMenu(this);
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    Container viewport = getParent();
    if (!(viewport instanceof JViewport)) {
      return false;
    }
    // Stretches the table to fill the viewport when rows are shorter than it, e.g. 200 px of rows
    // in a 500 px viewport returns true.
    return getPreferredSize().height < viewport.getHeight();
  }

  /**
   * Setzt das Basisverzeichnis fuer die Objektanzeige neu.
   */
  public void setBase(File newBaseDir) {
    log.debug("new base directory=" + newBaseDir);

    baseDir = newBaseDir;
  }

  public File getBase() {
    return baseDir;
  }

  @Override
  protected void showRowInPreview(int row, boolean refresh) {
    log.debug("row=" + row + ", refresh=" + refresh);

    //Pruefen ob im Vorschaubereich was anderes angezeigt wird
    String fileName = (String) sortModel.getValueAt(row, 4);
    log.debug("CheckOut Selection: " + fileName);

    EViewData oldViewData = workspace.getView().getViewData();
    // If the preview currently shows a checkout document, its file name replaces lastShown, so a
    // change made elsewhere is noticed.
    if (oldViewData != null && oldViewData.getViewMode() == EViewData.ViewMode.CHECKOUT_DOCUMENT) {
      lastShown = oldViewData.getFile() != null ? oldViewData.getFile().getName() : null;
    }

    // Loads only for a different file or when refresh is requested.
    if (!fileName.equals(lastShown) || refresh) {
      EViewData viewData = new EViewData(workspace, EViewData.ViewMode.CHECKOUT_DOCUMENT);
      CheckOutData data = (CheckOutData) sortModel.getValueAt(row, 1002);
      viewData.setData(data);
      try {
        workspace.getView().setData(viewData);
      } catch (Exception ex) {
        // Download noch nicht fertig: kurz warten und erneut anzeigen
        if (ex.toString().contains("File download not complete")) {
          try {
            Thread.sleep(1000);
            workspace.getView().clearView();
            workspace.getView().setData(viewData);
          } catch (InterruptedException ex1) {
            log.debug("Wait aborted");
          }
        } else {
          log.warn("Exception showing the preview: ", ex);
        }
      }

      // Set even when showing failed, so the same row is not tried again until a refresh.
      lastShown = fileName;
    }
  }

  @Override
  protected void clearLastShown() {
    log.debug("called");
    lastShown = null;
  }

  @Override
  public boolean refresh(int refreshAction) {
    log.debug("refreshAction : " + refreshAction + ", Size: " + getModel().getRowCount());
    // refreshAction is a bit mask; REFRESH_CHECKOUT reloads the checkout manager and takes
    // precedence over REFRESH_VIEW. The method always returns false.
    if ((refreshAction & REFRESH_CHECKOUT) != 0) {
      workspace.getConnectionInfo().getCheckOutManager().refresh();
      updatePreviewIfShown();
    } else if ((refreshAction & REFRESH_VIEW) != 0) {
      updatePreviewIfShown();
    }
    log.debug("refreshAction done, Size: " + getModel().getRowCount());
    return false;
  }

  private void updatePreviewIfShown() {
    // only update if shown
    NavigationView activeView = workspace.getNavigationBar().getActive();
    // The preview is only updated while the checkout view is the active navigation view.
    if (activeView != null && activeView.getType() == NavigationBar.CHECKOUT_VIEW_TYPE) {
      updatePreviewOnSelection(true);
    } else {
      log.debug("CheckOut not active");
    }
  }

  public boolean selectFiles(int[] selIds) {
    log.debug("called");

    // A null or empty array clears both the selection and lastShown.
    if (ArrayUtils.isEmpty(selIds)) {
      clearSelection();
      clearLastShown();
      return false;
    }
    // Rows are added to the current selection rather than replacing it; ids without a row are
    // dropped, so true means at least one id was found.
    int[] selRows = getCheckoutRows(selIds);
    boolean selectionFound = false;
    for (int count = 0; count < selRows.length; count++) {
      getSelectionModel().addSelectionInterval(selRows[count], selRows[count]);
      selectionFound = true;
    }
    return selectionFound;
  }

  @Override
  public void clear() {
    log.debug("called");
    sortModel.clear();
    clearLastShown();
  }

  @Override
  public SelectedId[] getSelectedIdsAndParents() {
    int rows = getSelectedRowCount();
    SelectedId[] result = new SelectedId[rows];
    if (rows > 0) {
      int[] selection = getSelectedRows();
      for (int i = 0; i < selection.length; i++) {
        // column 1000: object id
        int objId = (Integer) getModel().getValueAt(selection[i], 1000);
        result[i] = new SelectedId();
        result[i].setId(objId);
        // The parent id is set to 0 for every row.
        result[i].setParentId(0);
      }
    }
    return result;
  }

  @Override
  public int[] getSelectedIds() {
    int rows = getSelectedRowCount();
    int[] result = new int[rows];
    if (rows > 0) {
      int[] selection = getSelectedRows();
      // Result order follows the selected row order.
      for (int i = 0; i < selection.length; i++) {
        // column 1002: CheckOutData of the row
        CheckOutData checkoutData = (CheckOutData) getModel().getValueAt(selection[i],
            1002);
        int objId = checkoutData.getSord().getId();
        result[i] = objId;
      }
    }
    return result;
  }

  public List<CheckOutData> getSelectedData() {
    // Stream.toList returns an unmodifiable list in selected row order.
    return Arrays.stream(getSelectedRows())
        .mapToObj((row) -> (CheckOutData) getModel().getValueAt(row, 1002))
        .toList();
  }

  public CheckOutData[] getCheckoutDatas(int[] ids) {
    CheckOutData[] data = new CheckOutData[ids.length];
    // Loops over all rows of the list model, also those a filter hides. Ids not found stay null in
    // the result, and duplicate ids get only the first slot.
    for (int line = 0; line < listModel.getRowCount(); line++) {
      CheckOutData item = (CheckOutData) listModel.getValueAt(line, 1002);
      int id = item.getSord().getId();
      for (int i = 0; i < ids.length; i++) {
        if (ids[i] == id) {
          data[i] = item;
          break;
        }
      }
    }
    return data;
  }

  public boolean isModified(int[] ids) {
    CheckOutData[] data = getCheckoutDatas(ids);
    // True when any found entry is modified; unknown ids are ignored.
    for (int i = 0; i < data.length; i++) {
      if (data[i] != null && data[i].isModified())
        return true;
    }
    return false;
  }

  public int[] getCheckoutRows(int[] selIds) {
    log.debug("called");

    // Linear search of the sorted model for each id, costing ids times rows; results are model row
    // indexes in selIds order, missing ids skipped, duplicate ids giving duplicate rows.
    ArrayList<Integer> selRows = new ArrayList<Integer>(selIds.length);
    for (int i = 0; i < selIds.length; i++) {
      int currentObjId = selIds[i];
      for (int j = 0; j < getModel().getRowCount(); j++) {
        int objId = (Integer) getModel().getValueAt(j, 1000);
        if (currentObjId == objId) {
          selRows.add(j);
          break;
        }
      }
    }
    int[] result = new int[selRows.size()];
    for (int i = 0; i < selRows.size(); i++) {
      result[i] = selRows.get(i).intValue();
    }
    return result;
  }

  public File lookupFile(int id) {
    log.debug("called for objId=" + id);
    // Scans the unfiltered list from the end, so the last row with the id wins; returns null if
    // the id is not checked out.
    for (int i = listModel.getRowCount() - 1; i >= 0; i--) {
      CheckOutData data = (CheckOutData) listModel.getValueAt(i, 1002);
      if (data.getSord().getId() == id) {
        return data.getDocumentFile();
      }
    }
    return null;
  }

  @Override
  public SelectionInfo getSelectionInfo() {
    // Created once and reused; the history flags and selection counts are refreshed on every call.
    if (selectionInfo == null) {
      selectionInfo = new SelectionInfo(SelectionInfo.ViewType.CheckOutView, this);
    }
    selectionInfo.setHasNext(workspace.getHistory().hasNext());
    selectionInfo.setHasPrev(workspace.getHistory().hasPrevious());
    updateSelectionCount(selectionInfo);
    return selectionInfo;
  }

  private void updateSelectionCount(SelectionInfo selectionInfo) {
    int[] selection = getSelectedRows();
    int numDocs = 0;
    int numStructs = 0;
    for (int i = 0; i < selection.length; i++) {
      CheckOutData checkoutData = (CheckOutData) getModel().getValueAt(selection[i],
          1002);
      // Rows that are neither document nor structure are counted in neither number.
      if (SordUtil.isDocument(checkoutData.getSord())) {
        numDocs++;
      } else if (SordUtil.isStructure(checkoutData.getSord())) {
        numStructs++;
      }
    }
    selectionInfo.setNumDocsSelected(numDocs);
    selectionInfo.setNumStructsSelected(numStructs);
  }

  @Override
  public void processMouseEvent(MouseEvent e) {
    log.debug("called");

    // Popup triggers never reach the superclass; a start script returning true suppresses the
    // popup, and the end script runs only after it was shown.
    if (e.isPopupTrigger()) {
      log.debug("Show popup menu: " + e.toString());
      if (popupMenu != null) {
        boolean skip = workspace.getScripting().callEventScript(
            ScriptEvents.SimpleScriptEvent.ShowEntryPopupStart, false);
        if (skip) {
          return;
        }
        popupMenu.show(this, e.getX(), e.getY());
        workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowEntryPopupEnd,
            false);
      }
    } else {
      super.processMouseEvent(e);
    }
  }

  // Implementation of interface Path

  @Override
  public boolean gotoPath(int[] path) {
    // Only the last element is selected, e.g. [1, 7, 42] selects object 42; a path of length 0 or
    // 1 returns false.
    if (path.length > 1) {
      int target = path[path.length - 1];
      return selectFiles(new int[] { target });
    }
    return false;
  }

  // Implementation of interface ChangeInfo
  @Override
  public void removedFromParent(int parentId, int objectId) {
    // ignore
  }

  @Override
  public void appointmentAdded() {
    // ignore
  }

  @Override
  public void appointmentRemoved(int reminderId, int workflowId, String activityGuid) {
    // ignore
  }

  @Override
  public void addedToParent(int parentId, Sord sord) {
    // ignore
  }

  @Override
  public void sordChildrenChanged(int parentId) {
    // ignore
  }

  @Override
  public void sordChanged(Sord sord) {
    log.debug("sord=" + sord);

    int id = sord.getId();
    int cnt = listModel.getRowCount();
    boolean listChanged = false;
    // Every row with the id is updated, not just the first, and the repaint happens once after the
    // loop.
    for (int row = 0; row < cnt; row++) {
      CheckOutData checkoutData = (CheckOutData) listModel.getValueAt(row,
          1002);
      if (checkoutData.getSord().getId() == id) {
        checkoutData.setSord(sord);
        listModel.setValueAt(checkoutData, row);
        listChanged = true;
      }
    }
    if (listChanged) {
      repaint();
    }
  }

  /**
   * Meldet eine geaenderte Tabellenstruktur an das Sortiermodell.
   */
  public void clearCurrentFilter() {
    log.debug("called");
    // Only fires a structure change on the sort model; the filter model itself is not reset here.
    sortModel.fireTableStructureChanged();
  }

  protected void setLastShown(String lastShown) {
    this.lastShown = lastShown;
  }

  protected CheckOutTableModel getListModel() {
    return listModel;
  }
  
  protected EloSortTableModel<?> getSortModel() {
    return sortModel;
  }
}
