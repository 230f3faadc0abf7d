package de.brivetor.client.guiutil;

import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Draws a line with an arrow head pointing along it.
 */
public final class Arrow {

	/** Length of the arrow head in pixels. */
	public static final int ALEN = 10;

	/** Half width of the arrow head in pixels. */
	private static final int AWIDTH = 5;

	private Arrow() {
	}

	/**
	 * Draws the line from (x1, y1) to (x2, y2) and an arrow head whose tip lies at the fraction
	 * <code>pos</code> (0: start, 1: end) of the line.
	 */
	public static void drawArrow(Graphics2D g, int x1, int y1, int x2, int y2, double pos) {
		g.drawLine(x1, y1, x2, y2);
		double dx = x2 - x1;
		double dy = y2 - y1;
		double length = Math.sqrt(dx * dx + dy * dy);
		if (length == 0) {
			return;
		}
		double ux = dx / length;
		double uy = dy / length;
		double tipX = x1 + dx * pos;
		double tipY = y1 + dy * pos;
		double baseX = tipX - ux * ALEN;
		double baseY = tipY - uy * ALEN;
		Polygon head = new Polygon();
		head.addPoint((int) Math.round(tipX), (int) Math.round(tipY));
		head.addPoint((int) Math.round(baseX - uy * AWIDTH), (int) Math.round(baseY + ux * AWIDTH));
		head.addPoint((int) Math.round(baseX + uy * AWIDTH), (int) Math.round(baseY - ux * AWIDTH));
		g.fillPolygon(head);
	}
}
