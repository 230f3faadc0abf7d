package de.brivetor.plaf.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

/**
 * Scroll pane layout with one more place, "FITLER_HEADER": a full-width bar above the column
 * header, for example a filter toolbar. The rest is laid out below it as ScrollPaneLayout does.
 */
public class AdvancedScollPaneLayout extends ScrollPaneLayout {
	private static final long serialVersionUID = 1L;

	public static final String FILTER_HEADER = "FITLER_HEADER";

	protected Component filterHeader;

	/** Stands in for the column header while the layout is done: the bar and the column header. */
	private final JViewport topRow = new JViewport();

	@Override
	public void addLayoutComponent(String s, Component c) {
		if (FILTER_HEADER.equals(s)) {
			filterHeader = addSingletonComponent(filterHeader, c);
		} else {
			super.addLayoutComponent(s, c);
		}
	}

	@Override
	public void removeLayoutComponent(Component c) {
		if (c == filterHeader) {
			filterHeader = null;
		} else {
			super.removeLayoutComponent(c);
		}
	}

	private int headerHeight() {
		return filterHeader != null && filterHeader.isVisible() ? filterHeader.getPreferredSize().height : 0;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Dimension d = super.preferredLayoutSize(parent);
		d.height += headerHeight();
		return d;
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		Dimension d = super.minimumLayoutSize(parent);
		d.height += headerHeight();
		return d;
	}

	@Override
	public void layoutContainer(Container parent) {
		int h = headerHeight();
		JViewport columnHeader = colHead;
		// a layout nested in this one (the horizontal bar validates the pane) finds the top row set
		if (h == 0 || columnHeader == topRow) {
			super.layoutContainer(parent);
			return;
		}
		// the bar and the column header are laid out as one top row, so the viewport gets its
		// bounds once (each change of its size resyncs the scroll bars, which lay out again)
		topRow.setPreferredSize(new Dimension(0, h + (colHead != null && colHead.isVisible() ? colHead.getPreferredSize().height : 0)));
		colHead = topRow;
		try {
			super.layoutContainer(parent);
		} finally {
			colHead = columnHeader;
		}
		Insets insets = parent.getInsets();
		filterHeader.setBounds(insets.left, topRow.getY(), parent.getWidth() - insets.left - insets.right, h);
		// the column header and the upper corners take the top row below the bar
		for (Component c : new Component[] { colHead, upperLeft, upperRight }) {
			if (c != null) {
				c.setBounds(c == colHead ? topRow.getX() : c.getX(), topRow.getY() + h,
						c == colHead ? topRow.getWidth() : c.getWidth(), topRow.getHeight() - h);
			}
		}
	}

	public static class UIResource extends AdvancedScollPaneLayout implements javax.swing.plaf.UIResource {
		private static final long serialVersionUID = 1L;
	}
}
