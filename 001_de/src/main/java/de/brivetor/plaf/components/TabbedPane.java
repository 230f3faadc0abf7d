package de.brivetor.plaf.components;

import de.brivetor.plaf.swing.TabbedPaneUI.ExtendedTabbedPaneLayout;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

public class TabbedPane extends JTabbedPane implements TabbedPaneInterface {
	
	private static final long serialVersionUID = 8653388498987079839L;
	
	protected boolean hideHeaders = false;
	
	public TabbedPane() {
		super();
	}

	/**
	 * Returns whether headers should be hidden or not
	 * @return true if all headers are hidden
	 */
	@Override
	public boolean isHideHeaders() {
		return hideHeaders;
	}
	
	/**
	 * Sets whether all headers should be hidden or not.
	 * @param hideHeaders
	 */
	@Override
	public void setHideHeaders(boolean hideHeaders) {
		this.hideHeaders = hideHeaders;
	}
	
	/**
	 * Creates a button for every tab of the tabbedPane
	 * @return List of all the created buttons
	 */
	public List<AbstractButton> createButtons() {
		List<AbstractButton> tabButtons = new ArrayList<>();
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < getTabCount(); i++) {
			JToggleButton b = new JToggleButton(getTitleAt(i));
			int idx = i;
			// The index is copied into an effectively final local so each button's listener
			// selects its own tab.
			b.addActionListener(e -> {
				setSelectedIndex(idx);
			});
			group.add(b);
			tabButtons.add(b);
			// Pre-selects the button of the tab that is selected at creation time; with no
			// selected tab (-1) none is selected.
			if (getSelectedIndex() == i) {
				b.setSelected(true);
			}
		}
		/** Selects the buttons corresponding to the selected tab */
		getModel().addChangeListener(e -> {
			int newSelected = getSelectedIndex();
			if (newSelected > -1 && tabButtons.size() > newSelected) {
				tabButtons.get(newSelected).setSelected(true);
			}
		});
		/** Sets the button text if the title text is changed */
		addPropertyChangeListener("indexForTitle", e -> {
			// The new value carries the tab index, not the title, so the text is read back from
			// the pane.
			int tabIdx = (int) e.getNewValue();
			tabButtons.get(tabIdx).setText(getTitleAt(tabIdx));
		});
		addPropertyChangeListener("tabVisibility", e -> {
			int tabIdx = (int) e.getNewValue();
			tabButtons.get(tabIdx).setVisible(isTabVisible(tabIdx));
		});
		return tabButtons;
	}
		
	/**
	 * Sets the tab visibility.
	 * @param tabIndex
	 * @param visible
	 */
	public void setTabVisible(int tabIndex, boolean visible) {
		LayoutManager layoutManager = getLayout();
		if (layoutManager instanceof ExtendedTabbedPaneLayout) {
			if (visible != ((ExtendedTabbedPaneLayout)layoutManager).isTabVisible(tabIndex)) {
				((ExtendedTabbedPaneLayout)layoutManager).setTabVisible(tabIndex, visible);
				// Fired only on an actual change, with the tab index as the new value; the old
				// value -1 never equals an index, so the event is always delivered.
				firePropertyChange("tabVisibility", -1, tabIndex);
			}
		}
	}
	
	/**
	 * Returns the tab visibility by index.
	 * @param tabIndex
	 * @return true if the tab is visible
	 */
	public boolean isTabVisible(int tabIndex) {
		LayoutManager layoutManager = getLayout();
		if (layoutManager instanceof ExtendedTabbedPaneLayout) {
			return ((ExtendedTabbedPaneLayout)layoutManager).isTabVisible(tabIndex);
		} else {
			// Without the extended layout, tabs cannot be hidden, so every tab counts as visible.
			return true;
		}
	}
	
	/**
	 * Sets the selected component and prevents selecting an invisible tab.
	 * @param c
	 */
	public void setSelectedComponent(Component c) {
		LayoutManager layoutManager = getLayout();
		if (layoutManager instanceof ExtendedTabbedPaneLayout) {
			int tabIndex = indexOfComponent(c);
			// A request for a hidden tab is redirected to the first visible one instead of being
			// ignored.
			if (!((ExtendedTabbedPaneLayout)layoutManager).isTabVisible(tabIndex)) {
				selectFirstVisible();
				return;
			}
		}
		super.setSelectedComponent(c);
	}
	
	/**
	 * Sets the selected index and prevents selecting an invisible tab.
	 * @param tabIndex
	 */
	public void setSelectedIndex(int tabIndex) {
		LayoutManager layoutManager = this.getLayout();
		if (layoutManager instanceof ExtendedTabbedPaneLayout) {
			if (!((ExtendedTabbedPaneLayout)layoutManager).isTabVisible(tabIndex)) {
				selectFirstVisible();
				return;
			}
		}
		super.setSelectedIndex(tabIndex);
	}
	
	/**
	 * Calls the superclass setter directly so the visibility check is not repeated; if no tab is
	 * visible, the selection stays unchanged. Only reached when the layout is an
	 * ExtendedTabbedPaneLayout, so the cast holds.
	 */
	private void selectFirstVisible() {
		for (int i = 0; i < getTabCount(); i++) {
			if (((ExtendedTabbedPaneLayout)getLayout()).isTabVisible(i)) {
				super.setSelectedIndex(i);
				return;
			}
		}
	}
	
}
