/*
 * Wraps a scroll pane whose scroll bars are never shown inside a panel, and adds arrow buttons on
 * two sides that scroll the view one unit step per click. The mode chosen at construction decides
 * whether the west/east or the north/south pair is built, and the other pair stays null. An
 * adjustment listener on the matching scroll bar enables each button only while content remains in
 * its direction. The same listener resets the unit step to 90% of the panel's size. The layout
 * manager shows the pair only when the view's minimum size exceeds the panel and otherwise lays
 * out as a BorderLayout.
 */
package de.brivetor.ribbon.components.internal;

import de.brivetor.ribbon.ui.internal.SideScollPaneUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ScrollPaneUI;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * helper class to provide scrolling buttons for the viewport
 */
public class SideScrollPane extends JPanel {
    private static final long serialVersionUID = -6925524394072207946L;
    /**
     * Holds the view; its hidden scroll bars still carry the scroll models and the actions the
     * arrow buttons invoke.
     */
    private JScrollPane       internalScroller = new InternalScrollPane();
    private ScrollArrowButton west;
    private ScrollArrowButton east;
    private ScrollArrowButton north;
    private ScrollArrowButton south;
    /**
     * Fixed at construction; the layout manager and the button setup read only the button pair of
     * this mode.
     */
    private final Mode        mode;
    /**
     * Prefix for the UIManager color keys of the arrow buttons, e.g.
     * "Ribbon.TabHeader.background".
     */
    private String            parentName;

    public enum Mode {
        Vertical, Horizontal
    }

    public SideScrollPane() {
        this(Mode.Horizontal, false);
    }

    public SideScrollPane(boolean isRibbonHeadder) {
        this(Mode.Horizontal, isRibbonHeadder);
    }

    public SideScrollPane(Mode m, boolean isRibbonHeadder) {
        mode = m;
        if (isRibbonHeadder) {
            parentName = "Ribbon.TabHeader";
        } else {
            parentName = "RibbonButton";
        }
        // Set before the first add so the BorderLayout positions given to add are recorded by this
        // manager.
        this.setLayout(new SideScollLayoutManager());
        add(internalScroller, BorderLayout.CENTER);
        switch (m) {
            case Vertical:
                addVerticalButtons();
                break;
            case Horizontal:
                addHorizontalButtons();
                break;
        }
    }

    /**
     * Uses the non-header colors and makes the outer panel opaque.
     */
    public SideScrollPane(Component view, Mode m) {
        this(m, false);
        this.setViewportView(view);
        this.setOpaque(true);
    }

    public void setWheelScrollingEnabled(boolean handleWheel) {
        internalScroller.setWheelScrollingEnabled(handleWheel);
    }

    /**
     * Each button gets an ActionMapAction built from the horizontal scroll bar and the key
     * "negativeUnitIncrement" or "positiveUnitIncrement".
     */
    private void addHorizontalButtons() {
        final JScrollBar horizontal = internalScroller.getHorizontalScrollBar();
        west = new ScrollArrowButton(SwingConstants.WEST, parentName);
        west.setAction( //
                new ActionMapAction("", horizontal, "negativeUnitIncrement"));
        add(west, BorderLayout.WEST);
        east = new ScrollArrowButton(SwingConstants.EAST, parentName);
        east.setAction( //
                new ActionMapAction("", horizontal, "positiveUnitIncrement"));
        add(east, BorderLayout.EAST);
        horizontal.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                BoundedRangeModel model = horizontal.getModel();
                final int extent = model.getExtent();
                final int min = model.getMinimum();
                final int max = model.getMaximum();
                final int leftValue = model.getValue();
                // Example: min 0, max 500, extent 200; at value 0 west is disabled and east
                // enabled; at value 300, 300 + 200 is not below 500, so east is disabled.
                final boolean leftEnabled = leftValue > min;
                west.setEnabled(leftEnabled);
                final boolean rightEnabled = leftValue + extent < max;
                east.setEnabled(rightEnabled);
                // Recomputed on every adjustment so the step follows the panel's current width.
                horizontal.setUnitIncrement(getHorizontalScrollIncrement());
            }
        });
    }

    /**
     * Same scheme as the horizontal pair, driven by the vertical scroll bar and the panel height.
     */
    private void addVerticalButtons() {
        final JScrollBar vertical = internalScroller.getVerticalScrollBar();
        north = new ScrollArrowButton(SwingConstants.NORTH, parentName);
        north.setAction( //
                new ActionMapAction("", vertical, "negativeUnitIncrement"));
        add(north, BorderLayout.NORTH);
        south = new ScrollArrowButton(SwingConstants.SOUTH, parentName);
        south.setAction( //
                new ActionMapAction("", vertical, "positiveUnitIncrement"));
        add(south, BorderLayout.SOUTH);
        vertical.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                BoundedRangeModel model = vertical.getModel();
                final int extent = model.getExtent();
                final int min = model.getMinimum();
                final int max = model.getMaximum();
                final int topValue = model.getValue();
                final boolean topEnabled = topValue > min;
                north.setEnabled(topEnabled);
                final boolean bottomEnabled = topValue + extent < max;
                south.setEnabled(bottomEnabled);
                vertical.setUnitIncrement(getVerticalScrollIncrement());
            }
        });
    }

    /**
     * E.g. width 300 gives round(270.0) = 270; before the panel has a size this is 0.
     */
    private int getHorizontalScrollIncrement() {
        return Math.round(getWidth() * 0.9f);
    }

    private int getVerticalScrollIncrement() {
        return Math.round(getHeight() * 0.9f);
    }

    public void setViewportView(Component view) {
        internalScroller.setViewportView(view);
    }

    public JViewport getViewport() {
        return internalScroller.getViewport();
    }

    /**
     * Both scroll bar policies are NEVER and wheel scrolling starts off, so only the arrow buttons
     * or setWheelScrollingEnabled on the outer panel move the view.
     */
    public static class InternalScrollPane extends JScrollPane {
        private static final long serialVersionUID = 2250403048005363755L;

        public InternalScrollPane() {
            super(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            setWheelScrollingEnabled(false);
            setBorder(BorderFactory.createEmptyBorder());
            setOpaque(false);
        }

        @Override
        public String getUIClassID() {
            // The simple class name serves as the UIManager key under which a look and feel can
            // register its own delegate.
            return SideScollPaneUI.class.getSimpleName();
        }

        @Override
        public void updateUI() {
            // Falls back to a new SideScollPaneUI when no delegate is registered, then refreshes
            // the UI of the children.
            if (UIManager.get(getUIClassID()) != null) {
                setUI((ScrollPaneUI)UIManager.getUI(this));
            } else {
                setUI(new SideScollPaneUI());
            }

            for (Component comp : getComponents()) {
                SwingUtilities.updateComponentTreeUI(comp);
            }
        }
    }

    private static class SideScollLayoutManager extends BorderLayout {

        private static final long serialVersionUID = -5412472769425705617L;

        @Override
        public void layoutContainer(Container target) {
            synchronized (target.getTreeLock()) {
                SideScrollPane scollPane = (SideScrollPane)target;
                final Component view = scollPane.internalScroller.getViewport().getView();
                switch (scollPane.mode) {
                    case Horizontal:
                        // A zero width before the first layout keeps the buttons hidden; e.g. a
                        // view with minimum width 600 in a 400-wide panel shows them.
                        boolean needsScroller = scollPane.getWidth() > 0 && view != null &&
                                view.getMinimumSize().getWidth() > scollPane.getWidth();
                        scollPane.east.setVisible(needsScroller);
                        scollPane.west.setVisible(needsScroller);
                        break;
                    case Vertical:
                        boolean needsScrollerVertical = scollPane.getHeight() > 0 && view != null &&
                                view.getMinimumSize().getHeight() > scollPane.getHeight();
                        scollPane.north.setVisible(needsScrollerVertical);
                        scollPane.south.setVisible(needsScrollerVertical);
                        break;
                }
                // Visibility is set before the BorderLayout pass, so hidden buttons take no space
                // and the center gets the full width.
                super.layoutContainer(target);
            }
        }
    }

    /**
     * Background and arrow colors come from the parentName keys, the shadow from
     * "Button.disabledText", and the highlight is fully transparent.
     */
    private static class ScrollArrowButton extends BasicArrowButton {

        public ScrollArrowButton(int direction, String parentName) {
            super(direction,
                  UIManager.getColor(parentName + ".background"),
                  UIManager.getColor("Button.disabledText"),
                  UIManager.getColor(parentName + ".foreground"),
                  new Color(0, 0, 0, 0));
            setBorder(BorderFactory.createEmptyBorder());
            // Not focusable, so clicking an arrow leaves keyboard focus where it was.
            setFocusable(false);
        }

        private static final long serialVersionUID = -3126098213026632306L;
    }
}
