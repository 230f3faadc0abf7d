/*
 * Adapts the clipboard drop handling to a ClipboardTable, mapping drop points to table rows and
 * rows to clipboard ids or id-list positions. The highlight is the row under the pointer, or the
 * whole visible table, in screen coordinates. Selections are handled as arrays of selected ids,
 * and reordering drags from the clipboard are refused while any sort state is active.
 */
package de.brivetor.client.clipboard;

import com.sysalor.table.SortState;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.table.TableModel;

public class ClipboardTableDropListener extends ClipboardDropListener<ClipboardTable, int[]> {

  
  public ClipboardTableDropListener(Workspace workspace, ClipboardView view,
      ClipboardTable clipboardTable) {
    super(workspace, view, clipboardTable);
  }

  /**
   * A row region spans the full table width, is clipped to the visible area and is translated to
   * screen coordinates. Outside the rows, the whole visible area is highlighted.
   */
  @Override
  protected Rectangle getDropRegion(Point dropLocation) {
    Rectangle dropRegion = null;
    int row = displayComponent.rowAtPoint(dropLocation);
    if (row > -1) {
      // Innerhalb der Tabelle
      dropRegion = displayComponent.getCellRect(row, 0, true);
      dropRegion.width = displayComponent.getWidth();
      dropRegion = dropRegion.intersection(displayComponent.getVisibleRect());
      Point p = displayComponent.getLocationOnScreen();
      dropRegion.translate(p.x, p.y);
    } else {
      // Außerhalb der Sord-Zeilen
      dropRegion = displayComponent.getVisibleRect();
      Point p = displayComponent.getLocationOnScreen();
      dropRegion.translate(p.x, p.y);
    }
    return dropRegion;
  }

  @Override
  protected boolean isAcceptDragOverComponent(EloSordTransferable data,
      Point dropLocation) {
    // A drag from the clipboard is accepted only when the sort model has no sort states; other
    // sources are always accepted.
    if (this.isClipboardSource(data.getSource())) {
      TableModel model = displayComponent.getModel();
      if (model instanceof SortTableModel){
        SortState[] sortStates = ((SortTableModel)model).getSortStates();
        return sortStates == null || sortStates.length == 0;
      }
    }
    return true;
  }

  @Override
  protected int getDropIndex(Point dropLocation) {
    ArrayList<Integer> ids = parentView
        .getClipboardIds();
    int row = displayComponent.rowAtPoint(dropLocation);

    // The row's id is looked up in the id list, so the result is a list position, not a row index;
    // -1 when no row is hit.
    return (row > -1) ? ids.indexOf(displayComponent.getIdAtIndex(row)) : -1;
  }

  @Override
  int getDropTarget(Point dropLocation) {
    int row = displayComponent.rowAtPoint(dropLocation);
    // Returns the clipboard id of the row under the pointer, not its position.
    return (row > -1) ? displayComponent.getIdAtIndex(row) : -1;
  }

  @Override
  protected int[] getAndClearSelection() {
    // The selected ids are read before the selection is cleared.
    int[] selectedIds = displayComponent.getSelectedIds();
    displayComponent.clearSelection();
    return selectedIds;
  }

  @Override
  protected void setSelection(int firstIdx, int lastIdx, int[] selection) {
    // The selection argument is unused; rows are selected directly from the positions computed by
    // executeDrop.
    displayComponent.setRowSelectionInterval(firstIdx, lastIdx);
  }
}
