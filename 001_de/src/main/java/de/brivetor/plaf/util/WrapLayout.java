/*
 * Sizes a flow layout by running the same row wrapping FlowLayout does at the width on hand, so
 * the preferred height counts every row. layoutSize finds a width from the target or its nearest
 * sized ancestor, fills rows greedily and sums them through addRow. The preferred and minimum
 * sizes differ only in which component size they read and in the cut applied to the minimum width.
 */
package de.brivetor.plaf.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * FlowLayout whose preferred size follows the rows it really lays out: the components wrap at the
 * container's width and the height grows with the number of rows.
 */
public class WrapLayout extends FlowLayout {
	private static final long serialVersionUID = 1L;

	public WrapLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		Dimension minimum = layoutSize(target, false);
		// The minimum width is set hgap + 1 below the computed one: with hgap 5, a computed 300
		// becomes 294.
		minimum.width -= getHgap() + 1;
		return minimum;
	}

	private Dimension layoutSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			Container sizer = target;
			// Before its first layout the target can still be 0 wide. The nearest ancestor with a
			// width stands in for it; with none, the width is unbounded and every component fits
			// one row.
			while (sizer.getSize().width == 0 && sizer.getParent() != null) {
				sizer = sizer.getParent();
			}
			int targetWidth = sizer.getSize().width;
			if (targetWidth == 0) {
				targetWidth = Integer.MAX_VALUE;
			}
			int hgap = getHgap();
			int vgap = getVgap();
			Insets insets = target.getInsets();
			int maxWidth = targetWidth - (insets.left + insets.right + hgap * 2);

			Dimension dim = new Dimension(0, 0);
			int rowWidth = 0;
			int rowHeight = 0;
			for (Component m : target.getComponents()) {
				if (!m.isVisible()) {
					continue;
				}
				Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
				// A new row starts only when the current one already holds a component, so a
				// component wider than maxWidth still gets a row of its own. Example: maxWidth
				// 100, hgap 5, widths 40, 40, 40: 40 + 40 fits (row 85), 85 + 40 = 125 does not,
				// so the rows are 85 and 40.
				if (rowWidth + d.width > maxWidth && rowWidth > 0) {
					addRow(dim, rowWidth, rowHeight);
					rowWidth = 0;
					rowHeight = 0;
				}
				if (rowWidth != 0) {
					rowWidth += hgap;
				}
				rowWidth += d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			addRow(dim, rowWidth, rowHeight);
			dim.width += insets.left + insets.right + hgap * 2;
			dim.height += insets.top + insets.bottom + vgap * 2;
			// inside a scroll pane the width must not force the viewport wider than it is
			Container scrollPane = SwingUtilities.getAncestorOfClass(JScrollPane.class, target);
			if (scrollPane != null && target.isValid()) {
				dim.width -= hgap + 1;
			}
			return dim;
		}
	}

	private void addRow(Dimension dim, int rowWidth, int rowHeight) {
		dim.width = Math.max(dim.width, rowWidth);
		// vgap goes between rows only, never above the first row.
		if (dim.height > 0) {
			dim.height += getVgap();
		}
		dim.height += rowHeight;
	}
}
