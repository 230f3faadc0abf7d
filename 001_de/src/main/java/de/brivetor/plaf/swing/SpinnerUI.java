/*
 * Gives spinners arrow buttons that show small filled triangles drawn from the scaled font size.
 * The basic spinner UI asks createNextButton and createPreviousButton for its two buttons. Each
 * gets a SpinnerIcon told which way to point, plus the basic class's listeners so clicks still
 * step the value. The icon reads the component's enabled state at every paint to choose its color.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSpinnerUI;

public class SpinnerUI extends BasicSpinnerUI {
    public static ComponentUI createUI(JComponent c) {
        return new SpinnerUI();
    }

    @Override
	public void installUI(JComponent c) {
        super.installUI(c);
    }

    @Override
	protected Component createNextButton() {
        // Passing false gives an upward triangle: the apex is at the top (y 0) and the base at the
        // bottom.
        JButton btnUp = new JButton(new SpinnerIcon(false));
        btnUp.setName("Spinner.nextButton");
        // Without these listeners the button would paint but never change the spinner value.
        installNextButtonListeners(btnUp);
        return btnUp;
    }

    @Override
	protected Component createPreviousButton() {
        JButton btnDown = new JButton(new SpinnerIcon(true));
        btnDown.setName("Spinner.previousButton");
        installPreviousButtonListeners(btnDown);
        return btnDown;
    }

    private class SpinnerIcon implements Icon {
        /**
         * The initial true is always overwritten by the constructor.
         */
        private boolean down = true;

        public SpinnerIcon(boolean down) {
            this.down = down;
        }

        @Override
		public int getIconWidth() {
            return EloFonts.SCALED_FONT_SIZE;
        }

        @Override
		public int getIconHeight() {
            // Integer division applies here: a scaled size of 16 gives a 16 by 6 icon, and 15
            // gives 15 by 5.
            return EloFonts.SCALED_FONT_SIZE / 2 - 2;
        }

        @Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
            JComponent component = (JComponent) c;

            // g2d is the same object as g, so the opposite translate at the end restores the
            // caller's origin after drawing in icon-local coordinates.
            g.translate(x, y);
            if (component.isEnabled()) {
                g.setColor(ELOColors.label);
            } else {
                g.setColor(ELOColors.disabledLabel);
            }

            float lines = EloFonts.SCALED_FONT_SIZE / 4f;
            Graphics2D g2d = (Graphics2D) g;
            float startX = EloFonts.SCALED_FONT_SIZE / 8f;
            startX += 1;
            // Right-to-left layouts cancel the extra pixel, so the triangle starts at exactly one
            // eighth of the font size.
            if (LayoutUtils.isRight2Left()) {
                startX -= 1;
            }
            // With a size of 16: lines is 4, length is 4 + 8 - 2 = 10 and height is 5. The
            // triangle then spans x 3 to 13 and y 0 to 5, inside the 16 by 6 icon.
            float length = 4f + lines * 2f - 2f;
            // Half the base length puts the apex exactly over the base's middle, giving 45-degree
            // sides.
            float height = length / 2f;
            Path2D.Float p = new Path2D.Float();
            if (down) {
                p.moveTo(startX, 0);
                p.lineTo(startX + length, 0);
                p.lineTo(startX + height, height);
                p.closePath();
            } else {
                p.moveTo(startX + height, 0);
                p.lineTo(startX + length, height);
                p.lineTo(startX, height);
                p.closePath();
            }
            g2d.fill(p);

            g2d.translate(-x, -y);

        }

    }
}
