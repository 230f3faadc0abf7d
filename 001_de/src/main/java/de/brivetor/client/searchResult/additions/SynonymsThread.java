/*
 * Runs off the event thread to look up synonyms for the last word in the search box through the
 * connection's findSearchTerms call. For each result it queues a SynonymButton into the given
 * panel, and it adds an extra button that inserts all of them when there are at least two. It then
 * shows or hides the synonyms row. Every panel change is queued with invokeLater after an initial
 * removeAll, so the event thread applies them in that order.
 */
package de.brivetor.client.searchResult.additions;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.SearchTermOptions;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SynonymsThread extends Thread {

	private static Log log = LogFactory.getLog(SynonymsThread.class);

	private ResourceBundle searchText;

	private Workspace workspace;
	private QueryPanel queryPanel;
	private JPanel synonymsPanel;

	public SynonymsThread(Workspace workspace, QueryPanel queryPanel, JPanel synonymsPanel, ResourceBundle searchText) {
		super("Search-Syn");
		this.workspace = workspace;
		this.queryPanel = queryPanel;
		this.synonymsPanel = synonymsPanel;
		this.searchText = searchText;
		// This replaces the "Search-Syn" name given to the superclass constructor.
		this.setName("iSearch Synonyms");
	}

	@Override
	public void run() {
		findSynonyms();
	}

	private void findSynonyms() {
		log.debug("called");
		String query = queryPanel.getSearchBox().getText();
		// The panel belongs to the event thread, so every change to it is queued there, in order.
		SwingUtilities.invokeLater(synonymsPanel::removeAll);

		String[] words = QueryPanel.getWords(query);
		String word = words[words.length - 1];
		word = word.replaceAll("\"", "");
		// No lookup is made for an empty word, a lone wildcard, the end of a group, a
		// field-qualified term with a colon, or the OR operator. In these cases the row is hidden
		// with an empty label.
		if (word.equals("") || word.equals("*") || word.endsWith(")") || word.contains(":") || word.trim().equals("OR")) {
			log.debug("no word at end of line [" + word + "]");
			SwingUtilities.invokeLater(() -> queryPanel.setSynonymsVisible(false, ""));
			return;
		}

		log.debug("word: " + word);

		StringBuffer text = new StringBuffer();
		// The label text is the "SynonymsFor" resource with the word inserted. It is built before
		// the lookup, so it is available whether or not the lookup fails.
		text.append(StringUtils.insertParameter(searchText.getString("SynonymsFor"), word));
		String labelText = text.toString();

		ESearchParams eSearchParams = new ESearchParams();
		eSearchParams.setQuery(word);
		SearchTermOptions stOptions = new SearchTermOptions();
		stOptions.setSynonyms(true);
		stOptions.setCorrection(false);
		FindByESearch findByESearch = new FindByESearch(eSearchParams, stOptions);

		FindInfo findInfo = new FindInfo();
		findInfo.setFindByESearch(findByESearch);

		FindOptions fo = new FindOptions();
		int maxItems = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.SynonymCount");
		// One result more than the configured count is requested, so the list can still be full
		// after a term equal to the word is skipped.
		fo.setTotalCount(maxItems + 1);
		findInfo.setFindOptions(fo);

		int cnt = 0;
		StringBuffer allTerms = new StringBuffer();

		try {
			log.debug("find search terms for [" + word + "]");

			FindResult fr = workspace.getConnectionInfo().getIx().findSearchTerms(findInfo, maxItems + 1);
			List<String> terms = fr.getSynonyms();
			log.debug("terms: " + terms.size());

			for (String term : terms) {
				if (term == null) {
					continue;
				}
				// A term matching the searched word, ignoring case, is skipped and not counted.
				if (term.equalsIgnoreCase(word)) {
					log.debug("synonym equals word : [" + term + "]");
					continue;
				}

				// The old value of cnt is compared, so with a count of 3 terms are accepted while
				// cnt was 0 to 3, which allows up to four buttons.
				if (cnt++ > maxItems) {
					break;
				}

				String queryTerm = SynonymButton.getQueryString(term);
				SwingUtilities.invokeLater(() -> synonymsPanel.add(new SynonymButton(term, queryTerm, queryPanel, workspace.getUserTracking())));
				if (allTerms.length() > 0) {
					allTerms.append(",");
				}
				allTerms.append(queryTerm);
			}

		} catch (Exception ex) {
			log.warn("could not get search terms: ", ex);
		}

		// The "all" button needs at least two synonyms. Its text joins the quoted terms with
		// commas, for example `auto,"motor car"`, which SynonymButton then merges into a group.
		if (cnt > 1) {
			String allQuery = allTerms.toString();
			SwingUtilities.invokeLater(() -> synonymsPanel.add(new SynonymButton(searchText.getString("Alle"), allQuery, queryPanel,
					workspace.getUserTracking())));
		}

		boolean visible = cnt > 0;
		SwingUtilities.invokeLater(() -> queryPanel.setSynonymsVisible(visible, labelText));
	}
}
