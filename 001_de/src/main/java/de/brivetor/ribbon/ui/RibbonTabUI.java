/*
 * Acts as the panel UI delegate for a ribbon tab: installs RibbonTabLayout, the tab border and
 * background, and paints a vertical splitter in the gap before every band after the first.
 */
package de.brivetor.ribbon.ui;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

public class RibbonTabUI extends PanelUI {
	public static ComponentUI createUI(JComponent c) {
		return new RibbonTabUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		c.setLayout(new RibbonTabLayout());
		c.setOpaque(true);
		LookAndFeel.installBorder(c, "Ribbon.Tab.border");
		c.setBackground(UIManager.getColor("Ribbon.Tab.background"));
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		// Validates first so the band bounds read below are current.
		if (!c.isValid()) {
			c.validate();
		}

		super.paint(g, c);

		Graphics2D g2d = (Graphics2D) g;
		Component[] components = c.getComponents();

		// Each splitter sits halfway through the gap on the band's leading side, 8 pixels short of
		// top and bottom; for example, a left-to-right band at x 104 with hgap 4 puts the line at
		// x 102.
		for (int i = 1; i < components.length; i++) {
			Rectangle lastComponentBounds = components[i].getBounds();
			g2d.setColor(UIManager.getColor("Ribbon.Tab.splitter.color"));
			g2d.setStroke(new BasicStroke(UIManager.getInt("Ribbon.Tab.splitter.width")));
			final double x = c.getComponentOrientation().isLeftToRight()
					? lastComponentBounds.getX() - UIManager.getInt("Ribbon.Tab.hgap") / 2.0
					: lastComponentBounds.getMaxX() + UIManager.getInt("Ribbon.Tab.hgap") / 2.0;
			Line2D.Double splitter = new Line2D.Double(x, 8, x, c.getHeight() - 8);
			g2d.draw(splitter);
		}
	}

	@Override
	public void update(Graphics g, JComponent c) {
		super.update(g, c);
	}
}
