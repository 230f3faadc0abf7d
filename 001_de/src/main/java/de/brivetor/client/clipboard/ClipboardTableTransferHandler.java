package de.brivetor.client.clipboard;

import com.sysalor.table.SortState;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * Die Klasse implementiert das TransferHandling fuer die Tabellensicht des
 * Clipboards.
 * 
 */
public class ClipboardTableTransferHandler extends ClipboardTransferHandler<ClipboardTable, int[]> {
	private static final long serialVersionUID = -1490053519278401307L;

	public ClipboardTableTransferHandler(Workspace workspace, ClipboardView view, ClipboardTable displayComponent) {
		super(workspace, view, displayComponent);
	}

	/**
	 * Liefert den Bereich, in dem das Element fallen gelassen werden kann.
	 * 
	 * @param dropLocation
	 *            die Position im ClipboardTable
	 * @return der Bereich in Bildschirmkoordinaten bzw. der sichtbare Bereich
	 *         der Tabelle, wenn keine Zeile getroffen wurde
	 */
	@Override
	protected Rectangle getDropRegion(Point dropLocation) {
		Rectangle dropRegion = null;
		// Without a mouse point (for example a keyboard paste), the selected row is used as the
		// target.
		int row = dropLocation != null ? displayComponent.rowAtPoint(dropLocation)
				: displayComponent.getSelectedRow();
		if (row > -1) {
			dropRegion = displayComponent.getCellRect(row, 0, true);
			dropRegion.width = displayComponent.getWidth();
			// dropRegion darf nicht über den sichtbaren Bereich hinaus gehen
			dropRegion = dropRegion.intersection(displayComponent.getVisibleRect());
			Point p = displayComponent.getLocationOnScreen();
			dropRegion.translate(p.x, p.y);
		} else {
			dropRegion = displayComponent.getVisibleRect();
			Point p = displayComponent.getLocationOnScreen();
			dropRegion.translate(p.x, p.y);
		}
		return dropRegion;
	}

	/**
	 * Prueft ob ein Drop von dem uebergebenen Transferable auf dem
	 * ClipboardTable zulaessig ist.
	 * 
	 * @param data
	 *            die zu pruefenden Daten
	 * @param dropLocation
	 *            die Position im ClipboardTable
	 * @return <code>true</code>, wenn ein Drop an dieser Position zulaessig ist
	 */
	@Override
	protected boolean isAcceptDragOverComponent(EloSordTransferable data, Point dropLocation) {
		if (isClipboardSource(data.getSource())) {
			TableModel model = displayComponent.getModel();
			// Moving entries within the clipboard is only allowed while the table is unsorted,
			// because a sorted row order does not match the clipboard order that moveObject
			// changes.
			if (model instanceof SortTableModel) {
				SortState[] sortStates = ((SortTableModel) model).getSortStates();
				return sortStates == null || sortStates.length == 0;
			}
		}
		return true;
	}

	@Override
	protected int getDropIndex(Point dropLocation) {
		ArrayList<Integer> ids = parentView.getClipboardIds();
		int row = dropLocation != null ? displayComponent.rowAtPoint(dropLocation)
				: displayComponent.getSelectedRow();
		if (row > -1) {
			int id = displayComponent.getIdAtIndex(row);
			// The row's ID is mapped back to its position in the clipboard list; this gives -1 if
			// the ID is not on the clipboard.
			return ids.indexOf(id);
		} else {
			return -1;
		}
	}

	@Override
	int getDropTarget(Point dropLocation) {
		int row = dropLocation != null ? displayComponent.rowAtPoint(dropLocation)
				: displayComponent.getSelectedRow();
		if (row > -1) {
			return displayComponent.getIdAtIndex(row);
		}
		return -1;
	}

	@Override
	protected int[] getAndClearSelection() {
		// The selection is cleared before it is read, so this always returns an empty array; the
		// table ignores it again in setSelection.
		displayComponent.clearSelection();
		return displayComponent.getSelectedIds();
	}

	@Override
	protected void setSelection(int firstIdx, int lastIdx, int[] selection) {
		// Only the index range is used; the passed selection is ignored.
		displayComponent.setRowSelectionInterval(firstIdx, lastIdx);
	}
}
