/*
 * Toggles a deletion mark on each favorite selected in the manage-favorites table instead of
 * removing it from the list, then refreshes the table so the new mark state is drawn. The panel
 * supplies the table, its model and the favorites list, and selected table rows are used directly
 * as positions in that list.
 */
package de.brivetor.client.dialogs.favorites.actions;

import de.brivetor.client.dialogs.favorites.ManageFavoritesPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.searchResult.model.SearchFavorite;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteFavoriteAction extends AbstractAction {
    private static final long serialVersionUID = 1974096181693296065L;
    private static final Log log = LogFactory.getLog(DeleteFavoriteAction.class);
    private final ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon"); //$NON-NLS-1$
    private ManageFavoritesPanel manFavoritesPanel;

    /**
     * The label is always set, while the tooltip is added only when showTooltipText is true. The
     * 24-pixel icon goes under SMALL_ICON and the 16-pixel one under LARGE_ICON_KEY.
     */
    public DeleteFavoriteAction(ManageFavoritesPanel manFavoritesPanel, boolean showTooltipText) {
        this.manFavoritesPanel = manFavoritesPanel;
        putValue(NAME, ribbonText.getString("ManageFavoriteDelete"));
        if(showTooltipText) {
          putValue(SHORT_DESCRIPTION, ribbonText.getString("ManageFavoriteDeleteTooltip"));
        }
        putValue(SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24)); //$NON-NLS-1$
        putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16)); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");
        deleteSelectedFavorites();
    }

    /**
     * Marking is a toggle: a favorite that is already marked becomes unmarked, so running the
     * action twice on the same selection restores the previous state. An empty selection changes
     * nothing, but the model is still refreshed.
     */
    public void deleteSelectedFavorites() {
        log.debug("called");

        EloTable favorTable = manFavoritesPanel.getFavoritesTable();
        int[] selRows = favorTable.getSelectedRows();
        List<SearchFavorite> favs = manFavoritesPanel.getFavorites();
        // Loesch-Markierung aller markierten Favoriten umschalten
        for (int i = selRows.length - 1; i >= 0; i--) { // von unten nach
                                                        // oben
            SearchFavorite fav = favs.get(selRows[i]);
            fav.setDueForDeletion(!fav.isDueForDeletion());
        }
        // Without this event the table keeps showing the old mark state, because only the favorite
        // objects were changed.
        manFavoritesPanel.getFavoritesTableModel().fireTableDataChanged();
    }
}
