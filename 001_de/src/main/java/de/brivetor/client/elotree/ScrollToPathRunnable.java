/*
 * Scrolls an ETree so a given path comes into view, in two passes. The second pass is queued on
 * the event thread so it reads the path bounds after pending events have been handled.
 */
package de.brivetor.client.elotree;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

class ScrollToPathRunnable implements Runnable {
	final ETree		tree;
	final TreePath	selectPath;

	ScrollToPathRunnable(final ETree tree, final TreePath path) {
		this.selectPath = path;
		this.tree = tree;
	}

	@Override
	public void run() {
		// set browser to left border view
		Rectangle rect = tree.getPathBounds(selectPath);
		if (rect != null) {
			// Setting x to 0 keeps the view at the left edge instead of scrolling sideways to
			// deeply indented nodes.
			rect.x = 0;
			tree.scrollRectToVisible(rect);
		}
		// repeat once Swing has processed pending events, shifting the view
		// so the path ends up at the bottom of the visible area
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Rectangle rect = tree.getPathBounds(selectPath);
				if (rect != null) {
					rect.x = 0;
					Rectangle view = tree.getVisibleRect();
					// Example: with a view height of 400 and the row at y 1000 with height 20, the
					// target rectangle spans y 1380 to 1400, one view height below the row's top.
					rect.y = rect.y + view.height - rect.height;
					tree.scrollRectToVisible(rect);
				}
			}
		});
	}
}
