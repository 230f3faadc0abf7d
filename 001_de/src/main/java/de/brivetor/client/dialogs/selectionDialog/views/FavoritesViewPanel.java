/*
 * Shows the user's favorites as a single-selection list when the params ask for favorite objects
 * and the mode is not Documents; otherwise the panel stays empty and getSelected returns null.
 * List selection changes and model changes both republish the current selection as "selectedSord".
 * The add and remove helpers edit the model's list and pass it back through setData.
 */
package de.brivetor.client.dialogs.selectionDialog.views;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.dialogs.selectionDialog.favorites.FavoriteMouseListener;
import de.brivetor.client.dialogs.selectionDialog.favorites.FavoriteSord;
import de.brivetor.client.dialogs.selectionDialog.favorites.FavoritesHelper;
import de.brivetor.client.dialogs.selectionDialog.favorites.FavoritesListCellRenderer;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.util.AbstractList;

import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class FavoritesViewPanel extends SelectionDialogView {

	private static final long serialVersionUID = -788880810844577593L;
	private Workspace workspace;

	RolloverList<FavoriteSord> favoritesList;
	/**
	 * The model exists even when no list is shown, so the data helpers and setSelected work on an
	 * empty list then.
	 */
	AbstractListListModel<FavoriteSord> listModel = new AbstractListListModel<>();

	public FavoritesViewPanel(final SelectionDialog parent) {
		super("fill:pref:grow", "fill:pref:grow", parent.getParams());
		if (parent.getParams().isShowFavoriteObjects() && parent.getParams().getMode() != SelectionDialogParams.SelectionMode.Documents) {

			workspace = parent.getWorkspace();
			listModel.setData(FavoritesHelper.createFavoritesList(workspace));

			// Insertions, removals and changes are all routed to contentsChanged, which reports
			// the current selection.
			listModel.addListDataListener(new ListDataListener() {

				@Override
				public void intervalRemoved(ListDataEvent e) {
					contentsChanged(e);
				}

				@Override
				public void intervalAdded(ListDataEvent e) {
					contentsChanged(e);
				}

				@Override
				public void contentsChanged(ListDataEvent e) {
					sendPropertyChange("selectedSord", null, getSelected());

				}
			});

			favoritesList = new RolloverList<FavoriteSord>(listModel);
			ListCellRenderer<FavoriteSord> cellRenderer = new FavoritesListCellRenderer();
			favoritesList.setCellRenderer(cellRenderer);
			favoritesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			favoritesList.addKeyListener(parent);
			// The cast matches the renderer created just above, which the mouse listener takes as
			// its second argument.
			favoritesList.addMouseListener(new FavoriteMouseListener(favoritesList, (FavoritesListCellRenderer) cellRenderer));
			favoritesList.addListSelectionListener(e -> sendPropertyChange("selectedSord", null, getSelected()));

			add(new JScrollPane(favoritesList), CC.xy(1, 1));
		}
	}

	@Override
	public Sord getSelected() {
		if (favoritesList != null && favoritesList.getSelectedValue() != null)
			return favoritesList.getSelectedValue().getSord();

		return null;
	}

	@Override
	public void setSelected(int objectId) {

		var data = listModel.getData();

		// Selects the first favorite whose Sord id matches; with no match the selection is left as
		// it was.
		for (int i = 0; i < data.size(); i++) {
			FavoriteSord selectedFavoriteSord = data.get(i);
			if (selectedFavoriteSord.getSord().getId() == objectId) {
				favoritesList.setSelectedIndex(i);
				break;
			}
		}
	}

	public void addFavoriteSord(FavoriteSord favoriteSord) {
		var data = listModel.getData();
		data.add(favoriteSord);
		// The edited list goes back through setData instead of only being changed in place.
		listModel.setData(data);
	}

	public AbstractList<FavoriteSord> getFavoritesListData() {
		return listModel.getData();
	}

	public void removeFavoriteSord(FavoriteSord favoriteSord) {
		var data = listModel.getData();
		// List.remove(Object) drops only the first entry equal to the given favorite.
		data.remove(favoriteSord);
		listModel.setData(data);
	}
}
