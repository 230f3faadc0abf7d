/*
 * Swing menu that keeps a map from function number to menu item, so that later calls can enable,
 * disable or toggle an item by its function number.
 */
package de.brivetor.client.maindialog.menus;

import de.brivetor.client.function.Fct;

import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloMenu extends JMenu implements IEnableMenuItem {
	private static final long serialVersionUID = -451959404424027712L;
	private static Log log = LogFactory.getLog(EloMenu.class);
	/* key = functionNo, value = menu item */
	private HashMap<Integer, JMenuItem> items;

	public EloMenu(String name) {
		super(name);
		items = new HashMap<Integer, JMenuItem>();
	}

	public void clearMenuItems() {
		items.clear();
	}

	@Override
	public void add(int functionNo, JMenuItem item) {
		// An invalid number drops the item completely: it is neither registered nor added to the
		// menu.
		if (!Fct.isValidFctNo(functionNo)) {
			log.warn("unvalid fct-number " + functionNo + " - skipping");
			return;
		}

		// Number 0 still puts the item in the menu but never in the map, so it cannot be reached
		// by number; a repeated number replaces the map entry while both items stay in the menu.
		if (functionNo != 0) {
			items.put(functionNo, item);
		}
		add(item);
	}

	@Override
	public void setFunctionEnabled(int functionNo, boolean enabled) {
		try {
			// Numbers that were never registered are ignored.
			JMenuItem item = items.get(functionNo);
			if (item != null) {
				item.setEnabled(enabled);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			// should not occur
			log.error("item not available, functionNo : " + functionNo);
		}
	}

	@Override
	public void setToggleFunctionEnabled(int functionNo, boolean enabled, boolean selected) {
		try {
			// The item registered under this number must be a JCheckBoxMenuItem, or the cast
			// throws a ClassCastException that this catch does not handle.
			JCheckBoxMenuItem item = (JCheckBoxMenuItem) items.get(functionNo);
			if (item != null) {
				item.setEnabled(enabled);
				item.setSelected(selected);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			// should not occur
			log.error("item not available, functionNo : " + functionNo);
		}
	}

	@Override
	public void addSeparator() {
		JSeparator sep = new JSeparator();
		add(sep);
	}
}
