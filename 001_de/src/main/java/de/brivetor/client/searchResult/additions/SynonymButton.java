/*
 * Provides a blue link-style button that adds one synonym, or a comma-joined list of them, to the
 * query in the search box. It does this by wrapping the last term in parentheses or by extending
 * an existing trailing group. It also provides static helpers that find the last space outside
 * double quotes and that quote multi-word terms.
 */
package de.brivetor.client.searchResult.additions;

import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.searchResult.QueryPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SynonymButton extends LinkButton implements ActionListener {

	private static final long serialVersionUID = 8138254324660907848L;
	private static final Log log = LogFactory.getLog(SynonymButton.class);

	private QueryPanel queryPanel;

	private final String synonymText;

	private UserTracking userTracking;

	public SynonymButton(String buttonText, String synonymText, QueryPanel queryPanel, UserTracking userTracking) {
		super(buttonText);
		setBlue(true);
		this.queryPanel = queryPanel;
		this.synonymText = synonymText;
		this.userTracking = userTracking;
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {

		// A tracking point is recorded on each click, before the query text is edited.
		userTracking.addTrackpoint(UserTracking.UserTrackEvent.SearchSynonymUsed, UserTracking.FctCaller.DirectSearch);

		String query = queryPanel.searchBox.getText();
		queryPanel.searchBox.setPopupShouldBeClosed(true);
		// The synonym is appended to an existing closing group, for example `(car,auto)` plus
		// `vehicle` becomes `(car,auto,vehicle)`.
		if (query.endsWith(")")) {
			query = query.substring(0, query.length() - 1);
			queryPanel.searchBox.setTextWithoutEvent(query + "," + synonymText + ")");
		} else {
			query = query.trim();
			int pos = lastUnescapedSpace(query);
			log.debug("pos=" + pos);

			String text = query;
			if (query.length() == 0) {
				text = synonymText;
			} else if (pos > -1) {
				// The last term is grouped after the last unquoted space, for example `red car`
				// with the space at 3 becomes `red (car,vehicle)`. A single term like `car`
				// becomes `(car,vehicle)`.
				text = query.substring(0, pos + 1) + "(" + query.substring(pos + 1) + "," + synonymText + ")";
			} else {
				text = "(" + query + "," + synonymText + ")";
			}
			queryPanel.searchBox.setTextWithoutEvent(text);
		}

		// Focus is deferred until after the current event completes.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				queryPanel.searchBox.requestFocus();
			}
		});
	}

	/**
	 * Finds the last space that is not inside double quotes by counting the quotes after each
	 * candidate space. An odd count means the space lies inside a quoted phrase, so the search
	 * continues before it. Example: in `a "b c"` the space at 4 has one quote after it, while the
	 * space at 1 has two, so 1 is returned. The result is -1 if every space is quoted or there is
	 * none.
	 */
	public static int lastUnescapedSpace(String query) {
		int pos = -1;
		int searchSubset = query.length();
		while (true) {
			pos = query.lastIndexOf(" ", searchSubset);
			if (pos == -1) {
				return pos;
			}

			int cnt = 0;
			int off = pos;
			while ((off = query.indexOf('"', off + 1)) > -1) {
				cnt++;
			}
			if (cnt % 2 == 0) {
				break;
			}
			searchSubset = pos - 1;
		}
		return pos;
	}

	/**
	 * Quotes terms that contain a space, so `new york` becomes `"new york"` and stays one term
	 * when inserted.
	 */
	public static String getQueryString(String synonymText) {
		if (synonymText.contains(" ")) {
			synonymText = "\"" + synonymText + "\"";
		}
		return synonymText;
	}
}
