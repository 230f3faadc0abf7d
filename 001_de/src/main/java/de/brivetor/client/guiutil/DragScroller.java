package de.brivetor.client.guiutil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.MouseInputAdapter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides a simple drag scroll mouse listener.
 * This mouse listener can be attached to any JComponent that is wrapped inside a
 * JScrollPane. As the mouse is dragged around, the JScrollPane viewport is subsequently scrolled about.
 * A nice effect for image canvases, etc whose viewport is smaller than the canvas itself.
 */
public class DragScroller extends MouseInputAdapter {
	private final static Log log = LogFactory.getLog(DragScroller.class);
	private JPanel panel; // the panel to scroll
	private JScrollPane scrollPane; // parent scrollpane to determine viewable area
	private Point oldPoint = null; // previous mouse position

	// constructor
	public DragScroller(JPanel panel, JScrollPane scrollPane) {
		this.panel = panel;
		this.scrollPane = scrollPane;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		log.debug("mouse was pressed");
		// Must run before a drag event, because mouseDragged reads oldPoint without a null check.
		this.oldPoint = e.getLocationOnScreen();
		scrollPane.requestFocusInWindow();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point currentPoint = e.getLocationOnScreen();

		// The difference is old point minus new point, so dragging right scrolls the view left,
		// like grabbing the content.
		int dx = (int) (oldPoint.getX() - currentPoint.getX());
		int dy = (int) (oldPoint.getY() - currentPoint.getY());
		JViewport viewport = scrollPane.getViewport();
		int viewx = (int) viewport.getViewPosition().getX();
		int viewy = (int) viewport.getViewPosition().getY();
		if (scrollPane.getHorizontalScrollBar().isShowing()) {
			viewx = Math.max(0, viewx + dx); // smallest value is 0
			// Limits the view so it never scrolls past the panel's far edge; a scroll bar is only
			// shown when the panel is larger than the viewport.
			viewx = Math.min(panel.getWidth() - viewport.getWidth(), viewx);
		}
		if (scrollPane.getVerticalScrollBar().isShowing()) {
			viewy = Math.max(0, viewy + dy); // smallest value is 0
			viewy = Math.min(panel.getHeight() - viewport.getHeight(), viewy);
		}
		viewport.setViewPosition(new Point(viewx, viewy));
		oldPoint = currentPoint;
	}
}
