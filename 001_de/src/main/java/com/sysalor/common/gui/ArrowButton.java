package com.sysalor.common.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Arrow button pointing to a SwingConstants direction (NORTH, SOUTH, EAST or WEST), whose arrow
 * colour can be set.
 */
public class ArrowButton extends BasicArrowButton {

	private static final long serialVersionUID = -6110785237318427716L;

	private Color arrowColor;

	public ArrowButton(int direction) {
		super(direction);
	}

	/**
	 * Sets the colour the arrow is drawn in; null goes back to the look and feel's colour.
	 */
	public void setArrowColor(Color color) {
		arrowColor = color;
		repaint();
	}

	@Override
	public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
		if (arrowColor == null || !isEnabled) {
			super.paintTriangle(g, x, y, size, direction, isEnabled);
			return;
		}
		size = Math.max(size, 2);
		int mid = size / 2 - 1;
		g.translate(x, y);
		g.setColor(arrowColor);
		switch (direction) {
			case NORTH -> {
				for (int i = 0, j = 0; i < size; i++, j++) {
					g.drawLine(mid - i, j, mid + i, j);
				}
			}
			case SOUTH -> {
				for (int i = size - 1, j = 0; i >= 0; i--, j++) {
					g.drawLine(mid - i, j, mid + i, j);
				}
			}
			case WEST -> {
				for (int i = 0, j = 0; i < size; i++, j++) {
					g.drawLine(j, mid - i, j, mid + i);
				}
			}
			default -> {
				for (int i = size - 1, j = 0; i >= 0; i--, j++) {
					g.drawLine(j, mid - i, j, mid + i);
				}
			}
		}
		g.translate(-x, -y);
	}
}
