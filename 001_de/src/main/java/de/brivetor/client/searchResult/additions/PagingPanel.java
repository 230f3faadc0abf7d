/*
 * Shows a paging bar for search results: a previous-page button, a label with the shown range and
 * total, and a next-page button. setFindInfo stores the query the buttons re-run. Each button
 * moves startIndex by the page size taken from the FctDoSearch function and re-runs the search
 * with that query. setFindResult is fed each result. It resets paging when the search id changes,
 * works out the range and total, and enables or disables both buttons. The buttons therefore need
 * a FindInfo to have been set first.
 */
package de.brivetor.client.searchResult.additions;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PagingPanel extends EloPanel {

	private static final long		serialVersionUID	= -477334551256767594L;
	private static Log				log					= LogFactory
																.getLog(PagingPanel.class);

	private final ResourceBundle	searchText			= ResourceBundle
																.getBundle("de.brivetor.client.translate.Search");
	private Workspace				workspace;

	private JButton					lastPage;
	private JButton					nextPage;
	private JLabel					pageLabel;

	private FindInfo				findInfo;

	/**
	 * Zero-based offset of the first hit on the current page. The buttons move it in steps of the
	 * page size; clear and a new search id set it back to 0.
	 */
	private int						startIndex			= 0;

	/**
	 * Compared with each incoming result's search id to tell a new search from another page of the
	 * same search.
	 */
	private String					oldSearchId			= "";
	private String					totalCountString;
	/**
	 * -1 means no final total is known yet. Once set, it keeps the label and the next button right
	 * when the user pages back from the last page.
	 */
	private int						finalTotalCount		= -1;

	class NextPageAction extends AbstractAction {
		private static final long	serialVersionUID	= 4608349997850322951L;

		public NextPageAction() {
			super();
			putValue(Action.SMALL_ICON, ImageCache
					.getImageIcon("iconNextPage_16"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			log.debug("called");
			FctDoSearch fctSearch = (FctDoSearch) workspace
					.getFunctionManager().getFunction(7);
			int max = fctSearch.getMaxItems();
			int previousStartIndex = startIndex;
			try {
				boolean useCurrentSearchView = true;
				// The offset is moved before the search and restored in the catch block, so a
				// failed search leaves the panel on the page it showed.
				startIndex += max;
				log.debug("startIndex=" + startIndex);
				fctSearch.search(findInfo, true, useCurrentSearchView, startIndex, max,
						true);
			} catch (Exception ex) {
				log.error("Exception while showing the next page: ", ex);
				startIndex = previousStartIndex;

			}
		}

	}

	class LastPageAction extends AbstractAction {

		private static final long	serialVersionUID	= -3958650709817661291L;

		public LastPageAction() {
			super();
			putValue(Action.SMALL_ICON, ImageCache
					.getImageIcon("iconPreviousPage_16"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			log.debug("called");
			FctDoSearch fctSearch = (FctDoSearch) workspace
					.getFunctionManager().getFunction(7);
			int max = fctSearch.getMaxItems();
			int previousStartIndex = startIndex;

			try {
				boolean useCurrentSearchView = true;
				// Nothing here stops the offset going below zero; the previous button is only
				// enabled by setFindResult while startIndex > 0. Example: page size 50, offset 50
				// gives offset 0.
				startIndex -= max;
				log.debug("startIndex=" + startIndex);
				fctSearch.search(findInfo, true, useCurrentSearchView, startIndex, max,
						true);
			} catch (Exception ex) {
				log.error("Exception while showing the previous page: ", ex);
				startIndex = previousStartIndex;
			}
		}

	}

	public PagingPanel(Workspace workspace) {
		super("3dlu, pref, 5dlu, pref:grow, 5dlu, pref, 3dlu",
				"3dlu, pref, 3dlu");
		this.workspace = workspace;

		CellConstraints cc = new CellConstraints();
		lastPage = new JButton(new LastPageAction());
		lastPage.setToolTipText(searchText.getString("LastPageTooltip"));
		nextPage = new JButton(new NextPageAction());
		nextPage.setToolTipText(searchText.getString("NextPageTooltip"));
		pageLabel = new JLabel();

		add(lastPage, cc.xy(2, 2));
		add(pageLabel, cc.xy(4, 2));
		add(nextPage, cc.xy(6, 2));
	}

	/**
	 * oldSearchId and finalTotalCount are kept, so a later result with the same search id does not
	 * reset paging.
	 */
	public void clear() {
		log.debug("called");
		findInfo = null;
		startIndex = 0;
	}

	public String getSearchId() {
		return oldSearchId;
	}

	public void setFindInfo(FindInfo findInfo) {
		log.debug("called");
		this.findInfo = findInfo;
	}

	public void setFindResult(FindResult findResult) {
		log.debug("called");
		if (!oldSearchId.equals(findResult.getSearchId())) {
			oldSearchId = findResult.getSearchId();
			startIndex = 0;
			finalTotalCount = -1;
		}
		FctDoSearch fctSearch = (FctDoSearch) workspace
				.getFunctionManager()
				.getFunction(7);
		int max = fctSearch.getMaxItems();

		// Shown positions are one-based. Example: offset 50 and page size 50 give start 51 and end
		// 100.
		int start = startIndex + 1;
		int ende = startIndex + max;

		int totalCount = findResult.getEstimatedCount();

		log.debug("estimated: " + totalCount);
		// When the server flags the total-count break, the estimate is dropped and the total is
		// counted below instead.
		if (findResult.isBreakTotalCount()) {
			log.info("totalRowCount reached");
			totalCount = -1;
		}

		totalCountString = Integer.toString(totalCount);
		// Counted total is offset plus hits on this page. Example: offset 100 with 30 hits gives
		// 130. With more results it shows ">130" and uses 131, so end (at most 130) stays below it
		// and next stays enabled.
		if (totalCount <= 0) {
			// wenn totalcount oder estimatedcount nicht gefuellt sind, selber hochzaehlen
			totalCount = startIndex + findResult.getSords().length;
			if (findResult.isMoreResults()) {
				totalCountString = ">" + Integer.toString(totalCount);
				// Es gibt weitere Treffer, daher um eins erhoehen,
				// damit die naechste Seite erreichbar bleibt
				totalCount++;
			} else if (finalTotalCount > -1) {
				totalCountString = Integer.toString(finalTotalCount);
			} else {
				finalTotalCount = totalCount;
				totalCountString = Integer.toString(totalCount);
			}
			// On a break, the first counted total is kept as the final count for later pages.
			if (findResult.isBreakTotalCount() && finalTotalCount == -1) {
				finalTotalCount = totalCount;
			}
		}

		// Clamps the last page. Example: offset 100, page size 50, total 130 gives end 130 instead
		// of 150.
		if (ende > totalCount) {
			ende = totalCount;
		}

		String text = searchText.getString("PagingText");
		text = StringUtils.insertParameter(text, Integer.valueOf(start), Integer.valueOf(ende), totalCountString);
		pageLabel.setText(text);
		lastPage.setEnabled(startIndex > 0);
		// Next stays enabled while the end is below the total, or below a known final count.
		nextPage.setEnabled(ende < totalCount || finalTotalCount > -1
				&& ende < finalTotalCount);
	}

	public String getTotalCountString() {
		return totalCountString;
	}
}
