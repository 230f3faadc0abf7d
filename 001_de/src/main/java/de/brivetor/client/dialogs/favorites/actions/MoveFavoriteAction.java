/*
 * Moves the favorites selected in the manage-favorites table by a fixed offset, up or down, and
 * keeps them selected afterwards. The reordering of the panel's favorites list is left to
 * OrderingHelper.move. The table model is then refreshed and the rows held in the selection array
 * are selected again.
 */
package de.brivetor.client.dialogs.favorites.actions;

import de.brivetor.client.dialogs.favorites.ManageFavoritesPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.OrderingHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveFavoriteAction extends AbstractAction {
    private static final long serialVersionUID = -6924090945585109104L;
    private static final Log log = LogFactory.getLog(MoveFavoriteAction.class);
    private final ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon"); //$NON-NLS-1$
    private ManageFavoritesPanel manFavoritesPanel;
    /**
     * The sign picks the direction. A negative value gives the up icon and texts, while zero or a
     * positive value gives the down ones.
     */
    private int offset;

    /**
     * With showTooltipText the button gets only a tooltip and no NAME text, and without it only
     * the NAME text. In dark mode the plain icon name is used, otherwise the "_dark" variant, for
     * example "move-up_dark" for offset -1 in light mode.
     */
    public MoveFavoriteAction(ManageFavoritesPanel manFavoritesPanel, boolean showTooltipText, int offset) {
        this.manFavoritesPanel = manFavoritesPanel;
        this.offset = offset;
        if (offset < 0) {
            final String btnImgName = ELOColors.mode.isDark() ? "move-up" : "move-up_dark";
            putValue(SMALL_ICON, ImageCache.getImageIcon(btnImgName, 24)); //$NON-NLS-1$
            putValue(LARGE_ICON_KEY, ImageCache.getImageIcon(btnImgName, 16)); //$NON-NLS-1$

            if (showTooltipText) {
                putValue(SHORT_DESCRIPTION, ribbonText.getString("MoveFavoriteUpTooltip"));
            } else {
                putValue(NAME, ribbonText.getString("MoveFavoriteUp"));
            }
        } else {
            final String btnImgName = ELOColors.mode.isDark() ? "move-down" : "move-down_dark";
            putValue(SMALL_ICON, ImageCache.getImageIcon(btnImgName, 24)); //$NON-NLS-1$
            putValue(LARGE_ICON_KEY, ImageCache.getImageIcon(btnImgName, 16)); //$NON-NLS-1$
            if (showTooltipText) {
                putValue(SHORT_DESCRIPTION, ribbonText.getString("MoveFavoriteDownTooltip"));
            } else {
                putValue(NAME, ribbonText.getString("MoveFavoriteDown"));
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");
        moveSelectedFavorites();
    }

    public void moveSelectedFavorites() {
        log.debug("called");

        EloTable favoritesTable = manFavoritesPanel.getFavoritesTable();
        int[] selRows = favoritesTable.getSelectedRows();
        OrderingHelper.move(offset, selRows, manFavoritesPanel.getFavorites());

        // The selection model is read before the data-changed event because JTable clears its
        // selection when all table data is reported as changed. The selection is rebuilt right
        // after that.
        ListSelectionModel selModel = favoritesTable.getSelectionModel();
        manFavoritesPanel.getFavoritesTableModel().fireTableDataChanged();
        selModel.clearSelection();
        // Each index in selRows, the same array passed to OrderingHelper.move, is added as its own
        // one-row interval. A selection with gaps, such as rows 1 and 3, is therefore restored
        // with the same gaps instead of as one block.
        for (int row : selRows) {
            selModel.addSelectionInterval(row, row);
        }
    }
}
