/*
 * A band popup button with popup level BAND and no context menu. After normal painting it repeats
 * the label layout to find the text bounds. It then fills a small downward triangle centered
 * between the text's left edge and the inner right edge, overlapping the bottom of the text.
 */
package de.brivetor.ribbon.components.internal;

import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.ui.action.RibbonButtonUI;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Button that opens the popup of a {@link RibbonBand}. It paints a small downward arrow below its text.
 */
public class ExpandBandButton extends BasicPopupButton
{
    private static final long serialVersionUID = -1638773991269011588L;

    public ExpandBandButton(RibbonBand b)
    {
        this(b.getTitle());
    }

    public ExpandBandButton(final String titel)
    {
        super(titel);
    }

    @Override
    public JPopupMenu getPopupMenu()
    {
        // Replaces the shared context menu with none.
        return null;
    }

    @Override
    protected void paintComponent(final Graphics g)
    {
        super.paintComponent(g);
        final Rectangle viewRect = new Rectangle();
        final Rectangle iconRect = new Rectangle();
        final Rectangle textRect = new Rectangle();

        final Insets i = getInsets();
        viewRect.x = i.left;
        viewRect.y = i.top;
        // Inner area inside the insets: width 80 with left and right insets of 4 gives a view 72
        // wide starting at x 4.
        viewRect.width = getWidth() - (i.right + viewRect.x);
        viewRect.height = getHeight() - (i.bottom + viewRect.y);
        // layoutCompoundLabel writes its results into iconRect and textRect; both start at zero.
        textRect.height = 0;
        textRect.width = 0;
        textRect.y = 0;
        textRect.x = 0;
        iconRect.height = 0;
        iconRect.width = 0;
        iconRect.y = 0;
        iconRect.x = 0;

        // Layout the entire label
        SwingUtilities.layoutCompoundLabel(this, g.getFontMetrics(), getText(), getIcon(),
            getVerticalAlignment(), getHorizontalAlignment(), getVerticalTextPosition(), getHorizontalTextPosition(),
            viewRect, iconRect, textRect, getIconTextGap());

        final double lineWidth = 1;
        final double xStart = textRect.x;
        final double xEnd = viewRect.x + viewRect.width;
        // xMid is halfway between the text start and the inner right edge, not the middle of the
        // text: text at x 10 and edge at 76 put the arrow at 43.
        final double xMid = xStart + (xEnd - xStart) / 2;

        // calculate y
        double y;
        double arrowHeight = 5;
        // arrowWidth is a half-width applied on both sides of xMid, so the triangle is 7.5 wide
        // and 5 tall.
        double arrowWidth = arrowHeight * .75;

        // bottom of the text
        y = textRect.y + textRect.height;
        
        final Graphics2D g2d = (Graphics2D) g;
        g2d.setStroke(new BasicStroke((float) lineWidth));
        // Uses the UI's foreground so the arrow matches the text; the cast requires a
        // RibbonButtonUI to be installed.
        g2d.setColor(((RibbonButtonUI) getUI()).getForeground(this));
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the arrow's top edge 3 pixels above the text bottom, so with height 5 it reaches 2
        // pixels below it.
        y -= 3;
        Path2D.Float arrow = new Path2D.Float();
        arrow.moveTo(xMid - arrowWidth, y);
        arrow.lineTo(xMid + arrowWidth, y);
        arrow.lineTo(xMid, y + arrowHeight);
        arrow.closePath();
        g2d.fill(arrow);
    }

    @Override
    protected RibbonPopupManager.PopupLevel getPopupLevel()
    {
        return RibbonPopupManager.PopupLevel.BAND;
    }

}
