/*
 * Brings the workspace frame to the front and restores it from the minimized state, then
 * synthesizes Ctrl+A with java.awt.Robot. Returns 1, or -1 if creating the Robot throws
 * AWTException.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyEvent;

class MmMarkAll implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        try {
            Frame frame = globals.workspace.getFrame();
            frame.toFront();
            frame.setState(Frame.NORMAL);
            // select everything by sending Ctrl+A to the focused window
            Robot r = new Robot();
            // Control is pressed before A and released after it, so the two key events arrive as
            // one chord.
            r.keyPress(KeyEvent.VK_CONTROL);
            r.keyPress(KeyEvent.VK_A);
            r.keyRelease(KeyEvent.VK_A);
            r.keyRelease(KeyEvent.VK_CONTROL);
            return 1;
        } catch (AWTException ex) {
        }
        return -1;
    }

}
