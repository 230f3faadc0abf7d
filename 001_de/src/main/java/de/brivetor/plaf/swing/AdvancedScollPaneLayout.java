package de.brivetor.plaf.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.ScrollPaneLayout;

/**
 * Scroll pane layout with one more place, "FITLER_HEADER": a full-width bar above the column
 * header, for example a filter toolbar. The rest is laid out below it as ScrollPaneLayout does.
 */
public class AdvancedScollPaneLayout extends ScrollPaneLayout {
	private static final long serialVersionUID = 1L;

	public static final String FILTER_HEADER = "FITLER_HEADER";

	protected Component filterHeader;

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
		super.layoutContainer(parent);
		int h = headerHeight();
		if (h == 0) {
			return;
		}
		Rectangle inner = new Rectangle(parent.getWidth(), parent.getHeight());
		java.awt.Insets insets = parent.getInsets();
		inner.x = insets.left;
		inner.y = insets.top;
		inner.width -= insets.left + insets.right;
		filterHeader.setBounds(inner.x, inner.y, inner.width, h);
		// top row moves down, the middle row moves down and shrinks, the bottom row stays
		for (Component c : new Component[] { colHead, upperLeft, upperRight }) {
			if (c != null) {
				c.setLocation(c.getX(), c.getY() + h);
			}
		}
		for (Component c : new Component[] { viewport, rowHead, vsb }) {
			if (c != null) {
				c.setBounds(c.getX(), c.getY() + h, c.getWidth(), Math.max(0, c.getHeight() - h));
			}
		}
	}

	public static class UIResource extends AdvancedScollPaneLayout implements javax.swing.plaf.UIResource {
		private static final long serialVersionUID = 1L;
	}
}
