/*
 * Runs a background daemon thread that reloads the selectable terms of queued filter panels. The
 * constructor starts it at once; the thread first waits until the workspace ribbon and its
 * searching task exist, then takes at most one panel from the queue every 100 ms. For each panel
 * it builds a single context-term query from the FilterOption and the query panel's current search
 * parameters, and asks the server for up to a configured number of terms. It then converts the
 * terms into display entries and hands them to the panel's PopupValue. Callers queue panels with
 * add, drop pending ones with clear, and end the thread with stopWork.
 */
package de.brivetor.client.searchResult.filters;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.ix.client.ContextTerm;
import de.brivetor.ix.client.ContextTermResults;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.esearch.ContextTermOptions;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.ContextTermQuery;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.SearchFieldE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>Updates Filter values</p>
 */
public class FilterUpdateDaemon extends Thread {

	private static Log log			= LogFactory.getLog(FilterUpdateDaemon.class);
	private static final ResourceBundle	searchText		= ResourceBundle.getBundle("de.brivetor.client.translate.Search");

	private Workspace workspace;
	private QueryPanel queryPanel;

	private Vector<FilterPanel>	panelsToUpdate	= new Vector<FilterPanel>();
	/**
	 * Volatile so that a stopWork call from another thread is seen by the loop in run.
	 */
	private volatile boolean stopWork = false;

	// ---------------------------------------------------------------------------

	public FilterUpdateDaemon(Workspace workspace, QueryPanel queryPanel) {
		this.workspace = workspace;
		this.queryPanel = queryPanel;
		// As a daemon the thread does not keep the JVM alive, and because it starts here callers
		// must not call start again.
		setDaemon(true);
		setName("iSearch Filter Update");
		start();
	}

	public void run() {
		log.debug("Wait for Ribbon");
		// An interrupt during this wait ends the thread at once, unlike an interrupt in the main
		// loop below.
		while (!stopWork && (workspace.getRibbon() == null || workspace.getRibbon().getTaskSearching() == null)) {
			try {
				sleep(100);
			} catch (InterruptedException exc) {
				log.debug("Aborted");
				return;
			}
		}
		while (!stopWork) {
			FilterPanel next;
			// The emptiness check and removal happen under one lock, so a concurrent clear cannot
			// empty the queue between them.
			synchronized (panelsToUpdate) {
				next = panelsToUpdate.isEmpty() ? null : panelsToUpdate.remove(0);
			}
			if (next != null)
				updateFilterPanel(next);
			// Interrupts are ignored here, so only stopWork ends the loop, and any update in
			// progress finishes first.
			try {
				sleep(100);
			} catch (InterruptedException ex) {
			}
		}

		log.debug("finished");
	}


	// ---------------------------------------------------------------------------

	public void stopWork() {
		// Clearing before setting the flag drops pending panels, while a running update still
		// completes.
		clear();
		stopWork = true;
	}

	// ---------------------------------------------------------------------------

	public void add(FilterPanel panel) {
		log.debug("queued update: " + panel.getFilterOption().getFavoriteName());
		// Counts are removed when the panel is queued, so it shows no counts until its update
		// lands, and still none if that update fails.
		panel.getValue().removeValueCounts();
		panelsToUpdate.add(panel);
	}

	public void clear() {
		log.debug("clear queue");
		panelsToUpdate.clear();
	}

	private void updateFilterPanel(FilterPanel panel) {
		FilterOption filterOption = panel.getFilterOption();
		log.debug(filterOption.getFavoriteName());
		SearchFieldE searchField = filterOption.getISearchField();
		FieldTypeE searchFieldType = filterOption.getSearchFieldType();
		// Feed filters query the hashtag field as untokenized rather than the feed text itself.
		if (searchField == SearchFieldE.FEED_TEXT) {
			searchField = SearchFieldE.FEED_HASHTAG;
			searchFieldType = FieldTypeE.notTokenized;
		}
		QueryFilter queryFilter = new QueryFilter(searchField, searchFieldType);
		if (filterOption.isIndexfield()) {
			String key = filterOption.getDocMaskLineKey();
			// An index field with an empty key is skipped without a query; a filter with no mask
			// line has the key "*" and is still queried.
			if (key.length() < 1) return;
			queryFilter.setDocMaskLine(key);
		}
		ContextTermQuery contextTermQuery = new ContextTermQuery(queryFilter, filterOption.getContextTermType());
		List<ContextTermQuery> list = new ArrayList<>(1);
		list.add(contextTermQuery);
		ContextTermOptions options = new ContextTermOptions();
		options.setContextTermQueries(list);

		FindInfo findInfo = new FindInfo();
		ESearchParams eSearchParams = queryPanel.getESearchParams(filterOption, false, false);
		findInfo.setFindByESearch(new FindByESearch(eSearchParams, options));
		try {
			// The server option caps how many terms are returned for this one field.
			int numOfTerms = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.MaxContextTermsPerField");
			FindResult findResult = workspace.getConnectionInfo().getIx().findContextTerms(findInfo, numOfTerms);
			List<ContextTerm> terms = null;
			List<ContextTermResults> ctr = findResult.getContextTerms();
			// Only one query was sent, so only the first result group is read; no groups leave
			// terms null, which becomes an empty list.
			if (ctr.size() > 0) {
				terms = ctr.get(0).getContextTerms();
			}
			Vector<ContextTermDisplay> displayTerms = convertTerms(workspace, filterOption, terms);
			// Index field and hashtag filters get their term list replaced, while the other
			// filters go through updateTerms.
			if (filterOption.isIndexfield() || searchField == SearchFieldE.FEED_HASHTAG) {
				panel.getValue().setTerms(displayTerms);
			} else {
				panel.getValue().updateTerms(displayTerms);
			}
		}
		catch (Exception ex) {
			// Any failure is only logged, leaving the panel with its counts removed and its old
			// terms.
			log.warn("could not load filter terms for [" + filterOption.getFavoriteName() + "]: ", ex);
		}
	}

	/**
	 * function to convert the terms into a "displayable" data set
	 */
	private static Vector<ContextTermDisplay> convertTerms(Workspace workspace, FilterOption filterOption, List<ContextTerm> terms) {
		Vector<ContextTermDisplay> fieldValues = new Vector<ContextTermDisplay>();

		// Every branch keeps the raw term as the value and builds only the shown text from it.
		if (terms == null) return fieldValues;

		if (filterOption.isFeed())
		{
			for (ContextTerm term : terms)
			{
				String text = term.getTerm();
				String displayName = "#" + text;
				fieldValues.add(new ContextTermDisplay(displayName, text, term.getDocNum(), null, false));
			}
		}
		else if ((filterOption.isNumericDouble() || filterOption.isNumericFixedPoint()) && filterOption.getDocMaskLine() != null)
		{ // only number buckets and double single values to display
			for (ContextTerm term : terms)
			{
				String text = term.getTerm();
				String displayName = text;

				try {
					DocMaskLine maskLine = filterOption.getDocMaskLine();

					log.debug("term=[" + text + "]");

					// Open buckets keep their sign, e.g. "<100" is shown as "< " followed by 100
					// in the user's number format.
					if (text.startsWith("<")) {
						displayName = "< " + workspace.getNumberFormat().formatNLine(text.substring(1), maskLine.getType());
					}
					else if (text.startsWith(">")) {
						displayName = "> " + workspace.getNumberFormat().formatNLine(text.substring(1), maskLine.getType());
					}
					else if (text.indexOf("...") > -1)
					{
						// A range such as "10...20" is split into "10" and "20", and each is
						// formatted and inserted into the localized from-to text.
						ArrayList<String>	parts		= StringUtils.split(text, new String("..."));
						String				test1		= workspace.getNumberFormat().formatNLine(parts.get(0), maskLine.getType());
						String				text2		= workspace.getNumberFormat().formatNLine(parts.get(1), maskLine.getType());

						displayName = StringUtils.insertParameter(searchText.getString("FilterFromTo"), test1, text2);
					}
					else {
						displayName = workspace.getNumberFormat().formatNLine(text, maskLine.getType());
					}
				} catch (Throwable t) {
					log.error("could not format numeric term=[" + text + "] : ", t);
				}
				fieldValues.add(new ContextTermDisplay(displayName, text, term.getDocNum(), null, false));
			}
		}
		else if (filterOption.isTime())
		{
			for (ContextTerm term : terms)
			{
				// Time terms are parsed as hours, minutes, seconds and milliseconds, e.g.
				// "134500000" is 13:45:00.000, which is then shown in the workspace time format; a
				// term that cannot be parsed is shown as it is.
				SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmssSSS");
				String displayName;
				try {
					Date d = timeFormat.parse(term.getTerm());
					displayName = workspace.getDateFormat().formatTime(d);
				} catch (ParseException e) {
					log.debug("failed to parse AspectLineC.TYPE_TIME [" + term.getTerm() + "]");
					displayName = term.getTerm();
				}
				fieldValues.add(new ContextTermDisplay(displayName, term.getTerm(), term.getDocNum(), null, false));
			}
		}
		else
		{ // text
			// All remaining filters show each term unchanged.
			for (ContextTerm term : terms)
			{
				String text = term.getTerm();
				String displayName = text;

				fieldValues.add(new ContextTermDisplay(displayName, text, term.getDocNum(), null, false));
			}
		}
		return fieldValues;
	}
} // class end
