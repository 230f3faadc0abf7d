/*
 * Builds the sidebar context menu from the "PopupMenuConfiguration.Sidebar" configuration plus an
 * "AddRefs" submenu, and sends clicks to the function manager. createPopupMenus installs
 * contextMenuListener and then builds the menu. updatePopupMenu rebuilds the menu and broadcasts a
 * refresh. getPopupMenu ignores its argument and returns the last built menu, which is null until
 * one is built.
 */
package de.brivetor.client.elotree.sidebar;

import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SidebarProcessMenu extends ProcessMenu {

	private static Log log = LogFactory.getLog(SidebarProcessMenu.class);
	private final ResourceBundle menuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");

	private EloPopupMenu sidebarPopup = null;

	public SidebarProcessMenu(Workspace myWorkspace, FunctionManager functionManager) {
		super(myWorkspace, functionManager);
	}

	public JPopupMenu getPopupMenu(PopupRoot popupRoot) {
		log.debug("called");
		return sidebarPopup;
	}

	/**
	 * The popup type is ignored; the same sidebar menu is rebuilt every time.
	 */
	public void updatePopupMenu(int somePopupType) {
		log.debug("called");
		sidebarPopup = createPopupMenu("PopupMenuConfiguration.Sidebar");
		createSubMenu(sidebarPopup, menuText.getString("AddRefs"));

		broadcastPopupRefresh();
	}

	public void createPopupMenus() {
		log.debug("called");

		contextMenuListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				// Each item's action command must be a decimal function number; anything else
				// throws NumberFormatException.
				int fctNr = Integer.parseInt(actionEvent.getActionCommand());
				log.debug("now perform function with id: " + fctNr);
				functionManager.performFct(fctNr, UserTracking.FctCaller.ContextMenu);
			}
		};

		sidebarPopup = createPopupMenu("PopupMenuConfiguration.Sidebar");
		createSubMenu(sidebarPopup, menuText.getString("AddRefs"));
	}
}
