/*
 * Checks a repository folder out into a local directory named after the folder, and later checks
 * that directory back in. The constructor loads the folder's edit info and derives the target
 * directory under the workspace checkout root. doCheckOut refuses when any child document carries
 * a lock; otherwise it writes the ESW file and the child documents, registers the directory with
 * the checkout manager and opens it. doCheckIn walks the directory: files with an ESW companion go
 * through interactiveCheckin, other regular files are inserted as new documents under the folder,
 * and the listed files are deleted at the end.
 */
package de.brivetor.client.checkout;

import byps.RemoteException;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.NewVersionCheckHelper;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckOutFolder {

  private static final Log log=LogFactory.getLog(CheckOutFolder.class);

  /**
   * Message bundle read only by writeFiles, for the feedback shown when some documents could not
   * be checked out.
   */
  protected final ResourceBundle feedbackText = ResourceBundle.getBundle("de.brivetor.client.translate.FeedbackMessages");

  Workspace workspace;
  /**
   * Edit info of the folder, loaded once in the constructor; its Sord id is the parent used for
   * child lookups, inserts and checkout registration.
   */
  EditInfo folder;
  File rootDir;
  /**
   * Root checkout directory plus the folder name with illegal file characters replaced, so the
   * path depends on the name and not on the object id.
   */
  File folderDir;

  public CheckOutFolder(Workspace workspace, int folderId, boolean withLock) {
    this.workspace = workspace;
    // withLock is handed to the list cache together with the id; unlock() and the early return in
    // doCheckOut are the paths here that release a folder lock.
    folder = workspace.getConnectionInfo().getListCache().getEditInfo(folderId, withLock);
    rootDir = workspace.getConnectionInfo().getDirectories().getCheckOutDir();
    String folderDirName = FileUtil.replaceIllegalChars(folder.getSord().getName());
    folderDir = new File(rootDir, folderDirName);
  }

  public boolean folderExists() {
    return folderDir.exists();
  }

  public void unlock() {
    Sord sord = folder.getSord();
    try {
      SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
      // Checks the Sord in with the only-unlock mask, so only the lock is released; a
      // RemoteException is only logged and the method returns normally.
      workspace.getConnectionInfo().getIx().checkinSord(sord, sordC.getMbOnlyUnlock(), LockC.YES);
      workspace.getConnectionInfo().getListCache().sordChanged(sord.getId());
    } catch (RemoteException ex) {
      log.info("Cannot undo folder lock of object: " + sord.getId() + " : " + sord.getName());
    }
  }

  /**
   * Startet das Auschecken, d.h. erstellt das Sub-Verzeichnis und legt die
   * ESW-Datei sowie die Einzeldateien in diesem Sub-Verzeichnis an.
   * Sind Dokumente des Ordners gesperrt, wird abgebrochen und die Sperre
   * des Ordners wieder aufgehoben.
   * 
   * @return Namen der gesperrten Dokumente, leer wenn ausgecheckt wurde
   * @throws Exception
   */
  public List<String> doCheckOut() throws java.rmi.RemoteException, CheckOutObjectLockedException,
      CheckOutException, IOException, DecryptCanceledException, Exception {
    // Locked children are looked for before anything is written, so a refused checkout creates no
    // directory.
    List<String> lockedItems = checkForLockedItems();
    // Abbrechen wenn Objekte gesperrt sind
    if (lockedItems.size() > 0) {
      // Releases the folder lock before handing back the names; a non-empty result means nothing
      // was checked out.
      CheckInOutUtil.unlockSord(workspace.getConnectionInfo(), folder);
      return lockedItems;
    }

    // The result of mkdir is ignored, so an existing directory is reused as it is.
    folderDir.mkdir();
    CheckInOutUtil.writeEswFile(workspace.getConnectionInfo(), folder, folderDir);
    writeFiles();
    // Registration happens after writeFiles even when some documents failed to check out, since
    // writeFiles only counts such errors.
    workspace.getConnectionInfo().getCheckOutManager().doCheckedOut(folder.getSord().getId(), folderDir);
    FctOpenDocument.open(workspace, folderDir, false);
    // Always empty at this point.
    return lockedItems;
  }

  /**
   * Startet das Einchecken der Dateien des ausgecheckten Ordners. Dateien mit
   * ESW-Datei werden interaktiv eingecheckt, Dateien ohne ESW-Datei werden neu
   * ins Archiv eingefuegt. Danach werden alle Dateien des Verzeichnisses geloescht.
   * 
   * @return false wenn das Einchecken abgebrochen wurde
   * @throws java.rmi.RemoteException
   * @throws IOException
   * @throws Exception
   */
  public boolean doCheckIn() throws java.rmi.RemoteException, IOException, Exception {
    // listFiles gives null if the directory is missing or unreadable; the empty array then makes
    // check-in do nothing and return true.
    File[] files = folderDir.listFiles();
    if (files == null) {
      log.warn("can't read checked out archive folder");
      files = new File[0];
    }
    for (File dataFile : files) {
      // ESW files are skipped here; each one is reached through its data file.
      if (!FileUtil.isEswFile(dataFile)) {
        File eswFile = FileUtil.getEswFile(dataFile);
        if (eswFile.exists()) {
          // ESW-File gefunden, also interaktive Variante
          IntrayData data = new IntrayData(dataFile, workspace.getConnectionInfo(), true);
          // The GUID from the ESW data is resolved again through the list cache without lock, so
          // the current Sord is passed on.
          String guid = data.getEditInfo().getSord().getGuid();
          Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(guid, false).getSord();
          // A cancel stops the whole check-in: files already handled stay handled and nothing is
          // deleted.
          if (!interactiveCheckin(dataFile, eswFile, sord)) {
              return false;
          }
        } else {
          // Ohne ESW-File: ueber die Funktion "Ins Archiv einfuegen" ablegen.
          if (dataFile.isFile()) {
            FctInsertIntoArchive iia = (FctInsertIntoArchive) workspace.getFunctionManager().getFunction(31);
            // Inserts with this folder as parent in CHECKIN start mode; a result below 1 aborts
            // like a cancelled dialog.
            if (iia.insertFileDoubletCheck(dataFile, null, folder.getSord().getId(),
                ParameterScriptEvent.InsertDocumentStartMode.CHECKIN, null) < 1) {
              return false;
            }
          }
        }
      }
    }
    // Loesche alle Dateien des Verzeichnisses
    for (File file : files) {
      // Reached only after every file succeeded; it deletes the entries of the original listFiles
      // array, so files created meanwhile stay.
      FileUtil.delete(file, "Could not delete document file");
    }
    return true;
  }

  private boolean interactiveCheckin(File documentFile, File eswFile, Sord sord)
      throws IOException, java.rmi.RemoteException, NavigationViewNotFoundException, Exception,
      DecryptCanceledException {
    log.debug("documentFile=" + documentFile + ", eswFile=" + eswFile + ", sord=" + sord);
    // A file still open locally blocks check-in; the warning uses resource keys and returning
    // false stops doCheckIn.
    boolean fileLocked = FileUtil.isFileLocked(documentFile);
    if (fileLocked) {
      log.debug("file is opened, checkin not possible");
      String dialogTitle = "CheckinDialogErrorTitle";
      String dialogText = "CheckinDialogErrorText";
      MessageDialog.showWarning(workspace, dialogTitle, dialogText);
      return false;
    }
    DocVersion actVersion = sord.getDocVersion();
    // Compares the local file with the current version; an unchanged file only has its server lock
    // released.
    boolean newVersion = NewVersionCheckHelper.isChanged(workspace, documentFile, sord.getId(), actVersion);
    // if is not new version - only unlock document
    if (!newVersion) {
      SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
      workspace.getConnectionInfo().getIx().checkinSord(sord, sordC.getMbOnlyUnlock(), LockC.YES);
      // Unlike the changed path, the local files are not removed here; doCheckIn's final delete
      // loop takes them.
      workspace.getConnectionInfo().getCheckOutManager().remove(sord.getId());
      workspace.getConnectionInfo().getListCache().sordChanged(sord.getId());
      return true;
    }
    // The same script event fires with three action keys (before the version dialog, on cancel,
    // after check-in), so scripts must read the action key to tell them apart.
    workspace.setActionKey(ActionKeys.BEFORE_CHECKIN_BEFORE_VERSION);
    workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);
    int objId = VersionCommentHelper.checkVersionDialogForCheckin(workspace, sord, documentFile);
    // A negative id from the version dialog means it was cancelled.
    if (objId < 0) {
      workspace.setActionKey(ActionKeys.BEFORE_CANCEL);
      workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);
      return false;
    }
    workspace.setActionKey(ActionKeys.AFTER_CHECKIN);
    workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);
    CheckInOutUtil.removeCheckoutFiles(workspace, documentFile, eswFile);
    // The id returned by the dialog, not sord.getId(), is refreshed and reported in the end event.
    workspace.getConnectionInfo().getListCache().sordChanged(objId);
    LastUsedSordsHelper.addLastUsedSord(workspace, sord);
    CheckInOutUtil.fireCheckinEndEvent(workspace, objId);
    return true;
  }

  private List<String> checkForLockedItems() throws java.rmi.RemoteException {
    List<String> result = new ArrayList<String>();
    Sord[] items = workspace.getConnectionInfo().getListCache().getChildList(folder.getSord().getId());
    for (Sord item : items) {
      // Only documents count; any lock id of 0 or more counts as locked, -1 as free.
      if (SordUtil.isDocument(item) && item.getLockId() > -1) {
        result.add(item.getName());
      }
    }
    return result;
  }

  private void writeFiles() throws java.rmi.RemoteException, CheckOutObjectLockedException,
      CheckOutException, IOException, DecryptCanceledException, Exception {
    Sord[] items = workspace.getConnectionInfo().getListCache().getChildList(folder.getSord().getId());
    boolean alwaysWithLock = workspace.getConnectionInfo().getOptions()
        .getBoolean("EloJ.B.RegCheckOutRefs");
    int total = 0;
    int error = 0;
    for (Sord item : items) {
      if (SordUtil.isDocument(item)) {
        total++;
        // The option forces a lock on every document; otherwise only documents whose parent id is
        // this folder are locked, e.g. a child listed here with another parent id is written
        // without lock.
        boolean withLock = alwaysWithLock || item.getParentId() == folder.getSord().getId();
        File checkoutFile = null;
        try {
          // A failing document is counted and skipped, so one error does not stop the others.
          checkoutFile = CheckInOutUtil.checkoutWithLock(workspace, item.getId(), folderDir, withLock);
        } catch (Exception ex) {
          log.warn("Cannot read checkout document: " + ex);
          error++;
        }
        // Files written without lock, or whose access rights don't allow editing, are made
        // read-only locally.
        if (checkoutFile != null && (!withLock || !AclUtil.canEdit(item.getAccess()))) {
          checkoutFile.setReadOnly();
        }
      }
    }
    workspace.getConnectionInfo().getListCache().sordChildrenChanged(folder.getSord().getId());
    if (error > 0) {
      String feedbackMessage = feedbackText.getString("MultipleDocumentsCheckoutError");
      // Filled with succeeded and total counts, e.g. 5 documents with 2 errors give 3 and 5.
      feedbackMessage = StringUtils.insertParameter(feedbackMessage, total - error, total);
      final String currFeedbackMess = feedbackMessage;
      // Posted with invokeLater so the glass pane is updated on the Swing event thread.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          workspace.getWorkspaceGlassPane().setFeedbackText(StatusInterface.Status.RED, currFeedbackMess);
        }
      });
    }
  }

}
