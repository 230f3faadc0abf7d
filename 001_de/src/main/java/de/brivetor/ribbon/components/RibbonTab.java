package de.brivetor.ribbon.components;

import de.brivetor.ribbon.ui.RibbonTabUI;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * a tab containing {@link RibbonBand}
 */
public class RibbonTab extends JComponent {

	private static final long serialVersionUID = -307364667821672731L;

	/**
	 * notifies listeners that {@link RibbonBand} was added
	 */
	public static final String PROPERTY_ADDEDBAND = "RibbonTab_addedband";

	/**
	 * notifies listeners that visibility of tab changed
	 */
	public static final String PROPERTY_VISIBLE = "RibbonTab_visible";

	final String title;
	TabGroup group;

	final List<RibbonBand> bands;

	public RibbonTab(String title, String id) {
		this(title, id, Collections.emptyList());
	}

	public RibbonTab(String title, String id, Collection<RibbonBand> bands) {
		this(title, id, bands, null);
	}

	public RibbonTab(String title, String id, Collection<RibbonBand> bands, TabGroup group) {
		this.title = title;
		this.group = group;
		// The group is told about this tab before the bands are copied and the UI is installed, so
		// the group holds a tab that is not fully built yet.
		if (group != null)
			group.addTab(this);

		// The bands are copied into a list of its own, so later changes to the given collection do
		// not affect this tab.
		this.bands = new LinkedList<>();

		setName(id);
		if (bands != null) {
			this.bands.addAll(bands);
		}
		updateUI();
	}

	/**
	 * Add a {@link RibbonBand} to the {@link RibbonTab}
	 *
	 * @param b the band to add
	 */
	public void addBand(RibbonBand b) {
		bands.add(b);
		firePropertyChange(PROPERTY_ADDEDBAND, null, b);
	}

	/**
	 * Get all {@link RibbonBand}
	 *
	 * @return an unmodifiableList of all contained bands
	 */
	public List<RibbonBand> getBands() {
		return Collections.unmodifiableList(bands);
	}

	/**
	 * @return the title of this tab
	 */
	public String getTitle() {
		return title;
	}

	@Override
	public void setVisible(boolean visible) {
		boolean wasVisible = isVisible();
		super.setVisible(visible);

		// The event is compared against the effective visibility, which includes the group; when
		// the group is hidden, a call does not fire it.
		if (isVisible() != wasVisible)
			firePropertyChange(PROPERTY_VISIBLE, wasVisible, visible);
	}

	@Override
	public boolean isVisible() {
		// A tab counts as visible only if it is visible itself and its group is too.
		return super.isVisible() && (group == null || group.isVisible());
	}

	@Override
	public String getUIClassID() {
		return RibbonTabUI.class.getSimpleName();
	}

	@Override
	public void updateUI() {
		if (UIManager.get(getUIClassID()) != null) {
			setUI(UIManager.getUI(this));
		} else {
			setUI(new RibbonTabUI());
		}
	}

	public void setGroup(TabGroup taskGroup) {
		// The tab leaves its old group before joining the new one; a null argument only detaches
		// the tab from its old group.
		if (group != null)
			group.removeTab(this);
		this.group = taskGroup;
		if (group != null)
			group.addTab(this);
	}

	public void setKeyTip(String shortcutDocumentTab) {
	}

	public TabGroup getGroup() {
		return group;
	}

	public void setFirstFocus() {
		RibbonFocusHelper.getFirstComponentOfTab(this).requestFocus();
	}
}
