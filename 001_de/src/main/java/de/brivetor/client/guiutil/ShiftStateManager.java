/*
 * Watches Shift presses and releases application-wide by registering itself with the current
 * KeyboardFocusManager in its constructor, and calls the empty onShiftPressed and onShiftReleased
 * hooks, which subclasses can override.
 */
package de.brivetor.client.guiutil;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

public class ShiftStateManager implements KeyEventDispatcher {

    private boolean shift = false;

    public ShiftStateManager() {
        final KeyboardFocusManager manager = KeyboardFocusManager
                .getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(this);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent e) {
        if (shiftKeyPressed(e)) {
            // Auto-repeat delivers KEY_PRESSED again while Shift is held; the flag makes the hook
            // run only on the first one.
            if (!shift) {
                onShiftPressed();
            }
            shift = true;
        }

        if (shiftKeyReleased(e)) {
            if (shift) {
                onShiftReleased();
            }
            shift = false;
        }

        // Returning false lets every key event continue its normal dispatch.
        return false;
    }

    public void onShiftPressed() {
    }

    public void onShiftReleased() {
    }

    private boolean shiftKeyPressed(final KeyEvent e) {
        return e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_SHIFT;
    }

    private boolean shiftKeyReleased(final KeyEvent e) {
        return e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_SHIFT;
    }
}
