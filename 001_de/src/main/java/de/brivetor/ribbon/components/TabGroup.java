package de.brivetor.ribbon.components;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of ribbon tabs that are shown or hidden together, such as the tools of the intray
 * or of the search. A tab of the group is visible only while the group is.
 */
public class TabGroup {

	/** Property fired to the ribbon's layout when the group's visibility changes. */
	public static final String PROPERTY_VISIBLE = "TabGroup_visible";

	private final RibbonPane ribbon;
	private final List<RibbonTab> tabs = new ArrayList<>();
	private String name;
	private boolean visible = true;

	public TabGroup(RibbonPane ribbon) {
		this.ribbon = ribbon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Shows or hides all tabs of the group and lets the ribbon lay them out again. */
	public void setVisible(boolean visible) {
		boolean old = this.visible;
		this.visible = visible;
		if (old != visible && ribbon != null && ribbon.getLayout() instanceof PropertyChangeListener) {
			((PropertyChangeListener) ribbon.getLayout()).propertyChange(new PropertyChangeEvent(this, PROPERTY_VISIBLE, old, visible));
		}
	}

	/** The tabs of the group, in the order they joined it. */
	public List<RibbonTab> getTabs() {
		return tabs;
	}

	void addTab(RibbonTab tab) {
		if (!tabs.contains(tab)) {
			tabs.add(tab);
		}
	}

	void removeTab(RibbonTab tab) {
		tabs.remove(tab);
	}
}
