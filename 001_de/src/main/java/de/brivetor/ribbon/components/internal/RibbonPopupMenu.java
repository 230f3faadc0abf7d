/*
 * Panel used as the content of ribbon popups. It is drawn by the UI registered under the
 * RibbonPopupMenuUI name, or by a new RibbonPopupMenuUI when none is registered. Null components
 * are ignored on add.
 */
package de.brivetor.ribbon.components.internal;

import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.ui.internal.RibbonPopupMenuUI;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This panel is the underlying component of popups in the ribbon.
 * 
 * It is updated using a {@link RibbonPopupMenuUI}.
 */
public class RibbonPopupMenu extends JPanel
{
    private static final long serialVersionUID = -6027867623505085597L;

    @Override
    public String getUIClassID()
    {
        return RibbonPopupMenuUI.class.getSimpleName();
    }

    @Override
    public Component add(Component comp)
    {
        // Returns null instead of passing null on to Container.add, which would throw.
        if(comp == null)
        {
            return null;
        }

        return super.add(comp);
    }

    public Component add(ActionComponent comp)
    {
        // Only calls whose argument has the static type ActionComponent pick this overload and
        // fire the event, with null as old value; a plain Component reference adds silently.
        firePropertyChange("RibbonBand_addedcomponent", null, comp);

        // The cast selects the Component overload above, so the null check still applies.
        return add((Component) comp);
    }

    @Override
    public void updateUI()
    {
        if(UIManager.get(getUIClassID()) != null)
        {
            setUI(UIManager.getUI(this));
        }
        else
        {
            setUI(new RibbonPopupMenuUI());
        }
    }

}
