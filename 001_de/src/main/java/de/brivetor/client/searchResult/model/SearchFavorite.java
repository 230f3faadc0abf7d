/*
 * A saved search favorite: a name, query string, search fields, a ¶-separated filter string, table
 * configuration and display type. Favorites are written to Options or to KeyValue lists under keys
 * derived from the name, always in the version 3 format. They are read back from that format, or
 * from the older 1/2 formats, by createFromString and createFromOption. isSameFilters compares the
 * search content regardless of filter order, while equals compares name and filter string only.
 * use applies a favorite to a SearchView's query panel, display type and table.
 */
package de.brivetor.client.searchResult.model;

import de.brivetor.client.elotree.ArchiveTablePreviewHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.ix.client.KeyValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchFavorite implements Cloneable {
	private static Log log = LogFactory.getLog(SearchFavorite.class);
	private static ResourceBundle searchText = ResourceBundle.getBundle(
			"de.brivetor.client.translate.Search");

	public static final String VERSION_1 = "1";
	public static final String VERSION_2 = "2";
	public static final String VERSION_3 = "3";
	public static final int VERSION_3_INT = 3;
	public static final String VERSION_4 = "4";

	private String name = null;
	private String queryString = "";
	private String searchFields = null;
	private String filterString = "";
	private String tableConfig;
	private boolean showInRibbon = false;
	private boolean dueForDeletion = false;

	private DisplaySetting.DISPLAY_TYPE displayType = DisplaySetting.DISPLAY_TYPE.TABLE;

	/**
	 * Built from the Search bundle when the class loads; the favorite with this name is stored
	 * under a separate option key.
	 */
	public static String DEFAULT_NAME = "< " + searchText.getString("DefaultFilter") + " >";

	/**
	 * Defaults to 3 (VERSION_3_INT) and is changed only when a favorite is parsed from a string.
	 */
	private int version = 3;

	public SearchFavorite() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public boolean isDueForDeletion() {
		return dueForDeletion;
	}
	
	public void setDueForDeletion(boolean value) {
		dueForDeletion = value;
	}

	public void setTableConfig(String tableConfig) {
		this.tableConfig = tableConfig;
	}

	public String getTableConfig() {
		return tableConfig;
	}

	@Override
	public int hashCode() {
		// Only the name is hashed; favorites that are equal always share a name, so this agrees
		// with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj2) {
		if (obj2 == null) {
			return false;
		}
		if (!(obj2 instanceof SearchFavorite)) {
			return false;
		}
		SearchFavorite fav2 = (SearchFavorite) obj2;
		// Throws NullPointerException if the other favorite has a null filter string.
		return StringUtils.equals(fav2.getName(), name)
				&& fav2.getFilterString().equals(filterString);
	}

	public boolean isSameFilters(SearchFavorite fav) {
		log.debug("my filter  [" + getOptionValue() + "]");
		log.debug("fav filter [" + fav.getOptionValue() + "]");

		if (!StringUtils.equals(fav.getSearchFields(), getSearchFields())) {
			return false;
		}

		String filterString = getFilterString();
		String favFilterString = fav.getFilterString();
		// Length and part-count checks reject most differences before the set lookup.
		if (filterString.length() != favFilterString.length()) {
			return false;
		}

		String[] filterParts = filterString.split("¶");
		String[] favFilterParts = favFilterString.split("¶");
		// fast
		if (filterParts.length != favFilterParts.length) {
			return false;
		}

		// first all favs into set
		HashSet<String> favFilters = new HashSet<String>();
		// Membership makes the filter comparison independent of order, so "a¶b" and "b¶a" match.
		for (String part : favFilterParts) {
			favFilters.add(part);
		}

		// now check that each filter can be found in favFilters.
		for (String part : filterParts) {
			if (!favFilters.contains(part)) {
				return false;
			}
		}

		// now compare queryString
		String query = getQueryString();
		// An empty query is treated as "*", so "" and "*" count as the same query.
		if (query.length() == 0) {
			query = "*";
		}
		String favQuery = fav.getQueryString();
		if (favQuery.length() == 0) {
			favQuery = "*";
		}
		if (!query.equals(favQuery)) {
			return false;
		}

		return true;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setDisplayType(DisplaySetting.DISPLAY_TYPE dispalyType) {
		this.displayType = dispalyType;
	}

	public DisplaySetting.DISPLAY_TYPE getDisplayType() {
		return displayType;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String query) {
		this.queryString = query;
	}

	public void setFilterString(String filter) {
		this.filterString = filter;
	}

	private String getOptionKey() {
		// Throws NullPointerException when no name has been set.
		if (name.equals(DEFAULT_NAME)) {
			return "EloJ.S.ISearchFilterDefault";
		}
		return "Client.1440.1.0.Options.ISearchFav." + name;
	}

	private static String getDisplayTypeKey(String name) {
		return "EloJ.S.ISearchFavDisplayType." + name;
	}

	/**
	 * Always writes version 3 as "3¶query¶fields¶filter". The filter keeps any ¶ of its own,
	 * because the parser splits into at most four parts.
	 */
	public String getOptionValue() {
		return VERSION_3 + "¶" 
				+ queryString + "¶" 
				+ searchFields + "¶" 
				+ filterString;
	}

	private String getTableConfigOptionKey() {
		return "EloJ.S.ISearchFavTable." + name;
	}

	public void storeOption(Options options) {
		log.debug("seachFields=[" + searchFields + "] queryTemplate=["
				+ filterString + "]");
		options.setString(getOptionKey(), getOptionValue());
		options.setString(getTableConfigOptionKey(), getTableConfig());
		options.setString(getDisplayTypeKey(getName()), getDisplayType()
				.toString());
	}

	public void storeKeyValues(ArrayList<KeyValue> keyValues) {
		log.debug("seachFields=[" + searchFields + "] queryTemplate=["
				+ filterString + "]");
		keyValues.add(new KeyValue(getOptionKey(), getOptionValue()));
		keyValues.add(new KeyValue(getTableConfigOptionKey(), getTableConfig()));
		keyValues.add(new KeyValue(getDisplayTypeKey(getName()),
				getDisplayType().toString()));
	}

	public static SearchFavorite createFromOption(String name, Options options) {
		// Reads only the named-favorite key, not the default favorite's key from getOptionKey.
		String optionValue = options.getString("Client.1440.1.0.Options.ISearchFav."
				+ name);

		SearchFavorite favorite = createFromString(name, optionValue);
		if (favorite != null) {
			String displayType = options.getString(getDisplayTypeKey(name));
			log.debug("name=[" + favorite.getName() + "] displayType=["
					+ displayType + "]");
			favorite.setDisplayType(ArchiveTablePreviewHelper
					.getDisplayTypeFromString(displayType));
		}
		return favorite;
	}

	public static SearchFavorite createFromString(String name, String optionValue) {
		SearchFavorite favorite = null;

		try {
			// The limit of 3 keeps every ¶ after the second inside the filter part for versions 1
			// and 2.
			String[] parts = optionValue.split("¶", 3);
			if (parts[0].equals(VERSION_1) || parts[0].equals(VERSION_2)) {
				// Version 1/2
				log.debug("new Favorite name=[" + name + "] queryTemplate=["
						+ parts[1] + "]");
				favorite = new SearchFavorite();
				favorite.setVersion(Integer.parseInt(parts[0]));
				favorite.setName(name);
				favorite.setQueryString(parts[1]);
				favorite.setFilterString(parts[2]);
			} else {
				if (parts[0].equals(VERSION_3)) {
					// Version 3 is split again with a limit of 4. For example, "3¶abc¶title¶x¶y"
					// gives query "abc", fields "title" and filter "x¶y".
					parts = optionValue.split("¶", 4);
					log.debug("new Favorite name=[" + name + "] query=["
							+ parts[1] + " fields= " + parts[2] + " filter=[" + parts[3] + "]");
					favorite = new SearchFavorite();
					favorite.setVersion(Integer.parseInt(parts[0]));
					favorite.setName(name);
					favorite.setQueryString(parts[1]);
					favorite.setSearchFields(parts[2]);
					favorite.setFilterString(parts[3]);
				} else {
					// An unknown version leaves favorite null, so the method returns null without
					// throwing.
					log.warn("unsupported option version [" + parts[0] + "]");
				}
			}
		} catch (Exception ex) {
			// A null value or too few parts ends up here, for example "3¶abc" with no fields part,
			// which raises an index exception.
			log.warn("could not create isearch favorite: [" + name + "] : ", ex);
			return null;
		}

		return favorite;
	}

	private void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public void setSearchFields(String searchFields) {
		this.searchFields = searchFields;
	}

	public String getSearchFields() {
		return searchFields;
	}

	public static void setTableConfigFromOption(SearchFavorite favorite,
			Options options) {
		favorite.setTableConfig(options.getString(favorite
				.getTableConfigOptionKey()));
	}

	public static void setDisplayTypeFromOption(SearchFavorite favorite,
			Options options) {
		String displayType = options.getString(getDisplayTypeKey(favorite
				.getName()));
		favorite.setDisplayType(ArchiveTablePreviewHelper
				.getDisplayTypeFromString(displayType));
	}

	public void removeFromOptions(Options options) {
		// Entries are cleared by writing empty strings rather than being removed.
		options.setString(getOptionKey(), "");
		options.setString(getDisplayTypeKey(name), "");
		options.setString(getTableConfigOptionKey(), "");
	}

	public void setShowInRibbon(boolean showInRibbon) {
		this.showInRibbon = showInRibbon;
	}

	public boolean isShowInRibbon() {
		return showInRibbon;
	}

	@Override
	public SearchFavorite clone() {
		// Version and dueForDeletion are not copied, so the clone has version 3 and is not marked
		// for deletion.
		SearchFavorite clone = new SearchFavorite();
		clone.setName(name);
		clone.setQueryString(queryString);
		clone.setSearchFields(searchFields);
		clone.setFilterString(filterString);
		clone.setTableConfig(tableConfig);
		clone.setDisplayType(displayType);
		clone.setShowInRibbon(showInRibbon);
		return clone;
	}

	public void use(Workspace workspace, SearchView navView) {
		// set Query
		JComponent topPanel = navView.getTopPanel();
		// The view's top panel must be a QueryPanel, or this cast throws ClassCastException.
		QueryPanel queryPanel = (QueryPanel) topPanel;
		SearchFavoriteHelper.setSearchFavorite(workspace, queryPanel, this, false);

		// set DisplayType
		navView.setDisplaySetting(new DisplaySetting(displayType));

		// set TableConfig
		if (DisplaySetting.DISPLAY_TYPE.TABLE.equals(getDisplayType())) {
			// Table configuration applies only to the table display type; other types keep the
			// view's current table settings.
			String favTableConfig = getTableConfig();
			log.debug("favTableConfig=" + favTableConfig);
			navView.setTableConfig(favTableConfig);
		}
	}

}
