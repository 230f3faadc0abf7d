/*
 * Lets a function supply its own ribbon component and report whether it appears only in the
 * ribbon.
 */
package de.brivetor.client.function;

import de.brivetor.ribbon.components.action.RibbonSwingWrapper;

public interface RibbonComponentInterface {

    public boolean isOnlyRibbon();

    public RibbonSwingWrapper<?> getRibbonComponent();

}
