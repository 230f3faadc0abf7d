/*
 * Supplies four shared chevron icons for toggle-button subclasses, each drawn as an open
 * two-segment line in the component's foreground color and sized to the default font size. The
 * left/right icon swaps its direction for right-to-left layouts. The up/down icon never swaps.
 * Each paint works on a copy of the Graphics and disposes it afterwards.
 */
package de.brivetor.ui;

import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public abstract class AbstractArrowComponent extends JToggleButton {
	private static final long serialVersionUID = 4682551254357979525L;

	/**
	 * The icons are built once, when the class loads, so the layout direction captured by
	 * LeftRightIcon is whatever was in effect at that moment.
	 */
	public static Icon ARROW_LEFT = new LeftRightIcon(false);
	public static Icon ARROW_RIGHT = new LeftRightIcon(true);
	public static Icon ARROW_UP = new TopDownIcon(false);
	public static Icon ARROW_DOWN = new TopDownIcon(true);

	private static class LeftRightIcon implements Icon {
		boolean ltr = false;

		public LeftRightIcon(boolean ltr) {
			boolean isLeftToRight = LayoutUtils.isLeft2Right();
			// In a right-to-left layout a requested right-pointing arrow is stored as
			// left-pointing, so ARROW_RIGHT then draws toward the left.
			this.ltr = isLeftToRight ? ltr : !ltr;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The copy keeps the antialiasing, stroke and color changes away from the caller's
			// Graphics; it is disposed once the path is drawn.
			Graphics2D g2d = (Graphics2D) g.create();

			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_MITER));
			g2d.setColor(c.getForeground());

			double w = getIconWidth(), h = getIconHeight();
			double paintW = 6., paintH = 8.;
			// These margins centre the 6x8 shape in the square icon; with a font size of 12,
			// marginX is (12-6)/2 = 3 and marginY is (12-8)/2 = 2.
			double marginX = (w - paintW) / 2., marginY = (h - paintH) / 2.;

			Path2D.Float p = new Path2D.Float();
			
			double startX, endX;
			
			if (ltr) {				
				// With x = 0 and a size of 12, startX is 12-3-4 = 5 and the tip is at 3+6 = 9, so
				// it points right; the other branch gives 3+4 = 7 and tip 3, pointing left.
				startX = x + w - marginX - paintH / 2.;
				endX = x + marginX + paintW;
			} else {
				startX = x + marginX + paintH / 2.;
				endX = x + marginX;
			}
			
			p.moveTo(startX, y + marginY); // top
			p.lineTo(endX, y + marginY + paintH / 2.0); // tip
			p.lineTo(startX, y + marginY + paintH); // down

			g2d.draw(p);
			g2d.dispose();
		}

		@Override
		public int getIconWidth() {
			// Width and height are read from the default font on every call, so the icon follows
			// that font's size.
			return EloFonts.DEFAULT.getSize();
		}

		@Override
		public int getIconHeight() {
			return EloFonts.DEFAULT.getSize();
		}
	}

	private static class TopDownIcon implements Icon {
		boolean down = false;

		public TopDownIcon(boolean down) {
			this.down = down;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2d = (Graphics2D) g.create();

			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_MITER));
			g2d.setColor(c.getForeground());

			double w = getIconWidth(), h = getIconHeight();
			double paintW = 8., paintH = 6.;
			double marginX = (w - paintW) / 2., marginY = (h - paintH) / 2.;

			Path2D.Float p = new Path2D.Float();
			
			double startY, endY;
			
			if (down) {				
				// With y = 0 and a size of 12, marginY is 3: down gives startY 12-3-4 = 5 with the
				// tip at 3+6 = 9 below it; up gives startY 7 with the tip at 3.
				startY = y + h - marginY - paintW / 2.;
				endY = y + marginY + paintH;
			} else {
				startY = y + marginY + paintW / 2.;
				endY = y + marginY;
			}
			
			p.moveTo(x + marginX, startY); 											// left
			p.lineTo(x + marginX + paintW / 2.0, endY); 							// middle
			p.lineTo(x + marginX + paintW, startY); 								// right

			g2d.draw(p);
			g2d.dispose();
		}

		@Override
		public int getIconWidth() {
			return EloFonts.DEFAULT.getSize();
		}

		@Override
		public int getIconHeight() {
			return EloFonts.DEFAULT.getSize();
		}
	}
}
