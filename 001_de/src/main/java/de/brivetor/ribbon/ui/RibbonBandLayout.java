/*
 * Places a RibbonBand's children in one row at their preferred widths, separated by
 * RibbonPaneUI.TAB_BUTTON_GAP and stretched to the inner height. In right-to-left orientation the
 * row is filled from the right edge. On first use the layout binds to the band and fills it from
 * the band's own lists. It keeps listening so that added components or flag changes trigger a
 * rebuild of the children. The minimum size is the preferred size.
 */
package de.brivetor.ribbon.ui;

import de.brivetor.ribbon.components.RibbonBand;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JButton;

/**
 * Implements the layout for a RibbonBand
 */
public class RibbonBandLayout implements LayoutManager, PropertyChangeListener {
    /**
     * Bound on the first init call; from then on this instance serves only that band.
     */
    RibbonBand                 band             = null;
    List<Component>            expandMenuItems = null;

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // do nothing
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        // do nothing
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            // Binding and the first rebuild happen before the children are measured, so the size
            // reflects the rebuilt child list.
            init(parent);
        }
        int w = 0;
        int h = 0;
        Component[] components = parent.getComponents();
        for (Component component : components) {
            Dimension dim = component.getPreferredSize();
            w += dim.width;
            // The row height is the tallest preferred height.
            h = Math.max(h, dim.height);
        }
        // Gaps go only between components: three components give two gaps. With no components this
        // adds no gap.
        w += Math.max(0, components.length - 1) * RibbonPaneUI.TAB_BUTTON_GAP;
        Insets insets = parent.getInsets();
        return new Dimension( //
                w + insets.left + insets.right, //
                h + insets.top + insets.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // the minimum size is the preferred size.
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            init(parent);
            Insets insets = parent.getInsets();
            int h = parent.getHeight();
            int w = parent.getWidth();
            int y = insets.top;
            int yEnd = h - insets.bottom;
            int x = insets.left;
            int xEnd = w - insets.right;
            Component[] components = parent.getComponents();
            for (Component component : components) {
                // Only the preferred width is used; every child gets the full inner height.
                Dimension dim = component.getPreferredSize();
                // right-to-left orientation swaps the components
                if (parent.getComponentOrientation().isLeftToRight()) {
                    // Example: left inset 2, widths 40 and 60: the first child goes to x 2, the
                    // second to 2 + 40 + TAB_BUTTON_GAP.
                    component.setBounds(x, y, dim.width, yEnd - y);
                    x += dim.width + RibbonPaneUI.TAB_BUTTON_GAP;
                } else {
                    component.setBounds(xEnd - dim.width, y, dim.width, yEnd - y);
                    xEnd -= dim.width + RibbonPaneUI.TAB_BUTTON_GAP;
                }
            }
        }
    }

    /**
     * Runs its body only while no band is bound; the parent must be a RibbonBand.
     */
    private void init(Container parent) {
        if (band == null) {
            band = (RibbonBand) parent;

            // Components added later are hooked up in propertyChange; the ones already present are
            // hooked up here.
            band.addPropertyChangeListener("RibbonBand_addedcomponent", this);
            band.getAllComponents().forEach((comp) -> {
                comp.addPropertyChangeListener("ActionComponent_fixed", this);
                comp.addPropertyChangeListener("ActionComponent_favorite", this);
                comp.addPropertyChangeListener("ActionComponent_texthidden", this);
            });
            rebuild();
        }
    }
    
    /**
     * Clears the band and re-adds the components returned by getBandComponents in order, then
     * revalidates and repaints the band's parent.
     */
    private void rebuild() {
        band.removeAll();
        List<Component> components = band.getBandComponents();
        expandMenuItems = band.getExpandMenuComponents();
        for (Component component : components) {
            band.add(component);
        }

        // The expand button is added last and only when the band has expand menu items; the UI
        // hands back one cached button.
        if (expandMenuItems.size() > 0) {
            band.add(getExpandButton());
        }
        band.invalidate();
        band.validate();
        band.getParent().repaint();
    }

    private JButton getExpandButton() {
        return ((RibbonBandUI)band.getUI()).getExpandButton(band);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        switch (evt.getPropertyName()) {
            case "RibbonBand_addedcomponent":
                // The new component gets the same three flag listeners as the initial ones.
                if (evt.getNewValue() != null) {
                    ((Component) evt.getNewValue()).addPropertyChangeListener("ActionComponent_fixed", this);
                    ((Component) evt.getNewValue()).addPropertyChangeListener("ActionComponent_favorite", this);
                    ((Component) evt.getNewValue()).addPropertyChangeListener("ActionComponent_texthidden", this);
                }
                // A replaced component loses its listeners, so its later flag changes no longer
                // trigger a rebuild.
                if (evt.getOldValue() != null) {
                    ((Component) evt.getOldValue()).removePropertyChangeListener("ActionComponent_fixed", this);
                    ((Component) evt.getOldValue()).removePropertyChangeListener("ActionComponent_favorite", this);
                    ((Component) evt.getOldValue()).removePropertyChangeListener("ActionComponent_texthidden", this);
                }
                rebuild();
                break;
            // A change to any of these flags can move a component between the band and the expand
            // menu, so the whole row is rebuilt.
            case "ActionComponent_fixed":
            case "ActionComponent_favorite":
            case "ActionComponent_texthidden":
                rebuild();
                break;
        }
    }
}
