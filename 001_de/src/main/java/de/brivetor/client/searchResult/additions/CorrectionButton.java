/*
 * Link-styled blue button whose label is a suggested search term and which listens to its own
 * clicks. A click records a search-corrected trackpoint for direct search, copies the label into
 * the query panel's search box and starts a new search.
 */
package de.brivetor.client.searchResult.additions;

import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.searchResult.QueryPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CorrectionButton extends LinkButton implements ActionListener {

    private static final long serialVersionUID = -7627774218098294286L;
    private static final Log log = LogFactory.getLog(CorrectionButton.class);

    private QueryPanel queryPanel;
    private UserTracking userTracking;

    public CorrectionButton(String buttonText, QueryPanel queryPanel, UserTracking userTracking) {
        super(buttonText);
        setBlue(true);
        this.queryPanel = queryPanel;
        this.userTracking = userTracking;
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");
        userTracking.addTrackpoint(UserTracking.UserTrackEvent.SearchCorrected, UserTracking.FctCaller.DirectSearch);
        // The text is set before runSearch, so the search started next sees the corrected term; it
        // goes through setTextWithoutEvent rather than a plain text change.
        queryPanel.searchBox.setTextWithoutEvent(getText());
        queryPanel.runSearch();
    }

}
