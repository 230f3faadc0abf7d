/*
 * Provides the right-click menu of the link list: five menu items, each driven by its own link
 * action, and an updater that enables or disables those actions from the current list selection.
 * The constructor stores the workspace, dialog and panel and then builds the items. LinkPanel
 * calls updateMenuItems before each show, so the item states match the selection at the moment of
 * the click. Each setter finds its item by its position among the popup's sub-elements.
 */
package de.brivetor.client.dialogs.linkdialog;

import de.brivetor.client.dialogs.linkdialog.actions.GotoSelectedLinkAction;
import de.brivetor.client.dialogs.linkdialog.actions.InseparableLinkAction;
import de.brivetor.client.dialogs.linkdialog.actions.MeshSelectedLinksAction;
import de.brivetor.client.dialogs.linkdialog.actions.OpenLinkAction;
import de.brivetor.client.dialogs.linkdialog.actions.RemoveSelectedLinkAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JList;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The linklist popup menu
 *
 */
public class LinkPopupMenu extends EloPopupMenu {

    private static final long serialVersionUID = -2649736039479670535L;

    private static final Log log = LogFactory.getLog(LinkPopupMenu.class);

    private Workspace workspace;

    private LinkDialog linkDialog;

    private LinkPanel linkPanel;

    /**
     * Positions within getSubElements, which must follow the add order in createMenuItems. The
     * separator is not a menu element and is not counted, so the delete item, added after it, sits
     * at index 4 rather than 5.
     */
    private final int GOTO_ITEM_POS = 0;
    
    private final int OPEN_ITEM_POS = 1;
    
    private final int MESH_ITEM_POS = 2;

    private final int INSEPARABLE_ITEM_POS = 3;

    private final int DELETE_ITEM_POS = 4;

    /**
     * {@link LinkPopupMenu} Constructor.
     *
     */
    public LinkPopupMenu(Workspace workspace, LinkDialog linkDialog,
	    LinkPanel linkPanel) {

	// The fields must be set before createMenuItems runs, because each action is built from them.
	this.workspace = workspace;
	this.linkDialog = linkDialog;
	this.linkPanel = linkPanel;

	createMenuItems();
    }

    private void createMenuItems() {
    
	log.debug("called");
	JMenuItem gotoItem = new JMenuItem();
	// These action instances belong to the menu only, so enabling or disabling them here leaves
	// the panel's buttons unchanged, since those buttons hold their own instances.
	gotoItem.setAction(new GotoSelectedLinkAction(workspace, linkDialog,
		linkPanel, false));
	add(gotoItem);
	
	JMenuItem openItem = new JMenuItem();
	openItem.setAction(new OpenLinkAction(workspace, linkPanel));
	add(openItem);
	
	JMenuItem meshItem = new JMenuItem();
	meshItem.setAction(new MeshSelectedLinksAction(linkDialog, linkPanel, false));
	add(meshItem);
	
	JMenuItem InseparableItem = new JMenuItem();
	InseparableItem.setAction(new InseparableLinkAction(linkDialog, linkPanel, false));
	add(InseparableItem);

	addSeparator();

	JMenuItem deleteItem = new JMenuItem();
	deleteItem.setAction(new RemoveSelectedLinkAction(linkDialog, linkPanel, false));
	add(deleteItem);
    }

    /**
     * Update the menu items depending on the selected elements of the list.
     * 
     */
    public void updateMenuItems() {
    
	log.debug("called");
	JList<LinkPanel.Link> linkList = linkPanel.getLinkList();
	// getSelectedIndices returns indices in ascending order, so selIndices[0] is the topmost
	// selected row.
	int[] selIndices = linkList.getSelectedIndices();
	if (selIndices.length == 0) {
	    setGotoItemEnabled(false);
		setOpenItemEnabled(false);
	    setDeleteItemEnabled(false);
	    setMeshItemEnabled(false);
	    setInseparableItemEnabled(false);
	} else {
	    int selIndLength = selIndices.length;

	    setGotoItemEnabled(selIndLength == 1);
	    setOpenItemEnabled(selIndLength == 1);
	    // Delete is refused whenever row 0 is part of the selection. For example, rows {0, 2}
	    // disable it and rows {2, 5} enable it.
	    setDeleteItemEnabled(selIndLength > 0 && selIndices[0] != 0);
	    // Inseparable needs exactly one selected row that is not row 0 and is not a permanent
	    // link. Mesh needs two or more selected rows.
	    setInseparableItemEnabled(selIndLength == 1 && selIndices[0] != 0 && !linkPanel.selectionHasPermanentLink());
	    setMeshItemEnabled(selIndLength > 1);
	}
    }

    /**
     * Enable or disable the goto item.
     * 
     * @param enabled true or false
     */
    private void setGotoItemEnabled(boolean enabled) {
    
	log.debug("enabled=" + enabled);
	// The cast holds because each sub-element at these positions was added as a JMenuItem.
	// Enabling goes through the item's Action, and the item follows that state.
	JMenuItem Item = (JMenuItem) getSubElements()[GOTO_ITEM_POS]
		.getComponent();
	Item.getAction().setEnabled(enabled);
    }

    /**
     * Enable or disable the delete item.
     * 
     * @param enabled true or false
     */
    private void setDeleteItemEnabled(boolean enabled) {
    
	log.debug("enabled=" + enabled);
	JMenuItem Item = (JMenuItem) getSubElements()[DELETE_ITEM_POS]
		.getComponent();
	Item.getAction().setEnabled(enabled);
    }

    /**
     * Enable or disable the mesh item.
     * 
     * @param enabled true or false
     */
    private void setMeshItemEnabled(boolean enabled) {
    
	log.debug("enabled=" + enabled);
	JMenuItem Item = (JMenuItem) getSubElements()[MESH_ITEM_POS]
		.getComponent();
	Item.getAction().setEnabled(enabled);
    }

    /**
     * Enable or disable the inseparable item.
     * 
     * @param enabled true or false
     */
    private void setInseparableItemEnabled(boolean enabled) {
    
	log.debug("enabled=" + enabled);
	JMenuItem Item = (JMenuItem) getSubElements()[INSEPARABLE_ITEM_POS]
		.getComponent();
	Item.getAction().setEnabled(enabled);
    }
    
    /**
     * Enable or disable the open item.
     * 
     * @param enabled true or false
     */
    private void setOpenItemEnabled(boolean enabled) {
    
	log.debug("enabled=" + enabled);
	JMenuItem Item = (JMenuItem) getSubElements()[OPEN_ITEM_POS]
		.getComponent();
	Item.getAction().setEnabled(enabled);
    }
}
