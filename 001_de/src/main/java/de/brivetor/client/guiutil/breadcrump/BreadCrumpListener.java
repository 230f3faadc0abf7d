/*
 * Contract for hearing breadcrumb navigation changes: switchTo receives an event holding the sord
 * now at the end of the path and whether it is the path's only element.
 */
package de.brivetor.client.guiutil.breadcrump;

import de.brivetor.ix.client.Sord;

import java.util.EventListener;

public interface BreadCrumpListener extends EventListener
{
    public void switchTo(BreadCrumpEvent event);

    class BreadCrumpEvent
    {
        boolean isRoot;
        Sord sord;

        public BreadCrumpEvent(boolean isRoot, Sord sord)
        {
            this.isRoot = isRoot;
            this.sord = sord;
        }

        public boolean isRoot()
        {
            return isRoot;
        }

        public Sord getSord()
        {
            return sord;
        }
    }
}
