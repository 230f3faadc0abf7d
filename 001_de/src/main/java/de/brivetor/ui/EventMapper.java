/*
 * Adds the legacy ActionEvent modifier masks for Ctrl, Shift, Alt and Meta to a set of extended
 * input modifiers.
 */
package de.brivetor.ui;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

public class EventMapper {
	public static int mapInputToActionModifiers(final int extModifiers) {
		// Because the input bits are kept, Ctrl alone yields CTRL_DOWN_MASK | CTRL_MASK.
		int modifiers = extModifiers;
		// CTRL
		modifiers |= (extModifiers & InputEvent.CTRL_DOWN_MASK) != 0 ? ActionEvent.CTRL_MASK
				: 0;

		// SHIFT
		modifiers |= (extModifiers & InputEvent.SHIFT_DOWN_MASK) != 0 ? ActionEvent.SHIFT_MASK
				: 0;

		// ALT
		modifiers |= (extModifiers & InputEvent.ALT_DOWN_MASK) != 0 ? ActionEvent.ALT_MASK
				: 0;

		// META
		modifiers |= (extModifiers & InputEvent.META_DOWN_MASK) != 0 ? ActionEvent.META_MASK
				: 0;
		return modifiers;
	}
}
