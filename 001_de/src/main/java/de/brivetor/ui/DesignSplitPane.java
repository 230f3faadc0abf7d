/*
 * Pulls a split pane's divider back to its maximum location after the pane is resized, using a
 * resize listener that each constructor registers. The five boolean flags are only stored and
 * returned; nothing in this class reads them.
 */
package de.brivetor.ui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Extended JSplitPane, that supports ensure minimum size of the first resp. second split component
 */
public class DesignSplitPane extends JSplitPane {
	private static final long serialVersionUID = 8983196656601740013L;

	private boolean paintHeaderLine = false;
	private boolean midRightToolbar;
	private boolean midLeftToolbar;
	private boolean topRightToolbar;
	private boolean topLeftToolbar;

	/***
	 * Constructor
	 * @param orientation splitting orientation
	 */
	public DesignSplitPane(int orientation) {
		super(orientation);
		addComponentListener(new EnsureMinimumSizeListener());
	}

	/***
	 * Constructor
	 * @param orientation splitting orientation
	 * @param continuousLayout if true divider location is continuously recalculated when divider moved
	 */
	public DesignSplitPane(int orientation, boolean continuousLayout) {
		super(orientation, continuousLayout);
		addComponentListener(new EnsureMinimumSizeListener());
	}

	public void setPaintHeaderLine(boolean paintLine) {
		paintHeaderLine = paintLine;
	}

	public boolean getPaintHeaderLine() {
		return paintHeaderLine;
	}

	public void setMidRightToolbar(boolean midRightToolbar) {
		this.midRightToolbar = midRightToolbar;
	}

	public boolean getMidRightToolbar() {
		return midRightToolbar;
	}

	public void setMidLeftToolbar(boolean midLeftToolbar) {
		this.midLeftToolbar = midLeftToolbar;
	}

	public boolean getMidLeftToolbar() {
		return midLeftToolbar;
	}

	public void setTopRightToolbar(boolean topRightToolbar) {
		this.topRightToolbar = topRightToolbar;
	}

	public boolean getTopRightToolbar() {
		return topRightToolbar;
	}

	public void setTopLeftToolbar(boolean topLeftToolbar) {
		this.topLeftToolbar = topLeftToolbar;
	}

	public boolean getTopLeftToolbar() {
		return topLeftToolbar;
	}

	private class EnsureMinimumSizeListener extends ComponentAdapter {
		/**
		 * The clamp runs only after this pane and every ancestor report a valid layout, so stale
		 * bounds are never used to move the divider.
		 */
		public void componentResized(ComponentEvent e) {
			int max = getMaximumDividerLocation();
			boolean parentsValid = true;
			Component c = DesignSplitPane.this;
			// The walk always reaches the top-level ancestor, because &= keeps accumulating even
			// after an invalid parent is found.
			while (c.getParent() != null) {
				c = c.getParent();
				parentsValid &= c.isValid();
			}
			if (!isValid())
				return;
			if (!parentsValid)
				return;
			// A max of 0 or less means the pane has no usable size yet. If max is below the
			// minimum location, the allowed range is empty and the divider stays where it is.
			// Example: max 300 with the divider at 350 moves it to 300.
			if ((max > 0) && (getDividerLocation() > max)) {
				if (max < getMinimumDividerLocation())
					return;
				setDividerLocation(max);
			}
		}
	}
}
