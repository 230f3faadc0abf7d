/*
 * Checks checked-out archive entries back in from the client. execute pauses the check-out
 * manager's updater, resolves the selected ids to check-out data, and sends each entry that is
 * still checked out either to the folder path or to the single-file path. A file check-in
 * validates the local files, reloads the Sord, warns if another user holds the lock, and lets a
 * script skip it. It then runs the dialog-driven interactive path or the silent scripted path.
 * Both paths hold the "CheckinLock" lock file while they run and release it in a finally block,
 * and isEnabled decides when the function is offered.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.checkout.CheckOutFolder;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.checkout.OneDrive;
import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.NewVersionCheckHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.items.CheckoutDocument;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctCheckin extends AbstractFunction implements SidebarFunctionInterface {

  private static final Log log = LogFactory.getLog(FctCheckin.class);

  private static final String NOT_LOCKED_TEXT = "NotLockedText";
  private static final String NOT_LOCKED_TITLE = "NotLockedTitle";

  /**
   * Used only by scriptedCheckin; the interactive path creates versions through
   * VersionCommentHelper instead. It can be replaced through setVersionDescription.
   */
  private VersionDescription versionDescription = new VersionDescription();

  /**
   * Values of the "EloJ.I.CheckinUnchangedDocumentOption" option and command indexes of the
   * unchanged-document dialog: 0 asks, 1 discards the changes. Any other value, such as command 2
   * ("AppendNewVersion"), falls through to the version dialog.
   */
  private final int SHOW_ASK_DIALOG = 0;
  private final int ABORT_EDITING = 1;

  public FctCheckin(Workspace workspace) {
    super(workspace);
  }

  /**
   * Uses the function manager's last selection, with the workspace serving as both selection data
   * and view controller.
   */
  public void execute() throws Exception {
    log.debug("called");
    execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
  }

  /**
   * checks in the selected sords (from the list). This is the default Operation.
   */
  public void execute(SelectionInfo selectionInfo,
                      SelectionData selectionData,
                      ViewController viewController) throws Exception {
    log.debug("Command: CheckIn");

    EView view = workspace.getView();
    // An active preview is deactivated here and reactivated in the finally block of
    // checkInSelectedSords.
    if (view.isDocumentPreviewActive()) {
      workspace.getView().deactivateView();
    }

    CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
    try {
      long t = System.currentTimeMillis();
      // The updater stays paused for the whole check-in, and the elapsed time is logged for
      // diagnosis.
      cm.stopUpdater();
      log.debug("updater stopped, took " + (System.currentTimeMillis() - t) + "ms");
      // View types in the first group check in the selection, those in the second group only log a
      // warning, and there is no default branch, so any other type does nothing.
      switch (selectionInfo.getViewType()) {
      case CheckOutView:
      case ArchiveRootView:
      case ArchiveView:
      case ClipboardView:
      case TasksView:
      case SearchView:
      case ExtraView:
      case ClientInfo:
      case MyEloView:
      case Preview:
      case PreviewList:
      case Teamroom:
      case Workspace:
      case WorkspaceBase:
        // The resolved list may contain null entries, which checkInSelectedSords skips.
        List<CheckOutData> checkoutDatas = workspace.getConnectionInfo().getCheckOutManager()
            .getDatas(selectionData.getSelectedIds());
        checkInSelectedSords(checkoutDatas);
        break;
      case ArchiveTable:
      case InTrayView:
      case NULL_VIEW:
      case ScriptTile:
      case SearchFavorit:
      case SearchRootView:
      case TasksRootView:
      case SpecialTile:
      case SpecialTileNoText:
        log.warn("function should not be active in ViewType=" + selectionInfo.getViewType());
        break;
      }
    } finally {
      cm.startUpdater(); // no matter if exceptions occur, the updater is always restarted
    }
    log.debug("end checkIn command");
  }

  // checks in a single checked-out folder and discards its remaining check-out files
  private void checkinFolder(int[] ids) throws Exception {

    // Requires exactly one id; checkInSelectedSords always passes a single-element array.
    if (ids.length != 1) {
      throw new Exception("nothing or more than one folder selected");
    }

    CheckOutFolder folder = new CheckOutFolder(workspace, ids[0], false);
    // If the folder check-in reports false, the local check-out files are kept.
    if (!folder.doCheckIn()) {
      return;
    }
    FctDeleteDocumentChanges fctDeleteDocChanges = new FctDeleteDocumentChanges(workspace);

    // 5: check-out view
    CheckOutList checkList = (CheckOutList) workspace.getNavigationBar().getViewForType(NavigationBar.CHECKOUT_VIEW_TYPE)
        .getDisplayComponent();
    // Reloads the Sord through the list cache and uses its id to find the matching rows in the
    // check-out view, whose files are then discarded.
    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(ids[0], false);
    Sord currentSord = editInfo.getSord();
    int[] objIdList = new int[] { currentSord.getId() };
    CheckOutData[] checkoutListRow = checkList.getCheckoutDatas(objIdList);
    fctDeleteDocChanges.discardCheckOutFiles(Arrays.asList(checkoutListRow), false);
  }

  private void checkInSelectedSords(List<CheckOutData> checkoutDatas) throws Exception {
    log.debug("called");

    CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
    try {
    // An empty selection throws, but the finally block still reactivates the document view.
    if (checkoutDatas.isEmpty()) {
      throw new Exception("nothing selected");
    }

    for (int i = 0; i < checkoutDatas.size(); i++) {
      CheckOutData data = checkoutDatas.get(i);
      if (data != null) {
        int id = data.getSord().getId();

        log.debug("id=" + id);

        // Entries that are no longer checked out are skipped without notice.
        if (cm.isCheckedOut(id)) {
          if (SordUtil.isStructure(data.getSord())) { // folder
            checkinFolder(new int[] { id });
          } else {
            checkinFile(data);
          }
        }
      }

    }

    } finally {
      // and reactivate docview
      workspace.getView().reactivateView();
    }
  }

  /**
   * use this to check in a single file.
   * 
   * @throws IOException
   * @throws RemoteException
   */
  public boolean checkinFile(int objId) throws RemoteException, IOException, Exception {

    // Resolves one id to its check-out data and delegates to checkinFile(CheckOutData), taking the
    // first element of the result.
    List<CheckOutData> datas = workspace.getConnectionInfo().getCheckOutManager().getDatas(new int[] { objId });
    return checkinFile(datas.get(0));
  }

  /**
   * Returns false on a user cancel, a script skip, a lock-file or decryption cancel, a OneDrive
   * error, or any error in scripted mode. It returns true after a completed check-in, and also
   * when the interactive path discards changes or finds the file still open.
   */
  public boolean checkinFile(CheckOutData data) throws IOException, RemoteException, Exception {
    log.debug("documentFile=" + data);
    Validate.notNull(data, "the given file must not be null");
    // Cloud-editor entries skip the checks of the local document file and ESW file.
    if (!data.isCloudEditor()) {
      File eswFile = FileUtil.getEswFile(data.getDocumentFile());
      if (eswFile == null) {
        throw new Exception("ESW file is null");
      }
      // Check if document file and ESW fille exist:
      if (!data.getDocumentFile().exists()) {
        log.warn("file does not exist: " + data.getDocumentFile());
        throw new FileNotFoundException("The document file does not exist");
      }
      if (!eswFile.exists()) {
        throw new FileNotFoundException("The ESW file does not exist");
      }
    }

    Sord sord = data.getSord();
    if (sord == null) {
      throw new Exception("Sord must not be null");
    }

    // reload the sord from the list cache
    sord = workspace.getConnectionInfo().getListCache().getEditInfo(sord.getId(), false).getSord();
    data.setSord(sord);

    // The warning is shown when the lock id differs from the active user's id; any answer other
    // than OK aborts the check-in with false.
    if (!isLockedByActiveUser(sord)) {
      ELODialog.Button result = MessageDialog.showResource(workspace, "NotLockedTitle", "NotLockedText",
          MessageDialog.ICON_EXCLAMATION, 1);
      if (result != ELODialog.Button.OK) {
        log.info("checkIn aborted by user from \"not locked\" warning messageDialog.");
        return false;
      }
    }

    // fire event
    EloScript scripting = workspace.getScripting();
    if (scripting != null) {
      CheckoutDocument checkoutDoc = new CheckoutDocument(workspace, sord.getId(), data.getDocumentFile());
      Object[] r = { checkoutDoc };
      // Scripts receive a CheckoutDocument wrapper, and a skip result stops the check-in before
      // any lock file is set.
      ScriptResult scriptResult = scripting.callScriptFunction(ParameterScriptEvent.eloCheckinDocumentStart, r);
      if (scriptResult.isSkip()) {
        return false;
      }
    }

    if (isInteractive()) {
      try {
        return interactiveCheckin(data);
      } catch (DecryptCanceledException e) {
        log.debug("decryption canceled");
        return false;
      } catch (CheckOutException coex) {
        // Only the lock-file cancel is swallowed here; any other CheckOutException is logged and
        // passed on to the caller like the other check-in errors.
        if (coex.getMessage().equals("canceled because of lock file")) {
          log.debug("canceled because of lock file");
          return false;
        }
        log.warn("checkin error", coex);
        throw coex;
      } catch (OneDrive.OneDriveException oexc) {
        log.warn("one drive checkin error", oexc);
        // HTTP 409 (Conflict) gets its own message text, while other response codes show the
        // generic text with the cause.
        if (oexc.getResponseCode() == 409) { // Conflict
          MessageDialog.showWarning(workspace, "OneDriveCheckinErrorTitle", "OneDriveCheckinErrorConflictText");
        } else {
          MessageDialog.showWarning(workspace, "OneDriveCheckinErrorTitle", "OneDriveCheckinErrorText", oexc.getCause());
        }
      }
      // Reached only after a OneDrive error, because every other branch of the try block returns
      // or throws.
      return false;
    } else {
      // not interactive, called from script
      try {
        return scriptedCheckin(data);
      } catch (Exception e) {
        log.info(e);
        return false;
      }
    }

  }

  private boolean scriptedCheckin(CheckOutData data) throws IOException,
                                                    RemoteException,
                                                    NavigationViewNotFoundException,
                                                    InvalidKeyException,
                                                    DecryptCanceledException,
                                                    CheckOutException {
    int objId;
    String lockFileName = "CheckinLock";

    log.debug(data);
    // Fails when the lock file cannot be set; the message matches the one that checkinFile's
    // interactive handler treats as a cancel.
    if (!CheckInOutUtil.setLockFile(workspace, lockFileName)) {
      throw new CheckOutException("canceled because of lock file");
    }
    try {
      // this call returns ObjId of changed document or -1 if no version was created. 
      if (!data.isCloudEditor()) {
        // A cloud check-in passes true only when the Sord's details do not mark it as a
        // limited-release document.
        objId = versionDescription.checkIn(workspace, data.getSord(), data.getDocumentFile());
      } else {
        objId = versionDescription.cloudCheckIn(workspace, data.getSord(),
            !data.getSord().getDetails().isLimitedReleaseDocument());
      }
      log.debug("id " + objId + " checked in");
      // A negative id means no version was created, so the local check-out files stay in place.
      if (objId < 0)
        return false; // checkin canceled
      if (!data.isCloudEditor()) {
        CheckInOutUtil.removeCheckoutFiles(workspace, data.getDocumentFile(), data.getEswFile());
      }
      workspace.getConnectionInfo().getListCache().sordChanged(objId);
      CheckInOutUtil.fireCheckinEndEvent(workspace, objId);
      return true;
    } finally {
      // Runs on every exit once the lock file was set, including exceptions thrown during version
      // creation.
      CheckInOutUtil.removeLockFile(workspace);
    }
  }

  /**
   * Builds the question shown for an unchanged document, with icons for commands 1 (ABORT_EDITING)
   * and 2. The Sord name fills the text placeholder, and the deactivatable save selection lets the
   * user keep the chosen answer as the new default.
   */
  private CommandLinkDialog getDocumentNotChangedDialog(Sord sord) {
    log.debug("called");
    CommandLinkDialog noEditChangesDialog = CommandLinkDialog.createDialog(workspace,
        "AbortEditNoChangedDocument",
        MessageDialog.ICON_QUESTION,
        2);

    noEditChangesDialog.setIconImage(ABORT_EDITING, "AbortEdit");
    noEditChangesDialog.setIconImage(2, "AppendNewVersion");

    noEditChangesDialog.setDeactivatableSaveSelection(true);

    noEditChangesDialog.replaceTextPlaceHolder(sord.getName());

    return noEditChangesDialog;
  }

  private boolean interactiveCheckin(CheckOutData data) throws IOException,
                                                        RemoteException,
                                                        NavigationViewNotFoundException,
                                                        Exception,
                                                        DecryptCanceledException {
    log.debug(data);
    final String lockFileName = "CheckinLock";
    boolean removeLock = true;
    if (!CheckInOutUtil.setLockFile(workspace, lockFileName)) {
      throw new CheckOutException("canceled because of lock file");
    }
    try {
      // A document file that is still locked, for example open in an editor, produces a warning
      // and returns true without creating a version or removing the check-out files.
      boolean fileLocked = !data.isCloudEditor() && FileUtil.isFileLocked(data.getDocumentFile());
      if (fileLocked) {
        log.debug("file is opened, checkin not possible");
        String dialogTitle = "CheckinDialogErrorTitle";
        String dialogText = "CheckinDialogErrorText";
        MessageDialog.showWarning(workspace, dialogTitle, dialogText);
        return true;
      }

      DocVersion actVersion = data.getSord().getDocVersion();
      // Cloud-editor entries always count as changed; local files are compared by
      // NewVersionCheckHelper against the Sord's current version.
      boolean newVersion = data.isCloudEditor()
                           || NewVersionCheckHelper.isChanged(workspace,
                               data.getDocumentFile(),
                               data.getSord().getId(),
                               actVersion);
      Options options = workspace.getConnectionInfo().getOptions();
      if (!newVersion) {
        // Example: with option 0 the dialog appears. If the user picks command 1 with the save
        // selection checked, the option becomes 1, and later unchanged check-ins discard the
        // changes without asking.
        int res = options.getInteger("EloJ.I.CheckinUnchangedDocumentOption");
        if (res == SHOW_ASK_DIALOG) {
          CommandLinkDialog documentNotChangedDialog = getDocumentNotChangedDialog(data.getSord());
          res = documentNotChangedDialog.showAndGetCommand();
          log.debug("pressed dialog button: " + res);
          //check which button was pressed
          if (res <= -1) {
            log.debug("checkin was canceled by user");
            return false;
          }
          if (documentNotChangedDialog.isDeactivated()) {
            options.setInteger("EloJ.I.CheckinUnchangedDocumentOption", res);
          }
        }
        // Discarding creates no version; the check-out rows for the Sord are removed and the
        // method reports true.
        if (res == ABORT_EDITING) {
          // discard the changes of the checked-out document
          try {
            FctDeleteDocumentChanges fctDeleteDocChanges = new FctDeleteDocumentChanges(workspace);

            // 5: check-out view
            CheckOutList checkList = (CheckOutList) workspace.getNavigationBar()
                .getViewForType(NavigationBar.CHECKOUT_VIEW_TYPE)
                .getDisplayComponent();
            // Here the edit info is looked up by GUID, while checkinFolder uses the object id.
            EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(data.getSord().getGuid());
            Sord currentSord = editInfo.getSord();
            int[] objIdList = new int[] { currentSord.getId() };
            CheckOutData[] checkoutListRow = checkList.getCheckoutDatas(objIdList);
            fctDeleteDocChanges.discardCheckOutFiles(Arrays.asList(checkoutListRow), false);
            return true;
          } catch (Exception exc) {
            // The error is logged and rethrown, and the finally block still removes the lock file.
            log.warn("Exception in interactiveCheckin", exc);
            throw exc;
          }
        }
      }

      // The action key is set before each EVENT_BEFORE_CHECKINOUT script so that the script can
      // tell the phases apart: before the version dialog, after a cancel, and after the check-in.
      workspace.setActionKey(ActionKeys.BEFORE_CHECKIN_BEFORE_VERSION);
      workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);

      // show Version dialog
      // this call returns ObjId of changed document or -1 if no version was
      // created.
      int objId = VersionCommentHelper.checkVersionDialogForCheckin(workspace, data);

      // A negative id from the version dialog means the user canceled, so the cancel key is
      // published to the script before returning false.
      if (objId < 0) {
        workspace.setActionKey(ActionKeys.BEFORE_CANCEL);
        workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);
        return false; // checkin canceled
      }

      workspace.setActionKey(ActionKeys.AFTER_CHECKIN);

      workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);

      if (!data.isCloudEditor()) {

        CheckInOutUtil.removeCheckoutFiles(workspace, data.getDocumentFile(), data.getEswFile());
      }

      // After a successful check-in the cached entry is refreshed, the Sord is added to the
      // last-used list, and the check-in end event is fired.
      workspace.getConnectionInfo().getListCache().sordChanged(objId);
      LastUsedSordsHelper.addLastUsedSord(workspace, data.getSord());
      CheckInOutUtil.fireCheckinEndEvent(workspace, objId);
      return true;
    } finally {
      if (removeLock) {
        CheckInOutUtil.removeLockFile(workspace);
      }
    }

  }

  private boolean isLockedByActiveUser(Sord sord) {
    log.debug("sord=" + sord);
    // Compares the Sord's lock id with the id of the user who is logged in.
    return (sord.getLockId() == workspace.getConnectionInfo().getActiveUserId());
  }

  /**
   * @param versionDescription
   *          The versionDescription to set.
   */
  public void setVersionDescription(VersionDescription versionDescription) {
    // Replaces the instance that scriptedCheckin uses to create versions.
    this.versionDescription = versionDescription;
  }

  @Override
  public boolean isEnabled(SelectionInfo selection) {

    boolean checkoutViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper()
        .isCheckoutViewDeactivated();

    boolean mayEdit = workspace.getConnectionInfo().hasEditDocumentRight();

    boolean hasAutorRight;

    // The author right is required only when the current selection data contains a limited-release
    // document.
    if (SordUtil.hasLimitedReleaseDocument(workspace.getFunctionManager().getSelectionData())) {
      if (!workspace.getConnectionInfo().hasAuthorRight()) {
        hasAutorRight = false;
      } else {
        hasAutorRight = true;
      }
    } else {
      hasAutorRight = true;
    }

    // Enabled only for a writable selection with at least one checked-out entry, while the
    // check-out view is active and the user has the edit-document right.
    return (!selection.isReadOnlyDocument() && !checkoutViewDeactivated && mayEdit && selection.getNumCheckedOut() > 0
        && hasAutorRight);
  }

}
