/*
 * Keeps a popup menu in step with a band's expand menu components. It listens to the band for
 * added components and to each component for ActionComponent_fixed changes, and on either event
 * empties the menu and refills it from getExpandMenuComponents.
 */
package de.brivetor.ribbon.components.internal;

import de.brivetor.ribbon.components.RibbonBand;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The menu which lists the expand menu components of a {@link RibbonBand}.
 */
public class BandExpandMenu extends RibbonPopupMenu implements PropertyChangeListener
{
    private static final long serialVersionUID = 8374190958523359093L;

    private RibbonBand band;

    public BandExpandMenu(RibbonBand b)
    {
        band = b;
        band.addPropertyChangeListener("RibbonBand_addedcomponent", this);
        // Only components present now are watched here; later ones are picked up through the
        // added-component event.
        band.getAllComponents().forEach(comp -> comp.addPropertyChangeListener("ActionComponent_fixed", this));
        b.getExpandMenuComponents().forEach(e -> add(e));
        updateUI();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        switch(evt.getPropertyName())
        {
            case "RibbonBand_addedcomponent":
                // add property change listener for new components
                if(evt.getNewValue() != null)
                    ((Component) evt.getNewValue()).addPropertyChangeListener("ActionComponent_fixed", this);
                // remove property change listener for old components
                if(evt.getOldValue() != null)
                    ((Component) evt.getOldValue()).removePropertyChangeListener("ActionComponent_fixed", this);
            // The added-component case has no break and falls through here, so adding a component
            // also rebuilds the menu.
            case "ActionComponent_fixed":
                // regenerate menu
                removeAll();
                band.getExpandMenuComponents().forEach(e -> add(e));
                break;
        }
    }

}
