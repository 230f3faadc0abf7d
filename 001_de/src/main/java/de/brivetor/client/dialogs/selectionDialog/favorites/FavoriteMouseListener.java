/*
 * Removes a favorite from a rollover list when a row is clicked while the cell renderer reports
 * the pointer on its delete area. The model's list is written back through setData, and the event
 * is consumed.
 */
package de.brivetor.client.dialogs.selectionDialog.favorites;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.list.RolloverList;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.AbstractList;

public class FavoriteMouseListener extends MouseAdapter {
	private final FavoritesListCellRenderer	cellRenderer;
	private final RolloverList<FavoriteSord>	list;

	public FavoriteMouseListener(RolloverList<FavoriteSord> list, FavoritesListCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
		this.list = list;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		AbstractListListModel<FavoriteSord> model = (AbstractListListModel<FavoriteSord>) list.getModel();
		int mouseOverIndex = list.getMouseOver();
		// A hover index of -1 returns early, so getElementAt is never called with it.
		if (mouseOverIndex == -1)
			return;
		FavoriteSord object = model.getElementAt(mouseOverIndex);
		if (cellRenderer.isMouseOnDelete(list)) {
			AbstractList<FavoriteSord> data = model.getData();
			// remove(Object) matches by equals, which FavoriteSord does not override, so only this
			// exact instance is taken out.
			data.remove(object);
			model.setData(data);
			e.consume();
		}
	}

}
