/*
 * Right-click menu for the overview table, holding goto, open, edit and delete items, each backed
 * by its own action instance created with false. The panel calls updateMenuItems just before
 * showing the menu. That method enables or disables each item's action from the panel's current
 * selection, using the panel's row counts. Items are found by their position among the menu's
 * sub-elements, so the order in which they are added matters.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.DeleteDocumentUrlAction;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.EditDocumentUrlAction;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.GotoDocumentUrlAction;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.OpenDocumentUrlAction;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentUrlPopupMenu extends EloPopupMenu {
	private static final long serialVersionUID = -1369671021440508127L;

	private static final Log log = LogFactory.getLog(DocumentUrlPopupMenu.class);

	private Workspace workspace;
	private DocumentUrlOverviewPanel docUrlOverviewPanel;

	/**
	 * These positions must match the add order in createMenuItems, because the setters index
	 * getSubElements with them.
	 */
	private final int GOTO_ITEM_POS = 0;
	private final int OPEN_ITEM_POS = 1;
	private final int EDIT_ITEM_POS = 2;
	private final int DELETE_ITEM_POS = 3;

	public DocumentUrlPopupMenu(Workspace workspace,
			DocumentUrlOverviewPanel docUrlOverviewPanel) {
		this.workspace = workspace;
		this.docUrlOverviewPanel = docUrlOverviewPanel;

		createMenuItems();
	}

	private void createMenuItems() {
		log.debug("called");

		// the "goto document url" menu item
		JMenuItem gotoItem = new JMenuItem();
		gotoItem
				.setAction(new GotoDocumentUrlAction(workspace,
						docUrlOverviewPanel, false));
		add(gotoItem);

		// the "open document url" menu item
		JMenuItem openItem = new JMenuItem();
		openItem.setAction(new OpenDocumentUrlAction(workspace,
				docUrlOverviewPanel, false));
		add(openItem);

		// the "edit document url" menu item
		JMenuItem editItem = new JMenuItem();
		editItem.setAction(new EditDocumentUrlAction(workspace,
				docUrlOverviewPanel, false));
		add(editItem);

		// the "delete document urls" menu item
		JMenuItem deleteItem = new JMenuItem();
		deleteItem.setAction(new DeleteDocumentUrlAction(docUrlOverviewPanel,
				false));
		add(deleteItem);
	}

	/**
	 * Mirrors the panel's button rules. For example, two selected rows with one id above zero
	 * enable open and delete and disable goto and edit. If no selected row has an id above zero,
	 * only delete is enabled, and only when something is selected.
	 */
	public void updateMenuItems() {
		log.debug("called");

		EloTable docUlrOverviewTable = docUrlOverviewPanel
				.getDocUrlOverviewTable();
		int[] selRows = docUlrOverviewTable.getSelectedRows();
		int selRowCount = selRows.length;
		int selNormalDocUrlCount = docUrlOverviewPanel
				.getSelectedNormalDocUrlCount();

		if (selNormalDocUrlCount < 1) {
			setMenuItemsEnabled(false);
			if (selRowCount > 0)
				setDeleteItemEnabled(true);

			return;
		}

		// exactly one item selected
		if (selRowCount == 1 && selNormalDocUrlCount == 1) {
			setGotoItemEnabled(true);
			setOpenItemEnabled(true);
			int selDelDocUrlCount = docUrlOverviewPanel
					.getSelectedDeletedUrlCount();
			setEditItemEnabled(selDelDocUrlCount == 0);
			setDeleteItemEnabled(true);
		}

		// At this point the normal count is at least 1, so open stays enabled for any multiple
		// selection.
		if (selRowCount > 1) {
			setGotoItemEnabled(false);
			setOpenItemEnabled(selNormalDocUrlCount > 0);
			setEditItemEnabled(false);
			setDeleteItemEnabled(true);
		}
	}

	/**
	 * Enables or disables each item's action rather than the item itself; every sub-element is
	 * cast to JMenuItem, so the menu must contain only such items.
	 */
	private void setMenuItemsEnabled(boolean enableItems) {
		log.debug("enableItems=" + enableItems);

		for (MenuElement menuElement : getSubElements()) {
			JMenuItem menuItem = (JMenuItem) menuElement.getComponent();
			menuItem.getAction().setEnabled(enableItems);
		}
	}

	private void setGotoItemEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		JMenuItem menuItem = (JMenuItem) getSubElements()[GOTO_ITEM_POS]
				.getComponent();
		menuItem.getAction().setEnabled(enabled);
	}

	private void setOpenItemEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		JMenuItem menuItem = (JMenuItem) getSubElements()[OPEN_ITEM_POS]
				.getComponent();
		menuItem.getAction().setEnabled(enabled);
	}

	private void setEditItemEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		JMenuItem menuItem = (JMenuItem) getSubElements()[EDIT_ITEM_POS]
				.getComponent();
		menuItem.getAction().setEnabled(enabled);
	}

	private void setDeleteItemEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		JMenuItem menuItem = (JMenuItem) getSubElements()[DELETE_ITEM_POS]
				.getComponent();
		menuItem.getAction().setEnabled(enabled);
	}

}
