/*
 * A background worker that waits briefly, then fetches completions for the last word typed and
 * merges them into the QueryPanelFilterModel's filtered list. QueryPanelFilterModel starts one per
 * keystroke and stops the previous one. The stopLoading flag and the wait make fast typing cost
 * one server call. The server call runs on this thread, while the list update and popup change are
 * posted to the event thread. A search ending in a space asks the query panel for synonyms instead
 * of completions.
 */
package de.brivetor.client.searchResult.model;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.indexdialog.FilteringPopupTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.esearch.CompletionOptions;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.FieldTypeE;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchAsYouTypeThread extends Thread {
	private final static Log log = LogFactory
			.getLog(SearchAsYouTypeThread.class);
	private Workspace workspace;
	private String search;
	private QueryPanelFilterModel model;
	/**
	 * This flag is not volatile, so the worker may see the stop request late; its checks only
	 * lower the chance of a needless server call. The last check runs on the event thread, which
	 * sets the flag, so a stale result is never shown.
	 */
	private boolean stopLoading = false;
	/**
	 * Delay in milliseconds before searching; input typed within this window replaces this thread.
	 */
	private final int WAIT_BEFORE_SEARCH = 500;

	public SearchAsYouTypeThread(Workspace workspace,
			QueryPanelFilterModel model, String search) {
		// The name given here is replaced by the setName call below.
		super("Search-SAYT");
		this.workspace = workspace;
		this.model = model;
		this.search = search;
		setName("iSearch Search As You Type");
	}

	@Override
	public void run() {
		try {
			// An interrupt during the wait means newer input arrived, so the thread ends without
			// searching.
			Thread.sleep(WAIT_BEFORE_SEARCH);
		} catch (InterruptedException e) {
			return;
		}
		searchAsYouType();
	}

	public void stopLoading() {
		stopLoading = true;
	}

	public static boolean isSpaced(String search) {
		return search.endsWith(" ");
	}

	private void searchAsYouType() {
		log.debug("called");
		// Only the last word is completed. For example, "report \"anu" gives the word "anu" once
		// quotes are stripped, which is long enough to search.
		String[] words = QueryPanel.getWords(search);
		if (words.length < 1)
			return;
		String word = words[words.length - 1];
		word = word.replaceAll("\"", "");
		log.debug("word is [" + word + "]");
		// Words of fewer than three characters are not sent to the server.
		if (word.length() < 3)
			return;
		boolean spaced = isSpaced(search);
		if (stopLoading) {
			log.debug("stop loading");
			return;
		}

		if (word.equals("")) {
			log.debug("no word");
			return;
		}
		if (spaced) {
			log.debug("space detected, run findSynonyms");
			model.getQueryPanel().updateSynonyms();
			return;
		}

		FindInfo findInfo = new FindInfo();
		CompletionOptions co = new CompletionOptions();
		co.setCompletionField(new QueryFilter(SearchFieldE.TITLE,
				FieldTypeE.tokenized));
		co.setReturnType(FieldTypeE.tokenized);
		// The completion is matched against the tokenized title field, using the trimmed last
		// word.
		co.getCompletionField().setValue(new StringSingleValue(word.trim()));
		ESearchParams params = model.getQueryPanel().getESearchParams(null,
				false, false);
		// The panel's current search parameters are reused, with the query cleared so only the
		// completion field drives the request.
		params.setQuery(null);
		findInfo.setFindByESearch(new FindByESearch(params, co));

		// The server returns at most this many completion terms.
		int maxItems = 20;
		try {
			if (stopLoading) {
				log.debug("stop loading");
				return;
			}
			FindResult fr = workspace.getConnectionInfo().getIx()
					.findCompletion(findInfo, maxItems);
			List<String> terms = fr.getCompletions();
			log.debug("terms for [" + word + "] : " + terms.size());

			// The lists and the popup belong to the event thread. Checked again there after the
			// blocking server call, because newer input may have come in meanwhile.
			SwingUtilities.invokeLater(() -> {
				if (stopLoading) {
					log.debug("stop loading");
					return;
				}

				// Local entries matching the whole search as a prefix come first, then the server
				// terms not already listed. Null terms are skipped. The contains check makes the
				// merge cost grow with the product of both list sizes.
				model.filteredList.clear();
				String lowerCaseSearch = search.toLowerCase();
				String upperCaseSearch = search.toUpperCase();
			
				for (String element : model.list) {
					boolean ok = StringUtils.startsWith(element, search, lowerCaseSearch, upperCaseSearch);
					if (ok)
						model.filteredList.add(element);
				}
				for (String term : terms) {
					if (term == null)
						continue;
					if (model.filteredList.contains(term))
						continue;
					model.filteredList.add(term);
				}
				fireEvent();
			});
		} catch (Exception ex) {
			// An interrupt, whether thrown directly or wrapped as the cause, means the search was
			// superseded, so it is not logged.
			if (ex instanceof InterruptedException
					|| (ex.getCause() instanceof InterruptedException))
				return;
			log.warn("could not get search terms: ", ex);
		}
	}

	/**
	 * Runs on the event thread.
	 */
	private void fireEvent() {
		log.debug("fire update");
		// Selection is cleared because list indices change with the new contents.
		if (model.selModel != null)
			model.selModel.clearSelection();
		log.debug("model dataSize: " + model.getDataSize());
		// Listeners are notified only when the model's fireUpdate flag is set; the popup is
		// updated either way.
		if (model.fireUpdate)
			model.fireContentsChanged(this, 0, model.getDataSize());
		model.getQueryPanel().getSearchBox().setPopupVisible(
				FilteringPopupTextField.POPUP_EVENT.FILTER_CHANGED);
	}
}
