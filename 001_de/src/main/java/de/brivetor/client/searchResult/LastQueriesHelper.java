package de.brivetor.client.searchResult;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.ObjKey;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The last queries of the ribbon's search: a keyword search is stored as "!=JSON10" followed by its
 * FindInfo as JSON; other entries are search favorite strings.
 */
public class LastQueriesHelper {

	private static final Log log = LogFactory.getLog(LastQueriesHelper.class);

	public static final String JSON_PREFIX = "!=JSON10";

	private LastQueriesHelper() {
	}

	public static String encodeFindInfo(FindInfo findInfo) {
		return JSON_PREFIX + new Gson().toJson(findInfo);
	}

	/** The FindInfo of a stored query; null if it cannot be read. */
	public static FindInfo getFindInfo(String query) {
		String json = query.startsWith(JSON_PREFIX) ? query.substring(JSON_PREFIX.length()) : query;
		try {
			return new Gson().fromJson(json, FindInfo.class);
		} catch (JsonParseException e) {
			log.warn("cannot read the query " + query, e);
			return null;
		}
	}

	/**
	 * The text that shows a stored query: for a keyword search its name, mask and the values searched
	 * for; for a favorite string its query text.
	 */
	public static String getSearchText(Workspace workspace, String query, ResourceBundle indexDlgText) {
		if (query == null) {
			return "";
		}
		if (!query.startsWith(JSON_PREFIX) && !query.contains("findByIndex")) {
			SearchFavorite favorite = SearchFavorite.createFromString("", query);
			return favorite != null && favorite.getQueryString() != null ? favorite.getQueryString() : query;
		}
		FindInfo findInfo = getFindInfo(query);
		FindByIndex fbi = findInfo != null ? findInfo.getFindByIndex() : null;
		if (fbi == null) {
			return "";
		}
		List<String> parts = new ArrayList<>();
		if (fbi.getName() != null && !fbi.getName().isEmpty()) {
			parts.add(indexDlgText.getString("Name") + ": " + fbi.getName());
		}
		if (fbi.getMaskId() != null && !fbi.getMaskId().isEmpty()) {
			try {
				parts.add(indexDlgText.getString("Mask") + ": "
						+ workspace.getConnectionInfo().getListCache().lookupMask(Integer.parseInt(fbi.getMaskId())));
			} catch (Exception e) {
				log.debug("unknown mask " + fbi.getMaskId());
			}
		}
		if (fbi.getObjKeys() != null) {
			for (ObjKey key : fbi.getObjKeys()) {
				if (key.getData() != null && key.getData().length > 0 && !key.getData()[0].isEmpty()) {
					parts.add(key.getData()[0]);
				}
			}
		}
		if (fbi.getDesc() != null && !fbi.getDesc().isEmpty()) {
			parts.add(indexDlgText.getString("MemoData") + ": " + fbi.getDesc());
		}
		return String.join(", ", parts);
	}
}
