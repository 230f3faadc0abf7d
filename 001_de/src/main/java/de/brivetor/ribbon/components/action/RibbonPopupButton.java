/*
 * Popup button whose menu is whatever RibbonPopupMenu was passed to setPopup, opened at the BUTTON
 * popup level. RibbonPane reports buttons of this type, when added as header components, as added
 * menus and gathers their menu items for last-used tracking.
 */
package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.components.internal.BasicPopupButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import javax.swing.Icon;

/**
 * Popup Button for Ribbon
 */
public class RibbonPopupButton extends BasicPopupButton {

	private static final long serialVersionUID = 4482984780060612240L;

	private RibbonPopupMenu popup;

	public RibbonPopupButton(String title) {
		super(title);
	}

	public RibbonPopupButton(Icon icon) {
		super(icon);
	}

	public void setPopup(RibbonPopupMenu popup) {
		this.popup = popup;
	}

	@Override
	public RibbonPopupMenu getMenu() {
		// Returns null until setPopup has been called.
		return popup;
	}

	@Override
	protected RibbonPopupManager.PopupLevel getPopupLevel() {
		return RibbonPopupManager.PopupLevel.BUTTON;
	}

	@Override
	public ActionComponent copy() {
		RibbonPopupButton copy = new RibbonPopupButton(originalText);
		copy.setName(getName());
		copy.setIcon(getIcon());
		copy.setDisabledIcon(getDisabledIcon());
		copy.setToolTipText(getToolTipText());
		// The copy gets the same menu instance, so both buttons open one popup.
		copy.setPopup(getMenu());
		copy.copy = true;
		ActionComponentUtils.transferProperties(this, copy);
		return copy;
	}
}
