/*
 * Drag-and-drop handler for user lists inside AbstractUsersPanel instances: it reorders items
 * within one list, or copies them into a list whose enclosing panel has the same class.
 * createTransferable snapshots the source selection into a UserSortingTransferable. canImport
 * validates each drop and highlights the target cell on the window's glass pane. importData
 * inserts the items and records the target and insert position in that same transferable object.
 * exportDone then reads those values back to remove the originals after a MOVE.
 */
package de.brivetor.client.guiutil.users.userpanel;

import de.brivetor.client.guiutil.ELOGlassPane;
import de.brivetor.ix.client.UserName;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public class SortUsersTransferHandler extends TransferHandler {
	private static final long serialVersionUID = 5088306106459120189L;

	/**
	 * When true, canImport rejects any drop whose component is not the list the drag started from,
	 * so only reordering within that list is possible.
	 */
	private boolean acceptOnlySorting = false;

	/**
	 * Returned for every component by getSourceActions; defaults to COPY_OR_MOVE.
	 */
	private int sourceActions = TransferHandler.COPY_OR_MOVE;

	public void setAcceptOnlySoring(boolean sortOnly) {
		acceptOnlySorting = sortOnly;
	}

	public void setSourceActions(int actions) {
		sourceActions = actions;
	}

	@Override
	public int getSourceActions(JComponent c) {
		return sourceActions;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Snapshots the selected indices and values at drag start; the constructor's cast assumes
		// the component is a JList.
		return new UserSortingTransferable(c);
	}

	@Override
	public boolean canImport(TransferSupport support) {
		if (!support.getTransferable().isDataFlavorSupported(
				UserSortingTransferable.userDataFlavor))
			return false;

		UserSortingTransferable internalTransferable;
		try {
			internalTransferable = (UserSortingTransferable) support
					.getTransferable().getTransferData(
							UserSortingTransferable.userDataFlavor);
		} catch (UnsupportedFlavorException | IOException e) {
			return false;
		}

		// Drops into another list are allowed only when both lists sit inside AbstractUsersPanel
		// ancestors of exactly the same runtime class.
		if (support.getComponent() != internalTransferable.source) {
			if (acceptOnlySorting)
				return false;

			Object targetUserpanel = SwingUtilities.getAncestorOfClass(
					AbstractUsersPanel.class, support.getComponent());
			Object sourceUserpanel = SwingUtilities.getAncestorOfClass(
					AbstractUsersPanel.class, internalTransferable.source);

			if (targetUserpanel.getClass() != sourceUserpanel.getClass())
				return false;
		}

		// Within one list the drop is a MOVE, so exportDone removes the originals; across lists it
		// is a COPY and the source keeps its items.
		support.setDropAction(support.getComponent() != internalTransferable.source ? COPY
				: MOVE);
		JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
		// Index -1 means no cell is under the pointer: the highlight is cleared and importData
		// appends at the end.
		if (dl.getIndex() == -1) {
			setDropTarget(support.getComponent(), null);
			return true;
		}

		setDropTarget(
				support.getComponent(),
				((JList<?>) support.getComponent()).getCellBounds(dl.getIndex(),
						dl.getIndex()));
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean importData(TransferSupport support) {
		// Clears the highlight first so it disappears even when the drop is refused.
		setDropTarget(support.getComponent(), null);
		try {
			if (!canImport(support))
				return false;

			UserSortingTransferable internalTransferable = (UserSortingTransferable) support
					.getTransferable().getTransferData(
							UserSortingTransferable.userDataFlavor);

			JList<Object> list = (JList<Object>) support.getComponent();

			// target and insertIndex are stored on the transferable because exportDone gets this
			// same object back from getTransferData and needs to know where the copies went.
			internalTransferable.target = list;

			AbstractUsersPanel<Object> userPanel = (AbstractUsersPanel<Object>) SwingUtilities
					.getAncestorOfClass(AbstractUsersPanel.class,
							internalTransferable.target);

			InternalUsersPanel.AdvancedListModel<Object> model = (InternalUsersPanel.AdvancedListModel<Object>) list
					.getModel();

			JList.DropLocation dl = (JList.DropLocation) support.getDropLocation();
			boolean isImport = internalTransferable.target != internalTransferable.source;

			// Items go just after the cell under the pointer, or at the end when there is none;
			// for example, drop index 4 gives insert index 5.
			int i = dl.getIndex() > -1 ? (dl.getIndex() + 1)
					: internalTransferable.target.getModel().getSize();

			internalTransferable.insertIndex = i;

			// i advances only for inserted items, so the range from insertIndex to i - 1 covers
			// exactly the added block selected below.
			for (Object t : internalTransferable.dragItems) {
				// flag 1: skip items already present in the target panel
				if (isImport
						&& (userPanel.flags & 1) == 1) {
					if (userPanel.doubletFilter(t))
						continue;
				}

				model.add(i, t);
				i++;
			}

			((JList<?>) support.getComponent()).clearSelection();
			// Skipped when the doublet filter dropped every item, leaving the selection empty.
			if (i > internalTransferable.insertIndex)
				((JList<?>) support.getComponent()).setSelectionInterval(
						internalTransferable.insertIndex, i - 1);

			return true;

		} catch (UnsupportedFlavorException | IOException e) {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		setDropTarget(source, null);
		if (action == MOVE) {
			UserSortingTransferable internalTransferable;
			try {
				internalTransferable = (UserSortingTransferable) data
						.getTransferData(UserSortingTransferable.userDataFlavor);
			} catch (UnsupportedFlavorException | IOException e) {
				return;
			}
			// For a drop into another list, insertIndex becomes the source size, so no original
			// index counts as shifted and each is removed at its own position.
			if (internalTransferable.source != internalTransferable.target) {
				internalTransferable.insertIndex = internalTransferable.source
						.getModel().getSize();
			}

			int added = internalTransferable.indices.length;

			// Removes from the highest index down so earlier removals don't shift later ones;
			// originals at or after insertIndex sit behind the copies and move up by added. With a
			// b c d e f g, indices {4,5} dropped on index 0 give insert index 1, then a e f b c d
			// e f g, and removals at 7 then 6.
			for (int i = internalTransferable.indices.length - 1; i > -1; i--) {
				int index = internalTransferable.indices[i];
				if (index >= internalTransferable.insertIndex) {
					((InternalUsersPanel.AdvancedListModel<?>) internalTransferable.source
							.getModel()).remove(index + added);
				} else {
					((InternalUsersPanel.AdvancedListModel<?>) internalTransferable.source
							.getModel()).remove(index);
				}
			}
		}
	}

	/**
	 * Converts cell bounds from list to screen coordinates and hands them to the glass pane; null
	 * clears the drop region, and nothing happens unless the glass pane is an ELOGlassPane.
	 */
	private void setDropTarget(Component c, Rectangle rect) {
		Component root = SwingUtilities.getRoot(c);

		if (rect != null) {
			Point p = c.getLocationOnScreen();

			rect.x += p.x;
			rect.y += p.y;
		}

		if (root instanceof RootPaneContainer) {
			Component glassPane = ((RootPaneContainer) root).getGlassPane();

			if (glassPane instanceof ELOGlassPane) {
				((ELOGlassPane) glassPane).setDropRegion(rect);
			}
		}
	}

	/**
	 * getTransferData returns the instance itself, so fields written during import are visible in
	 * exportDone.
	 */
	protected static class UserSortingTransferable implements Transferable {
		/**
		 * Flavor bound to this class, so canImport accepts only these transferables.
		 */
		protected final static DataFlavor userDataFlavor = new DataFlavor(
				UserSortingTransferable.class, null);

		protected final JList<UserName> source;

		/**
		 * Null until importData sets it to the list that received the drop.
		 */
		protected JList<?> target;

		protected final int[] indices;

		protected List<?> dragItems;

		/**
		 * Stays -1 until importData records where the dragged items were inserted.
		 */
		protected int insertIndex = -1;

		@SuppressWarnings("unchecked")
		public UserSortingTransferable(JComponent c) {
			source = (JList<UserName>) c;
			indices = source.getSelectedIndices();
			dragItems = source.getSelectedValuesList();
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return userDataFlavor.equals(flavor);
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { userDataFlavor };
		}

		@Override
		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException, IOException {
			if (!userDataFlavor.equals(flavor))
				throw new UnsupportedFlavorException(flavor);

			return this;
		}
	}
}
