/*
 * Drop handling for a clipboard view, generic over the display component T and its selection type
 * V, with subclasses supplying geometry, row-to-id mapping and selection. Drag-over accepts file
 * lists over an element and Sord transfers from the workspace's own connection, setting a
 * highlight region through setDropRegion. A drop first passes the eloDragAndDropStart script hook.
 * Sords dragged from the clipboard onto the same component are reordered in the clipboard id list,
 * and other Sords are added to it. File lists dropped on an element are filed as new documents
 * under that element or its parent, via Outlook or DnDHelper. All paths read and change the id
 * list held by parentView.
 */
package de.brivetor.client.clipboard;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloDropListener;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ClipboardDropListener<T extends JComponent, V> extends
EloDropListener {

  private static final Log logger = LogFactory.getLog(ClipboardDropListener.class);
  
  /**
   * Holds the clipboard id list that membership checks, reordering and additions all work on.
   */
  protected ClipboardView parentView;
  /**
   * Drop points are converted into this component's coordinates before subclasses map them to rows
   * or regions.
   */
  protected T displayComponent;
  
  protected static final String ALREADY_ON_CLIPBOARD = "AlreadyOnClipboard";
  
  public ClipboardDropListener(Workspace workspace, ClipboardView view,
      T displayComponent) {
    super(workspace);
    parentView = view;
    this.displayComponent = displayComponent;
  }
  
  /**
   * The hint is skipped while the clipboard view itself is active; a failed selection lookup is
   * treated as nothing selected.
   */
  private void showAlreadyOnClipboardHint() {
    if (workspace.getNavigationBar().getActive().getViewType() == SelectionInfo.ViewType.ClipboardView) {
      return;
    }
    try {
      Sord selectedSord = workspace.getFirstSelectedSord();
      if (isAlreadyOnTheClipboard(selectedSord)) {
        workspace.getWorkspaceGlassPane().setFeedbackMessageForDnD(ALREADY_ON_CLIPBOARD);
      }
    } catch (Exception e) {
      logger.debug("nothing selected");
    }
  }
  /**
   * Falls back to a new empty Sord, so isAlreadyOnTheClipboard always gets a non-null argument.
   */
  private Sord getSelectedSord() {
    try {
      return workspace.getFirstSelectedSord();
    } catch (Exception e) {
      logger.debug("nothing selected", e);
      return new Sord();
    }
  }
  
  @Override
  public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
    Transferable transferable = dropTargetDragEvent.getTransferable();
    if (transferable.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
      DropTarget dropTarget = (DropTarget) dropTargetDragEvent.getSource();
      // File lists over the view itself are accepted only over an element, and that element's
      // region is highlighted.
      if (!(dropTarget.getComponent() instanceof NavigationButton)) {
        Point point = dropTargetDragEvent.getLocation();
        int dropObjId = getDropTarget(point);
        if (dropObjId != -1) {
          // Ordner oder Tabelle
          setDropRegion(getDropRegion(point));
          return true;
        }
        setDropRegion(null);
        return false;
      }
      // Over the navigation button a file list only triggers the hint; it is accepted only if it
      // also carries a Sord transfer.
      showAlreadyOnClipboardHint();
    }
    if (transferable.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
        && DnDHelper.getSordTransferable(transferable) != null) {
      try {
        EloSordTransferable data = (EloSordTransferable) transferable
            .getTransferData(EloDnDConstants.SORD_TRANSFER);

        // Entries from another connection instance (compared by reference) are refused and the
        // highlight is cleared.
        if (data.getConnect() != workspace.getConnectionInfo()) {
          setDropRegion(null);
          return false;
        }
        DropTarget dropTarget = (DropTarget) dropTargetDragEvent.getSource();
        if (dropTarget.getComponent() instanceof NavigationButton) {
          setDropRegion(null);
          // The button accepts Sords unless they come from the clipboard or the current selection
          // is already on it.
          return !isClipboardSource(data.getSource()) && !isAlreadyOnTheClipboard(getSelectedSord());
        }
        Point dropLocation = SwingUtilities.convertPoint(
            dropTarget.getComponent(), dropTargetDragEvent.getLocation(),
            displayComponent);
        if (!isAcceptDragOverComponent(data, dropLocation)) {
          setDropRegion(null);
          return false;
        }
        // Ordner, Tabelle oder Liste
        setDropRegion(getDropRegion(dropLocation));
        return true;
      } catch (IOException ex) {
        logger.warn("IOException in isAcceptDragOver: ", ex);
      } catch (UnsupportedFlavorException ex) {
        logger.warn(
            "UnsupportedFlavorException in isAcceptDragOver: ", ex);
      }
    }
    return false;
  }

  protected abstract Rectangle getDropRegion(Point dropLocation);

  protected abstract boolean isAcceptDragOverComponent(EloSordTransferable data,
      Point dropLocation);

  /**
   * executeDrop adds 1 to this value, so a result of -1 makes the insertion position 0.
   */
  protected abstract int getDropIndex(Point dropLocation);

  
  /**
   * Returns the ID of the element on the drop position or -1 if the drop
   * position is outside of the elements.
   */
  abstract int getDropTarget(Point dropLocation);
  
  
  /**
   * Returns the current selections and clears the selection.
   */
  protected abstract V getAndClearSelection();
  
  /**
   * Called after a reorder with the first and last position of the moved block and the selection
   * taken before the move.
   */
  protected abstract void setSelection(int firstIdx, int lastIdx, V selection);

  protected boolean isAlreadyOnTheClipboard(Sord selectedSord) {
    logger.debug("sord=" + selectedSord);
    // Membership is tested by Sord id in the id list.
    return parentView.getClipboardIds().contains(selectedSord.getId());
  }
  
  protected boolean isClipboardSource(EloDnDConstants.SourceTargetType source) {

    if (source == null) {
      return false;
    }
    // The three clipboard source types return true; any other source, or null, returns false.
    switch (source) {
    case ClipboardButton:
    case ClipboardTable:
    case ClipboardTree:
      return true;
    }
    return false;

  }
  
  @Override
  public void doDrop(DropTargetDropEvent dropTargetDropEvent) {
    logger.debug("called");

    Transferable tr = dropTargetDropEvent.getTransferable();
    // Clears the drag highlight before the script runs, so it is gone on every outcome.
    setDropRegion(null);
    boolean internalDnD = false;
    if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
      internalDnD = true;
    }
    Object[] parameters = { internalDnD, null, ParameterScriptEvent.TargetWorkArea.CLIPBOARD };
    ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
        ParameterScriptEvent.eloDragAndDropStart, parameters);
    if (scriptResult.isSkip()) {
      workspace.setNormalCursor();
      dropTargetDropEvent.dropComplete(false);
      return;
    }
    executeDrop(dropTargetDropEvent);
  }

  private void executeDrop(DropTargetDropEvent dropTargetDropEvent) {
    logger.debug("called");
    
    try {
      // Sord oder Datei ?
      Transferable tr = dropTargetDropEvent.getTransferable();
      if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
          && DnDHelper.getSordTransferable(tr) != null) {
        logger.debug("called");
        EloSordTransferable sordTrans = (EloSordTransferable) tr
            .getTransferData(EloDnDConstants.SORD_TRANSFER);

        DropTarget dropTarget = (DropTarget) dropTargetDropEvent.getSource();
        Point dropLocation = SwingUtilities.convertPoint(
            dropTarget.getComponent(), dropTargetDropEvent.getLocation(), displayComponent);

        // Reordering happens only when the drag started in the clipboard and ends on the display
        // component itself; any other Sord drop adds entries.
        if (isClipboardSource(sordTrans.getSource())
            && dropTarget.getComponent() == displayComponent) {
          logger.info("called");
        
          // Insertion position just after the element under the pointer; dropping on position 2
          // gives 3.
          int target = getDropIndex(dropLocation) + 1;

          // Captures the selection before any move clears or shifts it.
          V selection = getAndClearSelection();
          if (isArchivDrop(selection)) {
            // Item wurde auf Archiv Tabelle gedroppt
            doDropInArchiv(dropTargetDropEvent);
            dropTargetDropEvent.dropComplete(true);
            return;
          }

          ArrayList<Integer> ids = parentView.getClipboardIds();
          // Datensätze direkt verschieben
          for (EloBaseInfo movedObject : sordTrans.getData()) {
            Integer id = movedObject.getId();
            int oldPos = ids.indexOf(id);
            if (target > oldPos) {
              target--;
            }
            parentView.moveObject(oldPos, target);
            target++;
          }
          // Selects a block of as many rows as items moved, ending at target - 1.
          setSelection(target - sordTrans.getData().size(), target - 1, selection);
          
          showAlreadyOnClipboardHint();
          
        } else {
          logger.info("called");
          addArchiveElementsInClipboard(sordTrans);
        }
      } else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
        logger.info("called");
        addNewVersionInClipboard(dropTargetDropEvent);
        return;
      }
      // A file-list drop is completed inside addNewVersionInClipboard and does not reach this.
      dropTargetDropEvent.dropComplete(true);
    } catch (Exception ex) {
      logger.warn("Drop-Exception: ", ex);
      dropTargetDropEvent.dropComplete(false);
    }
  }


  /**
   * Uses each entry's Sord or fetches it from the list cache, and skips deleted ones. Entries
   * already present are counted as existing, and an entry counts as inserted only when addId
   * reports success.
   */
  private void addArchiveElementsInClipboard(EloSordTransferable sordTrans)
      throws Exception {
    logger.debug("called");
    Vector<EloBaseInfo> data = sordTrans.getData();

    int insertElemCount = 0;
    int existElemCount = 0;
    
    for (int i = 0; i < data.size(); i++) {
      EloBaseInfo info = data.get(i);
      int nodeId = info.getId();
      Sord sord = info.getSord();
      if (sord == null) {
        sord = workspace.getConnectionInfo().getListCache()
            .getEditInfo(nodeId, false).getSord();
      }

      if(sord.isDeleted())continue;
      
      if (isAlreadyOnTheClipboard(sord)) {
        existElemCount++;
      } else {
          boolean addResult = parentView.addId(sord.getId());
          if (addResult) {
            logger.debug("tree node added : " + sord.getName());
            insertElemCount++;
          }
       
      }
    } // ende for
    showFeedbackMessage(existElemCount, insertElemCount);
  }

  /**
   * The clipboard is refreshed only when something was inserted, and a missing navigation view is
   * ignored. If both counts are positive, the "already on clipboard" message is set after the
   * added message.
   */
  private void showFeedbackMessage(int existElemCount, int insertElemCount) {
    if (insertElemCount > 0) {
      try {
        workspace.refreshClipboard();
      } catch (NavigationViewNotFoundException e) {
      }
      if (insertElemCount == 1)
        workspace.glassPane.setFeedbackMessage("AddedToClipboard");
      else
        workspace.glassPane.setFeedbackMessage("AddedToClipboardMultiple", insertElemCount);
    }
    if (existElemCount > 0) {
      workspace.glassPane.setFeedbackMessage(StatusInterface.Status.NORMAL, "AlreadyOnClipboard");
    }
  }

  private void addNewVersionInClipboard(
      DropTargetDropEvent dropTargetDropEvent) throws Exception {
    DropTarget dropTarget = (DropTarget) dropTargetDropEvent.getSource();
    Point dropLocation = SwingUtilities.convertPoint(dropTarget.getComponent(),
        dropTargetDropEvent.getLocation(), displayComponent);

    int targetId = getDropTarget(dropLocation);
    // A drop outside any element still completes as successful, without filing anything.
    if (targetId == -1) {
      // Drop außerhalb von Ordner / Dokumenten Bereich
      dropTargetDropEvent.dropComplete(true);
      return;
    }
    Transferable tr = dropTargetDropEvent.getTransferable();
    Sord targetSord = workspace.getConnectionInfo().getListCache()
        .getEditInfo(targetId, false).getSord();
    
    // A structure target receives the files itself; for any other target they go under its parent.
    int parentId = SordUtil.isStructure(targetSord) ? targetSord.getId() : targetSord.getParentId();
   
    // Falls Drop von Outlook
    if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()) {
      saveOutlookFiles(tr, targetId, parentId);
      dropTargetDropEvent.dropComplete(true);
    } else {
      dropTargetDropEvent.dropComplete(DnDHelper.processFileList(workspace,
          dropTargetDropEvent, targetId, parentId, tr, fctText, messDialText)
          .getDnDResult());
    }
  }
  
  /**
   * Returns true if and only if the drop component is an archive element.
   */
  protected boolean isArchivDrop(V selection) {
    // The default of false means the base class reorders on every clipboard-internal drop unless a
    // subclass overrides this.
    return false;
  }
  
  /**
   * Is called if an object was dropped into an archive element. Should only be
   * implemented if the parent component is a table.
   */
  protected void doDropInArchiv(DropTargetDropEvent dropTargetDropEvent) {
  }

}
