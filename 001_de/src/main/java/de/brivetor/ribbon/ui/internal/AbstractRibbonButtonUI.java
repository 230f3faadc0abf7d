/*
 * Base delegate for ribbon buttons that paints with state-dependent UIManager colours and borders,
 * looked up under the prefix each subclass returns. update fills the background when the button is
 * opaque, pushes the state colour into the button's foreground and picks a focus or rollover
 * border. It then calls paint, which lays out icon and text and draws the pressed state, icon,
 * text and focus. The layout rectangles are static and shared by every instance, so layout and the
 * painting that reads them belong to one paint pass.
 */
package de.brivetor.ribbon.ui.internal;

import de.brivetor.ribbon.utils.RenderingUtils;
import de.brivetor.ribbon.utils.RibbonUIDefaults;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * UIDelegator für Swing Buttons der Ribbon.
 * 
 *
 */
public class AbstractRibbonButtonUI extends BasicButtonUI {

    /** Rectangle view zum berechnen. */
    protected static Rectangle viewRect = new Rectangle();

    /** Rectangle text zum berechnen. */
    protected static Rectangle textRect = new Rectangle();

    /** Rectangle icon zum berechnen. */
    protected static Rectangle iconRect = new Rectangle();

    static {
        // Runs once when the class is loaded, so the ribbon defaults are registered before any
        // instance looks up its keys.
        RibbonUIDefaults.init();
    }



    /**
     * Property Prefix.
     * 
     * @return TextName
     */
    @Override
    protected String getPropertyPrefix() {
        // Subclasses override this; every colour and border key is built as this prefix plus a
        // suffix such as "rolloverBackground".
        return "RibbonButton."; //$NON-NLS-1$
    }

    @Override
    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        b.setHorizontalAlignment(SwingConstants.LEADING);
    }

    /**
     * Berechnet die Darstellung der Komponente.
     * 
     * @param b
     *            Button
     * @param fm
     *            Font metric
     * @param width
     *            Breite der Komponente
     * @param height
     *            Höhe der Komponente
     * @return Text
     */
    protected String layout(AbstractButton b, FontMetrics fm, int width, int height) {
        // viewRect is the button area inside its insets: a 100-pixel-wide button with left and
        // right insets of 3 gives x = 3 and width 100 - (3 + 3) = 94. A null text gets a gap of 0,
        // so no space is reserved between icon and text.
        Insets i = b.getInsets();
        viewRect.x = i.left;
        viewRect.y = i.top;
        viewRect.width = width - (i.right + viewRect.x);
        viewRect.height = height - (i.bottom + viewRect.y);

        // Text and icon rectangles are reset because they are static and still hold values from
        // the previous layout.
        textRect.x = textRect.y = textRect.width = textRect.height = 0;
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

        // layout the text and icon
        String text = RenderingUtils.layoutCompoundLabel(b, fm, b.getText(), b.getIcon(), b.getVerticalAlignment(), b.getHorizontalAlignment(),
                b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewRect, iconRect, textRect, b.getText() == null ? 0 : b.getIconTextGap());
        return text;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();

        // Layout runs first because the icon, text and focus steps below read the static
        // rectangles it fills.
        String text = layout(b, RenderingUtils.getFontMetrics(b, g), b.getWidth(), b.getHeight());
        // The text shift is reset for each pass; paintText in RibbonButtonUI adds it to the text
        // position.
        clearTextShiftOffset();

        if (model.isArmed() && model.isPressed()) {
            paintButtonPressed(g, b);
        }

        if (b.getIcon() != null) {
            paintIcon(g, c, iconRect);
        }

        // A null or empty layout text skips paintText entirely.
        if (text != null && !text.isEmpty()) {
            paintText(g, b, textRect, text);
        }

        // paint the focus
        if (b.isFocusPainted() && b.hasFocus()) {
            paintFocus(g, b, viewRect, textRect, iconRect);
        }

    }


    /**
     * Textfarbe ermitteln.
     * 
     * @param b
     *            Button
     * @return Color
     */
    public Color getForeground(AbstractButton b) {
        // Disabled buttons use disabledText. Enabled opaque buttons choose by selection first,
        // then pressed (armed and pressed together), then rollover. Enabled non-opaque buttons
        // take their colour from RenderingUtils.
        ButtonModel model = b.getModel();
        if (model.isEnabled()) {
            if (b.isOpaque()) {
                if (model.isSelected()) {
                    if (model.isArmed() && model.isPressed()) {
                        return UIManager.getColor(getPropertyPrefix() + "selectPressedForeground"); //$NON-NLS-1$
                    } else if (model.isRollover()) {
                        return UIManager.getColor(getPropertyPrefix() + "selectRolloverForeground"); //$NON-NLS-1$
                    } else {
                        return UIManager.getColor(getPropertyPrefix() + "selectForeground"); //$NON-NLS-1$
                    }

                } else if (model.isArmed() && model.isPressed()) {
                    return UIManager.getColor(getPropertyPrefix() + "pressedForeground"); //$NON-NLS-1$
                } else if (model.isRollover()) {
                    return UIManager.getColor(getPropertyPrefix() + "rolloverForeground"); //$NON-NLS-1$
                } else {
                    return UIManager.getColor(getPropertyPrefix() + "foreground"); //$NON-NLS-1$
                }
            } else {
                return RenderingUtils.getForeground(b, 5);
            }
        } else {
            return UIManager.getColor(getPropertyPrefix() + "disabledText"); //$NON-NLS-1$
        }

    }

    /**
     * Hintergrundfarbe ermitteln.
     * 
     * @param b
     *            Button
     * @return Color
     */
    public Color getBackground(AbstractButton b) {
        ButtonModel model = b.getModel();
        // Same order as the foreground: selection picks the select keys, and within each group
        // pressed wins over rollover; the enabled state is not considered here.
        if (model.isSelected()) {
            if (model.isArmed() && model.isPressed()) {
                return UIManager.getColor(getPropertyPrefix() + "selectPressedBackground"); //$NON-NLS-1$
            } else if (model.isRollover()) {
                return UIManager.getColor(getPropertyPrefix() + "selectRolloverBackground"); //$NON-NLS-1$
            } else {
                return UIManager.getColor(getPropertyPrefix() + "select"); //$NON-NLS-1$
            }
        } else {
            if (model.isArmed() && model.isPressed()) {
                return UIManager.getColor(getPropertyPrefix() + "pressedBackground"); //$NON-NLS-1$
            } else if (model.isRollover()) {
                return UIManager.getColor(getPropertyPrefix() + "rolloverBackground"); //$NON-NLS-1$
            } else {
                return UIManager.getColor(getPropertyPrefix() + "background"); //$NON-NLS-1$
            }
        }
    }


    @Override
    public void update(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = ((AbstractButton) c).getModel();

        // set the default background
        if (c.isOpaque()) {
            // Only opaque buttons get a filled background; non-opaque ones let the parent show
            // through.
            g.setColor(getBackground(b));
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }

        // set the default foreground color
        Color foreground = getForeground(b);
        // The state colour becomes the button's foreground before painting, so text drawn later
        // picks it up.
        RenderingUtils.setForegroundNoEvent(b, foreground);

        Border border = null;
        // Focus wins over rollover. Because && binds tighter than ||, the selected state alone
        // brings the rollover border only when the prefix is not "RibbonToggleButton.", while
        // rollover or pressed bring it for every prefix.
        if (b.isFocusPainted() && b.hasFocus()) {
            border = UIManager.getBorder(getPropertyPrefix() + "focusBorder"); //$NON-NLS-1$
        } else if (model.isRollover() || model.isPressed() || !getPropertyPrefix().contentEquals("RibbonToggleButton.") && model.isSelected()) { //$NON-NLS-1$
            border = UIManager.getBorder(getPropertyPrefix() + "rolloverBorder"); //$NON-NLS-1$
            // On a non-opaque button a line border is rebuilt in the current foreground colour,
            // keeping its thickness and rounded corners, so it matches the text colour.
            if (border instanceof LineBorder && !c.isOpaque()) {
                LineBorder lineBorder = (LineBorder) border;
                border = BorderFactory.createLineBorder(foreground, lineBorder.getThickness(), lineBorder.getRoundedCorners());
            }
        }

        // paint the border
        if (border != null) {
            // The border is painted before the content, so icon and text are drawn over it.
            border.paintBorder(c, g, 0, 0, c.getWidth(), c.getHeight());
        }

        // paint the button
        paint(g, c);

    }

}
