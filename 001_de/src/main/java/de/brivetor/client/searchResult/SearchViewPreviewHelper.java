package de.brivetor.client.searchResult;

import de.brivetor.client.elotree.ArchiveTablePreviewHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for the preview of the SearchView.
 *
 */

public class SearchViewPreviewHelper {

	private static Log log = LogFactory.getLog(SearchViewPreviewHelper.class);

	/**
	 * The count of config options for reading/saving in the options
	 */
	private static final int OPTION_PARTS_COUNT = 5;

	/**
	 * The corresponding array indices in the part array produced by (String
	 * saveString.split("#")). Be careful with what saving order you use.
	 *
	 */
	private static final int POS_DISPLAY_TYPE = 0;
	private static final int POS_SHOW_THUMBNAILS = 1;
	private static final int POS_THUMBNAIL_ZOOM_SLIDER = 2;
	private static final int POS_SORT_MODE = 3;
	/**
	 * These indices must match the append order in setDisplaySettingInOption.
	 */
	private static final int POS_CLUSTER_MODE = 4;

	/**
	 * Loads the current display setting from the options. If no settings
	 * are saved, the search view is left unchanged.
	 *
	 * This is needed by the search view, to reload the previously saved
	 * DisplaySetting.
	 *
	 * @param workspace
	 * @param searchView
	 */
	public static void loadDisplaySettingFromOption(Workspace workspace, SearchView searchView) {
		log.debug("called");
		if (workspace == null || searchView == null) {
			return;
		}

		// Same option key that setDisplaySettingInOption writes.
		String searchViewPrevConfig = workspace.getConnectionInfo().getOptions().getString("EloJ.S.SearchViewPreviewConfig");
		String[] searchViewOptionParts = null;

		if (searchViewPrevConfig != null && !searchViewPrevConfig.equals("")) {
			searchViewOptionParts = searchViewPrevConfig.split("#");
		} else { // nothing saved yet
			log.debug("No preview configuration for the first search view found");
			return;
		}

		// Anything other than exactly five parts is logged and leaves the view unchanged. Note
		// that split drops trailing empty parts.
		if (searchViewOptionParts.length != OPTION_PARTS_COUNT) {
			log.warn("Corrupted search view preview configuration");
			return;
		}

		setDisplaySettingInSearchView(searchViewOptionParts, searchView);
	}

	/**
	 * Builds a DisplaySetting from the saved option parts and sets it in the
	 * search view.
	 */
	private static void setDisplaySettingInSearchView(String[] searchViewOptionParts, SearchView searchView) {
		log.debug("called");

		String displayType = searchViewOptionParts[POS_DISPLAY_TYPE];
		// Any text other than "true", ignoring case, reads as false.
		boolean showThumbnails = Boolean.valueOf(searchViewOptionParts[POS_SHOW_THUMBNAILS]);
		// A non-numeric zoom part throws NumberFormatException, which is not caught here.
		int zoomSliderPos = Integer.parseInt(searchViewOptionParts[POS_THUMBNAIL_ZOOM_SLIDER]);
		String sortMode = searchViewOptionParts[POS_SORT_MODE];
		String clusterMode = searchViewOptionParts[POS_CLUSTER_MODE];

		DisplaySetting displaySetting = new DisplaySetting();

		displaySetting.setDisplayType(ArchiveTablePreviewHelper.getDisplayTypeFromString(displayType));
		displaySetting.setShowThumbnails(showThumbnails);
		displaySetting.setThumbnailZoom(zoomSliderPos);
		displaySetting.setSorting(ArchiveTablePreviewHelper.getSortingTypeFromString(sortMode));
		displaySetting.setClustering(ArchiveTablePreviewHelper.getClusterTypeFromString(clusterMode));

		searchView.setDisplaySetting(displaySetting);
	}

	public static void setDisplaySettingInOption(Workspace workspace, SearchView searchView) {
		log.debug("called");
		if (workspace == null || searchView == null) {
			return;
		}

		DisplaySetting currDisplaySetting = searchView.getDisplaySetting();
		StringBuffer searchViewPreviewConfig = new StringBuffer();
		// Must match the split("#") on load, and the saved values must not contain "#", or the
		// parts shift.
		String optionSeparator = "#";

		searchViewPreviewConfig.append(currDisplaySetting.getDisplayType().toString()).append(
		    optionSeparator);
		searchViewPreviewConfig.append(currDisplaySetting.isShowThumbnails()).append(optionSeparator);
		searchViewPreviewConfig.append(currDisplaySetting.getThumbnailZoom()).append(optionSeparator);
		searchViewPreviewConfig.append(currDisplaySetting.getSorting().toString()).append(
		    optionSeparator);
		searchViewPreviewConfig.append(currDisplaySetting.getClustering().toString());

		workspace.getConnectionInfo().getOptions().setString("EloJ.S.SearchViewPreviewConfig",
		    searchViewPreviewConfig.toString());

	}

}
