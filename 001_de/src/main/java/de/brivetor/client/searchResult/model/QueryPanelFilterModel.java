/*
 * A combo-box model for the query field that turns each typed string into a filtered list.
 * Catch-all input ("", " ", "*") shows the full list at once. Any other input starts a delayed
 * background search through SearchAsYouTypeThread, which fills filteredList later. Only one such
 * thread is kept, and each new keystroke stops the previous one. Input ending in a space, or
 * empty, also schedules a popup and filter refresh on the event thread.
 */
package de.brivetor.client.searchResult.model;

import de.brivetor.client.guiutil.FilteringComboBoxModel;
import de.brivetor.client.indexdialog.FilteringPopupTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueryPanelFilterModel extends FilteringComboBoxModel<String> {
	private static final long serialVersionUID = -3777413864530375759L;
	private static final Log log = LogFactory
			.getLog(QueryPanelFilterModel.class);
	private Workspace workspace;
	private QueryPanel queryPanel;
	private SearchAsYouTypeThread thread;

	/**
	 * Last string passed to filter; repeated calls with the same text do nothing.
	 */
	private String lastSearch = null;

	public QueryPanelFilterModel(Workspace workspace, QueryPanel queryPanel) {
		this.workspace = workspace;
		this.queryPanel = queryPanel;
	}

	@Override
	public void filter(String search) {
		log.debug("filtering with [" + search + "]");
		// The search must not be null. The comparison also turns a repeat of the same text into a
		// no-op, so no new thread is started.
		if (search.equals(lastSearch)) {
			log.debug("nothing to do");
			return;
		}
		lastSearch = search;
		// Any running search is stopped here as well, so a late result cannot overwrite the full
		// list.
		if (search.equals("") || search.equals(" ") || search.equals("*")) {
			log.debug("show all");
			if (thread != null && thread.isAlive()) {
				thread.interrupt();
				thread.stopLoading();
			}
			filteredList.clear();
			filteredList.addAll(list);
			fireContentsChanged(this, 0, getDataSize());
			getQueryPanel().getSearchBox().setPopupVisible(
					FilteringPopupTextField.POPUP_EVENT.TEXTFIELD_CLEAR);
		} else
			startSearchAsYouType(search);

		// A trailing space also covers " ". For example, "foo " starts a search here, which later
		// asks for synonyms, and also schedules updateFilters below.
		if (SearchAsYouTypeThread.isSpaced(search) || isEmpty(search)) {
			log.debug("space pressed");
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					queryPanel.getSearchBox().setPopupVisible(
							FilteringPopupTextField.POPUP_EVENT.SPACE_ENTERED);
					queryPanel.updateFilters(null);
				}
			});
		}
	}

	/**
	 * True only for "" or "*"; " " is handled by isSpaced at the caller.
	 */
	private static boolean isEmpty(String search) {
		if (search.length() == 0)
			return true;
		if (search.equals("*"))
			return true;
		return false;
	}

	private void startSearchAsYouType(String search) {
		log.debug("called");
		// Both steps are needed: interrupt ends the 500 ms wait early, and the flag stops a thread
		// already past it before its server call or result merge.
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
			thread.stopLoading();
			log.debug("stop loading");
		}
		thread = new SearchAsYouTypeThread(workspace, this, search);
		thread.start();
	}

	/**
	 * Public override so SearchAsYouTypeThread can fire list changes on this model.
	 */
	@Override
	public void fireContentsChanged(Object source, int index0, int index1) {
		super.fireContentsChanged(source, index0, index1);
	}

	public QueryPanel getQueryPanel() {
		return queryPanel;
	}
}
