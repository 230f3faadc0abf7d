/*
 * Paints button backgrounds translucently: while hovered, the superclass background is drawn at
 * half opacity; otherwise the whole button is filled at 30% opacity, red when selected and green
 * when not.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.plaf.swing.ButtonUI;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

public class MarkedButtonUI extends ButtonUI {

	@Override
	public void paintBackground(Graphics g, AbstractButton b) {
		ButtonModel model = b.getModel();
		if (model.isRollover()) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					0.5f));
			super.paintBackground(g2, b);
		} else {
			Graphics2D g2 = (Graphics2D) g;
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					0.3f));
			Color midColor = b.isSelected() ? Color.RED : Color.GREEN;
			int w = b.getWidth();
			int h = b.getHeight();
			g2.setPaint(midColor);
			g2.fillRect(0, 0, w, h);
		}
	}

}
