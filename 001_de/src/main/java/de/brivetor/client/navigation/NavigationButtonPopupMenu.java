/*
 * Context menu for a navigation-bar tile button that lets the user edit, resize, hide, pin or
 * unpin a tile as a shortcut, toggle its drag-and-drop overlay entry, and refresh or delete its
 * view. The constructor builds the item set once, choosing a short shortcut-panel set or the full
 * tile set, and registers the menu with the workspace function manager so the delete item's
 * enabled state follows function changes. Each time the menu is shown, item visibility is
 * recomputed from the button's current TileData. The item actions change that TileData, mark it
 * modified and ask the button and the main navigation panel to update.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.SelectionInfo.ViewType;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Popup menu for the navbar buttons.
 */
public class NavigationButtonPopupMenu extends JPopupMenu implements PropertyChangeListener {
    private static final long serialVersionUID = -1651781296942282856L;

    private static final Log log = LogFactory.getLog(NavigationButtonPopupMenu.class);

    /**
     * Text bundles are loaded per menu instance, and each label is looked up by key when its item
     * is created.
     */
    private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

    private Workspace workspace;

    /**
     * Item fields stay null when initPopupMenu does not create them, so updateTileItems and
     * propertyChange check each one for null before touching it.
     */
    private JMenuItem editTileMenuItem;

    private JMenuItem increaseSizeMenuItem;
    private JMenuItem decreaseSizeMenuItem;

    private JMenuItem addToDnDMenuItem;
    private JMenuItem removeFromDnDMenuItem;

    private JMenuItem shortcutTileMenuItem;
    private JMenuItem removeTileMenuItem;

    private JMenuItem hideTileMenuItem;

    private JMenuItem refreshViewItem;

    private JMenuItem deleteViewItem;
    private JMenuItem editViewItem;
    /**
     * The tile button whose TileData every action reads and changes; it is fixed for the lifetime
     * of the menu.
     */
    private TileButtonInterface button;

    /**
     * Constructor. Init popup menu with all features
     * 
     * @param workspace
     * @param button     Button for which the menu will be displayed
     * @param fromShortcutPannel    Information, whether the button is displayed in
     *                   the shortcut panel
     */
    public NavigationButtonPopupMenu(Workspace workspace, final TileButtonInterface button,
            boolean fromShortcutPannel) {
        super();
        this.workspace = workspace;
        this.button = button;
        initPopupMenu(fromShortcutPannel);
        // Registering here means any function-manager property change re-evaluates the delete
        // item's enabled state through propertyChange.
        workspace.getFunctionManager().addPropertyChangeListener(this);
    }

    @Override
    public void show(Component invoker, int x, int y) {
        log.debug("show popup");
    	
        // set shortcut menu item only for tiles with view or the search root view
        updateTileItems(button.getView() != null || button.getViewType() == ViewType.SearchRootView);

        // Visibility is set before the popup is shown. For search views the delete item is then
        // adjusted, which overrides the enabled state last set by propertyChange.
        super.show(invoker, x, y);
        if (button.getView() instanceof SearchView) {
            updateDeleteViewMenuItem((SearchView) button.getView());
        }
        // Any open ribbon popup is hidden once this menu is shown.
        RibbonPopupManager.getInstance().hidePopup();
    }

    /**
     * Init the popup menu.
     * 
     * @param fromShortcut Information, whether the button is displayed in the
     *                     shortcut panel
     */
    private void initPopupMenu(boolean fromShortcut) {
        log.debug("called");
        ViewType viewType = button.getViewType();
        // Tasks, archive and search favorite views count as custom: they get a delete item, but
        // one without an icon.
        boolean isCustomView = viewType == ViewType.TasksView || viewType == ViewType.ArchiveView || viewType == ViewType.SearchFavorit;
        // In the shortcut panel the MyEloView button gets only the refresh item, with no shortcut
        // toggles.
        boolean notMyEloView = viewType != ViewType.MyEloView;

    	// Items are added in this order, which sets the menu order. The shortcut panel gets
    	// refresh plus remove-before-set shortcut items; the main panel gets edit,
    	// set-before-remove shortcut items, overlay, size and hide items.
    	if (fromShortcut) {
            createRefreshViewItem();
            if (notMyEloView) {
                createRemoveShortcut();
                createSetAsShortcut();
            }
    	} else {
	        createEditTile();
	
	        createSetAsShortcut();
	        createRemoveShortcut();
	
	        createDnDItems();
	
	        createIncreaseSize();
	        createDecreaseSize();
	
	        createHideTile();
    	}

        // delete
        if (viewType == ViewType.SearchView || isCustomView) {
            // custom views get no icon
        	createDeleteViewItem(isCustomView);
        }
    }

    private void createEditTile() {
        log.debug("called");
        /* Button edit */
        editTileMenuItem = createPopupMenuItem(mainMenuText.getString("TileConfiguration"), null);
        editTileMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                workspace.getNavigationBar().getMainNavigationPanel().editTile(button);
            }
        });
        add(editTileMenuItem);
    }

    private void createSetAsShortcut() {
        log.debug("called");
        shortcutTileMenuItem = createPopupMenuItem(mainMenuText.getString("SetAsShortcut"), null);
        shortcutTileMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Flags the tile as a shortcut and as modified, then refreshes the button and
                // afterwards the main navigation panel.
                TileData tileData = button.getTileData();
                tileData.setShortcut(true);
                tileData.setModified(true);
                button.update();
                workspace.getNavigationBar().getMainNavigationPanel().update();
            }
        });
        add(shortcutTileMenuItem);
    }

    private void createRemoveShortcut() {
        log.debug("called");
        removeTileMenuItem = createPopupMenuItem(mainMenuText.getString("RemoveShortcut"), null);
        removeTileMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Inverse of the set-as-shortcut action: it clears the flag with the same
                // modify-then-refresh sequence.
                TileData tileData = button.getTileData();
                tileData.setShortcut(false);
                tileData.setModified(true);
                button.update();
                workspace.getNavigationBar().getMainNavigationPanel().update();
            }
        });
        add(removeTileMenuItem);
    }

    private void createDnDItems() {
        log.debug("called");
        addToDnDMenuItem = createPopupMenuItem(mainMenuText.getString("AddToOverlay"), null);
        removeFromDnDMenuItem = createPopupMenuItem(mainMenuText.getString("RemoveFromOverlay"), null);
        
        // One listener serves both items because it toggles the flag, and updateTileItems shows
        // only the item that matches the current state. For example, with isShowInDnD false only
        // "add" is visible, and a click sets it to true. Unlike the other actions it does not call
        // button.update.
        ActionListener dndListener= e -> {
        	TileData tileDefinition = button.getTileData();
            tileDefinition.setShowInDnD(!tileDefinition.isShowInDnD());
            tileDefinition.setModified(true);
            workspace.getNavigationBar().getMainNavigationPanel().update();
        };
        
        addToDnDMenuItem.addActionListener(dndListener);
        removeFromDnDMenuItem.addActionListener(dndListener);

        add(addToDnDMenuItem);
        add(removeFromDnDMenuItem);
    }

    private void createIncreaseSize() {
        log.debug("called");
        increaseSizeMenuItem = createPopupMenuItem(mainMenuText.getString("IncreaseSize"), null);
        increaseSizeMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TileData tileData = button.getTileData();
                // Increase stores size 0 and decrease stores size -1. Which of the two items is
                // visible is decided by TileData.isSmall in updateTileItems.
                tileData.setSize(0);
                tileData.setModified(true);
                button.update();
                workspace.getNavigationBar().getMainNavigationPanel().update();
            }
        });
        add(increaseSizeMenuItem);
    }

    private void createDecreaseSize() {
        log.debug("called");
        decreaseSizeMenuItem = createPopupMenuItem(mainMenuText.getString("DecreaseSize"), null);
        decreaseSizeMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TileData tileDefinition = button.getTileData();
                tileDefinition.setSize(-1);
                tileDefinition.setModified(true);
                button.update();
                workspace.getNavigationBar().getMainNavigationPanel().update();
            }
        });
        add(decreaseSizeMenuItem);
    }

    private void createHideTile() {
        log.debug("called");
        hideTileMenuItem = createPopupMenuItem(mainMenuText.getString("HideTile"), null);
        hideTileMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TileData tileData = button.getTileData();
                // Moves the tile into the hidden group. After this, updateTileItems hides the hide
                // and size items because isHidden is true. The status bar is then refreshed with
                // the navigation bar's active entry.
                tileData.moveToHiddenGroup();
                button.update();
                workspace.getNavigationBar().getMainNavigationPanel().update();
                workspace.getStatusBar().updateActiveView(workspace.getNavigationBar().getActive());
            }
        });
        add(hideTileMenuItem);
    }

    private void createRefreshViewItem() {
        log.debug("called");
        String refreshItemName = commonText.getString("refreshActionLabelText");
        ImageIcon refreshItemIcon = ImageCache.getImageIcon("fctIconRefreshView", 24);
        refreshViewItem = createPopupMenuItem(refreshItemName, refreshItemIcon);
        refreshViewItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // function 4: refresh view
                workspace.getFunctionManager().performFct(4, UserTracking.FctCaller.Navigation);
            }
        });
        add(refreshViewItem);
    }

    private void createDeleteViewItem(boolean withoutIcon) {
        log.debug("called");
        String deleteItemName = fctText.getString("DeleteActiveView");
        // When withoutIcon is true (custom views), the icon stays null, so createPopupMenuItem
        // sets no icon.
        ImageIcon deleteItemIcon = withoutIcon ? null : ImageCache.getImageIcon("fctIconDeleteActiveView", 24);
        deleteViewItem = createPopupMenuItem(deleteItemName, deleteItemIcon);
        deleteViewItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The delete function runs only when the button has a view. A search favorite
                // button still has its favorite removed below even without a view, so both steps
                // can run for one click.
                if (button.getView() != null) {
                    // function 10: delete view
                    workspace.getFunctionManager().performFct(10, button.getView(), UserTracking.FctCaller.Navigation, false);
                }
                // search favorite buttons are also removed from the search favorites
                if (button instanceof SearchFavoriteButton) {
                    SearchFavoriteButton searchfavBtn = (SearchFavoriteButton) button;
                    SearchFavorite searchfavorite = searchfavBtn.getSearchfavorite();
                    workspace.getRibbon().getSearchFavoritesManager().deleteSearchFavorite(searchfavorite);
                }
            }
        });
        add(deleteViewItem);
    }

    /**
     * Update some popup menu tile items
     */
    public void updateTileItems(boolean shortcutEnabled) {
        // Reads the tile state once and derives each item's visibility from it. Items not created
        // for this menu are null and are skipped.
        TileData tileData = button.getTileData();

        boolean isHidden = tileData.isHidden();
        boolean isShortcut = tileData.isShortcut();
        boolean isSmall = tileData.isSmall();
        boolean isInDnD = tileData.isShowInDnD();
        boolean canDnD = NavigationBar.canShowInDnD(button.getViewType());

        // Hide and size items are created together in the non-shortcut set, so a non-null hide
        // item means the size items exist too. A hidden tile loses all three.
        if (hideTileMenuItem != null) {
            hideTileMenuItem.setVisible(!isHidden);
            decreaseSizeMenuItem.setVisible(!isHidden);
            increaseSizeMenuItem.setVisible(!isHidden);
        }

        if (shortcutTileMenuItem != null) {
            // Example: a visible, non-shortcut tile with a view shows "set as shortcut". Once
            // isShortcut is true, only "remove shortcut" shows, and a hidden tile shows neither.
            shortcutTileMenuItem.setVisible(shortcutEnabled && !isShortcut && !isHidden);
        }
        if (removeTileMenuItem != null) {
            removeTileMenuItem.setVisible(isShortcut && !isHidden);
        }

        if (addToDnDMenuItem != null) {
            // Overlay items appear only for view types that NavigationBar allows in the overlay,
            // and exactly one of the pair is visible at a time.
            addToDnDMenuItem.setVisible(canDnD && !isInDnD);
        }
        if (removeFromDnDMenuItem != null) {
            removeFromDnDMenuItem.setVisible(canDnD && isInDnD);
        }

        // For non-hidden tiles this narrows the earlier visibility to a single size item: small
        // tiles offer increase, others offer decrease. Hidden tiles keep both size items hidden by
        // the block above.
        if (increaseSizeMenuItem != null && !tileData.isHidden()) {
            increaseSizeMenuItem.setVisible(isSmall);
        }
        if (decreaseSizeMenuItem != null && !tileData.isHidden()) {
            decreaseSizeMenuItem.setVisible(!isSmall);
        }
    }

    /**
     * Enables or disables the view menu items depending on whether the user may
     * execute the function delete view.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Both items are tied to function 10, and null items are skipped. The check runs on every
        // property change, whatever property changed.
        if (deleteViewItem != null) {
            deleteViewItem.setEnabled(workspace.getFunctionManager().isFctEnabled(10));
        }
        if (editViewItem != null) {
            editViewItem.setEnabled(workspace.getFunctionManager().isFctEnabled(10));
        }
        repaint();
    }

    /**
     * Create the menu items
     */
    public JMenuItem createPopupMenuItem(String itemName, ImageIcon icon) {
        log.debug("itemName=" + itemName);
        // The icon is set only when one is given, so a null icon leaves a text-only item.
        JMenuItem popupMenuItem = new JMenuItem();
        popupMenuItem.setText(itemName);
        if (icon != null) {
            popupMenuItem.setIcon(icon);
        }
        return popupMenuItem;
    }

    /**
     * Update the popup menu item which is used for delete the current open search
     * view. It is disabled for the root search view.
     */
    public void updateDeleteViewMenuItem(SearchView searchView) {
        log.debug("searchView=" + searchView);
        if (deleteViewItem != null) {
            // The root search view cannot be deleted from here. A null view does not count as
            // root, so the item stays enabled.
            deleteViewItem.setEnabled(!istFirstSearchView(workspace, searchView));
        }
        repaint();
    }

    /**
     * Check whether the search view is the root search view.
     */
    public static boolean istFirstSearchView(Workspace workspace, SearchView searchView) {
        log.debug("searchView=" + searchView);
        // A null view returns false instead of being dereferenced.
        if (searchView == null) {
            log.debug("Search view is null");
            return false;
        }

        return searchView.isRootView();
    }
}
