/*
 * Turns mouse-wheel events over the image display into zoom or scroll actions. Ctrl plus wheel
 * zooms through the viewer's zoom-in and zoom-out actions, which are built once for the display's
 * image preview. Any other wheel event is passed on to the display's scroller. Every event first
 * clears the active page's top-of-page flag.
 */
package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.actions.ZoomInAction;
import de.brivetor.client.eloview.preview.actions.ZoomOutAction;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZoomMouseWheelListener implements MouseWheelListener {
    private static final Log log = LogFactory.getLog(ZoomMouseWheelListener.class);

    private ZoomInAction zoomInAction;
    private ZoomOutAction zoomOutAction;
    private ImageDisplay imageDisplay;

    public ZoomMouseWheelListener(Workspace workspace, ImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
        zoomInAction = new ZoomInAction(
                workspace,
                imageDisplay.getImagePreview(),
                UserTracking.FctCaller.Viewer
        );
        zoomOutAction = new ZoomOutAction(
                workspace,
                imageDisplay.getImagePreview(),
                UserTracking.FctCaller.Viewer
        );
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        log.debug("called");

        // Runs before both branches, so zooming and plain scrolling both reset the flag.
        imageDisplay.getState().getActivePageNumber().setTopOfPage(false);

        // The test is equality, not a bit test, so only Ctrl on its own zooms. For example,
        // Ctrl+Shift with the wheel takes the scroll branch.
        if (e.getModifiersEx() == MouseWheelEvent.CTRL_DOWN_MASK) {
            // A negative rotation means the wheel moved away from the user, which zooms in. Zero
            // or positive rotation zooms out.
            if (e.getWheelRotation() < 0) {
                zoomInAction.zoomIn();
            } else {
                zoomOutAction.zoomOut();
            }
        } else {
            // forward normal scroll event to the mouse wheel listener of the scroller
            imageDisplay.getScroller().getMouseWheelListeners()[0].mouseWheelMoved(e);
        }
    }
}
