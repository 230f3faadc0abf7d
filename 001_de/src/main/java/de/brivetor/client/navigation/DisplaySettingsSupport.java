/*
 * Declares what a view offers for display configuration: reading and applying a DisplaySetting,
 * the display, sorting and cluster types it accepts, and the component that shows the content.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;

public interface DisplaySettingsSupport {

	public abstract DisplaySetting getDisplaySetting();

	public abstract void setDisplaySetting(DisplaySetting setting);

	public abstract DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes();

	public abstract SortingHelper.SORTING_TYPE[] getSupportedSortingTypes();

	public abstract ClusterFactory.CLUSTER_TYPE[] getSupportedClusterTypes();

	public abstract Object getDisplayComponent();

}
