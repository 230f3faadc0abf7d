/*
 * Context menu for the favorites table, with four actions bound to the ManageFavoritesPanel: move
 * up, move down, rename and delete. updateMenuItems reads the current table selection and enables
 * or disables each item's Action, so the item states match the selection as of the last call. The
 * enable helpers find items by their position among the menu's sub-elements. That ties the
 * position constants to the order in which createMenuItems adds the items.
 */
package de.brivetor.client.dialogs.favorites;

import de.brivetor.client.dialogs.favorites.actions.DeleteFavoriteAction;
import de.brivetor.client.dialogs.favorites.actions.MoveFavoriteAction;
import de.brivetor.client.dialogs.favorites.actions.RenameFavoriteAction;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FavoritesTablePopupMenu extends EloPopupMenu {

    private static final long serialVersionUID = -7991450764795274934L;

    private static final Log log = LogFactory.getLog(FavoritesTablePopupMenu.class);

    private ManageFavoritesPanel manFavoritesPanel;

    /**
     * Positions count menu items only: JPopupMenu.getSubElements skips the separator, so rename
     * and delete sit at positions 2 and 3.
     */
    private final int MOVE_FAVOR_UP = 0;
    private final int MOVE_FAVOR_DOWN = 1;

    private final int RENAME_FAVOR_POS = 2;
    private final int DELETE_FAVOR_POS = 3;

    public FavoritesTablePopupMenu(Workspace workspace, ManageFavoritesPanel manFavoritesPanel) {
        this.manFavoritesPanel = manFavoritesPanel;
        createMenuItems(workspace);
    }

    private void createMenuItems(Workspace workspace) {
        log.debug("called");

        // move favorite
        JMenuItem moveFavorUpItem = new JMenuItem();
        // Adding or reordering items here must keep the position constants in step, or the enable
        // helpers will switch the wrong actions.
        moveFavorUpItem.setAction(new MoveFavoriteAction(manFavoritesPanel, false, -1));
        add(moveFavorUpItem);

        JMenuItem moveFavorDownItem = new JMenuItem();
        moveFavorDownItem.setAction(new MoveFavoriteAction(manFavoritesPanel, false, 1));
        add(moveFavorDownItem);

        addSeparator();

        // rename favorite
        JMenuItem renFavorItem = new JMenuItem();
        renFavorItem.setAction(new RenameFavoriteAction(workspace, manFavoritesPanel, false));
        add(renFavorItem);

        // delete favorite
        JMenuItem delFavorItem = new JMenuItem();
        delFavorItem.setAction(new DeleteFavoriteAction(manFavoritesPanel, false));
        add(delFavorItem);
    }

    /**
     * Call with the panel's table selection current. Rename is enabled for exactly one selected
     * row, and delete for any non-empty selection.
     */
    public void updateMenuItems() {
        log.debug("called");

        // update move favorite item
        EloTable favoritesTable = manFavoritesPanel.getFavoritesTable();
        int[] selRows = favoritesTable.getSelectedRows();
        int selCount = selRows.length;
        int allElemCount = favoritesTable.getRowCount();

        // With no selection, or with every row selected, there is nothing to move, so both move
        // items are disabled.
        if (selCount == 0 || selCount == allElemCount) {
            setMoveUpItemEnabled(false);
            setMoveDownItemEnabled(false);
        } else if (selCount < allElemCount) {
            // The three checks run in order, and a later match overwrites an earlier one. Example
            // with 5 rows: selection {1,2} passes only the third check and enables both items;
            // {0,1} passes the first and enables only down; {0,4} passes the first and then the
            // second, so up ends enabled and down disabled.
            if (selRows[0] == 0) {
                setMoveUpItemEnabled(false);
                setMoveDownItemEnabled(true);
            }
            if (selRows[selCount - 1] == allElemCount - 1) {
                setMoveUpItemEnabled(true);
                setMoveDownItemEnabled(false);
            }
            if (selRows[0] > 0 && selRows[selCount - 1] < allElemCount - 1) {
                setMoveUpItemEnabled(true);
                setMoveDownItemEnabled(true);
            }
        }

        // update rename favorite item
        setRenameItemEnabled(selCount == 1);
        
        // update delete favorite item
        setDeleteItemEnabled(selCount > 0);
    }

    private void setMoveUpItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);
        // Setting the Action's enabled state also greys out the item bound to it; the cast expects
        // the element at that position to be a JMenuItem.
        JMenuItem item = (JMenuItem) getSubElements()[MOVE_FAVOR_UP].getComponent();
        item.getAction().setEnabled(enabled);
    }

    private void setMoveDownItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);
        JMenuItem item = (JMenuItem) getSubElements()[MOVE_FAVOR_DOWN].getComponent();
        item.getAction().setEnabled(enabled);
    }

    private void setRenameItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);
        JMenuItem item = (JMenuItem) getSubElements()[RENAME_FAVOR_POS].getComponent();
        item.getAction().setEnabled(enabled);
    }
    
    private void setDeleteItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);
        JMenuItem item = (JMenuItem) getSubElements()[DELETE_FAVOR_POS].getComponent();
        item.getAction().setEnabled(enabled);
    }
    
}
