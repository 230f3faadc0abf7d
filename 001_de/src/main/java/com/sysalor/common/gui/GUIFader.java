/*
 * Listens to Swing's default MenuSelectionManager and asks MenuFader to fade in the innermost
 * popup of the selected path. It does so only when that popup was not open in the previous path.
 * The previous popups and the last faded popup are static, so all callers share them. An empty
 * path, as when menus close, stops any fade and clears that state.
 */
package com.sysalor.common.gui;

import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GUIFader {
	private static class ChangeList implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			GUIFader.check(e);
		}
	}

	private static ChangeListener changeListener = new ChangeList();

	private static ArrayList<JPopupMenu> jpopups = new ArrayList<JPopupMenu>();

	private static JPopupMenu lastPopup;

	private GUIFader() {}

	private static void check(ChangeEvent e) {

		MenuSelectionManager mm = (MenuSelectionManager) e.getSource();
		MenuElement[] me = mm.getSelectedPath();

		if (me.length == 0) {
			MenuFader.stopFading();
			lastPopup = null;
			jpopups.clear();
			return;
		}

		JPopupMenu lastMenu = null;
		ArrayList<JPopupMenu> newPopups = new ArrayList<JPopupMenu>();
		for (int i=0; i < me.length;i++) {
			MenuElement m  = me[i];
			if (m instanceof JPopupMenu) {
				JPopupMenu p = (JPopupMenu)m;
				lastMenu = p;
				newPopups.add(p);
			}
		}

		// Example: opening a submenu puts a new popup last, absent from jpopups, so it fades.
		// Moving back to the parent popup finds it already in jpopups, so nothing restarts.
		if (lastMenu != null && lastMenu != lastPopup) {
			if (jpopups.indexOf(lastMenu) == -1) {
				MenuFader.startFading(lastMenu);
				lastPopup = lastMenu;
			}
		}
		jpopups = newPopups;
	}

	public static void setEnabled(boolean enable) {
		MenuSelectionManager man = MenuSelectionManager.defaultManager();
		if (enable)
			man.addChangeListener(changeListener);
		else
			man.removeChangeListener(changeListener);

		MenuFader.setFading(enable);
	}
}
