/*
 * Places the visible components side by side in one row at their preferred widths, following the
 * container's orientation. Each is vertically centred and clipped to the inner height. The
 * preferred width is the sum of the widths, and the minimum width is the widest single one. When
 * the row is too wide, every step between components shrinks by the same overlap, so that the last
 * one ends at or just inside the edge.
 */
package de.brivetor.client.guiutil.layout;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out in one row at their preferred sizes, vertically centred. When the row is
 * wider than the container, the components are moved closer so that they overlap evenly rather
 * than being cut off; the last one stays whole.
 */
public class OverlappingFlowLayout implements LayoutManager {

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
				width += d.width;
				height = Math.max(height, d.height);
			}
		}
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int width = 0;
		int height = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				width = Math.max(width, d.width);
				height = Math.max(height, d.height);
			}
		}
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int available = parent.getWidth() - insets.left - insets.right;
		int height = parent.getHeight() - insets.top - insets.bottom;
		int count = 0;
		int total = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				count++;
				total += c.getPreferredSize().width;
			}
		}
		// The excess is spread over the count - 1 gaps and rounded up so the row never overruns:
		// three components 100 wide in 250 pixels give ceil(50 / 2) = 25. A single component gets
		// no overlap.
		int overlap = (total > available && count > 1) ? (int) Math.ceil((total - available) / (double) (count - 1)) : 0;
		boolean l2r = parent.getComponentOrientation() != ComponentOrientation.RIGHT_TO_LEFT;
		// Right to left, x starts at the inner right edge, and each component is placed to the
		// left of it.
		int x = l2r ? insets.left : parent.getWidth() - insets.right;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = c.getPreferredSize();
			// A component taller than the inner height is cut to it, so y stays at insets.top.
			int h = Math.min(d.height, height);
			int y = insets.top + (height - h) / 2;
			if (l2r) {
				c.setBounds(x, y, d.width, h);
				x += d.width - overlap;
			} else {
				c.setBounds(x - d.width, y, d.width, h);
				x -= d.width - overlap;
			}
		}
	}
}
