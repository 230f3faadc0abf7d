/*
 * Renames the single favorite selected in the manage-favorites table after asking the user for a
 * new name. On confirmation a copy carrying the old name is handed to the panel's
 * renamed-favorites record. The original object then receives the new name and is added to the
 * panel's new-favorites list, and the table is refreshed.
 */
package de.brivetor.client.dialogs.favorites.actions;

import de.brivetor.client.dialogs.favorites.FavoritesTableModel;
import de.brivetor.client.dialogs.favorites.ManageFavoritesPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RenameFavoriteAction extends AbstractAction {
    private static final long serialVersionUID = -7195894655169252644L;
    private static final Log log = LogFactory.getLog(RenameFavoriteAction.class);
    private final ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon"); //$NON-NLS-1$
    private ManageFavoritesPanel manFavoritesPanel;
    /**
     * Passed on to SearchFavoritesManager.getName when the user is asked for the new name.
     */
    private Workspace workspace;

    public RenameFavoriteAction(Workspace workspace, ManageFavoritesPanel manFavoritesPanel, boolean showTooltipText) {
        this.workspace = workspace;
        this.manFavoritesPanel = manFavoritesPanel;
        putValue(NAME, ribbonText.getString("ManageFavoriteRename"));
        if(showTooltipText) {
          putValue(SHORT_DESCRIPTION, ribbonText.getString("ManageFavoriteRenameTooltip"));
        }
        putValue(SMALL_ICON, ImageCache.getImageIcon("iconRename", 24)); //$NON-NLS-1$
        putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconRename", 16)); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");
        renameSelectedFavorite();
    }

    /**
     * A row must be selected, and its index is used directly as the position in the panel's
     * favorites list. Only the first selected row is used.
     */
    public void renameSelectedFavorite() {
        log.debug("called");

        EloTable favoritesTable = manFavoritesPanel.getFavoritesTable();
        FavoritesTableModel favorTableModel = manFavoritesPanel.getFavoritesTableModel();
        int selRow = favoritesTable.getSelectedRow();
        SearchFavorite fav = manFavoritesPanel.getFavorites().get(selRow);
        // user nach neuem Namen fragen, er darf einen ihm bekannten nicht
        // vergeben
        String newName = SearchFavoritesManager.getName(workspace, fav.getName(), true, favorTableModel);
        if (newName != null) {
            // Fav mit alten Namen in andere Liste uebernehmen
            SearchFavorite oldFavorite = fav.clone();
            manFavoritesPanel.addRenamedFavorite(oldFavorite);
            // Favorit ohne Kette umbenennen
            fav.setName(newName);
            // The renamed-favorites record now holds the copy with the old name, and the
            // new-favorites list holds the same object that remains in the table under its new
            // name.
            manFavoritesPanel.getNewFavorites().add(fav);

            favorTableModel.fireTableDataChanged();
        }
    }
}
