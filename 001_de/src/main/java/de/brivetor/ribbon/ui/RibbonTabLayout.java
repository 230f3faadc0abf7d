/*
 * Lays out a ribbon tab's bands in one row, each at its preferred width and the full inner height,
 * separated by "Ribbon.Tab.hgap" and placed right to left when the orientation requires it. The
 * first size or layout request binds the layout to its tab, replaces the tab's children with its
 * bands and listens for "RibbonTab_addedband". Each such event repeats that replacement.
 */
package de.brivetor.ribbon.ui;

import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonTab;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.UIManager;

public class RibbonTabLayout implements LayoutManager, PropertyChangeListener {
	/**
	 * Stays null until init runs on the first preferred-size or layout call.
	 */
	RibbonTab tab = null;

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			init(parent);
		}
		// Width is the sum of band widths plus one gap between each pair, and height is the
		// tallest band; insets are added to both. For example, bands 100 and 80 with hgap 4 and
		// insets of 2 give a width of 188.
		int w = 0;
		int h = 0;

		Component[] components = parent.getComponents();
		for (Component component : components) {
			Dimension dim = component.getPreferredSize();
			w = w + dim.width;
			h = Math.max(h, dim.height);
		}

		// Adds gaps only between bands. With no bands no gap is added.
		w += Math.max(0, components.length - 1) * UIManager.getInt("Ribbon.Tab.hgap");

		Insets insets = parent.getInsets();
		return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			init(parent);
			// This local shadows the field of the same name.
			RibbonTab tab = (RibbonTab) parent;
			Insets insets = tab.getInsets();

			int x = insets.left;
			int y = insets.top;
			// maxX is the right edge, used for right-to-left placement and moving left after each
			// band.
			int maxX = parent.getWidth() - insets.right;
			int h = parent.getHeight() - insets.top - insets.bottom;
			for (Component ribbonBand : tab.getComponents()) {
				Dimension prefSize = ribbonBand.getPreferredSize();

				if (parent.getComponentOrientation().isLeftToRight()) {
					// Each band is stretched to the full inner height, whatever its preferred
					// height.
					ribbonBand.setBounds(new Rectangle(x, y, prefSize.width, h));
					x += prefSize.width + UIManager.getInt("Ribbon.Tab.hgap");
				} else {
					ribbonBand.setBounds(new Rectangle(maxX - prefSize.width, y, prefSize.width, h));
					maxX -= prefSize.width + UIManager.getInt("Ribbon.Tab.hgap");
				}
			}
		}
	}

	private void init(Container parent) {
		// Binds only once, so a later container sharing this instance would keep the first tab.
		if (this.tab == null) {
			this.tab = (RibbonTab) parent;
			tab.addPropertyChangeListener("RibbonTab_addedband", this);

			rebuild();
		}
	}

	private void rebuild() {
		// Removes every child, then adds the bands back in getBands order.
		tab.removeAll();
		List<RibbonBand> bands = tab.getBands();
		for (RibbonBand ribbonBand : bands) {
			tab.add(ribbonBand);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		switch (evt.getPropertyName()) {
		case "RibbonTab_addedband":
			rebuild();
			break;
		}
	}
}
