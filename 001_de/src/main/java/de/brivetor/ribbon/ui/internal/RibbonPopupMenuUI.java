/*
 * Sets up ribbon popups as opaque panels with the ribbon popup layout, border and background, and
 * lays them out before painting when needed.
 */
package de.brivetor.ribbon.ui.internal;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

/**
 * UI delegate for ribbon popups.
 * 
 *
 */
public class RibbonPopupMenuUI extends PanelUI {

    /**
     * Create PopupMenuUI.
     * 
     * @param c
     *            the {@link JComponent}
     * @return a PopupMenuUI instance
     */
    public static ComponentUI createUI(JComponent c) {
        // A new delegate is created for each popup.
        return new RibbonPopupMenuUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        c.setLayout(new RibbonPopupMenuLayout());
        c.setOpaque(true);
        LookAndFeel.installBorder(c, "Ribbon.Popup.border"); //$NON-NLS-1$
        c.setBackground(UIManager.getColor("Ribbon.Popup.background")); //$NON-NLS-1$
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Validating an invalid popup before painting lays out children added since the last
        // layout, so they are drawn at their current bounds.
        if (!c.isValid()) {
            c.validate();
        }

        super.paint(g, c);
    }

    @Override
    public void update(Graphics g, JComponent c) {
        super.update(g, c);
    }

}
