/*
 * Stacks the visible entries of a popup top to bottom at their preferred heights, each as wide as
 * the container's inner width. The preferred size is the widest entry by the summed heights plus
 * insets, and the minimum size is the same.
 */
package de.brivetor.ribbon.ui.internal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout of a ribbon popup: the entries one below the other, each as wide as the widest.
 */
public class RibbonPopupMenuLayout implements LayoutManager {

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int width = 0;
		int height = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				width = Math.max(width, d.width);
				height += d.height;
			}
		}
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		// The width comes from the container, not from the entries, so every entry follows a
		// resize. Hidden entries keep their old bounds and take no space.
		int width = parent.getWidth() - insets.left - insets.right;
		int y = insets.top;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				int h = c.getPreferredSize().height;
				c.setBounds(insets.left, y, width, h);
				y += h;
			}
		}
	}
}
