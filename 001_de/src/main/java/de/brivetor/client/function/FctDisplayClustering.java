/*
 * Offers a ribbon combo box for picking how entries are grouped, filled with cluster types ordered
 * with NONE first and the rest by their localized headers. Choosing an entry copies the display
 * setting of the folder preview or of the active navigation view, depending on whether the last
 * selection was in the preview. It sets the new clustering on the copy, hands it back, then asks
 * the workspace to refresh which functions are enabled. isEnabled reloads the list from whatever
 * the current target supports, selects its current clustering, and lets the combo be used only in
 * list or tiles display.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory.CLUSTER_TYPE;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ribbon.components.action.RibbonComboBox;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ResourceBundle;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function provides the combobox for selecting the clustering
 * strategy for the currently active {@link NavigationView} or the
 * folderPreview. When the FctDisplayType changes the clustering
 * combobox is enabled/disabled if the new display type supports
 * clustering.
 * 
 */
public class FctDisplayClustering extends AbstractFunction implements RibbonComponentInterface {
	private static final Log log = LogFactory.getLog(FctDisplayClustering.class);
	/**
	 * Holds the localized headers; each non-NONE type is looked up under the key "Header" followed
	 * by its name, and getString throws MissingResourceException when a key is absent.
	 */
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * One combo shared by the constructor, the listener and isEnabled; its items are replaced each
	 * time isEnabled runs.
	 */
	private RibbonComboBox<CLUSTER_TYPE> clusteringCombo = new RibbonComboBox<>();

	public FctDisplayClustering(Workspace workspace) {
		super(workspace);
		// Starts with every cluster type, until isEnabled replaces the list with the types the
		// current target supports.
		setClusterTypes(ClusterFactory.CLUSTER_TYPE.values());
		clusteringCombo.getWrappedComponent().setRenderer(new ClusterTypeRenderer());
		final Workspace finalWorkspace = workspace;
		ActionListener al = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				log.debug("clustering changed");
				// Events fired while the combo is disabled, as during the refill in isEnabled, are
				// ignored so that refilling the list does not write a setting back.
				if (clusteringCombo.isEnabled()) {
					CLUSTER_TYPE clusterType = ClusterFactory.CLUSTER_TYPE.NONE;
					clusterType = (CLUSTER_TYPE) clusteringCombo.getWrappedComponent().getSelectedItem();
					DisplaySetting setting;
					// The target is chosen from the workspace's last selection info rather than
					// from a passed-in selection, so it follows wherever the user last selected.
					if (finalWorkspace.getLastSelectionInfo().isPreviewSelection()) {
						// A clone is changed and passed to setDisplaySetting, so the setting
						// object the preview currently holds is not edited in place.
						setting = workspace.getView().getDocumentPanel()
								.getFolderPreview().getDisplaySetting().clone();
						setting.setClustering(clusterType);
						workspace.getView().getDocumentPanel().getFolderPreview()
								.setDisplaySetting(setting);
					} else {
						NavigationView navView = finalWorkspace.getNavigationBar().getActive();
						setting = navView.getDisplaySetting().clone();
						setting.setClustering(clusterType);
						navView.setDisplaySetting(setting);
					}
					// Runs after the setting is stored, so functions whose state depends on it see
					// the new clustering.
					finalWorkspace.updateEnabledFunctions();
				}
			}
		};
		clusteringCombo.getWrappedComponent().addActionListener(al);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// nothing to do here
	}

	private void setClusterTypes(CLUSTER_TYPE[] types) {
		log.debug("called");
		// Sorts the passed array in place, so an array returned by getSupportedClusterTypes is
		// reordered as well.
		Arrays.sort(types, new ClusterTypeComparator()); // NOSONAR
		clusteringCombo.getWrappedComponent().removeAllItems();
		for (CLUSTER_TYPE type : types) {
			clusteringCombo.getWrappedComponent().addItem(type);
		}
	}

	@Override
	public RibbonSwingWrapper<?> getRibbonComponent() {
		return clusteringCombo;
	}

	@Override
	public boolean isOnlyRibbon() {
		return true;
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		CLUSTER_TYPE[] clusterTypes;
		DisplaySetting displaySetting;
		// Same choice of target as the listener, but taken from the selection passed in.
		if (selection.isPreviewSelection()) {
			displaySetting = workspace.getView().getDocumentPanel().getFolderPreview()
					.getDisplaySetting();
			clusterTypes = workspace.getView().getDocumentPanel().getFolderPreview().getSupportedClusterTypes();
		} else {
			NavigationView navView = workspace.getNavigationBar().getActive();
			displaySetting = navView.getDisplaySetting();
			clusterTypes = navView.getSupportedClusterTypes();
		}
		// Disabled before the items are replaced and reselected, because those changes fire action
		// events the listener must not act on.
		clusteringCombo.setEnabled(false);
		setClusterTypes(clusterTypes);
		clusteringCombo.getWrappedComponent().setSelectedItem(displaySetting.getClustering());
		// Clustering is offered only in LIST and TILES display; a target in any other display type
		// gets a disabled combo and a false result.
		boolean enabled = (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.LIST)
				|| (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.TILES);
		clusteringCombo.getWrappedComponent().setEnabled(enabled);
		return enabled;
	}

	/**
	 * Orders the cluster types by their localized description.
	 */
	class ClusterTypeComparator implements Comparator<CLUSTER_TYPE> {
		@Override
		public int compare(CLUSTER_TYPE firstType, CLUSTER_TYPE secondType) {
			// NONE compares smaller than every other type, which keeps NONE at the top of
			// the list.
			if ((firstType != CLUSTER_TYPE.NONE) && (secondType != CLUSTER_TYPE.NONE)) {
				String firstClusterDescr = getClusterDescr(firstType);
				String secondClusterDescr = getClusterDescr(secondType);
				// Collator uses the default locale's rules, so two non-NONE types follow the order
				// of their translated headers rather than enum order.
				return Collator.getInstance().compare(firstClusterDescr, secondClusterDescr);
			} else if (firstType == secondType) {
				return 0;
			} else {
				// Worked: compare(NONE, X) gives -1 and compare(X, NONE) gives 1 for any other
				// type X.
				return (firstType == CLUSTER_TYPE.NONE) ? -1 : 1;
			}
		}

		/**
		 * Returns a single space for NONE, the same text the renderer shows; compare never calls
		 * it with NONE.
		 */
		private String getClusterDescr(CLUSTER_TYPE clusterType) {
			String clusterDescr;
			if (clusterType == CLUSTER_TYPE.NONE) {
				clusterDescr = " ";
			} else {
				clusterDescr = commonText.getString("Header" + clusterType.toString());
			}
			return clusterDescr;
		}
	}

	/**
	 * Displays each cluster type by its localized header, with NONE shown as a blank space.
	 */
	public static class ClusterTypeRenderer extends ComboBoxCellRenderer<CLUSTER_TYPE> {

		private static final long serialVersionUID = 2239040225254766362L;
		private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

		@Override
		public Component getListCellRendererComponent(JList<? extends CLUSTER_TYPE> list, CLUSTER_TYPE value, int index,
				boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// A null value, as painted when nothing is selected, fails this check and gets no
			// text.
			if (value instanceof CLUSTER_TYPE) {
				CLUSTER_TYPE clusterType = value;
				String name;
				if (clusterType == ClusterFactory.CLUSTER_TYPE.NONE) {
					name = " ";
				} else {
					name = commonText.getString("Header" + clusterType.toString());
				}
				setText(name);
			} else {
				setText(null);
			}
			return this;
		}

	}
}
