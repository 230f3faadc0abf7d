/*
 * A global key dispatcher that clears the OCR target when Shift is pressed after a non-Shift
 * event, so each Shift sequence starts with an empty target. It never consumes events. install
 * registers it with the focus manager and hands it to the workspace.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.maindialog.Workspace;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

public class ShiftKeyDispatcher implements KeyEventDispatcher {

    private final OcrWordTarget target;
    private boolean shiftKey;

    private ShiftKeyDispatcher(OcrWordTarget target) {
        this.target = target;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (isShiftKeyPressed(e) && !shiftKey) {
            target.clear();
        }
        // Only a Shift KEY_PRESSED sets the flag. Repeated presses while Shift is held do not
        // clear the target again, and any other event resets the flag.
        shiftKey = isShiftKeyPressed(e);
        return false;
    }

    /**
     * Makes the next Shift press count as continued, so it does not clear the target.
     */
    public void activated() {
        shiftKey = true;
    }

    private boolean isShiftKeyPressed(KeyEvent e) {
        return e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_SHIFT;
    }

    static void install(Workspace workspace, OcrWordTarget target) {
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        ShiftKeyDispatcher instance = new ShiftKeyDispatcher(target);
        manager.addKeyEventDispatcher(instance);
        workspace.setKeyEventDispatcher(instance);
    }
}
