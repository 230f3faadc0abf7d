package de.brivetor.client.searchResult.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsIO;
import de.brivetor.client.maindialog.Workspace;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manages own history of search queries.
 * <p/>
 * Up to 200 entries are kept; they are stored as a JSON list in the user options.
 *
 */
public class SearchHistory {
	// -------------------------------------------------------------------------
	// static fields
	// -------------------------------------------------------------------------

	private static Log log = LogFactory.getLog(SearchHistory.class);

	// -------------------------------------------------------------------------
	// private fields
	// -------------------------------------------------------------------------

	private Workspace workspace;
	private ArrayList<String> queries;
	private ArrayList<String> lastQueries;

	// -------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------

	public SearchHistory(Workspace workspace) {
		this.workspace = workspace;
		queries = new ArrayList<>();
		lastQueries = new ArrayList<>();
		load();
		loadLastQueries();
	}
	// -------------------------------------------------------------------------
	// public interface
	// -------------------------------------------------------------------------

	/**
	 * Store current content as options; an empty value is stored unless the input duration option is 2
	 */
	public void store() {
		log.debug("number of queries: " + queries.size());
		String saveStr = "";
		// History is persisted only when SearchInputDuration is 2; any other value writes an empty
		// string, which clears what was stored before.
		int searchInputDurat = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchInputDuration");
		if(searchInputDurat == 2) {
			saveStr = new Gson().toJson(queries);
		}
		log.debug("optionKey=EloJ.S.ISearchHistory, optionValue=" + saveStr);
		Options options = workspace.getConnectionInfo().getOptions();
		OptionsIO oio = new OptionsIO("EloJ.S.ISearchHistory", options);
		oio.write(saveStr);
	}
	
	/**
	 * Store last queries as options; an empty value is stored unless the input duration option is 2
	 */
	public void storeLastQueries() {
		log.debug("number of lastQueries: " + lastQueries.size());
		String saveStr = "";
		int searchInputDurat = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SearchInputDuration");
		if(searchInputDurat == 2) {
			saveStr = new Gson().toJson(lastQueries);
		}
		log.debug("optionKey=EloJ.S.LastQueries, optionValue=" + saveStr);
		Options options = workspace.getConnectionInfo().getOptions();
		OptionsIO oio = new OptionsIO("EloJ.S.LastQueries", options);
		oio.write(saveStr);
	}

	/**
	 * Read a history from the user options, overwrites loaded and not stored changes
	 */
	public void load() {
		log.debug("called");
		queries.clear();
		Options options = workspace.getConnectionInfo().getOptions();
		OptionsIO oio = new OptionsIO("EloJ.S.ISearchHistory", options);
		String str = oio.read();
		log.debug("optionKey=EloJ.S.ISearchHistory, optionValue=" + str);
		// A value starting with "[" is read as a JSON list, while any other non-empty value is
		// read as pilcrow-separated entries.
		if(str.startsWith("[")) {
			try {
				Type type = new TypeToken<ArrayList<String>>() {}.getType();
				// Replaces the list object that was cleared above; if parsing fails, the list
				// stays empty.
				queries = new Gson().fromJson(str, type);
			}catch(JsonSyntaxException exc) {
				log.debug("can't read last search entry", exc);
			}
		} else if (!str.isEmpty()) {
			String[] items = str.split("\u00b6");
			for (String s : items) {
				queries.add(s);
			}
		}
		log.debug("number of queries: " + queries.size());
	}
	
	/**
	 * Read the last queries from the user options, overwrites loaded and not stored changes
	 */
	public void loadLastQueries() {
		log.debug("called");
		lastQueries.clear();
		Options options = workspace.getConnectionInfo().getOptions();
		OptionsIO oio = new OptionsIO("EloJ.S.LastQueries", options);
		String str = oio.read();
		log.debug("optionKey=EloJ.S.LastQueries, optionValue=" + str);
		if(!str.isEmpty()) {
			if(str.startsWith("[")) {
				try {
					Type type = new TypeToken<ArrayList<String>>() {}.getType();
					// lastQueries is filled in place, whereas load() replaces the queries list.
					lastQueries.addAll(new Gson().fromJson(str, type));
				}catch(JsonSyntaxException exc) {
					log.debug("can't read last search entry", exc);
				}
			} else {
				// Non-JSON values here are split on "#" rather than on the pilcrow used by the
				// search history.
				String[] items = str.split("#");
				for (String s : items) {
					lastQueries.add(s);
				}
			}
		}
		log.debug("number of lastUsedQueries: " + lastQueries.size());
	}
	

	/**
	 * Add a query string to the history, keeping at most 200 entries
	 * 
	 * @param query
	 */
	public void add(String query) {
		log.debug("add [" + query + "]");
		// Removing any existing copy first means a repeated query moves to the front instead of
		// being stored twice.
		queries.remove(query);
		queries.add(0, query);
		// Entries are dropped from the end, so the oldest queries go first.
		while (queries.size() > 200) {
			queries.remove(queries.size() - 1);
		}
		log.debug("new number of queries: " + queries.size());
	}
	
	/**
	 * Add a query string to the lastQueriesHistory, keeping at most 10 entries
	 * 
	 * @param query
	 */
	public void addLastQueries(String query) {
		log.debug("add [" + query + "]");
		lastQueries.remove(query);
		lastQueries.add(0, query);
		// The last-queries list is capped at 10 entries, with the oldest entries dropped first.
		while (lastQueries.size() > 10) {
			lastQueries.remove(lastQueries.size() - 1);
		}
		log.debug("new number of lastQueries: " + lastQueries.size());
	}

	/**
	 * Get the history
	 * 
	 * @return list of queries
	 */
	public List<String> getQueries() {
		// Both getters return the live internal lists; after load(), a list obtained earlier from
		// getQueries may no longer be the one in use.
		return queries;
	}
	public List<String> getLastQueries() {
		return lastQueries;
	}
}
