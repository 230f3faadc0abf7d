/*
 * Provides the reminder table's context menu, with four items backed by the same action classes as
 * the panel's buttons. ReminderOverviewPanel calls updateMenuItems before each show, and the
 * method applies the same selection rules as the panel's valueChanged. Items are found by their
 * position in getSubElements, so the *_ITEM_POS constants hold only as long as createMenuItems
 * adds the items in go-to, open, edit, delete order. Enablement is set on each item's Action, and
 * each item follows its action's enabled state.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.client.dialogs.reminderitemdialog.actions.DeleteReminderAction;
import de.brivetor.client.dialogs.reminderitemdialog.actions.EditReminderAction;
import de.brivetor.client.dialogs.reminderitemdialog.actions.GotoReminderAction;
import de.brivetor.client.dialogs.reminderitemdialog.actions.OpenReminderAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReminderOverviewPopupMenu extends EloPopupMenu {
    private static final long serialVersionUID = -3806769301943734156L;

    private static final Log log = LogFactory.getLog(ReminderOverviewPopupMenu.class);

    private Workspace workspace;
    private ReminderOverviewPanel reminderOverviewPanel;

    /**
     * Must match the add order in createMenuItems; reordering the adds without updating these
     * indexes would enable the wrong items.
     */
    private final int GOTO_ITEM_POS = 0;
    private final int OPEN_ITEM_POS = 1;
    private final int EDIT_ITEM_POS = 2;
    private final int DELETE_ITEM_POS = 3;

    public ReminderOverviewPopupMenu(Workspace workspace, ReminderOverviewPanel reminderOverviewPanel) {
        this.workspace = workspace;
        this.reminderOverviewPanel = reminderOverviewPanel;

        createMenuItems();
    }

    private void createMenuItems() {
        log.debug("called");

        JMenuItem gotoItem = new JMenuItem();
        gotoItem.setAction(new GotoReminderAction(workspace, reminderOverviewPanel, false));
        add(gotoItem);

        JMenuItem openItem = new JMenuItem();
        openItem.setAction(new OpenReminderAction(workspace, reminderOverviewPanel, false));
        add(openItem);

        JMenuItem editItem = new JMenuItem();
        editItem.setAction(new EditReminderAction(workspace, reminderOverviewPanel, false));
        add(editItem);

        JMenuItem deleteItem = new JMenuItem();
        deleteItem.setAction(new DeleteReminderAction(workspace, reminderOverviewPanel, false));
        add(deleteItem);
    }

    public void updateMenuItems() {
        log.debug("called");

        // The selection is read from the panel's table at the moment the menu is about to show.
        int selRowCount = reminderOverviewPanel.getRemindersTable().getSelectedRowCount();

        if (selRowCount < 1) {
            setMenuItemsEnabled(false);
            return;
        }

        if (selRowCount == 1) {
            setGotoItemEnabled(true);
            // As with the open button, this item is enabled only when canOpenSelectedDocuments
            // finds a document among the selected rows.
            setOpenItemEnabled(reminderOverviewPanel.canOpenSelectedDocuments());
            setEditItemEnabled(true);
            setDeleteItemEnabled(true);

            return;
        }

        if (selRowCount > 1) {
            // With several rows selected, go-to and edit are disabled, while delete still applies
            // to the whole selection.
            setGotoItemEnabled(false);
            setOpenItemEnabled(reminderOverviewPanel.canOpenSelectedDocuments());
            setEditItemEnabled(false);
            setDeleteItemEnabled(true);
        }
    }

    private void setMenuItemsEnabled(boolean enableItems) {
        log.debug("enableItems=" + enableItems);

        for (MenuElement menuElement : getSubElements()) {
            // Every sub-element is cast to JMenuItem, which holds because createMenuItems adds
            // only JMenuItems.
            JMenuItem Item = (JMenuItem) menuElement.getComponent();
            Item.getAction().setEnabled(enableItems);
        }
    }

    private void setGotoItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        JMenuItem Item = (JMenuItem) getSubElements()[GOTO_ITEM_POS].getComponent();
        Item.getAction().setEnabled(enabled);
    }

    private void setOpenItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        JMenuItem Item = (JMenuItem) getSubElements()[OPEN_ITEM_POS].getComponent();
        Item.getAction().setEnabled(enabled);
    }

    private void setEditItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        JMenuItem Item = (JMenuItem) getSubElements()[EDIT_ITEM_POS].getComponent();
        Item.getAction().setEnabled(enabled);
    }

    private void setDeleteItemEnabled(boolean enabled) {
        log.debug("enabled=" + enabled);

        JMenuItem Item = (JMenuItem) getSubElements()[DELETE_ITEM_POS].getComponent();
        Item.getAction().setEnabled(enabled);
    }
}
