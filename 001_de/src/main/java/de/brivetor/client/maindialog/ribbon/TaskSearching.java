/*
 * Builds the search ribbon tab and holds two popups for callers: one showing search favorite
 * buttons and one listing recently run queries. The recent-queries popup loads its list from the
 * workspace search history, sizes its scroll pane from the entries' text width and the frame size,
 * and reruns a query chosen by keyboard or mouse. A rerun goes through the active navigation view,
 * which must be a SearchView. Stored queries are either rebuilt into a FindInfo for FctDoSearch,
 * or loaded as a favorite into the view's QueryPanel and run there.
 */
package de.brivetor.client.maindialog.ribbon;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.LastQueriesHelper;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.additions.QueriesListCellRenderer;
import de.brivetor.client.searchResult.additions.QueriesListMouseListener;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonFocusHelper;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskSearching extends RibbonTab {

	private static final long serialVersionUID = 4177147973197659194L;
	private static final Log log = LogFactory.getLog(TaskSearching.class);

	protected BandFactory bandFac;

	private FavoritesPopup favoritesPopup;

	private LastQueriesPopup lastQueriesPopup;

	public SearchFavoritesManager searchFavoritesManager;

	private TaskSearching(String name, Workspace workspace, BandFactory bandFac, RibbonFactory ribbonFac,
			FavoritesPopup favoritesPopup, LastQueriesPopup lastQueriesPopup, Collection<RibbonBand> bands) {
		super(name, "search", bands);
		this.bandFac = bandFac;
		this.favoritesPopup = favoritesPopup;
		this.lastQueriesPopup = lastQueriesPopup;
	}

	public FavoritesPopup getFavoritesPopup() {
		return favoritesPopup;
	}

	public LastQueriesPopup getLastQueriesPopup() {
		return lastQueriesPopup;
	}

	/**
	 * The single panel sits in the middle cell of a 3x3 form with small dialog-unit gaps around
	 * it; setListButtons replaces everything in it.
	 */
	public static class FavoritesPopup extends RibbonPopupMenu {
		private static final long serialVersionUID = -6051281683526159333L;

		private CellConstraints cc = new CellConstraints();

		private EloPanel favoritesPanel;

		public FavoritesPopup() {
			FormLayout popupLayout = new FormLayout("3dlu, fill:pref:grow, 3dlu", "2dlu, pref, 2dlu");
			setLayout(popupLayout);
			favoritesPanel = new EloPanel();
			add(favoritesPanel, cc.xy(2, 2));
		}

		/**
		 * Setzt die Buttons in die Liste aller Favoriten und Zuletztgesuchten
		 *
		 * @param listButtons
		 */
		public void setListButtons(ArrayList<SearchFavoriteButton> listButtons) {
			// Old buttons are removed first so repeated calls don't pile up; rows start at 1 with
			// one button per row, matching the row count given to setListLayout.
			favoritesPanel.removeAll();
			favoritesPanel.setListLayout(listButtons.size());
			int y = 1;
			for (SearchFavoriteButton button : listButtons) {
				favoritesPanel.add(button, cc.xy(1, y++));
			}
			revalidate();
		}
	}

	public SearchFavoritesManager getSearchFavoritesManager() {
		return searchFavoritesManager;
	}

	/**
	 * Uses the workspace for the search history, frame size and active view; the frame must
	 * already exist when this is built, because the constructor sizes the popup from it.
	 */
	public static class LastQueriesPopup extends RibbonPopupMenu {
		private static final long serialVersionUID = -2792691616164844853L;

		private Workspace workspace;

		private CellConstraints cc = new CellConstraints();

		private EloPanel lastQueriesPanel;
		private JScrollPane scrollPane = new JScrollPane();

		// working with DefaultListModel to add string dynamically
		private DefaultListModel<String> lastQueriesListModel = new DefaultListModel<String>();
		private final JList<String> lastQueriesList = new RolloverList<String>(lastQueriesListModel);

		/**
		 * Index that was selected before the latest key release; with it, UP at index 0 closes the
		 * popup only on the second press, after the first press has reached the top entry.
		 */
		private int lastSelected = 0;

		public LastQueriesPopup(Workspace workspace) {
			this.workspace = workspace;
			FormLayout popupLayout = new FormLayout("pref:grow", "pref:grow");
			setLayout(popupLayout);
			setLastQueriesList();
			createLastQueriesPanel();
			scrollPane.setBackground(UIManager.getColor("RibbonButton.background"));
			add(scrollPane, cc.xy(1, 1));
		}

		private void createLastQueriesPanel() {
			lastQueriesPanel = new EloPanel();
			lastQueriesPanel.setOpaque(false);
			lastQueriesPanel.setLayout(new BorderLayout());
			lastQueriesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lastQueriesList.setCellRenderer(new QueriesListCellRenderer(workspace));

			addListListener();

			scrollPane.setViewportView(lastQueriesList);
			lastQueriesPanel.add(scrollPane, BorderLayout.CENTER);
		}

		/**
		 * Fuellt die Liste mit den zuletzt ausgefuehrten Suchen aus der
		 * Suchhistorie.
		 */
		public void setLastQueriesList() {

			// Clearing first makes each call a full reload, so entries from an earlier fill don't
			// stay in the list.
			lastQueriesListModel.clear();
			lastQueriesListModel.addAll(workspace.getSearchHistory().getLastQueries());

			updateScrollpanelDimensions();

			invalidate();
			validate();
		}

		/**
		 * Each row counts as font height plus 16, plus 2 for the whole list, so 5 entries at a
		 * 14-pixel font give 5*30+2 = 152. Height is capped at frame height minus 150. Width comes
		 * from getItemMaxWidth and is capped at frame width minus 400, with that cap never above
		 * 700.
		 */
		private void updateScrollpanelDimensions() {
			int itemCount = lastQueriesListModel.getSize();
			int hightOneElement = getFontMetrics(lastQueriesList.getFont()).getHeight() + 16;
			int height = (itemCount * hightOneElement) + 2;

			int workspaceFrameHeight = workspace.getFrame().getHeight() - 150;

			int width = getItemMaxWidth();
			int workspaceFrameWidth = workspace.getFrame().getWidth() - 400;
			if (workspaceFrameWidth > 700) {
				workspaceFrameWidth = 700;
			}

			// A list taller than the cap will show a vertical scroll bar, so that bar's width is
			// added.
			if (workspaceFrameHeight < height) {
				height = workspaceFrameHeight;
				width += scrollPane.getVerticalScrollBar().getPreferredSize().width;
			}

			// Example: a 900-pixel-wide frame allows 500, so an item width of 520 is cut to 500.
			// The horizontal scroll bar's height is then added unless the height already equals
			// the frame cap.
			if (workspaceFrameWidth < width) {
				width = workspaceFrameWidth;
				if (workspaceFrameHeight != height) {
					height += scrollPane.getHorizontalScrollBar().getPreferredSize().height;
				}
			}

			scrollPane.setPreferredSize(new Dimension(width, height));
		}

		/**
		 * Returns at least 400. Each entry's display text from LastQueriesHelper is measured in
		 * the list font, plus 18 pixels. Entries whose text can't be built are logged at debug
		 * level and skipped.
		 */
		private int getItemMaxWidth() {
			int minWidth = 400;
			ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

			for (int i = 0; i < lastQueriesListModel.getSize(); i++) {
				String elementAt = lastQueriesListModel.getElementAt(i);
				try {
					int itemWidth = getFontMetrics(lastQueriesList.getFont())
							.stringWidth(LastQueriesHelper.getSearchText(workspace, elementAt, indexDlgText)) + 18;
					if (itemWidth > minWidth) {
						minWidth = itemWidth;
					}
				} catch (Exception ex) {
					log.debug("not parsable search query: [" + elementAt + "]", ex);
				}
			}

			return minWidth;
		}

		/**
		 * Keys are handled on release, after the list has already moved its selection.
		 */
		private void addListListener() {
			final QueriesListMouseListener qlml = new QueriesListMouseListener(this, lastQueriesList);
			lastQueriesList.addMouseListener(qlml);
			lastQueriesList.addMouseMotionListener(qlml);
			lastQueriesList.addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(KeyEvent ke) {

					switch (ke.getKeyCode()) {
					case KeyEvent.VK_UP:
					case KeyEvent.VK_LEFT:

						// Closes the popup and gives focus back to the component recorded in
						// RibbonFocusHelper when the top entry was already selected, or when the
						// selection is at index 9. Example: from index 1, UP selects 0 while
						// lastSelected is 1, so the popup stays open; the next UP finds both at 0
						// and closes it.
						if ((lastSelected == 0 && lastQueriesList.getSelectedIndex() == 0)
								|| lastQueriesList.getSelectedIndex() == 9) {
							RibbonPopupManager.getInstance().hidePopup();
							RibbonFocusHelper.getLastSelectedExpandComponent().requestFocus();
						}

						lastSelected = lastQueriesList.getSelectedIndex();
						break;
					case KeyEvent.VK_ENTER:
						// doSearch dereferences the selected value, so it is called only when
						// there is one; afterwards the selection is reset to the top for the next
						// opening.
						if (lastQueriesList.getSelectedValue() != null) {
							doSearch();
						}
						RibbonPopupManager.getInstance().hidePopup();
						lastQueriesList.setSelectedIndex(0); // set selected
																// index to zero
						lastSelected = 0;
						break;
					case KeyEvent.VK_DOWN:
					case KeyEvent.VK_RIGHT:
						lastSelected = lastQueriesList.getSelectedIndex();
						break;
					default:
						break;
					}
				}
			});

			// Focus that lands on the scroll pane is passed on to the list, so its key listener
			// receives the arrow keys.
			scrollPane.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					lastQueriesList.requestFocus();
				}
			});
		}

		/**
		 * <code>doSearch</code> fuehrt die ausgewaehlte letzte Suche erneut
		 * aus, sofern eine Suchansicht aktiv ist.
		 */
		public void doSearch() {
			// Throws if nothing is selected, because getSelectedValue then returns null.
			String query = lastQueriesList.getSelectedValue().toString();

			log.debug("called: ");
			NavigationView navView = workspace.getNavigationBar().getActive();
			if (navView instanceof SearchView) {

				// Queries with this prefix, or that contain findByIndex, are rebuilt into a
				// FindInfo. Every other string is treated as a stored favorite.
				if (query.startsWith("!=JSON10") || query.contains("findByIndex")) {
					FindInfo fi = LastQueriesHelper.getFindInfo(query);
					try {
						FctDoSearch fctDoSearch = new FctDoSearch(workspace);

						// The option is inverted: when it is set, a new search view is used
						// instead of the current one.
						boolean useCurrentView = !workspace.getConnectionInfo().getOptions()
								.getBoolean("EloJ.B.UseNewSearchViewForSearchKeywording");

						FindInfo copyFindInfo = fi;
						fctDoSearch.search(copyFindInfo, true, useCurrentView, 0);

					} catch (Exception exc) {
						// Errors are logged and not rethrown, so the ENTER handler still closes
						// the popup.
						log.error("Exception: ", exc);
					}
				} else {
					// The SearchView's top panel is taken to be a QueryPanel. The query becomes an
					// unnamed favorite, is loaded into that panel and run there.
					QueryPanel queryPanel = (QueryPanel) navView.getTopPanel();
					SearchFavorite searchFavorite = SearchFavorite.createFromString("", query);
					SearchFavoriteHelper.setSearchFavorite(workspace, queryPanel, searchFavorite, false);
					queryPanel.runSearch();
				}
			}

		}
	}

}
