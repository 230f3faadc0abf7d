/*
 * Context menu for the view management dialog that reuses the dialog's add and delete actions as
 * its two items.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ManageViewsPopupMenu extends EloPopupMenu {
	
	private static final long serialVersionUID = -3518176730655135426L;
	
	private final static Log log = LogFactory.getLog(ManageViewsPopupMenu.class);
	
	private ManageViewsDialog manViewsDialog;
	/**
	 * Must match the order in which createMenuItems adds the items.
	 */
	final int ADD_VIEW_POS = 0;
    final int DELETE_VIEW_POS = 1;
	
	public ManageViewsPopupMenu(Workspace workspace, ManageViewsDialog manViewsDialog) {
		
		super();
		
		this.manViewsDialog = manViewsDialog;
		
		createMenuItems();
		
	}
	
	private void createMenuItems() {
		log.debug("called");
		// Clearing the tooltip on the created item drops the one taken from the action's short
		// description; the dialog's actions must already exist when this runs.
		add(manViewsDialog.getAddViewAction()).setToolTipText(null); // Index 0
		add(manViewsDialog.getDeleteViewAction()).setToolTipText(null); // Index 1
	}
	
}
