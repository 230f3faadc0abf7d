/*
 * Lays components out as a FlowLayout, then moves the trailing run of components whose constraint
 * equals 4 to the far edge. Those components keep their width and stretch to the full inner
 * height. Constraints are recorded by addLayoutComponent and dropped again in
 * removeLayoutComponent.
 */
package de.brivetor.ribbon.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

/**
 * FlowLayout implementation that puts the trailing components flagged with the constraint 4
 * on the right side.
 */
public class HeaderLayout extends FlowLayout implements LayoutManager2 {
    private static final long         serialVersionUID = -8715401074696652961L;
    /**
     * Maps each component to the constraint passed at add time; components added without one have
     * no entry.
     */
    HashMap<Component, Object> constraints;

    public HeaderLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
        constraints = new HashMap<>();
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        this.constraints.put(comp, constraints);
    }

    @Override
    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            // The flow pass runs first; the loop below then overrides the bounds of the flagged
            // tail.
            super.layoutContainer(target);
            
            Insets insets = target.getInsets();
            boolean l2r = target.getComponentOrientation().isLeftToRight();
            // Starts at the right inner edge for left-to-right and at the left inner edge
            // otherwise.
            int x = l2r ? (target.getWidth() - insets.right) : insets.left;
            Component[] components = target.getComponents();
            for (int i = 0; i < components.length; i++) {
                int idx = components.length - 1 - i;
                Component comp = components[idx];
                Object constraint = constraints.get(comp);
                // Stops at the first component from the end that is not flagged 4, so only a
                // contiguous tail moves; equals(4) matches an Integer 4.
                if (constraint == null || !constraint.equals(4)) {
                    break;
                }
                if (l2r) {
                    x -= comp.getWidth();
                    // Example: inner right edge 400, widths 50 then 30 from the end, hgap 5: the
                    // last goes to x 350, the next to 350 - 5 - 30 = 315.
                    comp.setBounds(x, insets.top, comp.getWidth(), target.getHeight() - insets.top - insets.bottom);
                } else {
                    comp.setBounds(x, insets.top, comp.getWidth(), target.getHeight() - insets.top - insets.bottom);
                    x += comp.getWidth();
                }
                if (l2r) {
                    x -= getHgap();
                } else {
                    x += getHgap();
                }
            }
        }
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        super.removeLayoutComponent(comp);
        constraints.remove(comp);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached, so there is nothing to clear.
     */
    @Override
    public void invalidateLayout(Container target) {
    }

}
