package de.brivetor.client.elotree;

import de.brivetor.client.clipboard.ClipboardTree;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.guiutil.ELOChoiceDialog;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.dnd.ArchiveDnDResult;
import de.brivetor.client.guiutil.dnd.ArchivedDnDObject;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloDropListener;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.UserPermissions;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Drop Listener der ArchivViewButtons also Archivansichten
 */
public class ArchiveViewButtonDropListener extends EloDropListener {
  private static Log log = LogFactory.getLog(ArchiveViewButtonDropListener.class);
  protected UserPermissions connect;
  
  protected ETree targetTree;

  protected ELOChoiceDialog.ChoiceDialogAction dropDialogAction = ELOChoiceDialog.ChoiceDialogAction.ABORT_ACTION;

  private boolean useObjectIdInTree = false;
  
  private List<ArchivedDnDObject> archivedFiles = new ArrayList<>();
  
  private boolean lotusNotesMailDnD = false;

  
  /**
   * Konstruktor für ArchiveViewButtonDropListener
   * @param parentFrame Parent Frame
   * @param targetTree das Drop Target Tree Objekt
   * @param useObjectIdInTree entscheidet ob die ObjId des Drop Target Tree Objekts verwendet wird
   */
  public ArchiveViewButtonDropListener(Workspace parentFrame, ETree targetTree, boolean useObjectIdInTree) {
    super(parentFrame);
    connect = parentFrame.getConnectionInfo();
    this.targetTree = targetTree;
    this.useObjectIdInTree = useObjectIdInTree;
    log.debug("parentFrame : "+parentFrame);
  }

  protected int getParent(DropTargetDropEvent dropTargetDropEvent) {
    if (dropTargetDropEvent.getSource() instanceof DropTarget ) {
      DropTarget source = (DropTarget) dropTargetDropEvent.getSource();
      if (source.getComponent() == targetTree) {
        // Location an der der Dropvorgang in das ArchivView fuehrte
        TreePath targetPath = targetTree.getClosestPathForLocation(
                dropTargetDropEvent.getLocation().x,
                dropTargetDropEvent.getLocation().y);
        ETreeNode targetNode = (ETreeNode) targetPath.getLastPathComponent();

        // wenn das Dokument selber, oder 
        // der Parent des Dokuments eine Verknuepfung ist,
        // kann nur in den Objekt-Parent geschrieben werden
        if (SordUtil.isDocument(targetNode.getSord()) ||
            (targetNode.getParent() instanceof ETreeNode && 
             ((ETreeNode)targetNode.getParent()).getSord().getDetails().getSortOrder() == 1000)) {
          // The cast assumes the node's parent is an ETreeNode; for a document directly under a
          // non-ETreeNode parent this cast throws.
          ETreeNode eTreeParentNode = (ETreeNode) targetNode.getParent();
          return eTreeParentNode.getObjId();
        } else {
          // wenn ein Ordner als Ziel vorliegt dann in dieses schreiben
          return targetNode.getObjId();
        }
      }
    }
    
    // wenn die ROOT Einstellung gesetzt ist, die Quelle kein ETree
    // und das Ziel kein Clipboard Tree ist, dann wird die oberste Ebene verwendet
    boolean useTopLevel = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DnDArchiveViewRoot");
    // This cast assumes the event source is a DropTarget; the branch above checked that with
    // instanceof, this line does not.
    boolean etreeSource = ((DropTarget) dropTargetDropEvent.getSource()).getComponent() instanceof ETree;
    // The top-level rule applies only to drops from outside an ETree into a tree that is not a
    // ClipboardTree; any other drop falls through to the selection.
    if (useTopLevel && !etreeSource && !(targetTree instanceof ClipboardTree)) {
      return targetTree.getParentId();
    }

    // With no selection the tree's parent id is the target. Otherwise the first selected entry
    // decides: a document yields its parent link, anything else yields itself.
    SelectedId[] sels = targetTree.getSelectedIdsAndParents();
    if (sels.length < 1) {
      return targetTree.getParentId();
    } else {
      SelectedId sel = sels[0];
      EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(sel.getId(), false);
      Sord sord = editInfo.getSord();
      if (SordUtil.isDocument(sord)) {
        // Parent-Link ermitteln
        return sel.getParentId();
      } else {
        // der gewaehlte Link ist hier die Referenz
        return sel.getId();
      }
    }
  }

  /**
   * Liefert den Pfad des Eintrags im ETree Objekt an der Location
   * @param loc Location Objekt
   * @return Pfad des Eintrags oder null, wenn die Location ausserhalb liegt
   */
  protected TreePath getPath(Point loc) {
    TreePath path = targetTree.getClosestPathForLocation(loc.x,loc.y);
    Rectangle bounds = targetTree.getPathBounds(path);
    // The closest path can lie above or below the point. A point outside that row's vertical
    // bounds counts as no hit, so a drop below the last row does not land on it.
    if(bounds.y > loc.y  || (bounds.y+bounds.height) < loc.y) {
      path = null;
    }
    return path;
  }

  /**
   * Liefert die objId des Dropziels im Baum
   * @param dropTargetDropEvent
   * @return objId
   */
  protected int getTargetObjIdInTree(DropTargetDropEvent dropTargetDropEvent){
    log.debug("called");
    
    // wenn die ROOT Einstellung gesetzt ist, die Quelle kein ETree
    // und das Ziel kein Clipboard Tree ist, dann wird die oberste Ebene verwendet
    boolean useTopLevel = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DnDArchiveViewRoot");
    boolean etreeSource = ((DropTarget) dropTargetDropEvent.getSource()).getComponent() instanceof ETree;
    if (useTopLevel && !etreeSource && !(targetTree instanceof ClipboardTree)) {
      return targetTree.getParentId();
    }

    if(etreeSource) {
      // Location an der der Dropvorgang in das ArchivView fuehrte
      Point targetLoc = dropTargetDropEvent.getLocation();
      TreePath targetPath = getPath(targetLoc);
      if(targetPath != null) {
        // This assumes the tree's nodes are DefaultMutableTreeNodes wrapping an ETreeNode as user
        // object, unlike getParent, which casts the path component itself to ETreeNode.
        DefaultMutableTreeNode targetNode = (DefaultMutableTreeNode) targetPath
                .getLastPathComponent();
        ETreeNode targetEloNode = (ETreeNode) targetNode.getUserObject();
        return targetEloNode.getSord().getId();
      }
    }
    // Fallback when there is no hit under the cursor or the source is not an ETree: the first
    // selected id, or the tree's parent id when nothing is selected.
    int objId = targetTree.getParentId();
    int[] selIds = targetTree.getSelectedIds();
    if (selIds.length > 0) {
      objId = selIds[0];
    }

    return objId;
  }

  /**
   * Zeigt eine Hinweismeldung an, wenn die Drop Quelle gleich dem Drop Ziel ist.
   * @param dropTargetDragEvent
   */
  private void showTargetEqualsSourcehint(DropTargetDragEvent dropTargetDragEvent){
    if (isSameViewArchiveSource(dropTargetDragEvent)) {
      workspace.getWorkspaceGlassPane().setFeedbackMessageForDnD("EntryInTargetAlreadyExists");  //Eintrag für das Ziel existiert bereits
    }
  }
  
  /**
   * Prüft ob Drop Quelle und Ziel von der selben Archivansicht stammen.
   * @param dropTargetDragEvent
   * @return true wenn die Archivansicht übereinstimmt
   */
  private boolean isSameViewArchiveSource(DropTargetDragEvent dropTargetDragEvent){
    Transferable transferable = dropTargetDragEvent.getTransferable();
    EloSordTransferable elotransferable = null;
    try {
      if(transferable.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)){
        elotransferable = (EloSordTransferable) transferable.getTransferData(EloDnDConstants.SORD_TRANSFER);
      }
    } catch (UnsupportedFlavorException | IOException e) {
      log.debug(e.getMessage());
    }
    String targetView = getTargetViewId(dropTargetDragEvent);
    // elotransferable stays null when the flavor is missing or reading it fails; isArchivsource
    // returns false for null, so the right-hand side is only evaluated for a real archive source.
    return isArchivsource(elotransferable) && elotransferable.getSourceWorkspace().getNavigationBar().getActive().getId().equals(targetView);
  }

  /**
   * Acceptiere nur sinnvolle Aktionen
   * - wenn in einen anderen ArchiveView gedroppt wird
   * - wenn eine andere Transfer Source Quelle (aus sonstigen EloDropListener) vorliegt
   */
  @Override
  public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
    log.debug("called");
    
    EloTransferable eloTransferable = null;
    try {
      eloTransferable = (EloTransferable) dropTargetDragEvent.getTransferable().getTransferData(EloDnDConstants.SORD_TRANSFER);
      logDnD(eloTransferable);
    } catch (UnsupportedFlavorException | IOException e) {
      log.debug(e);
    } 

    // A drop within the same archive view is refused before the target is checked, and the user
    // gets a feedback hint instead.
    if (isSameViewArchiveSource(dropTargetDragEvent)) {
      showTargetEqualsSourcehint(dropTargetDragEvent);
      return false;
    }

    // Beyond that, acceptance depends only on the target Sord, which is taken from the selection
    // or the top level, not from the cursor position.
    return canDropOnTarget(workspace, getTargetSord(dropTargetDragEvent));
  }

  private void logDnD(Transferable transferable) {
    if (transferable.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
      log.debug("accept FileListFlavor");
    }
  
    if (EloLookAndFeel.isLinux() && transferable.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
      log.debug("accept LinuxDesktopFlavor");
    } else if ( EloLookAndFeel.isWindows() && 
                OutlookDD.isDataAvail() && 
                transferable.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
      // This branch logs "accept macOS" although it only runs on Windows with Outlook data
      // available.
      log.debug("accept macOS");
    }
  }

  /**
   * Helfer Funktion ob es sich um eine Archiv Source handelt
   * @param data EloTransferable 
   * @return true wenn Archiv Source
   */
  private boolean isArchivsource(EloTransferable data) {
    if (data == null) {
      return false;
    }
    EloDnDConstants.SourceTargetType sourceType = data.getSource();
    if (sourceType == null) {
      return false;
    }
    switch (sourceType) {
      case ArchiveTree:
      case ArchiveTable:
      case ArchivViewButton:
        return true;
      default:
        return false;
    }
  }
  
  public static boolean canDropOnTarget(Workspace workspace, Sord sord) {
    log.debug("called");

    if (sord == null) {
      log.debug("Sord is null");
      return false;
    }
    
    // Object id 1 is always accepted, before the deleted and locked checks.
    if (sord.getId() == 1) {
      return true;
    }

    // Nicht im Bereich Deleted und nicht im Bereich Locked

    boolean dropTargetDeleted = sord.isDeleted();
    // Only documents can count as locked; a locked folder does not block the drop.
    boolean dropTargetLocked = SordUtil.isDocument(sord) && SordUtil.isLocked(sord);
    
    int appendNewVersionConfig = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AppendNewVersionPerDnDConfig");
    
    // With option value 4, deleted and locked targets are also accepted; with any other value both
    // block the drop.
    if (appendNewVersionConfig != 4) {
      return !dropTargetDeleted && !dropTargetLocked;
    }
    
    return true;
  }

  /**
   * Liefert die Sord Daten des Drop Targets
   * @param dropTargetDragEvent
   * @return Sord
   */
  private Sord getTargetSord(DropTargetDragEvent dropTargetDragEvent){
    log.debug("called");

    // wenn die ROOT Einstellung gesetzt ist, die Quelle kein ETree
    // und das Ziel kein Clipboard Tree ist, dann wird die oberste Ebene verwendet
    boolean useTopLevel = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DnDArchiveViewRoot");
    boolean etreeSource = ((DropTarget) dropTargetDragEvent.getSource()).getComponent() instanceof ETree;
    // This mirrors the top-level rule in getParent and getTargetObjIdInTree, so drag-over
    // acceptance and the drop itself use the same target.
    if (useTopLevel && !etreeSource && !(targetTree instanceof ClipboardTree)) {
      int parentId = targetTree.getParentId();
      return workspace.getConnectionInfo().getListCache().getEditInfo(parentId, false).getSord();
    }

    int objId = targetTree.getParentId();
    int[] selIds = targetTree.getSelectedIds();
    if (selIds.length > 0) { 
      objId = selIds[0];
    }
    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
    return editInfo.getSord();
  }
  
  /**
   * Ist wird bei einem Drop Vorgang ausgefuehrt
   */
  @Override
  public void doDrop(final DropTargetDropEvent dropTargetDropEvent) {
    log.debug("dropAction="+dropTargetDropEvent.getDropAction());
    // The parent is fixed before the script hook runs, so a script cannot change where the drop
    // goes.
    int parentId = getParent(dropTargetDropEvent);

    log.debug("parentId = "+parentId);
    // Every path out of this method must reset the cursor. The skip branch does it itself; all
    // other paths reach the finally block.
    if (workspace != null) workspace.setWaitCursor();
    try {
      Transferable transferable = dropTargetDropEvent.getTransferable();
      log.debug(transferable);
      boolean internalDnD = false;
      if (transferable.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
        internalDnD = true;
      }
      
      Object[] parameters = new Object [] { internalDnD, getTargetId(dropTargetDropEvent), ParameterScriptEvent.TargetWorkArea.REPOSITORY };
      // The start script can veto the whole drop. On skip, dropDone still runs, but dropComplete
      // is never called on the event.
      ScriptResult sr = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloDragAndDropStart, parameters);
      if (sr.isSkip()) {
        dropDone();
        workspace.setNormalCursor();
        return;
      }
      
      if (transferable.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST)) {
        workspace.executeScript(ScriptEvents.EVENT_AFTER_MOVEFROMPOSTBOX);
      }

      DataFlavor[] flavors = transferable.getTransferDataFlavors();
      for (DataFlavor f : flavors) {
        log.debug(f.getHumanPresentableName()+" : "+f.getMimeType());
      }
      // The flag is set only when the transferable offers exactly 81 flavors, and it is recomputed
      // on every drop, so isLotusNotesMailDnD reports on the last drop only.
      lotusNotesMailDnD = flavors.length == 81;
      
      
      archivedFiles.clear();

      if (transferable.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
        EloTransferable elotransferable = (EloTransferable) transferable.getTransferData(EloDnDConstants.ELO_DND);
        // The transferable is marked with this button as its target so the source side can tell
        // where its objects went.
        elotransferable.setTarget(EloDnDConstants.SourceTargetType.ArchivViewButton);
      }

      EloSordTransferable eloSordTransferable = DnDHelper.getSordTransferable(transferable);
      if(eloSordTransferable != null) {
        // Items dragged from the check-out list are checked in, and only when the user has the
        // edit document right; no other move or copy happens for them.
        if(eloSordTransferable.getSource().equals(EloDnDConstants.SourceTargetType.CheckOutList)) {
          if (workspace.getConnectionInfo().hasEditDocumentRight()){
            DnDHelper.checkinDroppedFiles(workspace, eloSordTransferable, feedbackText);
          }
        } else {            
          dropTargetDropEvent.dropComplete(
              DnDHelper.processSordTransfer(workspace, dropTargetDropEvent, parentId, transferable, fctText, messDialText)
              );
        }
      } else if (!internalDnD && EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()) {
        // Outlook data is used only for external drops on Windows, and only when no Sord
        // transferable is present.
        int targetObjId = getTargetId(dropTargetDropEvent);
        saveOutlookFiles (transferable, targetObjId, parentId);
      } else if (EloLookAndFeel.isMacOSX() && !transferable.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
        String applicationName = OSXDnDMailHelper.getMailAppName();
        boolean knownMailAppRunning = OSXDnDMailHelper.isRunningprocessKnownMailprogram(applicationName);
        if(knownMailAppRunning){
          Thread.UncaughtExceptionHandler eceh = new Thread.UncaughtExceptionHandler() {
            @Override
            public void  uncaughtException(Thread th, Throwable ex) {
              log.error(ex.getLocalizedMessage());  
            }
          };
          // Mail files are fetched off the event thread, because asking the mail application can
          // take long. The drop method returns before the files are saved, so dropDone fires
          // first.
          final int targetObjId = getTargetId(dropTargetDropEvent);
          Thread t = new Thread() {
            @Override 
            public void run() {
              try {
                workspace.setWaitCursor();
                // Hole die E-Mail Dateien + E-Mail-Header als eml-Dateien + evtl. angefügte Attachments von der aktiven Mail-Anwendung
                File[] emlFiles = null;
                if(applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL)) {
                  emlFiles = OSXDnDMailHelper.getAppleMailFiles(workspace);
                }else if(applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)) {
                  emlFiles = OSXDnDMailHelper.getOutlookFiles(workspace);
                }
                if(emlFiles != null){
                  // The target id was read on the event thread at the moment of the drop, so a
                  // later selection change does not affect it.
                  saveOSXMailFiles(emlFiles, targetObjId, parentId);
                }
              } catch (Exception e) {
                // A failure is rethrown so that it reaches the uncaught exception handler, which
                // only logs it.
                throw new RuntimeException(e);
              } finally {
                setCursorToDefault();
              }
            }
          };
          // Setze den exceptionhandler
          t.setName("OSX Get Mail 2");
          t.setUncaughtExceptionHandler(eceh);
          t.start();
        }
      } else if ((transferable.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) 
                                    || EloLookAndFeel.isLinux() && transferable.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
        //Target ID holen

          if (parentId > 0) {
            int targetObjId = getTargetId(dropTargetDropEvent);
            ArchiveDnDResult archDnDResult= DnDHelper.processFileList(workspace, dropTargetDropEvent, targetObjId, parentId, 
                                                                      transferable, this.fctText, this.messDialText);
            boolean dropResult= archDnDResult.getDnDResult();
            if (dropResult) {
                // archivedFiles is replaced only on success, so a failed drop leaves the list
                // empty after the clear above.
                archivedFiles = archDnDResult.getArchivedDnDObjects();
            }
            dropTargetDropEvent.dropComplete(dropResult);
          }
      }
    } catch (DecryptCanceledException ex) {
      // A canceled decryption ends silently: no error dialog and no dropComplete call.
      log.info("decryption was canceled by user");
    } catch (Exception ex) {
      log.warn("DnD exception: ", ex);
      // YOU MUST make a call back to the event 
      dropTargetDropEvent.dropComplete(false);
      
      String msgRessource = null;
      String parameter2 = null;
      Throwable cause = ex;
      // A DropFailedException carries its own message resource and second parameter, and its cause
      // is shown rather than the wrapper.
      if (ex instanceof DnDHelper.DropFailedException) {
        msgRessource = ((DnDHelper.DropFailedException) ex).getMessageRessource();
        parameter2 = ((DnDHelper.DropFailedException) ex).getParameter2();
        cause = ex.getCause();
      } 

      ExceptionDialog.showExceptionDialog(workspace, "DragAndDropErrorTitle", msgRessource, cause, parameter2);
    } finally {
      setCursorToDefault();
    }
    
    dropDone();
  }

  /**
   * Liefert die Objekt Id des Drop Ziels des ArchiveView
   * @param dropTargetDropEvent
   * @return objId des Drop Ziels
   */
  private int getTargetId(DropTargetDropEvent dropTargetDropEvent) {
    log.debug("called");
    //Target ID holen

    int targetObjId = -1;
    // With useObjectIdInTree the id comes from the tree hit test. Otherwise it is the first
    // selected id of the archive view whose display component is this tree, or -1 when there is
    // none.
    if (useObjectIdInTree) { 
      targetObjId = getTargetObjIdInTree(dropTargetDropEvent);
      log.debug("targetObjId="+targetObjId);
    } else {
      ArrayList<ArchiveView> archiveViews = workspace.getNavigationBar().getArchiveViews();
      for (ArchiveView archiveView : archiveViews) {
        JComponent displayComp = archiveView.getDisplayComponent();
        if (displayComp.equals(targetTree)) {
          int[] selIds = archiveView.getSelectedIds();
          if (selIds.length > 0) { 
            return selIds[0];
          }
        }
      }
    }
    
    return targetObjId;
  }
  
  /**
   * @return die im Rahmen des letzten Drops archivierten Dateien
   */
  public List<ArchivedDnDObject> getArchivedFiles() {
    return archivedFiles;
  }
  

  /**
   * @return der Drop wurde von Lotus Notes ausgeführt
   */
  public boolean isLotusNotesMailDnD() {
    return lotusNotesMailDnD;
  }

  /**
   * prueft ob eine Liste von Files Verzeichnisse enthaelt
   * 
   * @param files
   * @return true, wenn Verzeichnisse enthalten sind
   */
  protected boolean containsDirectories(List<File> files) {
    for (File file : files) {
      if (file != null && file.isDirectory()) {
        return true;
      }
    }
    return false;
  }

  /**
   * setzt den Mausmodus auf Normal
   */
  private void setCursorToDefault() {
    if (workspace != null) {
      workspace.setNormalCursor();
    }
  }
  
  /**
   * Diese Methode wird von den abgeleiteten Klassen ueberschrieben
   */
  protected void dropDone() {
  }

}
