package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.ProcessMenu;

/**
 * Implemented by components whose popup menu can be rebuilt from a ProcessMenu.
 */
public interface PopupRoot {

	/**
	 * Rebuilds the popup menu.
	 * 
	 * @param processMenu
	 */
	public void refreshPopupMenu(ProcessMenu processMenu);
}
