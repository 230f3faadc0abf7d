/*
 * Paints the ribbon's tab separators as a vertical line in the configured colour and stroke width,
 * centred in a strip as wide as the configured tab gap.
 */
package de.brivetor.ribbon.ui.action;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

/**
 * Separator zwischen zwei Tab Begrenzern.
 * 
 *
 */
public class RibbonSeparatorUI extends BasicSeparatorUI {


    /**
     * UI wird erzeugt.
     * 
     * @param c
     *            das Element
     * @return erzeugte UI
     */
    public static ComponentUI createUI(JComponent c) {
        return new RibbonSeparatorUI();
    }

    @Override
    protected void installDefaults(JSeparator s) {
        // Not opaque, so only the line is painted over the parent background; the orientation is
        // forced to vertical whatever the separator was created with.
        LookAndFeel.installProperty(s, "opaque", Boolean.FALSE); //$NON-NLS-1$
        s.setOrientation(JSeparator.VERTICAL);
    }


    @Override
    public void paint(Graphics g, JComponent c) {

        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(UIManager.getColor("Ribbon.Tab.splitter.color")); //$NON-NLS-1$
        g2d.setStroke(new BasicStroke(UIManager.getInt("Ribbon.Tab.splitter.width"))); //$NON-NLS-1$

        // With a gap of 10 the line runs at x = 5 from y = 8 to height - 8, leaving an 8-pixel
        // margin at top and bottom.
        double x = UIManager.getInt("Ribbon.Tab.hgap") / 2.0; //$NON-NLS-1$
        Line2D.Double splitter = new Line2D.Double(x, 8, x, c.getHeight() - 8);
        g2d.draw(splitter);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        // A height of 0 leaves the vertical size to the parent's layout.
        return new Dimension(UIManager.getInt("Ribbon.Tab.hgap"), 0); //$NON-NLS-1$
    }
}
