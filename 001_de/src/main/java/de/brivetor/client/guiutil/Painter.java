/*
 * Draws a waiting indicator as a ring of six arc segments, each at low opacity, then emphasizes
 * the current step at higher opacity and its successor once more at low opacity.
 */
package de.brivetor.client.guiutil;

import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

public class Painter {

    public final static int STEPS = 6;
    public static final int DIAMETER = ELODPIScaler.getScaled(40);

    /**
     * Each segment spans 50 of its 60 degrees, starting at 35. The bounding box places the ring's
     * centre half a diameter above middleY. Step 5 starts at 335 degrees, and its successor at
     * 395, which wraps to segment 0.
     */
    public static void paintWaitingCircle(Graphics2D g2, int middleX, int middleY, int step) {
        int stepAngle = 360 / STEPS;
        int minus = 10;
        int start = 35;
        int startX = middleX - DIAMETER / 2;
        int startY = middleY - DIAMETER;

        g2.setPaint(ELOColors.ARCHIVE_COLOR);
        g2.setStroke(new BasicStroke(ELODPIScaler.getScaled(8), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));

        for (int i = 0; i < STEPS; i++) {
            g2.setComposite(ELOColors.alpha03);
            g2.drawArc(startX, startY, DIAMETER, DIAMETER, start + stepAngle * i, stepAngle - minus);
        }

        g2.setComposite(ELOColors.alpha06);
        g2.drawArc(startX, startY, DIAMETER, DIAMETER, start + stepAngle * step, stepAngle - minus);

        g2.setComposite(ELOColors.alpha03);
        g2.drawArc(startX, startY, DIAMETER, DIAMETER, start + stepAngle * ((step + 1)), stepAngle - minus);
    }
}
