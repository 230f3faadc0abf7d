package de.brivetor.client.guiutil;

import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.border.EmptyBorder;

/**
 * A panel with a right side separator bar and a headline. The strip on the right side provides optional visual
 * separation between two panels.
 *
 * A title can be specified and it provides an optical headline.
 */
public class TitledPanel extends EloPanel {
	private static final long serialVersionUID = -8160957286944717356L;

	private String title;

	private boolean rightSeparator;

	/**
	 * Title strip height: 9 pixels of padding plus the font size, for example 9 + 12 = 21.
	 */
	private int titleHeight = 9 + EloFonts.FONT_SIZE;

	public TitledPanel(String colSpec, String rowSpec, String title, boolean rightSeparator) {
		super(colSpec, rowSpec);
		this.title = title;
		this.rightSeparator = rightSeparator;
		setOpaque(false);

		// we use an empty border, so we have enough room for drawing the right border
		int rightBorder = 2;

		if (rightSeparator)
			rightBorder = 9;
		// The top inset keeps children 2 pixels below the title strip.
		setBorder(new EmptyBorder(titleHeight + 2, 0, 0, rightBorder));
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		int width = getWidth();
		int height = getHeight();
		if (title != null) {
			g.setFont(EloFonts.BOLD);
			g.setColor(getForeground());
			int posX = getXStartPosition(g);
			// Baseline at 3 + font size. An index of -1 means no character is underlined.
			RenderingUtils.drawStringUnderlineCharAt(this, g, title, -1, posX, (3 + EloFonts.FONT_SIZE));
		}

		if (rightSeparator) {
			int x = 0;
			// The separator starts at one tenth of the height and fades from nearly transparent at
			// the top to more opaque at the bottom.
			int startY = height / 10;
			int endY = height;

			// draw the left border of the right border ;-)
			GradientPaint gp = new GradientPaint(new Point(0, startY), new Color(0, 0, 0, 10), new Point(0, endY),
					new Color(0, 0, 0, 80));
			g2.setPaint(gp);
			g2.drawLine(x + width - 2, startY, x + width - 2, endY);

			// draw the border
			gp = new GradientPaint(new Point(0, startY), new Color(255, 255, 255, 40), new Point(0, endY),
					new Color(255, 255, 255, 140));
			g2.setPaint(gp);
			g2.drawLine(x + width - 1, startY, x + width - 1, endY);
		}

		// Painted last, so the children of the panel draw over the title and separator.
		super.paintComponent(g);
	}

	/**
	 * Returns the startposition for the title right (left) aligned on the screen (or JPanel).
	 *
	 * @param graphics the Graphics instance
	 *
	 * @return the x-position of the title
	 */
	private int getXStartPosition(Graphics graphics) {
		if (LayoutUtils.isRight2Left()) {
			FontMetrics metrics = graphics.getFontMetrics();
			int stringWidth = metrics.stringWidth(title);
			int extraSpace = 20;

			// Right-to-left layouts anchor the title to the right edge with a 20 pixel margin; a
			// title wider than the panel gives a negative x.
			return getWidth() - stringWidth - extraSpace;
		} else {
			return 0;
		}
	}
}
