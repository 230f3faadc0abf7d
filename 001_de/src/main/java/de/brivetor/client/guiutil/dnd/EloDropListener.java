/*
 * Base drag-and-drop listener for the workspace that decides whether a drag may be accepted and
 * handles drops of special files (ECD files or installers) itself, before subclass drop logic
 * runs. dragOver accepts when the subclass hook isAcceptDragOver agrees or the dragged data's
 * first file is special, and turns a move into a copy for Outlook data or pure file lists. drop
 * calls isDropDone, which always accepts the drop and processes special files; only if that
 * returns false is the overridable doDrop called. Protected helpers store Outlook and OS X mail
 * files under a parent entry after version-append and rights checks.
 */
package de.brivetor.client.guiutil.dnd;

import de.brivetor.client.dialogs.appendversiondnddialog.AppendVersionDnDHelper;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Installer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloDropListener implements DropTargetListener
{
  /**
   * Declared before the static block, so it is already set when the block logs an Outlook load
   * failure.
   */
  private static Log   logger                  = LogFactory.getLog(EloDropListener.class);

  protected static final String ENTRY_ALREADY_EXISTS    = "EntryInTargetAlreadyExists";

  /**
   * Assigned at the end of the static block and used by all instance and static helpers below.
   */
  private static Log   log;

  protected Workspace            workspace;
  protected final ResourceBundle messDialText  = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
  protected final ResourceBundle fctText       = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  protected final ResourceBundle feedbackText  = ResourceBundle.getBundle("de.brivetor.client.translate.FeedbackMessages");

  static {
    // Outlook drag support is only initialized on Windows; a missing native library or a bad state
    // is logged and the class still loads, leaving Outlook drags unsupported.
    if (EloLookAndFeel.isWindows()) {
      // init Outlook DD
      try {
        OutlookDD.init("<OUTLOOKDD_LICENSE_KEY>", OutlookDD.MODE_MEMORY_STREAMS);
      } catch (UnsatisfiedLinkError | IllegalStateException ex) {
        logger.warn("Cannot load Outlook Drag&Drop Support", ex);
      }
    }
    log = LogFactory.getLog(EloDropListener.class);
  }

  public EloDropListener(Workspace workspace)
  {
    this.workspace = workspace;
  }

  public void dragEnter(DropTargetDragEvent dropTargetDragEvent)
  {

  }

  public void dragOver(DropTargetDragEvent dropTargetDragEvent)
  {
    // Either the subclass accepts the drag or the transferable holds a special file (ECD or
    // installer) that this class handles on drop.
    if (isAcceptDragOver(dropTargetDragEvent) || isSpecial(dropTargetDragEvent)) {
      log.debug("accept");
      int action = dropTargetDragEvent.getDropAction();
      // Outlook data on Windows is always copied, never moved.
      if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() && action == DnDConstants.ACTION_MOVE) {
        action = DnDConstants.ACTION_COPY;
      }
      Transferable tr = dropTargetDragEvent.getTransferable();
      // Only a plain file list, without any of the internal flavors, counts as a pure file drag
      // and is forced to copy.
      if (!tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST) //
          && !tr.isDataFlavorSupported(EloDnDConstants.ELO_DND) //
          && !tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER) //
          && tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
        // pure file drag&drop means copy
        action = DnDConstants.ACTION_COPY;
      }
      dropTargetDragEvent.acceptDrag(action);
    }
    else {
      log.debug("reject");
      dropTargetDragEvent.rejectDrag();
    }
  }

  /**
   * Hook for subclasses; the base answer rejects every ordinary drag, so only special files are
   * accepted here.
   */
  public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent)
  {
    return false;
  }

  public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent)
  {

  }

  public void dragExit(DropTargetEvent dropTargetEvent)
  {
    // Clears the glass pane's waiting indicator and repaint flag when the drag leaves the
    // component.
    workspace.getWorkspaceGlassPane().removeWaiting();
    workspace.getWorkspaceGlassPane().setRepainted(false);
  }

  private static boolean isSpecial(DropTargetDragEvent dropTargetDragEvent)
  {
    Transferable tr = dropTargetDragEvent.getTransferable();
    return isSpecial(tr);
  }

  private static boolean isSpecial(Transferable tr)
  {
    // A real sord transfer is never special, even if it also offers a file list.
    if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER) /**/
        && DnDHelper.getSordTransferable(tr) != null) {
      log.debug("SORD-transfer");
      return false;
    }
    else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
      log.debug("javaFileListFlavor");
      try {
        @SuppressWarnings("unchecked")
        List<File> files = (List<File>) tr.getTransferData(EloDnDConstants.FILE_LIST);
        if (!isSpecialFile(files)) {
          return false;
        }
      }
      catch (Exception e) {
        log.debug(e);
        return false;
      }
    }
    else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
      log.debug("linux desktop");
      try {
        String data = (String) tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
        log.info("Transfer object : [" + data + "]");
        List<File> files = DnDHelper.convertURIListToFileList(data);
        if (!isSpecialFile(files)) {
          return false;
        }
      }
      catch (Exception e) {
        log.info(e);
        return false;
      }
    }
    else {
      return false;
    }
    return true;
  }

  /**
   * Only the first file decides; for example [setup, notes.txt] is special if setup is an
   * installer, regardless of notes.txt. Null or empty lists are not special.
   */
  protected static boolean isSpecialFile(List<File> files)
  {
    if (files == null || files.size() < 1) {
      log.debug("no files");
      return false;
    }
    File file = files.get(0);
    if (EcdUtil.isEcd(file)) {
      log.debug("isECD");
      return true;
    }
    else if (Installer.isEloInst(file)) {
      log.debug("isInstaller");
      return true;
    }
    else {
      log.debug("not a special file");
      return false;
    }
  }

  /**
   * Store files.
   * 
   * @param tr
   * @param targetId
   * @param parentId
   * @throws Exception
   */
  protected void saveOutlookFiles(Transferable tr, int targetId, int parentId) throws Exception
  {
    // Files here are temporary copies produced from the Outlook transferable; they are deleted by
    // the loop at the end unless a special file was handled.
    ArrayList<File> files = workspace.getOutlookHelper().getFiles(workspace, tr, false);

    EditInfo forDoneKeywording = null;
    if (isSpecialFile(files)) {
      boolean handled = processSpecial(files);
      // A handled special file is marked for deletion on exit instead of now, and the list is
      // cleared so the cleanup loop skips it.
      if (handled) {
        files.get(0).deleteOnExit();
        files.clear();
      }
    }
    else if (files.size() > 0) {
      // A targetId of -1 means there is no existing entry to append a version to, so the append
      // check is skipped.
      if (targetId != -1) {
        List<IntrayData> intrayDatas = null;
        if (tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST)) {
          @SuppressWarnings("unchecked")
          List<IntrayData> cast = (List<IntrayData>) tr.getTransferData(EloDnDConstants.INTRAY_DATA_LIST);
          intrayDatas = cast;
        }
        EditInfo target = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
        AppendVersionDnDHelper.AppendVersionDnDResult appendResult = AppendVersionDnDHelper.checkAppendDocVersionPerDnD(workspace, files, intrayDatas, target.getSord());
        // If the user cancels the append dialog, nothing is inserted and the method returns at
        // once.
        if (appendResult.isCancelDropAction()) {
          return;
        }
        else if (appendResult.isDuplicateKeywordingAction()) {
          // Keywording of the existing target is prepared so the new file can be checked in with
          // the same metadata.
          forDoneKeywording = DnDHelper.prepareForCheckInLikeExisting(target.getSord(), files.get(0), parentId, workspace);
        }
      }

      EditInfo parentEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(parentId, false);
      Sord parentSord = parentEditInfo.getSord();
      // Inserting is refused with an error dialog when bit 0x10 is clear in the parent's access
      // mask or the parent is a dynamic register.
      if ((parentSord.getAccess() & 0x10) == 0 || SordUtil.isDynamicRegister(parentSord)) {
        String dialogTitle = "MissingListRightErrorTitle";
        String dialogText = "MissingListRightErrorText";
        MessageDialog.showError(workspace, dialogTitle, dialogText);
        return;
      }
      // Default indexing is allowed only if no file's document mask has required fields.
      boolean allowDefault = checkAllowDefaultIndexing(files, workspace.getConnectionInfo(), parentId);
      DnDHelper.insertFiles(workspace, files, parentId, tr, null, false, fctText, messDialText, forDoneKeywording, allowDefault);
    }
    // delete not required temp files and interim results from Outlook DnD
    while (!files.isEmpty()) {
      File tempFile = files.remove(0);
      FileUtil.deleteIfExists(tempFile, "deleting temp file");
    }
  }

  /**
   * Store files from OSX Mail dnd. Allows dnd of multi files in OSX Mailbox
   * 
   * @param emlFiles
   * @param targetId
   * @param parentId target
   * @throws Exception
   */
  protected void saveOSXMailFiles(File[] emlFiles, int targetId, int parentId) throws Exception
  {
    log.debug("called");
    // An empty array does nothing; otherwise the same append check runs as for Outlook, but
    // without intray data or duplicate keywording.
    if (emlFiles.length > 0) {
      List<File> fileList = Arrays.asList(emlFiles);
      if (targetId != -1) {
        Sord targetSord = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false).getSord();
        AppendVersionDnDHelper.AppendVersionDnDResult appendResult = AppendVersionDnDHelper.checkAppendDocVersionPerDnD(workspace, fileList, null, targetSord);
        if (appendResult.isCancelDropAction()) {
          return;
        }
      }
      boolean allowDefault = checkAllowDefaultIndexing(fileList, workspace.getConnectionInfo(), parentId);
      DnDHelper.insertFiles(workspace, fileList, parentId, null, null, false, fctText, messDialText, null, allowDefault);
    }

  }

  /**
   * Check if all files can be indexed with default way or all required fields.
   * 
   * @param files files actually there
   * @param connect
   *          ConnectionInfo
   * @param parentId parent id
   * @return true if all files can be indexed with default way
   * @throws Exception
   */
  private boolean checkAllowDefaultIndexing(List<File> files, ConnectionInfo connect, int parentId) throws Exception
  {
    // Returns false at the first file whose mask, chosen from its name and the parent, has
    // required fields; an empty list yields true.
    for (File file : files) {
      int mask = SordUtil.getDocMaskFromOpts(connect, file.getName(), parentId);
      if (connect.getListCache().hasRequiredFields(mask)) {
        return false;
      }
    }
    return true;
  }

  public void drop(DropTargetDropEvent dropTargetDropEvent)
  {
    // isDropDone has already accepted the drop; when it handled a special file, only the drop
    // region highlight is cleared and doDrop is skipped.
    if (isDropDone(dropTargetDropEvent)) {
      WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
      if (glassPane != null) {
        glassPane.setDropRegion(null);
      }
    }
    else {
      doDrop(dropTargetDropEvent);
    }
  }

  /**
   * Hook for subclasses; called only when no special file was handled, after the drop was already
   * accepted.
   */
  public void doDrop(DropTargetDropEvent dropTargetDropEvent)
  {

  }

  protected void showEcd(File edcFile) throws Exception
  {
    log.debug("called");
    // Reads the ECD data from the file and navigates the workspace to it.
    EcdUtil.EcdData ecdData = EcdUtil.read(edcFile);
    EcdUtil.EcdGoto ecdGoto = new EcdUtil.EcdGoto(workspace);
    ecdGoto.showEcd(ecdData);
  } // showEcd

  protected void startInstaller(File instFile)
  {
    Installer inst = new Installer(workspace, instFile);
    inst.start(); // starts the installer
  } // startInstaller

  /**
   * Checks the first file again in the same order as isSpecialFile; returns false, doing nothing,
   * if it is neither ECD nor installer.
   */
  protected boolean processSpecial(List<File> files) throws Exception
  {
    boolean result = true;

    File file = files.get(0);
    if (EcdUtil.isEcd(file)) {
      showEcd(file);
    }
    else if (Installer.isEloInst(file)) {
      startInstaller(file);
    }
    else {
      result = false;
    }
    return (result);
  }

  public boolean isDropDone(DropTargetDropEvent dropTargetDropEvent)
  {
    boolean dropDone = false;
    // accept drop even if not allowed in drag action e.g. outlook dnd (no
    // transferable)
    boolean outlookDD = EloLookAndFeel.isWindows() && OutlookDD.isDataAvail();
    // Every drop is accepted up front, since Outlook drops may carry no usable transferable;
    // Outlook drops are accepted as copy only.
    dropTargetDropEvent.acceptDrop(outlookDD ? DnDConstants.ACTION_COPY : DnDConstants.ACTION_COPY_OR_MOVE);
    Transferable tr = dropTargetDropEvent.getTransferable();
    // if not outlookdd and special files
    if (!outlookDD && isSpecial(tr)) {
      try {
        List<File> files = null;
        // The file list flavor wins over the Linux URI list; if reading it fails, files stays null
        // and the drop is reported as not done.
        if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
          log.info("javaFileListFlavor");
          try {
            @SuppressWarnings("unchecked")
            List<File> cast = (List<File>) tr.getTransferData(EloDnDConstants.FILE_LIST);
            files = cast;
          }
          catch (Exception e) {
            log.debug(e);
          }
        }
        else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
          log.info("linux desktop");
          try {
            String data = (String) tr.getTransferData(EloDnDConstants.LINUX_DESKTOP);
            files = DnDHelper.convertURIListToFileList(data);
          }
          catch (Exception e) {
            log.info(e);
          }
        }
        // dropDone becomes true only when processSpecial ran successfully; any exception is logged
        // and leaves it false.
        if (files != null) {
          dropDone = processSpecial(files);
        }
      }
      catch (Exception ex) {
        log.warn("Exception: ", ex);
      }
    }
    return dropDone;
  }

  protected void setDropRegion(Rectangle region)
  {
    // Nothing is highlighted when the listener has no workspace.
    if (workspace != null) {
      WorkspaceGlassPane glassPane = workspace.getWorkspaceGlassPane();
      glassPane.setDropRegion(region);
    }
  }

  protected String getTargetViewId(DropTargetDragEvent dropTargetDragEvent)
  {
    Component targetButton = dropTargetDragEvent.getDropTargetContext().getDropTarget().getComponent();
    // Only navigation buttons map to a view; any other drop target component yields null.
    if (targetButton instanceof NavigationButton) {
      return ((NavigationButton) targetButton).getView().getId();
    }
    return null;
  }
}
