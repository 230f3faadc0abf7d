/*
 * Popup menu that keeps items added by function number in a map and items added through
 * add(JMenuItem) in a list. The enable calls hide or show items instead of greying them out.
 * Before display, show() hides redundant separators, copies each listed item's Action enabled
 * state onto the item, and opens only if some component is visible. close() removes all components
 * and drops both collections, so nothing may be added or enabled afterwards.
 */
package de.brivetor.client.maindialog.menus;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloPopupMenu extends JPopupMenu implements IEnableMenuItem {
	private static final long serialVersionUID = 3982875943687446432L;
	private static Log log = LogFactory.getLog(EloPopupMenu.class);

	/* key = functionNo, value = JMenuItem */
	private HashMap<Integer, JMenuItem> functionNoItems = new HashMap<Integer, JMenuItem>();
	private List<JMenuItem> otherItems = new ArrayList<JMenuItem>();

	public void close() {
		removeAll();

		if (otherItems != null) {
			otherItems.clear();
			otherItems = null;
		}
		if (functionNoItems != null) {
			functionNoItems.clear();
			functionNoItems = null;
		}
	}

	@Override
	public void add(int functionNo, JMenuItem item) {
		if (functionNo != 0) {
			functionNoItems.put(functionNo, item);
		}
		// super.add bypasses the override below, so items added by number never enter otherItems
		// and do not get their Action state copied in show().
		super.add(item);
	}

	@Override
	public JMenuItem add(JMenuItem item) {
		// Items added this way cannot be enabled by number; only their Action, if any, drives
		// their enabled state.
		otherItems.add(item);
		return super.add(item);
	}

	@Override
	public void setFunctionEnabled(int functionNo, boolean enabled) {
		try {
			JMenuItem item = functionNoItems.get(functionNo);
			if (item != null) {
				// "Enabled" here means visible: a disabled function disappears from the popup
				// instead of being greyed out.
				item.setVisible(enabled);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			// should not occur
			log.debug("item not available, functionNo : " + functionNo);
		}
	}

	@Override
	public void setToggleFunctionEnabled(int functionNo, boolean enabled, boolean selected) {
		try {
			JCheckBoxMenuItem item = (JCheckBoxMenuItem) functionNoItems.get(functionNo);
			if (item != null) {
				item.setVisible(enabled);
				item.setSelected(selected);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
			// should not occur
			log.error("item not available, functionNo : " + functionNo);
		}
	}

	@Override
	public void show(Component invoker, int x, int y) {
		// Determine Visibility of SEPARATORS
		int compCount = getComponentCount();
		// Hides a separator at the top or right after another visible separator or nothing; a
		// trailing separator stays visible. Each separator is made visible again before it is checked.
		for (int i = 0; i < compCount; i++) {
			Component comp = getComponent(i);
			if (comp instanceof JSeparator) {
				setSeparatorVisible(comp, true);
				if (i == 0)
					setSeparatorVisible(comp, false); // First component=separator >> hide
				// Hidden items are skipped, so in [item A hidden, separator, item B] the separator
				// has no visible predecessor and is hidden.
				Component compVisibleBefore = getVisibleCompBefore(i);
				if ((compVisibleBefore != null && compVisibleBefore instanceof JSeparator) || compVisibleBefore == null)
					setSeparatorVisible(comp, false); // (Previous) Separator >> Another separator or no component
			}
		}

		// Check for Actions
		for (JMenuItem item : otherItems) {
			// Items without an Action keep whatever enabled state they already have.
			Action action = item.getAction();
			if (action != null) {
				item.setEnabled(action.isEnabled());
			}
		}

		// This runs after the separator pass, so a menu whose items are all hidden and whose
		// separators were hidden above is not shown at all.
		boolean showPopup = false;
		for (int i = 0; i < compCount; i++) {
			if (getComponent(i).isVisible()) {
				showPopup = true;
			}
		}

		// Show popup if at least one item is visible
		if (showPopup)
			super.show(invoker, x, y);
	}

	/**
	 * Scans backwards from just before the given index and returns the nearest visible component,
	 * or null if none exists.
	 */
	private Component getVisibleCompBefore(int iterator) {
		for (int i = iterator - 1; i >= 0; i--) {
			Component comp = getComponent(i);
			if (comp.isVisible())
				return comp;
		}
		return null;
	}

	private void setSeparatorVisible(Component comp, boolean visible) {
		if (comp instanceof JSeparator)
			((JSeparator) comp).setVisible(visible);
	}

}
