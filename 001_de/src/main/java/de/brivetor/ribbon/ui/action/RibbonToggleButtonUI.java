/*
 * Reuses the ribbon button delegate, but with toggle-button look-and-feel keys.
 */
package de.brivetor.ribbon.ui.action;

public class RibbonToggleButtonUI extends RibbonButtonUI {


    @Override
    protected String getPropertyPrefix() {
        return "RibbonToggleButton.";
    }

}
