/*
 * Repaints the wrapped component on every focus gain and loss, whichever component the listener
 * itself is registered on.
 */
package de.brivetor.plaf.components;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class RepaintFocusListener  implements FocusListener {

	private Component comp;
	
	public RepaintFocusListener(Component comp) {
		this.comp = comp;
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		comp.repaint();
	}

	@Override
	public void focusLost(FocusEvent e) {
		comp.repaint();
	}
	
	
	
}
