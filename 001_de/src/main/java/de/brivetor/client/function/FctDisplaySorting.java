/*
 * Offers a ribbon combo box for choosing the sort order of the folder preview or the active
 * navigation view, listing sorting types with NONE first and the rest by their localized headers.
 * A choice made while the combo is enabled copies the target's display setting, sets the new
 * sorting on the copy and stores it back on the target picked by the workspace's last selection.
 * isEnabled disables the combo, reloads it with the types the current target supports and selects
 * the current sorting. It then enables both the wrapped combo and its ribbon wrapper only for list
 * or tiles display.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper.SORTING_TYPE;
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

import javax.swing.JComboBox;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctDisplaySorting extends AbstractFunction implements RibbonComponentInterface {
	private static final Log log = LogFactory.getLog(FctDisplaySorting.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * Its items are rebuilt on every isEnabled call from the current target's supported sorting
	 * types.
	 */
	private RibbonComboBox<SORTING_TYPE> ribbonComponent = new RibbonComboBox<>();

	public FctDisplaySorting(Workspace workspace) {
		super(workspace);
		// Held in a final local so the anonymous listener below can read it.
		final JComboBox<SortingHelper.SORTING_TYPE> sortingCombo = ribbonComponent.getWrappedComponent();
		setSortingTypes(SortingHelper.SORTING_TYPE.values());
		sortingCombo.setRenderer(new SortingTypeRenderer());
		final Workspace finalWorkspace = workspace;
		ActionListener al = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				log.debug("sorting changed");
				// Checks the wrapped JComboBox, which isEnabled disables while it rebuilds and
				// reselects items, so those events from code are not stored as a user choice.
				if (sortingCombo.isEnabled()) {
					SortingHelper.SORTING_TYPE sortingType = SortingHelper.SORTING_TYPE.NONE;
					sortingType = (SortingHelper.SORTING_TYPE) sortingCombo.getSelectedItem();
					DisplaySetting setting;
					// The target that receives the new sorting follows the workspace's last
					// selection, not the selection passed to isEnabled.
					if (finalWorkspace.getLastSelectionInfo().isPreviewSelection()) {
						// The current setting is cloned and the copy passed back, so the object
						// the preview holds is not changed in place.
						setting = workspace.getView().getDocumentPanel()
								.getFolderPreview().getDisplaySetting().clone();
						setting.setSorting(sortingType);
						workspace.getView().getDocumentPanel().getFolderPreview()
								.setDisplaySetting(setting);
					} else {
						NavigationView navView = finalWorkspace.getNavigationBar().getActive();
						setting = navView.getDisplaySetting().clone();
						setting.setSorting(sortingType);
						navView.setDisplaySetting(setting);
					}
				}
			}
		};
		sortingCombo.addActionListener(al);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// nothing to do here
	}

	private void setSortingTypes(SortingHelper.SORTING_TYPE[] types) {
		// Sorts the caller's array in place, so an array returned by getSupportedSortingTypes is
		// reordered too.
		Arrays.sort(types, new SortingTypeComparator()); // NOSONAR
		final JComboBox<SortingHelper.SORTING_TYPE> sortingCombo = ribbonComponent.getWrappedComponent();
		sortingCombo.removeAllItems();
		// Clears any selection on the now empty list; -1 is the only index JComboBox accepts when
		// it has no items.
		sortingCombo.setSelectedIndex(-1);
		for (SortingHelper.SORTING_TYPE type : types) {
			sortingCombo.addItem(type);
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		SORTING_TYPE[] sortingTypes;
		DisplaySetting displaySetting;
		if (selection.isPreviewSelection()) {
			displaySetting = workspace.getView().getDocumentPanel().getFolderPreview().getDisplaySetting();
			sortingTypes = workspace.getView().getDocumentPanel().getFolderPreview().getSupportedSortingTypes();
		} else {
			NavigationView navView = workspace.getNavigationBar().getActive();
			displaySetting = navView.getDisplaySetting();
			sortingTypes = navView.getSupportedSortingTypes();
		}
		// Must come before setSortingTypes so the events fired by removing, adding and selecting
		// items are skipped by the listener.
		ribbonComponent.getWrappedComponent().setEnabled(false);
		setSortingTypes(sortingTypes);
		ribbonComponent.getWrappedComponent()
				.setSelectedItem(displaySetting.getSorting());
		// Sorting applies only in LIST and TILES display; any other display type leaves both the
		// wrapped combo and the ribbon wrapper disabled and returns false.
		boolean enabled = (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.LIST)
				|| (displaySetting.getDisplayType() == DisplaySetting.DISPLAY_TYPE.TILES);
		ribbonComponent.getWrappedComponent().setEnabled(enabled);
		ribbonComponent.setEnabled(enabled);
		return enabled;
	}

	/**
	 * Orders the sorting types by their localized description.
	 */
	class SortingTypeComparator implements Comparator<SORTING_TYPE> {
		@Override
		public int compare(SORTING_TYPE firstType, SORTING_TYPE secondType) {
			// NONE is ordered before every other type and equal to itself.
			if ((firstType != SORTING_TYPE.NONE) && (secondType != SORTING_TYPE.NONE)) {
				String firstSortingDescr = getSortingDescr(firstType);
				String secondSortingDescr = getSortingDescr(secondType);
				// Two non-NONE types are ordered by a Collator for the default locale, comparing
				// their localized headers.
				return Collator.getInstance().compare(firstSortingDescr, secondSortingDescr);
			} else {
				// Worked: compare(NONE, X) is Boolean.compare(false, true) = -1, compare(X, NONE)
				// is Boolean.compare(true, false) = 1, and compare(NONE, NONE) is 0.
				return Boolean.compare(secondType == SORTING_TYPE.NONE, firstType == SORTING_TYPE.NONE);
			}
		}

		/**
		 * Looks up "Header" plus the type name in the bundle, where getString throws
		 * MissingResourceException if the key is absent; NONE maps to a single space.
		 */
		private String getSortingDescr(SORTING_TYPE sortingType) {
			String sortingDescr;
			if (sortingType == SORTING_TYPE.NONE) {
				sortingDescr = " ";
			} else {
				sortingDescr = commonText.getString("Header" + sortingType.toString());
			}
			return sortingDescr;
		}
	}

	/**
	 * Shows each sorting type by its localized header, with NONE and null shown as a blank space.
	 */
	public static class SortingTypeRenderer extends ComboBoxCellRenderer<SORTING_TYPE> {

		private static final long serialVersionUID = -6820911270040399077L;
		private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

		@Override
		public Component getListCellRendererComponent(JList<? extends SORTING_TYPE> list, SORTING_TYPE value,
				int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
			SORTING_TYPE sortingType = value;
			String name;
			// A null value, as painted when nothing is selected, is shown like NONE.
			if ((value == null) || SortingHelper.SORTING_TYPE.NONE.equals(value)) {
				name = " ";
			} else {
				name = commonText.getString("Header" + sortingType.toString());
			}
			setText(name);
			return this;
		}

	}

	@Override
	public boolean isOnlyRibbon() {
		return true;
	}

	@Override
	public RibbonSwingWrapper<?> getRibbonComponent() {
		return ribbonComponent;
	}

}
