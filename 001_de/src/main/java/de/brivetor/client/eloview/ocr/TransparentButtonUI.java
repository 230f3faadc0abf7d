/*
 * Leaves the word button invisible, so the page image shows through. The background is painted
 * only while the mouse is over the button, at 50% opacity through an SRC_OVER alpha composite.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.plaf.swing.ButtonUI;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

public class TransparentButtonUI extends ButtonUI {

    @Override
    public void paintBackground(Graphics g, AbstractButton b) {
        ButtonModel model = b.getModel();
        if (model.isRollover()) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
                    0.5f));
            super.paintBackground(g2, b);
        }
    }

}
