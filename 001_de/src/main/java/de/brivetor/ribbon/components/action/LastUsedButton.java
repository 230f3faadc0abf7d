/*
 * Each time the menu is asked for, it is refilled with copies of the ribbon's most recently used
 * action components, newest first. The ribbon supplies the ordered and limited list, and this
 * button only rebuilds the menu from it.
 */
package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.internal.ExpandBandButton;
import de.brivetor.ribbon.components.internal.LastUsedExpandMenu;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;

import java.awt.Component;
import java.util.Locale;

import javax.swing.UIManager;

public class LastUsedButton extends ExpandBandButton {
	LastUsedExpandMenu menu;
	RibbonPane ribbon;

	private static final long serialVersionUID = -6691213745744070232L;

	public LastUsedButton(RibbonPane parent) {
		super(UIManager.getString("FavoritesTab.LastUsedButton", Locale.getDefault()));
		this.ribbon = parent;
	}

	@Override
	public RibbonPopupMenu getMenu() {
		if (menu == null) {
			menu = new LastUsedExpandMenu();
		}

		// Clearing first drops the copies from the previous call, so opening the menu again does
		// not pile up entries.
		menu.removeAll();

		ribbon.getLastUsed().forEach(c -> {
			if (!(c instanceof ExpandBandButton)) {
				// A copy is added because adding the original would move it out of its band, since
				// a component has only one parent.
				Component lastUsedComponent = (Component) ((ActionComponent) c).copy();
				menu.add(lastUsedComponent);
			}
		});
		return menu;
	}

}
