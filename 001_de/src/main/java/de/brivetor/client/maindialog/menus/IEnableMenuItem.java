/*
 * Contract for menus whose items are registered, enabled and toggled by function number.
 */
package de.brivetor.client.maindialog.menus;

import javax.swing.JMenuItem;

public interface IEnableMenuItem {
	public void add(int functionNo, JMenuItem item);
	public void addSeparator();

	public void setFunctionEnabled(int functionNo, boolean enabled);
	public void setToggleFunctionEnabled(int functionNo, boolean enabled, boolean selected);
}
