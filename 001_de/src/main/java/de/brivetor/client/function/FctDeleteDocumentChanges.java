/*
 * Discards local check-out changes for the documents selected in the check-out view. The user
 * action runs under a lock file named "DiscardCheckoutLock". It asks for confirmation only when
 * the selection has pending modifications, and it passes the matching check-out data to
 * discardCheckOutFiles. For each entry, that method releases the backend lock, checks in and
 * unlocks any objects stored in the entry's directory, notifies the list cache, and deletes the
 * local files together with their ESW companion. The lock file is removed in finally blocks, so it
 * is released even when a step throws.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctDeleteDocumentChanges extends AbstractFunction {

  private static final Log log = LogFactory
      .getLog(FctDeleteDocumentChanges.class);

  public FctDeleteDocumentChanges(Workspace workspace) {
    super(workspace);
  }

  @Override
  public void execute() throws Exception {
    log.debug("called");
    deleteCheckoutDocumentsChanges();
  }

  private void deleteCheckoutDocumentsChanges() throws Exception {
    log.debug("called");
    // A false result means the lock could not be set, so nothing is discarded and nothing is
    // confirmed.
    if (!CheckInOutUtil.setLockFile(workspace, "DiscardCheckoutLock")) {
      return;
    }
    try {
      log.debug("remove selected check out entries");
      CheckOutList checkList = (CheckOutList) workspace.getNavigationBar()
          .getViewForType(NavigationBar.CHECKOUT_VIEW_TYPE).getDisplayComponent();

      int[] ids = workspace.getSelectedIds();

      // Unmodified selections are discarded without a prompt, because there is nothing to lose.
      if (!checkList.isModified(ids)) {
        log.info("no pending changes.");
      } else {
        String dlgText = "";
        // The plural question is used for two or more selected ids, and the singular one for
        // exactly one.
        if (ids.length > 1) {
          dlgText = "QueryDeleteMultCheckOut";
        } else {
          dlgText = "QueryDeleteSingleCheckOut";
        }
        if (MessageDialog.showResource(workspace, "DeleteCheckOut", dlgText,
            MessageDialog.ICON_QUESTION, 2) != ELODialog.Button.OK) {
          // Returning here still runs the finally block, so a cancelled dialog releases the lock
          // file.
          return;
        }
      }

      // deactivate view
      workspace.getView().clearView();

      discardCheckOutFiles(Arrays.asList(checkList.getCheckoutDatas(ids)), true);

    } finally {
      CheckInOutUtil.removeLockFile(workspace);
    }
  }

  /**
   * Set check in parameters back end side and delete local files.
   * 
   * @param datas
   *          to remove check out
   * @param refreshWorkspace
   *          true to refresh workspace, false otherwise.
   * @throws Exception
   */
  public void discardCheckOutFiles(List<CheckOutData> datas,
      boolean refreshWorkspace) throws Exception {
    log.debug("nr of ids to remove : " + datas.size());
    ConnectionInfo con = workspace.getConnectionInfo();
    SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

    for (CheckOutData data : datas) {
      int objId = data.getSord().getId();
      File documentFile = data.getDocumentFile();
      try {
        // The current edit info is fetched again instead of trusting the cached Sord in the
        // CheckOutData, so the lock test below sees the backend's present state.
        Sord validSord = workspace.getConnectionInfo().getListCache()
            .getEditInfo(objId, false).getSord();
        if (validSord == null) {
          // Objects that no longer resolve are skipped, and the finally block still runs for them.
          continue;
        }
        // remove lock on backend
        if (validSord.getLockId() == workspace.getConnectionInfo()
            .getActiveUserId() || validSord.getLockId() == -1) {
          try {
            log.debug("remove lock");
            con.getCheckOutManager().abort(objId);
            con.getListCache().sordChanged(objId);
          } catch (RemoteException rex) {
            // A remote failure while aborting is only logged, so the local cleanup below still
            // proceeds for this entry.
            log.error("exception removing lock : ", rex);
          }
        }
        // check in and unlock the objects stored in the checkout directory
        if (documentFile != null && documentFile.isDirectory()) {
          File[] items = documentFile.listFiles();
          File item = null;
          for (int i = 0; i < items.length; i++) {
            item = items[i];
            // ESW files are skipped here; each other file is read as an IntrayData and its Sord is
            // checked in with only the unlock mask.
            if (!FileUtil.isEswFile(item)) {
              IntrayData intrayData = new IntrayData(item,
                  workspace.getConnectionInfo(), true);
              Sord sord = intrayData.getEditInfo().getSord();
              con.getIx().checkinSord(sord, sordC.getMbOnlyUnlock(), LockC.YES);
              con.getListCache().sordChanged(sord);
            }
          }
        }
        // For structure objects, the children are invalidated in the list cache as well as the
        // object itself.
        if (SordUtil.isStructure(validSord)) {
          con.getListCache().sordChildrenChanged(objId);
        }
        // remove documents
        log.debug("documentFile : " + documentFile);
        if (documentFile != null) {
          File eswFile = FileUtil.getEswFile(documentFile);
          CheckInOutUtil.removeCheckoutFiles(workspace, documentFile, eswFile);
        }
      } finally {
        // The lock file is removed after every entry, whether the entry succeeded or threw. Any
        // exception other than the caught RemoteException ends the loop for the remaining entries.
        CheckInOutUtil.removeLockFile(workspace);
      }
    }
    if (refreshWorkspace) {
      workspace.refresh(NavigationActions.REFRESH_VIEW);
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection) {
    boolean checkoutViewDeactivated = workspace.getViewManager()
        .getDeactivateViewsHelper().isCheckoutViewDeactivated();

    // The action is enabled only when every selected item is checked out, for example 3 selected
    // with 3 checked out. With 3 selected and 2 checked out, or with none checked out, it is
    // disabled.
    return !checkoutViewDeactivated && selection.getNumCheckedOut() > 0
        && (selection.getNumCheckedOut() == selection.getSelectedItemCount());
  }
}
