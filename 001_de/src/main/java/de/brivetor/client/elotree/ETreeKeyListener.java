/*
 * Gives the keyboard a way to open an ETree's context popup: releasing Shift+F9 or the
 * context-menu key opens it.
 */
package de.brivetor.client.elotree;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/** listener for ELOTree-keys */
class ETreeKeyListener extends KeyAdapter {

	// simulate right mouse click with shift+F9 or Context-Key
	public void keyReleased(final java.awt.event.KeyEvent e) {
		// Modifiers are compared for equality, so Shift+F9 with Ctrl also held, or the context key
		// with any modifier, is ignored.
		if (((e.getKeyCode() == KeyEvent.VK_F9) && (e.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK))
				|| ((e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU && (e.getModifiersEx() == 0)))) {
			ETree.log.debug("popup now");
			Object comp = e.getSource();
			if (comp instanceof ETree) {
				final ETree pTree = (ETree) comp;
				// The popup opens later on the event thread, after this key event finishes, with
				// null passed as doPopup's second argument.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						pTree.doPopup(pTree, null);
					}
				});
			}
		}
	}
}
