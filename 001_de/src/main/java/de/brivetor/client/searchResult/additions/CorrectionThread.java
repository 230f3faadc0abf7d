package de.brivetor.client.searchResult.additions;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.SearchTermOptions;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Background thread that asks the server for spelling corrections of the current query and fills
 * the correction panel with one button per usable term.
 */
public class CorrectionThread extends Thread {

    private static Log log = LogFactory.getLog(CorrectionThread.class);

    /**
     * main Workspace instance
     */
    private Workspace workspace;

    private QueryPanel queryPanel;

    private JPanel correctionPanel;

    public CorrectionThread(Workspace workspace, QueryPanel queryPanel, JPanel correctionPannel) {
        this.workspace = workspace;
        this.queryPanel = queryPanel;
        this.correctionPanel = correctionPannel;
        setName("iSearch Correction Terms");
    }

    @Override
    public void run() {
        findCorrection();
    }

    private void findCorrection() {
        log.debug("called");
        String query = queryPanel.getSearchBox().getText();

        // Old buttons are cleared first, so an early return for an empty or "*" query leaves the
        // panel empty. The panel belongs to the event thread, so every change to it is queued
        // there, in order.
        SwingUtilities.invokeLater(correctionPanel::removeAll);

        // we don't want correction when only a * was entered, e.g. with
        // filters
        if (query.length() < 1 || query.equals("*"))
            return;

        // search terms with the same parameters, using the correction
        // option
        FindByESearch findByESearch = new FindByESearch();
        SearchTermOptions stOptions = new SearchTermOptions();
        stOptions.setCorrection(true);
        stOptions.setSynonyms(false);
        findByESearch.setSearchOptions(stOptions);
        // Reuses the parameters of the last search so corrections match the same search scope;
        // this needs a previous search to have run.
        findByESearch.setSearchParams(queryPanel.getLastFindInfo().getFindByESearch()
                .getSearchParams());
        FindInfo findInfo = new FindInfo();
        findInfo.setFindByESearch(findByESearch);

        int cnt = 0;

        // add the found terms
        try {
            long start = System.currentTimeMillis();

            // Asks for at most 10 correction terms.
            FindResult fr = workspace.getConnectionInfo().getIx().findSearchTerms(findInfo, 10);
            List<String> terms = fr.getCorrections();
            long time = System.currentTimeMillis() - start;

            if (terms != null) {
                log.debug("terms: " + terms.size() + " in " + time + " ms");
                // check corrections - the IX may return empty correction
                // or the correction may equal the query text before
                for (String term : terms) {
                    // Empty terms and terms equal to the query (ignoring case) are skipped, so cnt
                    // counts only buttons actually added.
                    if (term == null || term.length() < 1)
                        log.debug("term is null, length 0");
                    else if (term.equalsIgnoreCase(query))
                        log.debug("correction equals query : [" + term + "]");
                    else {
                        log.debug("correction " + cnt + " [" + term + "]");

                        SwingUtilities.invokeLater(() -> correctionPanel.add(new CorrectionButton(term, queryPanel,
                                workspace.getUserTracking())));
                        cnt++;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure only logs; cnt keeps the number of buttons added so far and the panel
            // visibility is still updated below.
            log.warn("could not get search terms: ", ex);
        }
        // The correction area is shown only when at least one button was added.
        boolean visible = cnt > 0;
        SwingUtilities.invokeLater(() -> queryPanel.setCorrectionVisible(visible));
    }
}
