/*
 * Draws a small filled downward triangle in the component's foreground color. Its shape, width and
 * height all derive from EloFonts.SCALED_FONT_SIZE, so the icon follows the font setting chosen by
 * setFont.
 */
package de.brivetor.plaf.components;

import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JComponent;

public class ComboBoxIcon implements Icon, Serializable {
    private static final long serialVersionUID = -8464112398939475238L;

	@Override
    public void paintIcon( final Component c, final Graphics g, final int x, final int y ) {
        final JComponent component = (JComponent) c;

        g.translate(x,  y);
        g.setColor( component.getForeground() );

        int lines = EloFonts.SCALED_FONT_SIZE / 4;

        Graphics2D g2d = (Graphics2D)g;

        int startX = EloFonts.SCALED_FONT_SIZE / 8;
        startX++;
        
        if(LayoutUtils.isRight2Left())
        	startX--;
        
        int length = 4 + lines * 2 - 2;
        int height = Math.round(length / 2f);
        
        // downward pointing triangle
        Polygon p = new Polygon();
		p.addPoint(startX + 1, 2);
		p.addPoint(startX + 1 +length, 2);
		p.addPoint(startX + 1 + height, 2+height);
        
		g2d.fill(p);

        // Undoes the translate at the start; g and g2d are the same object.
        g2d.translate( -x, -y );

    }

    @Override
    public int getIconWidth() {
    	return EloFonts.SCALED_FONT_SIZE;
    }

    @Override
    public int getIconHeight() {
        return EloFonts.SCALED_FONT_SIZE / 2 - 2;
    }
}
