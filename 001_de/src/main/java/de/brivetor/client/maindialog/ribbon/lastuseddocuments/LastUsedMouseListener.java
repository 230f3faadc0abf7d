/*
 * Handles clicks on the last-used list by finding the row under the mouse and then asking the cell
 * renderer which part of that row was hit. A hit on the delete control removes the entry through
 * LastUsedSordsHelper and from the list model. A hit on the pin flips the entry's pinned flag and
 * has the enclosing panel re-sort. A click anywhere else in the row does nothing and is not
 * consumed.
 */
package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractList;

import javax.swing.SwingUtilities;

public class LastUsedMouseListener extends MouseAdapter {

  private final LastUsedListCellRenderer cellRenderer;
  private final Workspace workspace;
  private final RolloverList<LastUsedSord> list;

  public LastUsedMouseListener(Workspace workspace, RolloverList<LastUsedSord> list,
      LastUsedListCellRenderer cellRenderer) {
    this.workspace = workspace;
    this.cellRenderer = cellRenderer;
    this.list = list;
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    @SuppressWarnings("unchecked")
    AbstractListListModel<LastUsedSord> model =
        (AbstractListListModel<LastUsedSord>) list.getModel();

    // The list reports -1 when no row is under the mouse, so the click is ignored.
    int mouseOverIndex = list.getMouseOver();
    if (mouseOverIndex == -1) {
      return;
    }

    LastUsedSord object = model.getElementAt(mouseOverIndex);
    int objId = object.getObjId();

    // Delete is tested before pin, so if both hit tests were true, the entry would be removed and
    // not pinned.
    if (cellRenderer.isMouseOnDelete(list)) {
      LastUsedSordsHelper.delLastUsedSord(workspace, objId);

      // The helper only changed the panel's list, so the model's data must also lose the entry.
      // remove(object) uses LastUsedSord.equals, which matches on objId and parentId, and setData
      // hands the list back so the model takes the change.
      AbstractList<LastUsedSord> data = model.getData();
      data.remove(object);
      model.setData(data);

      e.consume();
    } else if (cellRenderer.isMouseOnPin(list)) {
      LastUsedSordsHelper.togglePin(workspace, objId);

      // The list must sit inside a LastUsedSordsPanel, since the next line calls this result
      // directly.
      LastUsedSordsPanel lastUsedDocumentsPanel =
          (LastUsedSordsPanel) SwingUtilities.getAncestorOfClass(LastUsedSordsPanel.class, list);
      lastUsedDocumentsPanel.sortLastUsedSingleDocsPanels();

      // Only the hovered cell is repainted, which is enough to show the new pin icon.
      list.repaint(list.getMouseOverCellBounds());
      e.consume();
    }
  }

}
