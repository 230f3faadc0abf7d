/*
 * Paints a fixed 11-pixel triangle outline from three lines in two edge colours; the colours are
 * read from the look and feel only in updateColors, so a look-and-feel change shows only after it
 * is called again.
 */
package com.sysalor.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Small triangle pointing up (0) or down (1), drawn with a bevel: raised or sunken edges, and
 * one pixel lower while pressed.
 */
public class BevelArrowIcon implements Icon {

	/**
	 * Any direction other than 1 is drawn pointing up.
	 */
	private static final int DOWN = 1;

	private static final int DEFAULT_SIZE = 11;

	private final int direction;
	private boolean pressed;
	private Color edge1;
	private Color edge2;

	public BevelArrowIcon(int direction, boolean isRaisedView, boolean isPressedView) {
		this.direction = direction;
		updateColors(isRaisedView, isPressedView);
	}

	/**
	 * Takes the edge colours from the current look and feel.
	 */
	public void updateColors(boolean isRaisedView, boolean isPressedView) {
		Color light = UIManager.getColor("controlLtHighlight");
		Color shadow = UIManager.getColor("controlShadow");
		// Fallbacks for a look and feel that defines no such key.
		if (light == null) {
			light = Color.white;
		}
		if (shadow == null) {
			shadow = Color.gray;
		}
		// Raised puts the light colour on the edges drawn with edge1 and the shadow on those drawn
		// with edge2; sunken swaps them.
		edge1 = isRaisedView ? light : shadow;
		edge2 = isRaisedView ? shadow : light;
		pressed = isPressedView;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		int size = DEFAULT_SIZE;
		int mid = size / 2;
		int dy = pressed ? 1 : 0;
		if (direction == DOWN) {
			g.setColor(edge1);
			g.drawLine(x, y + dy, x + size - 1, y + dy);
			// With size 11 and mid 5, the top edge runs from x to x+10 and both slopes meet at the
			// tip (x+5, y+10); only the right slope uses edge2.
			g.drawLine(x, y + dy, x + mid, y + size - 1 + dy);
			g.setColor(edge2);
			g.drawLine(x + size - 1, y + dy, x + mid, y + size - 1 + dy);
		} else {
			g.setColor(edge1);
			// Pointing up, the tip is at (x+5, y); the left slope uses edge1, and the base and
			// right slope use edge2.
			g.drawLine(x + mid, y + dy, x, y + size - 1 + dy);
			g.setColor(edge2);
			g.drawLine(x, y + size - 1 + dy, x + size - 1, y + size - 1 + dy);
			g.drawLine(x + mid, y + dy, x + size - 1, y + size - 1 + dy);
		}
	}

	@Override
	public int getIconWidth() {
		return DEFAULT_SIZE;
	}

	@Override
	public int getIconHeight() {
		return DEFAULT_SIZE;
	}
}
