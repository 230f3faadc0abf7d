/*
 * Serves as the drop target of a search-result table. During a drag it decides from the offered
 * data flavour and the platform whether a drop is allowed, and it draws a frame around the table
 * row under the cursor. On a drop it first asks the scripting layer, which may cancel, and then
 * hands Outlook data or file lists to the save routines. Every exit path of doDrop clears the drop
 * region and restores the normal cursor, and failures also end the drop and show an error dialog.
 * getParentId chooses the archive folder that dropped items go into from the row under the cursor.
 */
package de.brivetor.client.searchResult;

import de.brivetor.client.elotree.ArchiveTableDropListener;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchListDropListener extends ArchiveTableDropListener {
  
	private static final Log log = LogFactory.getLog(SearchListDropListener.class);
	
	public SearchListDropListener(Workspace workspace, EloTable table, ArchiveTableDnD tableDnD) {
		super(table, tableDnD, workspace);
	}

	@Override
  public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {
    Transferable tr = dropTargetDragEvent.getTransferable();
    Component target = dropTargetDragEvent.getDropTargetContext().getComponent();
    Point point = dropTargetDragEvent.getLocation();
    EloTable table = getTable();
    boolean accept = false;
    // Sord transfers are rejected before any other flavour is checked, so a drag that offers Sord
    // data is never accepted here, even if it also offers a file list.
    if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
      // Sord-Transfer vom Navigator kommt niemals in die Search-List
      // Transfer von der SearchList in die SearchList ist verboten!
      return false;
    } else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
      accept = isFileListDnDPossible(point, target);
    } else if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
      accept = isFileListDnDPossible(point, target);
    } else if (EloLookAndFeel.isWindows()) {
      if (OutlookDD.isDataAvail()) {
        if (tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
          accept = isFileListDnDPossible(point, target);
        }
      }
    }
    // farbigen Rahmen einzeichnen...
    int row = table.rowAtPoint(point);
    // The frame is drawn only when the drop is accepted, the event targets the table itself and
    // the cursor is over a row. rowAtPoint returns -1 below the last row, so empty table space
    // gets no frame.
    if (accept && target == table && row >= 0) {
      // Zeichnen eines "Zielrahmens" in sinnvoller Grösse
      // z.B. bei 10 Sprosse Rahmen immer nur bis max. zur 10., Resttabell NICHT mit aufziehen
      Point screenPoint = table.getLocationOnScreen();
      // The row rectangle is moved into screen coordinates. For a table whose screen origin is
      // (100,200) and a row with cell y=48, rect.y becomes 248, and the width becomes the visible
      // width minus 1.
      Rectangle rect = table.getCellRect(row, 1, true);
      Rectangle comp = table.getVisibleRect();
      rect.x = screenPoint.x;
      rect.width = comp.width - 1;
      rect.y = screenPoint.y + rect.y;
      
      Rectangle visibleRect = table.getVisibleRect();
      log.debug("visibleRect=" + visibleRect);
      // Adding the visible rectangle's x offset keeps the frame aligned with the visible part when
      // the table is scrolled horizontally.
      rect.x += visibleRect.x;
      setDropRegion(rect);
    } else {
      setDropRegion(null);
    }
    log.debug("accept=" + accept);
    return accept;
  }

	@Override
  public void doDrop(DropTargetDropEvent dropTargetDropEvent) {
    log.debug("called");
    Component target = dropTargetDropEvent.getDropTargetContext().getComponent();
    Point point = dropTargetDropEvent.getLocation();
    try {
      workspace.setWaitCursor();
      final Transferable tr = dropTargetDropEvent.getTransferable();
      log.debug(tr);

      boolean internalDnD = false;
      // The ELO_DND flavour marks a drag that started inside the client. The flag goes to the
      // script as its first argument.
      if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
        internalDnD = true;
      }
      Object[] parameters = {
          internalDnD, getTargetId(point, target), ParameterScriptEvent.TargetWorkArea.SEARCH 
      };
      ScriptResult scriptResult = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloDragAndDropStart, parameters);
      // If the script asks to skip, the drop ends here before any transfer data is read, after the
      // frame and cursor are reset.
      if (scriptResult.isSkip()) {
          setDropRegion(null);
          workspace.setNormalCursor();
          return;
      }
      // The Outlook check comes first. On Windows with Outlook data available, that path is taken
      // even if the transfer also offers a file list.
      if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()) {
        saveOutlookFiles(tr, getTargetId(point, target), getParentId(point, target));
      }
      else if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST) ||
        (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))) {
        // dropComplete receives the success flag that processFileList reports for the file-list
        // import.
        dropTargetDropEvent.dropComplete(DnDHelper.processFileList(workspace, dropTargetDropEvent,
            getTargetId(point, target), getParentId(point, target), tr, fctText, messDialText).getDnDResult());
      }
            
      // Cleanup on the success path. The catch block repeats it, so the frame and cursor are
      // restored in both cases.
      setDropRegion(null);
      workspace.setNormalCursor();
    } catch (Exception exc) {
        setDropRegion(null);
        workspace.setNormalCursor();
        showDnDErrorDialog(exc, dropTargetDropEvent);
    }
    
  }
  
  /**
   * Ends the drop as failed and shows the error. For a DropFailedException, its message resource,
   * its second parameter and its wrapped cause are shown. Any other exception is shown with no
   * message resource and as its own cause.
   */
  private void showDnDErrorDialog(Exception exc, DropTargetDropEvent dropTargetDropEvent) {
      log.warn("Exception in the dnd process: ", exc);
      dropTargetDropEvent.dropComplete(false);
      String msgRessource = null;
      String parameter2 = null; 
      Throwable cause = exc;
      if (exc instanceof DnDHelper.DropFailedException) {
          msgRessource = ((DnDHelper.DropFailedException)exc).getMessageRessource();
          parameter2 = ((DnDHelper.DropFailedException)exc).getParameter2();
          cause = exc.getCause();
      }
      ExceptionDialog.showExceptionDialog(workspace, "DragAndDropErrorTitle", msgRessource, cause, parameter2);
  }

	@Override
	public int getParentId(Point point, Component c) {
    EloTable table = getTable();
    ArchiveTableDnD tableDnD = getTableDnD();
	  
    if (c == table) {
      int row = table.rowAtPoint(point);
      if (row >= 0) {
        Object obj = tableDnD.getSortModel().getValueAt(row, 1002);
        if (obj instanceof Sord) {
          Sord s = (Sord) obj;
          // Hotpath selektiert?
          if (SordUtil.isStructure(s)) {
            log.debug("sord.id : " + s.getId());
            return s.getId(); // Ziel ist ein Hotpath
          }
          return s.getParentId();
        }
        else {
          // A non-Sord value is only logged, and the code falls through to the tableDnD fallback.
          log.error("sord expected, found " + obj);
        }
      }
    }
    
    // Parent des uebergebenen Hotpath benutzen
    return tableDnD.getParentId();
  }
}
