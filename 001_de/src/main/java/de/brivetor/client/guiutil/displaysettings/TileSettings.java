/*
 * Tile and list sub-panel of SettingsPanel. build creates each control only when its function is
 * created: a thumbnail checkbox and size slider (110), clustering combo (123), sorting combo (122)
 * and expand button (124). Each listener clones the target's DisplaySetting, changes one field and
 * hands the copy back through setDisplaySetting. It does so only while the parent reports actions
 * as enabled. update copies the target's current state into the controls; the parent calls it on
 * every refresh while actions are disabled, so that refill does not write back.
 */
package de.brivetor.client.guiutil.displaysettings;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.function.FctDisplayClustering;
import de.brivetor.client.function.FctDisplaySorting;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySettingsSupport;
import de.brivetor.ribbon.components.action.RibbonComboBox;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

/**
 * {@link EloPanel} containing various actions on tiles (thumbs) displays, e.g.
 * sorting, restore, clustering etc.
 */
public class TileSettings extends EloPanel {

	private static final long serialVersionUID = -4822351055421198506L;
	private RibbonComboBox<ClusterFactory.CLUSTER_TYPE> clusteringCombo;
	private RibbonComboBox<SortingHelper.SORTING_TYPE> sortingCombo;
	private AbstractButton expandButton;
	/**
	 * The checkbox and the slider are created together, so update can rely on the slider existing
	 * whenever the checkbox does.
	 */
	private JCheckBox enableThumnailsCheckBox;
	private JSlider thumnailSizeSlider;

	private SettingsPanel settingsParent;

	public TileSettings(SettingsPanel parent) {
		// Odd rows hold, in order, the checkbox, slider, clustering combo, sorting combo and
		// expand button; even rows are spacers.
		super("pref:grow", "pref,2dlu,pref,5dlu,pref,2dlu,pref,2dlu, pref");
		this.settingsParent = parent;
		build();
	}

	private void build() {
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		RibbonFactory ribbonFactory = workspace.getRibbon().getFactory();
		if (workspace.getCreationDecision().isFunctionToBeCreated(110)) {
			enableThumnailsCheckBox = new JCheckBox(
					ribbonFactory.getRibbonText(110));
			// Hides the popup before applying, so toggling thumbnails closes the settings popup.
			enableThumnailsCheckBox.addActionListener(e -> {
				if (!settingsParent.isActionsEnabled())
					return;
				RibbonPopupManager.getInstance().hidePopup();
				boolean isSelected = enableThumnailsCheckBox.isSelected();
				DisplaySetting newSettings = settingsParent.getTarget().getDisplaySetting().clone();
				newSettings.setShowThumbnails(isSelected);
				settingsParent.getTarget().setDisplaySetting(newSettings);
			});
			add(enableThumnailsCheckBox, CC.xy(1, 1));

			// Range 10 to 100 with 30 as the start value; update replaces the value with the
			// target's zoom before the slider is shown.
			thumnailSizeSlider = new JSlider(10, 100, 30);
			thumnailSizeSlider.setOrientation(JSlider.HORIZONTAL);
			// Unlike the other controls, the slider leaves the popup open, and each change event
			// writes a new zoom. A disabled slider, meaning thumbnails are off, writes nothing.
			thumnailSizeSlider.addChangeListener((ChangeEvent ev) -> {
				if (!thumnailSizeSlider.isEnabled() || !settingsParent.isActionsEnabled())
					return;
				int zoomPercent = thumnailSizeSlider.getValue();
				DisplaySetting newSettings = settingsParent.getTarget().getDisplaySetting().clone();
				newSettings.setThumbnailZoom(zoomPercent);
				settingsParent.getTarget().setDisplaySetting(newSettings);
			});

			add(thumnailSizeSlider, CC.xy(1, 3));
		}

		// Null when function 123 is not created; every later use checks for that.
		clusteringCombo = settingsParent.createRibbonComp(123, new RibbonComboBox<>());
		if (clusteringCombo != null) {
			clusteringCombo.getWrappedComponent().setRenderer(new FctDisplayClustering.ClusterTypeRenderer());
			// Refilling and selecting items in update also fires this listener, and the
			// actionsEnabled check keeps those events from changing the target.
			clusteringCombo.getWrappedComponent().addActionListener(e -> {
				if (!settingsParent.isActionsEnabled())
					return;
				RibbonPopupManager.getInstance().hidePopup();
				ClusterFactory.CLUSTER_TYPE clusterType = (ClusterFactory.CLUSTER_TYPE) clusteringCombo
						.getWrappedComponent().getSelectedItem();
				DisplaySetting newSettings = settingsParent.getTarget().getDisplaySetting().clone();
				newSettings.setClustering(clusterType);
				settingsParent.getTarget().setDisplaySetting(newSettings);
			});
			add(clusteringCombo, CC.xy(1, 5));
		}

		// Same pattern as the clustering combo, but it writes the sorting type.
		sortingCombo = settingsParent.createRibbonComp(122, new RibbonComboBox<>());
		if (sortingCombo != null) {
			sortingCombo.getWrappedComponent().setRenderer(new FctDisplaySorting.SortingTypeRenderer());
			sortingCombo.getWrappedComponent().addActionListener(e -> {
				if (!settingsParent.isActionsEnabled())
					return;
				RibbonPopupManager.getInstance().hidePopup();
				SortingHelper.SORTING_TYPE sortingType = (SortingHelper.SORTING_TYPE) sortingCombo
						.getWrappedComponent().getSelectedItem();
				DisplaySetting newSettings = settingsParent.getTarget().getDisplaySetting().clone();
				newSettings.setSorting(sortingType);
				settingsParent.getTarget().setDisplaySetting(newSettings);
			});
			add(sortingCombo, CC.xy(1, 7));
		}

		// Its action, set up in createButton, runs function 124 on the parent's current target.
		expandButton = settingsParent.createButton(124, new JButton(), false);
		if (expandButton != null) {
			expandButton.setText(ribbonFactory.getRibbonText(124));
			add(expandButton, CC.xy(1, 9));
		}
	}

	/**
	 * Sets the state of the sub-settings panel according targets actual
	 * settings.
	 */
	public void update() {
		// Assumes the parent has already stored a target; the parent calls this from update after
		// setting it.
		DisplaySettingsSupport settingsTarget = settingsParent.getTarget();
		if (expandButton != null) {
			boolean isClustered = settingsTarget.getDisplaySetting()
					.getClustering() != ClusterFactory.CLUSTER_TYPE.NONE;
			expandButton.setEnabled(isClustered);
		}
		if (enableThumnailsCheckBox != null) {
			enableThumnailsCheckBox.setSelected(settingsTarget.getDisplaySetting().isShowThumbnails());
			// Slider enablement follows the checkbox, so a hidden-thumbnail setting also disables
			// the slider and its listener.
			thumnailSizeSlider.setEnabled(enableThumnailsCheckBox.isSelected());
			thumnailSizeSlider.setValue(settingsTarget.getDisplaySetting().getThumbnailZoom());
		}
		if (clusteringCombo != null) {
			// Items are rebuilt from the target's supported types on every update, then the
			// current setting is selected. A type that is not in the list cannot be shown as
			// selected.
			clusteringCombo.getWrappedComponent().removeAllItems();
			Arrays.stream(settingsTarget.getSupportedClusterTypes())
					.forEach(item -> clusteringCombo.getWrappedComponent().addItem(item));
			clusteringCombo.getWrappedComponent().setSelectedItem(settingsTarget.getDisplaySetting().getClustering());
		}
		if (sortingCombo != null) {
			sortingCombo.getWrappedComponent().removeAllItems();
			Arrays.stream(settingsTarget.getSupportedSortingTypes())
					.forEach(item -> sortingCombo.getWrappedComponent().addItem(item));
			sortingCombo.getWrappedComponent().setSelectedItem(settingsTarget.getDisplaySetting().getSorting());
		}
	}

}
