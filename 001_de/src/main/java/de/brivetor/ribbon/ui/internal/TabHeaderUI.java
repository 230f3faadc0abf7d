package de.brivetor.ribbon.ui.internal;

import de.brivetor.ribbon.components.internal.TabHeader;
import de.brivetor.ribbon.utils.RenderingUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * UIDelegator für {@link TabHeader}s.
 * 
 * 
 */
public class TabHeaderUI extends AbstractRibbonButtonUI {


    /**
     * UI wird erzeugt.
     * 
     * @param c
     *            das Element
     * @return erzeugte UI
     */
    public static ComponentUI createUI(JComponent c) {
        return new TabHeaderUI();
    }


    /**
     * Property Prefix.
     * 
     * @return TextName
     */
    @Override
    protected String getPropertyPrefix() {
        return "Ribbon.TabHeader."; //$NON-NLS-1$
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {

        TabHeader button = (TabHeader) c;
        FontMetrics fm = button.getFontMetrics(button.getFont());
        Rectangle2D textRect = fm.getFont().getStringBounds(button.getText(), fm.getFontRenderContext());
        Insets insets = button.getInsets();
        // Text bounds plus insets, rounded. For example, text 57.4 wide with insets of 6 and 6
        // gives 69.
        return new Dimension((int) Math.round(textRect.getWidth() + insets.left + insets.right), (int) Math.round(textRect.getHeight() + insets.top + insets.bottom));

    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // The border is drawn after the content, so it lies on top.
        super.paint(g, c);
        paintSelectionBorder(g, (AbstractButton) c);
    }

    /**
     * Zeichnet den Border und verwendet dafür {@link Border#paintBorder(Component, Graphics, int, int, int, int)}.
     * 
     * @param g
     *            the {@link Graphics} instance
     * @param b
     *            the {@link AbstractButton} which should be painted.
     */
    protected void paintSelectionBorder(Graphics g, AbstractButton b) {
        final Graphics2D g2d = (Graphics2D) g.create();
        // Selected headers use selectBorder, all others the inactive border. Both keys must hold a
        // Border, or painting fails.
        if (b.getModel().isSelected()) {
            UIManager.getBorder("Ribbon.TabHeader.selectBorder").paintBorder(b, g2d, 0, 0, b.getWidth(), b.getHeight()); //$NON-NLS-1$ 
        } else {
            UIManager.getBorder("Ribbon.TabHeader.inactive.border").paintBorder(b, g2d, 0, 0, b.getWidth(), b.getHeight()); //$NON-NLS-1$ 
        }
        g2d.dispose();
    }

    @Override
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        // Ignores textRect and the passed text and draws b.getText() from the insets. The baseline
        // is top inset + ascent + 4, for example 2 + 12 + 4 = 18.
        Insets i = b.getInsets();
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(getForeground(b));
        FontMetrics fm = RenderingUtils.getFontMetrics(b, g);
        RenderingUtils.drawString(b, g2d, b.getText(), i.left, i.top + fm.getAscent() + 4); // 4 for top, ascent for baseline
        g2d.dispose();
    }

}
