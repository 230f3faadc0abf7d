/*
 * Look-and-feel delegate for a RibbonBand: installs a RibbonBandLayout and an empty border, and
 * lazily creates the expand button and the expand popup menu.
 */
package de.brivetor.ribbon.ui;

import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.internal.BandExpandMenu;
import de.brivetor.ribbon.components.internal.ExpandBandButton;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

public class RibbonBandUI extends PanelUI {
    private RibbonPopupMenu expandMenu;
    private ExpandBandButton expandButton;

    public static ComponentUI createUI(JComponent c) {
        return new RibbonBandUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Each installed component gets its own layout instance, because the layout binds to one
        // band.
        c.setLayout(new RibbonBandLayout());
        c.setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Validates an invalid band before painting and draws nothing itself.
        if (!c.isValid()) {
            c.validate();
        }
    }

    /**
     * Created on the first call and returned on every later call, whatever band is passed.
     */
    public ExpandBandButton getExpandButton(RibbonBand b) {
        if (expandButton == null) {
            expandButton = new ExpandBandButton(b);
        }
        return expandButton;
    }

    /**
     * Lazily creates a BandExpandMenu for the band given on the first call and keeps returning it.
     */
    public RibbonPopupMenu getPopupMenu(RibbonBand b) {
        if (expandMenu == null) {
            expandMenu = new BandExpandMenu(b);
        }
        return expandMenu;
    }
}
