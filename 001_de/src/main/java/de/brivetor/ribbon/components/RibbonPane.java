package de.brivetor.ribbon.components;

import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonPopupButton;
import de.brivetor.ribbon.ui.RibbonPaneLayout;
import de.brivetor.ribbon.ui.RibbonPaneUI;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Main container for Ribbon
 */
public class RibbonPane extends JComponent {
	private static final long serialVersionUID = 2832107901191874829L;

	/**
	 * notifies listeners of the active tab change
	 */
	public static final String PROPERTY_ACTIVETAB = "activeTab";

	/**
	 * notifies listeners of a tab being added
	 */
	public static final String PROPERTY_ADDEDTAB = "addedTab";

	/**
	 * notifies listeners of a menu being added
	 */
	public static final String PROPERTY_ADDEDMENU = "addedMenu";

	/**
	 * notifies listeners if the ribbon is minimized/maximized
	 */
	public static final String PROPERTY_MINIMIZED = "minimized";

	private boolean minimized = false;
	private List<RibbonTab> tabs = new ArrayList<RibbonTab>();
	private LinkedHashMap<Component, Object> headerComponents = new LinkedHashMap<Component, Object>();

	// currently active tab
	private int current = -1;

	public RibbonPane() {
		// set ribbon pane ui
		updateUI();
	}

	@Override
	protected void setUI(ComponentUI newUI) {
		// Any UI that is not a RibbonPaneUI is rejected, so a look and feel that maps this class
		// ID to another delegate makes construction throw.
		if (!(newUI instanceof RibbonPaneUI))
			throw new RuntimeException("Only " + RibbonPaneUI.class + " allowed");

		super.setUI(newUI);
	}

	@Override
	public void setLayout(LayoutManager mgr) {
		// Only RibbonPaneLayout is accepted; passing null or a plain layout throws instead of
		// falling back.
		if (!(mgr instanceof RibbonPaneLayout))
			throw new RuntimeException("Only " + RibbonPaneLayout.class + " allowed");

		super.setLayout(mgr);
	}

	/**
	 * Add a tab to the ribbon
	 *
	 * @param t the tab
	 */
	public void addTab(RibbonTab t) {
		tabs.add(t);
		// The old value is null, so listeners always get an event for the new tab, even when the
		// same tab is added twice.
		firePropertyChange(PROPERTY_ADDEDTAB, null, t);
		invalidate();
	}

	public void addHeaderComponent(Component c, Object alignment) {
		// A component added again keeps its first position in the map; only its alignment is
		// replaced.
		headerComponents.put(c, alignment);
		if (c instanceof RibbonPopupButton) {
			firePropertyChange(PROPERTY_ADDEDMENU, null, c);
		}
		invalidate();
	}

	public boolean isHeaderComponent(Component c) {
		return headerComponents.containsKey(c);
	}

	/**
	 * Minimize this ribbon
	 *
	 * @param b {@code true} if the ribbon content should be hidden, {@code false} if it should be visible
	 */
	public void setMinimized(boolean b) {
		// Nothing is fired when the state does not change, so listeners never see an event with
		// old and new values equal.
		if (b != minimized) {
			boolean oldValue = minimized;
			minimized = b;
			firePropertyChange(PROPERTY_MINIMIZED, oldValue, b);
		}
	}

	@Override
	public String getUIClassID() {
		return RibbonPaneUI.class.getSimpleName();
	}

	@Override
	public void updateUI() {
		// When the UIManager has no entry for this class ID, a new RibbonPaneUI is used, so the
		// pane works without registering the delegate.
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		} else {
			setUI(new RibbonPaneUI());
		}

		// update tab component ui
		for (Component comp : getComponents()) {
			SwingUtilities.updateComponentTreeUI(comp);
		}
	}

	/**
	 * @return all tabs contained in this ribbon
	 */
	public List<RibbonTab> getTabs() {
		return Collections.unmodifiableList(tabs);
	}

	/**
	 * @return the visible tabs contained in this ribbon
	 */
	public List<RibbonTab> getVisibleTabs() {
		return tabs.stream().filter(t -> t.isVisible()).collect(Collectors.toList());
	}

	/**
	 * @return the favorites contained in this ribbon
	 */
	public List<Component> getFavorites() {
		Optional<FavoritesTab> favTab = getFavoritesTab();
		if (favTab.isEmpty())
			return Collections.emptyList();

		return favTab.get().getFavorites();
	}

	/**
	 * the internal tab for managing favorites
	 *
	 * @return the tab containing the favorites
	 */
	public Optional<FavoritesTab> getFavoritesTab() {
		// If several favorites tabs are present, which one is returned is not fixed.
		return getTabs().stream().filter(t -> t instanceof FavoritesTab).map(t -> (FavoritesTab) t).findAny();
	}

	/**
	 * @return get all components
	 */
	private Stream<Component> getAll() {
		// The favorites tab is skipped and copies are dropped, so each action is counted once,
		// from its original only.
		Stream<Component> fromTabs = tabs.stream().filter(tab -> !(tab instanceof FavoritesTab)) //
				.flatMap(tab -> tab.getBands().stream()) //
				.flatMap(band -> band.getAllComponents().stream()) //
				.filter(c -> c instanceof ActionComponent) //
				.filter(comp -> !((ActionComponent) comp).isCopy());

		// Only popup buttons in the header add menu entries; other header components do not count.
		Stream<Component> fromMenu = headerComponents.keySet().stream() //
				.filter(c -> c instanceof RibbonPopupButton) //
				.flatMap(c -> Arrays.stream(((RibbonPopupButton) c).getMenu().getComponents())) //
				.filter(c -> c instanceof ActionComponent) //
				.filter(comp -> !((ActionComponent) comp).isCopy());

		return Stream.concat(fromTabs, fromMenu);
	}

	/**
	 * get the components last used
	 *
	 * @return the components in reverse invocation order
	 */
	public List<Component> getLastUsed() {
		// Newest first; entries with a time of 0 (never used, or a separator) are removed before
		// the limit is applied.
		return getAll() //
				.sorted((a, b) -> -Long.compare(((ActionComponent) a).getLastUsed(), ((ActionComponent) b).getLastUsed())) //
				.filter(e -> ((ActionComponent) e).getLastUsed() > 0) //
				.limit(UIManager.getInt("Ribbon.lastUsed.limit")) //
				.collect(Collectors.toList());
	}

	/**
	 * Contains all additional header components
	 *
	 * @return map of components to alignments
	 */
	public Map<Component, Object> getHeaderComponents() {
		return Collections.unmodifiableMap(headerComponents);
	}

	/**
	 * the currently active tab
	 *
	 * @return the tab
	 */
	public RibbonTab getActiveTab() {
		// If the index is out of range (never set, or the tab was not found), the first tab is
		// returned, and null when there are no tabs.
		if (current > -1 && current < tabs.size())
			return tabs.get(current);
		else if (tabs.size() > 0)
			return tabs.get(0);
		else
			return null;
	}

	/**
	 * is the ribbon minimized
	 *
	 * @return true if minimized
	 */
	public boolean isMinimized() {
		return minimized;
	}

	/**
	 * Activate the given tab, if minimized all tabs will be reseted to unselected
	 *
	 * @param tab the tab to activate
	 */
	public void setActiveTab(RibbonTab tab) {
		RibbonTab old = getActiveTab();
		// A tab that is not in the list gives -1, so getActiveTab then falls back to the first
		// tab.
		current = tabs.indexOf(tab);

		// While minimized, a first event clears the selection, and the second then reports the
		// change from null to the tab.
		if (isMinimized()) {
			firePropertyChange(PROPERTY_ACTIVETAB, old, null);
			old = null;
		}

		firePropertyChange(PROPERTY_ACTIVETAB, old, tab);
	}
}
