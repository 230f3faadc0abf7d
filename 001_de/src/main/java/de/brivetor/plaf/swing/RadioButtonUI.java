/*
 * Paints radio buttons with one shared UI instance and a round icon sized from the scaled font
 * size. On rollover, paint fills the background and swaps the foreground without firing an event.
 * Then the basic painting runs, and a focus border from the UI defaults is drawn when the button
 * is armed or focused. The icon draws a ring, a rollover fill and, when selected, a dot whose
 * placement depends on the font size. getSizeAdd supplies the extra width used both in drawing and
 * in the icon's reported size.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.RenderingUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class RadioButtonUI extends MetalRadioButtonUI {
    /**
     * One instance is shared by every radio button, so it holds no per-button state.
     */
    private static RadioButtonUI radioButtonUI = new RadioButtonUI();
    public static final int ICON_TEXT_GAP = 5;
    public static ComponentUI createUI(JComponent c) {

        return radioButtonUI ;
    }
    @Override
    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        b.setIcon(new RadioIcon());
        b.setIconTextGap(ICON_TEXT_GAP);
        // Not opaque, so only the rollover fill in paint covers the area behind the button.
        LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
    }

    /**
     * Property keys join the prefix from getPropertyPrefix with a suffix, for example
     * RadioButton.rolloverBackground for a plain radio button.
     */
    public synchronized void paint(final Graphics g, final JComponent c) {
        final ButtonModel model = ((AbstractButton)c).getModel();

        if (model.isRollover()) {
            g.setColor(UIManager.getColor(this.getPropertyPrefix() + "rolloverBackground"));
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            RenderingUtils.setForegroundNoEvent(c, UIManager.getColor(this.getPropertyPrefix() + "rolloverForeground"));
        } else
            RenderingUtils.setForegroundNoEvent(c, UIManager.getColor(this.getPropertyPrefix() + "foreground"));

        super.paint(g, c);

        // Takes the place of the basic focus painting, which paintFocus suppresses.
        if (model.isArmed() || c.hasFocus())
            UIManager.getBorder(this.getPropertyPrefix() + "focus").paintBorder(c, g, 0, 0, c.getWidth(), c.getHeight());
    }

    @Override
    protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
    // NOP, do not paint the focus
    }

    /**
     * The default icon for this L&F.
     */
    public static class RadioIcon implements Icon {

        public RadioIcon()
        {
        }

        @Override
        public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
            Graphics2D g2 = (Graphics2D)g.create();

            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            ButtonModel model = ((AbstractButton)c).getModel();
            boolean isSelected = model.isSelected();
            // NOTE : Get rid of odd sized problems....
            int SIZE = EloFonts.SCALED_FONT_SIZE;
            // An odd size is cut to an even one; a scaled font size of 15 draws a 14-pixel ring.
            if(SIZE %2 > 0)
                SIZE--;


            final double add = getSizeAdd();
            // Half the extra width goes before the ring. Size 15 gives add 2, so the ring sits 1
            // pixel inside the 17-pixel icon.
            double border = add / 2;

            float lineWidth = 1.0f;
            g2.setStroke(new BasicStroke(lineWidth));

            String prefix;
            ComponentUI componentUI = ((JComponent)c).getUI();
            // Icons inside menu items read the RadioButtonMenuItem. keys instead of the
            // RadioButton. keys.
            if(componentUI instanceof BasicMenuItemUI)
                prefix = "RadioButtonMenuItem.";
            else
                prefix = "RadioButton.";
            boolean isRollover = model.isRollover() || model.isArmed() || c.hasFocus();
            if(isRollover)
            {
                g2.setColor(UIManager.getColor(prefix + "selectionBackground"));
                g2.fill(new Ellipse2D.Double(x + border, y + border, SIZE-lineWidth, SIZE-lineWidth));
            }
            Color colorBorder;
            if(model.isEnabled())
            {
                if(isRollover)
                    colorBorder = UIManager.getColor(prefix + "selectionForeground");
                else
                    colorBorder = c.getForeground();
            }else
                colorBorder = UIManager.getColor(prefix + "disabledBorder");

            g2.setColor(colorBorder);
            g2.setStroke(new BasicStroke(lineWidth));
            Ellipse2D.Double outer = new Ellipse2D.Double (   x + border,y + border,        SIZE, SIZE);
            g2.draw(outer);
            if (isSelected) {
                double pointSize;
                // At size 15 the ring is 14 and add is 2, so the dot is 14 - 3 - 4 = 7 and the
                // offset is (14 - 7 + 1) / 2 = 4.
                pointSize = SIZE - 3 - 2*add;
                double offset = (SIZE - pointSize + lineWidth) / 2;
                // This default placement is kept at size 12: the ring is 12 starting at x + 0.5,
                // the dot is 7 at x + 3, and both are centered at x + 6.5.
                Ellipse2D.Double inner = new Ellipse2D.Double(x + outer.width/2  - offset,y + outer.height/2 - offset , pointSize, pointSize);
                // Smaller sizes place the dot half its own diameter inside the ring. Larger sizes
                // place it at border plus offset, for example x + 5 at size 15.
                g2.setColor(this.getinnerEllipseColor());
                // NOTE : default font draw inside not any nice
                if(EloFonts.SCALED_FONT_SIZE < 12)
                    inner = new Ellipse2D.Double(outer.x + pointSize/2.0,outer.y + pointSize/2.0, pointSize, pointSize);
                else if(EloFonts.SCALED_FONT_SIZE > 12)
                    inner = new Ellipse2D.Double(x + border + offset,y + border + offset,        pointSize, pointSize);

                g2.fill(inner);
            }
            g2.dispose();
        }

        /**
         * CONTRAST and DARK modes use the label color for the dot; every other mode uses
         * BLUE_PRIMARY.
         */
        private Color getinnerEllipseColor()
        {
            Color c;
            switch (ELOColors.mode) {
                case CONTRAST, DARK -> c = ELOColors.label;
                default -> c = ELOColors.BLUE_PRIMARY;
            }
            return c;
        }

        @Override
        public int getIconWidth() {
            // The scaled font size, before it is made even, plus getSizeAdd: for example 15 + 2 =
            // 17, which leaves room for the ring's offset and stroke.
            return EloFonts.SCALED_FONT_SIZE + getSizeAdd();
        }

        @Override
        public int getIconHeight() {
            return EloFonts.SCALED_FONT_SIZE + getSizeAdd();
        }
    }

    /**
     * Starts at 1 and adds 1 for each threshold the scaled font size exceeds (13, 18, 24, 30), so
     * the result ranges from 1 to 5. For example, 20 gives 3.
     */
    static int getSizeAdd()
    {
        int border = 1;

        if(EloFonts.SCALED_FONT_SIZE > 13)
            border++;
        if(EloFonts.SCALED_FONT_SIZE > 18)
            border++;
        if(EloFonts.SCALED_FONT_SIZE > 24)
            border++;
        if(EloFonts.SCALED_FONT_SIZE > 30)
            border++;
        return border;
    }
}
