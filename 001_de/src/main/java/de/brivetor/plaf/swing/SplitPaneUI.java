/*
 * Gives split panes a custom SplitPaneDivider with a divider size derived from the font size. Each
 * createUI call recomputes the shared static DIVIDER_WIDTH, doubling it on tablets, before
 * building the UI. installUI then applies it, so the most recent createUI value wins. The pane
 * passed to createUI is kept for the divider.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.components.SplitPaneDivider;
import de.brivetor.ui.ELODPIScaler;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.metal.MetalSplitPaneUI;

public class SplitPaneUI extends MetalSplitPaneUI {
    
    /**
     * This start value is used only until the first createUI call; integer math makes a font size
     * of 12 give 8 before scaling.
     */
    private static int DIVIDER_WIDTH = ELODPIScaler.getScaled(EloFonts.FONT_SIZE * 2 / 3);
    
    private JComponent component;
    
    public SplitPaneUI(JComponent c) {
        this.component = c;
    }

    public static ComponentUI createUI(JComponent c) {
        DIVIDER_WIDTH = ELODPIScaler.getScaled(EloFonts.FONT_SIZE * 2 / 3);
        if (EloLookAndFeel.isTablet()) {
            DIVIDER_WIDTH *= 2;
        }
        return new SplitPaneUI(c);
    }

    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        SplitPaneDivider newDivider = new SplitPaneDivider(this, component);
        newDivider.setEnabled(true);
        return newDivider;
    }
    
    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Runs after the default setup has created the divider, so the null border replaces
        // whatever border that setup gave it.
        divider.setBorder(null);
    }
    
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
	    splitPane.setDividerSize(DIVIDER_WIDTH);
	}

    /**
     * Only the divider is affected; it exists only after installUI has run.
     */
    public void setEnabled(boolean enabled) {
        divider.setEnabled(enabled);
    }
}
