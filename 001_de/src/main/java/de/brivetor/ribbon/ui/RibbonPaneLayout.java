/*
 * Lays out a ribbon pane in three parts: a row of tab header buttons inside a horizontal scroller,
 * an optional strip of extra header components beside it, and the active tab's content in a second
 * scroller below, with room left for a bottom highlight line. The first layoutContainer call binds
 * the layout to its pane. It replaces the pane's children with these three parts and registers
 * this object as a property listener on the pane and its tabs. Until that call, propertyChange
 * ignores all events. Events for the active tab, minimizing, added tabs and tab or group
 * visibility update the header selection and choose a new active tab. While the pane is minimized,
 * choosing a tab shows its content in a popup under the pane instead of inline.
 */
package de.brivetor.ribbon.ui;

import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.TabGroup;
import de.brivetor.ribbon.components.internal.SideScrollPane;
import de.brivetor.ribbon.components.internal.TabHeader;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.geom.Line2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RibbonPaneLayout implements LayoutManager, PropertyChangeListener {
    /**
     * Header buttons are created lazily per tab in layoutContainer and reused on later passes; the
     * weak keys let a tab that is no longer referenced elsewhere drop its button.
     */
    private final WeakHashMap<RibbonTab, TabHeader> headerButtons = new WeakHashMap<>();
    /**
     * Wraps tabHeaderPanel. The separate tab scroller holds whichever tab is active, either inside
     * the pane or inside the minimized popup.
     */
    private final SideScrollPane headerScroller = new SideScrollPane(true);
    private final SideScrollPane tabScroller = new SideScrollPane();
    private final JPanel tabHeaderPanel = new JPanel();
    private final JPanel additionalHeaderComponents = new JPanel();
    /**
     * Stays null until the first layoutContainer call, which also registers the listeners;
     * propertyChange returns early while it is null.
     */
    private RibbonPane parent = null;

    public RibbonPaneLayout() {
        tabHeaderPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        headerScroller.setViewportView(tabHeaderPanel);
        // Aligns the extra header components on their baselines with a one-pixel horizontal gap
        // and no vertical gap.
        FlowLayout headerCompLayout = new HeaderLayout(FlowLayout.LEADING, 1, 0);
        headerCompLayout.setAlignOnBaseline(true);
        additionalHeaderComponents.setLayout(headerCompLayout);
        additionalHeaderComponents.setOpaque(false);
        additionalHeaderComponents.setBorder(UIManager.getBorder("Ribbon.TabHeader.inactive.border"));
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Validates the header panel on demand so its height reflects its current buttons before
     * preferredLayoutSize uses it.
     */
    private int getTabHeaderHeight() {
        if (!tabHeaderPanel.isValid()) {
            tabHeaderPanel.validate();
        }
        return tabHeaderPanel.getHeight();
    }

    /**
     * Button height is the configured icon size plus the top and bottom insets of the button
     * border; for example, a 32 icon with insets 4 and 4 gives 40.
     */
    public static int getButtonHeight(Component parent) {
        Insets buttonInsets = UIManager.getBorder("RibbonButton.border").getBorderInsets(parent);
        int iconSize = UIManager.getInt("RibbonButton.iconSize");
        return iconSize + buttonInsets.top + buttonInsets.bottom;
    }

    /**
     * Adds the tab border's top and bottom insets to the button height; for example, 40 plus 3 and
     * 3 gives 46. preferredLayoutSize uses this as the content height when no tab is active.
     */
    public static int getTabHeight(Component parent) {
        Insets borderInsets = UIManager.getBorder("Ribbon.Tab.border").getBorderInsets(parent);
        return RibbonPaneLayout.getButtonHeight(parent) + borderInsets.top + borderInsets.bottom;
    }

    /**
     * Puts the given tab, possibly null, into the tab scroller and shows it either inline or, when
     * minimized, in a popup; the popup opens only when the tab actually changed and is non-null.
     */
    private void updateActiveTab(RibbonTab tab) {
        // Compares by identity with the scroller's current view, so re-selecting the same tab
        // neither hides nor reopens a popup.
        boolean changed = tab != tabScroller.getViewport().getView();

        if (changed) {
            tabScroller.setViewportView(tab);
            // Any open tab-level popup belongs to the previous tab, so it is closed before the new
            // view is shown.
            RibbonPopupManager.getInstance().hidePopup(RibbonPopupManager.PopupLevel.TAB);
        }

        if (!parent.isMinimized()) {
            // Moving the scroller into a popup takes it out of the pane, so it is added back once
            // the pane is expanded again.
            if (tabScroller.getParent() != parent) {
                parent.add(tabScroller);
            }
        } else if (tab != null && changed) {
            // Converts the pane's bottom-left corner to screen coordinates, where the popup is
            // placed.
            Point popupLoc = new Point(0, parent.getHeight());
            SwingUtilities.convertPointToScreen(popupLoc, parent);
            JPanel popupPanel = new JPanel() {
                private static final long serialVersionUID = 1149883805464071252L;

                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    // paint bottom highlight line
                    Graphics2D g2d = (Graphics2D) g;
                    g2d.setColor(UIManager.getColor("Ribbon.Bottomline.color"));
                    // The stroke is centered on the line, so drawing at height minus half the
                    // width keeps the whole line inside the panel; for example, width 2 draws at y
                    // = height - 1.
                    float lineWidth = UIManager.getInt("Ribbon.Bottomline.width");
                    g2d.setStroke(new BasicStroke(lineWidth));
                    Line2D.Double bottomLine = new Line2D.Double(0, getHeight() - lineWidth / 2, getWidth(),
                            getHeight() - lineWidth / 2);
                    g2d.draw(bottomLine);
                }
            };
            // The popup layout receives the pane's width at the moment the popup opens.
            popupPanel.setLayout(new RibbonTabPopupLayout(parent.getWidth()));
            // Adding the scroller here removes it from the pane, which is why the non-minimized
            // branch adds it back.
            popupPanel.add(tabScroller);

            popupPanel.addHierarchyListener(new HierarchyListener() {
                @Override
                public void hierarchyChanged(HierarchyEvent e) {
                    // Once the popup stops showing, the tab's header button is deselected and the
                    // listener removes itself, so it acts once per popup.
                    if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !popupPanel.isShowing()) {
                        headerButtons.get(tab).setSelected(false);
                        popupPanel.removeHierarchyListener(this);
                    }
                }
            });
            // Validates the pane after the scroller has left it, before the popup is shown.
            parent.validate();

            RibbonPopupManager.getInstance().showPopup(parent, RibbonPopupManager.PopupLevel.TAB, popupPanel, popupLoc.x, popupLoc.y);
        }
    }

    /**
     * Height is the header row, or the extra components if they are taller, plus the active tab's
     * preferred height or the default tab height when not minimized, plus the bottom line width.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int height = getTabHeaderHeight();
        // Width is a fixed 150 plus the extra components' width; the tab headers' width is not
        // added, since they sit in a scroller.
        int width = 150;
        if (additionalHeaderComponents.isVisible()) {
            Dimension headerPref = additionalHeaderComponents.getPreferredSize();
            width = width + headerPref.width;
            height = Math.max(height, headerPref.height);
        }

        // A minimized pane reserves only the header row, because its tab content appears in a
        // popup.
        if (!((RibbonPane) parent).isMinimized()) {
            RibbonTab tab = ((RibbonPane) parent).getActiveTab();
            if (tab != null) {
                height = height + tab.getPreferredSize().height;
            } else {
                // With no active tab, room for a tab of default height is still reserved.
                height = height + getTabHeight(parent);
            }
        }

        // Add highlight bottom line
        height = height + UIManager.getInt("Ribbon.Bottomline.width");

        return new Dimension(width, height);
    }

    public JPanel getHeaderPanel() {
        return tabHeaderPanel;
    }

    public JPanel getAdditionalHeaders() {
        return additionalHeaderComponents;
    }

    public WeakHashMap<RibbonTab, TabHeader> getHeaderButtons() {
        return headerButtons;
    }

    /**
     * Minimum equals preferred, so the pane asks for its full header plus tab height.
     */
    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    /**
     * Binds to the pane on the first call. Every call then rebuilds the header buttons for visible
     * tabs, refills the extra header components and sets the bounds of the header scroller, the
     * extra components and the tab scroller.
     */
    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            if (this.parent == null) {
                this.parent = (RibbonPane) parent;
                parent.addPropertyChangeListener("activeTab", this);
                parent.addPropertyChangeListener("minimized", this);
                parent.addPropertyChangeListener("addedTab", this);
                // All existing children are removed; the pane's tabs and header components are
                // reached through getTabs and getHeaderComponents instead.
                parent.removeAll();
                parent.add(headerScroller);
                parent.add(additionalHeaderComponents);
                parent.add(tabScroller);

                // Only tabs present at bind time are registered here; tabs added later are
                // registered through the "addedTab" event.
                for (RibbonTab tab : this.parent.getTabs()) {
                    tab.addPropertyChangeListener("RibbonTab_visible", this);
                }
            }

            List<RibbonTab> tabs = this.parent.getVisibleTabs();
            // The header panel is refilled on every pass so hidden tabs drop out and the order
            // follows getVisibleTabs.
            tabHeaderPanel.removeAll();
            for (RibbonTab tab : tabs) {
                TabHeader headerButton = headerButtons.computeIfAbsent(tab, TabHeader::new);
                // In a minimized pane no header is marked selected here and updateActiveTab is not
                // called from this loop.
                if (tab == this.parent.getActiveTab() && !this.parent.isMinimized()) {
                    headerButton.setSelected(true);
                    updateActiveTab(tab);
                }
                tabHeaderPanel.add(headerButton);
            }
            // Validates at once so the header panel's height is known when positioning the other
            // parts below.
            tabHeaderPanel.invalidate();
            tabHeaderPanel.validate();

            int tabHeadersWidth = this.parent.getWidth();

            // Check for header components
            Map<Component, Object> headerComponents = this.parent.getHeaderComponents();
            // With no header components, the extra panel is hidden and not refilled, and it keeps
            // its previous bounds.
            boolean hasComponents = headerComponents.size() > 0;
            additionalHeaderComponents.setVisible(hasComponents);
            if (hasComponents) {
                additionalHeaderComponents.removeAll();
                for (Map.Entry<Component, Object> component : headerComponents.entrySet()) {
                    // Each map value is passed as the layout constraint for its component.
                    additionalHeaderComponents.add(component.getKey(), component.getValue());
                }
                additionalHeaderComponents.invalidate();

                int w = additionalHeaderComponents.getPreferredSize().width;
                // Right-aligns the extras at their preferred width and the header row's height,
                // and narrows the header scroller by that width; for example, pane 800 and extras
                // 120 put the extras at x 680 and leave 680 for the headers.
                additionalHeaderComponents.setBounds(parent.getWidth() - w, 0, w, tabHeaderPanel.getHeight());
                tabHeadersWidth -= w;
            }

            // When the extras are taller than the header row, the header scroller is pushed down
            // so both share a bottom edge; h is where the tab content starts.
            int y = Math.max(0, additionalHeaderComponents.getHeight() - tabHeaderPanel.getHeight());
            int h = Math.max(additionalHeaderComponents.getHeight(), tabHeaderPanel.getHeight());
            int tabHeadersPref = tabHeaderPanel.getPreferredSize().width;

            // Uses the widths from the previous pass: if they fit in the pane, the headers take
            // their preferred width and the extras fill the rest; for example, headers 300 in pane
            // 800 put the extras at x 300 with width 500.
            if (tabHeaderPanel.getWidth() + additionalHeaderComponents.getWidth() < parent.getWidth()) {
                tabHeadersWidth = tabHeadersPref;
                additionalHeaderComponents.setBounds(tabHeadersWidth, 0, parent.getWidth() - tabHeadersWidth,
						additionalHeaderComponents.getHeight());
            }

            headerScroller.setBounds(0, y, tabHeadersWidth, tabHeaderPanel.getHeight());
            // The tab scroller fills the pane below the header row, leaving the bottom line width
            // free.
            tabScroller.setBounds(0, h, parent.getWidth(),
					parent.getHeight() - h - UIManager.getInt("Ribbon.Bottomline.width"));
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (parent == null) {
            return;
        }

        switch (evt.getPropertyName()) {
            case "activeTab":
                // The old header is deselected; the new one is selected and scrolled into view
                // only if it currently sits in the header panel.
                TabHeader btnOld = evt.getOldValue() != null ? headerButtons.get(evt.getOldValue()) : null;
                if (btnOld != null) {
                    btnOld.setSelected(false);
                }
                TabHeader btnNew = headerButtons.get(evt.getNewValue());
                if (btnNew != null && btnNew.getParent() != null) {
                    tabHeaderPanel.scrollRectToVisible(btnNew.getBounds());
                    btnNew.setSelected(true);
                }
                // Also runs for a null new value, which empties the tab scroller.
                updateActiveTab((RibbonTab) evt.getNewValue());
                break;
            case "minimized":
                // Expanding closes any open tab popup; minimizing clears the active tab, so the
                // next selection opens a popup.
                boolean isMinimized = (boolean) evt.getNewValue();
                if (!isMinimized) {
                    RibbonPopupManager.getInstance().hidePopup(RibbonPopupManager.PopupLevel.TAB);
                } else {
                    parent.setActiveTab(null);
                }
				// Relayout is needed because a minimized pane drops the tab content height from
				// its preferred size.
				parent.invalidate();
				parent.revalidate();
                break;
            case "addedTab":
                ((RibbonTab) evt.getNewValue()).addPropertyChangeListener("RibbonTab_visible", this);
                break;
            case "RibbonTab_visible":
                // visibility of a tab changed
                parent.invalidate();
                parent.validate();
                tabHeaderPanel.repaint();
                // The active tab is kept if still visible, but a tab that just became visible
                // takes over; otherwise earlier tabs are searched, then the first visible tab is
                // used.
                RibbonTab newActive = parent.getActiveTab();
                if (newActive != null && !newActive.isVisible()) {
                    newActive = null;
                }
                RibbonTab changedTab = (RibbonTab) evt.getSource();
                if (changedTab.isVisible()) {
                    newActive = changedTab;
                }

                if (newActive == null) {
                    int idx = parent.getTabs().indexOf(parent.getActiveTab());
					// Walks from just before the active tab down to index 1 and keeps the last
					// visible match; for example, active at 4 with tabs 1 and 3 visible picks 1.
					// If indexOf returns -1, the loop does not run.
					for (int i = idx - 1; i > 0; i--) {
						if (parent.getTabs().get(i).isVisible()) {
							newActive = parent.getTabs().get(i);
						}
					}

                    if (newActive == null && parent.getVisibleTabs().size() > 0) {
                        newActive = parent.getVisibleTabs().get(0);
                    }
                }
                // In a minimized pane the active tab is left unchanged, so no popup opens.
                if (!parent.isMinimized()) {
                    parent.setActiveTab(newActive);
                }
                break;
            case "TabGroup_visible":
                // visibility of a tab group changed
                parent.invalidate();
                parent.validate();
                tabHeaderPanel.repaint();

                // An active tab hidden along with its group is cleared.
                if (parent.getActiveTab() != null && !parent.getActiveTab().isVisible()) {
                    parent.setActiveTab(null);
                }

                TabGroup group = (TabGroup) evt.getSource();
                if (group.isVisible() && !parent.isMinimized()) {
                    // When a group becomes visible, its first visible tab becomes active unless
                    // the pane is minimized.
                    Optional<RibbonTab> firstVisible = group.getTabs().stream().filter(t -> t.isVisible()).findFirst();
                    firstVisible.ifPresent(t -> parent.setActiveTab(t));
                }
                break;
        }
    }
}
