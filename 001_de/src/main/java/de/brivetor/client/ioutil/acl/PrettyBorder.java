/*
 * Draws a thin antialiased outline with rounded corners in the look and feel's separator colour,
 * or gray if none is set, and reserves six pixels on every side for the content.
 */
package de.brivetor.client.ioutil.acl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A thin line with rounded corners around a group of options, with some room inside.
 */
public class PrettyBorder extends AbstractBorder {

	private static final long serialVersionUID = -2196734581813318012L;

	private static final int ARC = 8;
	private static final int INSET = 6;

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Paints on a copy of the graphics, so the hint and colour do not leak to the caller; the
		// finally block disposes the copy.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Color color = UIManager.getColor("Separator.foreground");
			g2.setColor(color != null ? color : Color.GRAY);
			// Subtracting one from the width and height keeps the right and bottom strokes inside
			// the component's bounds.
			g2.drawRoundRect(x, y, width - 1, height - 1, ARC, ARC);
		} finally {
			g2.dispose();
		}
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(INSET, INSET, INSET, INSET);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(INSET, INSET, INSET, INSET);
		return insets;
	}
}
