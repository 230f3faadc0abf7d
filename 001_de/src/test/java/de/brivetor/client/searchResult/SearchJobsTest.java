package de.brivetor.client.searchResult;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.dialogs.favorites.ManageFavoritesDialog;
import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.searchResult.additions.CorrectionThread;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.client.searchResult.additions.SynonymsThread;
import de.brivetor.client.searchResult.filters.DatePicker;
import de.brivetor.client.searchResult.filters.FilterOption;
import de.brivetor.client.searchResult.filters.FilterPanel;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.client.searchResult.model.QueryPanelFilterModel;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocMaskZ;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The search jobs as the search view runs them: the query panel builds the FindInfo, FctDoSearch fetches the hits
 * from the document-server stand-in; last queries and favourites give the same search back.
 */
class SearchJobsTest {

	@TempDir
	static Path data;

	private static ClientSession session;
	private static Workspace workspace;
	private static int maskId;

	@BeforeAll
	static void start() throws Exception {
		session = new ClientSession(data.toFile());
		ConnectionInfo admin = session.login("admin");
		IXConnIXServicePortIF_2 ix = admin.getIx();
		DocMask mask = ix.createDocMask("");
		mask.setName("Invoice");
		DocMaskLine customer = new DocMaskLine();
		customer.setKey("CUSTOMER");
		customer.setName("Customer");
		mask.setLines(new DocMaskLine[] { customer });
		maskId = ix.checkinDocMask(mask, new DocMaskZ(DocMaskC.mbAll), LockC.NO);
		SordZ all = new SordZ(SordC.mbAll);
		Sord folder = ix.createSord("1", "0", all);
		folder.setName("Customers");
		int folderId = ix.checkinSord(folder, all, LockC.NO);
		for (String[] doc : new String[][] { { "Invoice Miller 2026", "Miller" }, { "Invoice Smith", "Smith" },
				{ "Invoice Miller March", "Miller" } }) {
			Sord s = ix.createSord(Integer.toString(folderId), Integer.toString(maskId), all);
			s.setName(doc[0]);
			s.setType(254);
			s.getObjKeys()[0].setData(new String[] { doc[1] });
			ix.checkinSord(s, all, LockC.NO);
		}
		workspace = ClientSession.workspace(admin);
	}

	@AfterAll
	static void stop() {
		session.close();
	}

	private static List<String> hits(FindInfo findInfo) throws Exception {
		FctDoSearch search = (FctDoSearch) workspace.getFunctionManager().getFunction(7);
		return Arrays.stream(search.runSearch(findInfo, 0, 100, false, null).getSords()).map(Sord::getName).sorted().toList();
	}

	private static QueryPanel queryPanel() {
		return (QueryPanel) workspace.getNavigationBar().getSearchViews().get(0).getTopPanel();
	}

	@Test
	void quickSearchWithFacetAndEmptyQuery() throws Exception {
		QueryPanel panel = queryPanel();
		// the view starts with the default facets (type, date, owner, mask)
		FilterPanel maskFilter = ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			panel.setDefaultFilters();
			panel.setSearchText("Miller");
			return panel.getPanels().stream().filter(p -> p.getFilterOption().isMask()).findFirst().orElseThrow();
		});
		// facets with nothing chosen restrict nothing
		assertEquals(List.of("Invoice Miller 2026", "Invoice Miller March"), hits(panel.getFindInfo(null, false, true)));

		// an empty query searches for everything; the mask facet keeps the invoices
		ClientSession.onEdt(() -> {
			panel.setSearchText("");
			maskFilter.getValue().selectTerm(Integer.toString(maskId));
			return null;
		});
		assertEquals(List.of("Invoice Miller 2026", "Invoice Miller March", "Invoice Smith"),
				hits(panel.getFindInfo(null, false, true)));
		// everything: these four and the administration folder of a fresh archive with its two folders
		assertEquals(7, hits(ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			return panel.getFindInfo(null, false, true);
		})).size());
	}

	@Test
	void searchAsYouTypeFillsTheListOnTheEventThread() throws Exception {
		QueryPanel panel = queryPanel();
		QueryPanelFilterModel model = new QueryPanelFilterModel(workspace, panel);
		// the thread each completion is added to the list on
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		model.filteredList = new ArrayList<>() {
			@Override
			public boolean add(String term) {
				onEventThread.add(SwingUtilities.isEventDispatchThread());
				return super.add(term);
			}
		};
		ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			model.filter("Invo");
			return null;
		});
		for (int i = 0; i < 100 && onEventThread.isEmpty(); i++) {
			Thread.sleep(100);
		}
		ClientSession.onEdt(() -> null);
		assertEquals(List.of(true, true, true), onEventThread);
		assertEquals(List.of("Invoice Miller 2026", "Invoice Miller March", "Invoice Smith"), model.filteredList);
	}

	@Test
	void correctionsAndSynonymsOfASearchAreClearedOnTheEventThread() throws Exception {
		QueryPanel panel = queryPanel();
		// the threads the corrections and the synonyms of the last search are cleared on
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		Supplier<JPanel> recordingPanel = () -> new JPanel() {
			@Override
			public void removeAll() {
				onEventThread.add(SwingUtilities.isEventDispatchThread());
				super.removeAll();
			}
		};
		ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			panel.setSearchText("Miller");
			return null;
		});
		Thread correction = new CorrectionThread(workspace, panel, recordingPanel.get());
		Thread synonym = new SynonymsThread(workspace, panel, recordingPanel.get(), ResourceBundle.getBundle("de.brivetor.client.translate.Search"));
		correction.start();
		synonym.start();
		correction.join();
		synonym.join();
		ClientSession.onEdt(() -> null);
		assertEquals(List.of(true, true), onEventThread);
	}

	@Test
	void savedResultFolderShowsTheHits() throws Exception {
		QueryPanel panel = queryPanel();
		FindInfo findInfo = ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			panel.setSearchText("Miller");
			return panel.getFindInfo(null, false, true);
		});
		FctDoSearch search = (FctDoSearch) workspace.getFunctionManager().getFunction(7);
		String definition = search.runSearch(findInfo, 0, 100, false, null).getDynamicFolder();

		// as "save search as folder" files it: a new folder that carries the search as its description
		Sord folder = ((de.brivetor.client.function.FctAddStructure) workspace.getFunctionManager().getFunction(8)).createStructure(1);
		folder.setName("Saved result");
		folder.setDesc(definition);
		int folderId = workspace.getConnectionInfo().getIx().checkinSord(folder, new SordZ(SordC.mbAll), LockC.NO);
		assertEquals(List.of("Invoice Miller 2026", "Invoice Miller March"), Arrays
				.stream(workspace.getConnectionInfo().getListCache().getChildListNoCache(folderId)).map(Sord::getName).sorted().toList());
		workspace.getConnectionInfo().getIx().deleteSord(null, Integer.toString(folderId), LockC.NO, null);
	}

	@Test
	void maskSearchComesBackFromTheLastQueries() throws Exception {
		FindByIndex byIndex = new FindByIndex();
		byIndex.setMaskId(Integer.toString(maskId));
		byIndex.setObjKeys(new ObjKey[] { new ObjKey(new String[] { "Mil*" }, 0, "CUSTOMER", 0) });
		FindInfo findInfo = new FindInfo();
		findInfo.setFindByIndex(byIndex);

		String stored = LastQueriesHelper.encodeFindInfo(findInfo);
		FindInfo again = LastQueriesHelper.getFindInfo(stored);
		assertNotNull(again);
		assertEquals(List.of("Invoice Miller 2026", "Invoice Miller March"), hits(again));
	}

	@Test
	void favouriteGivesTheSameSearch() throws Exception {
		QueryPanel panel = queryPanel();
		String stored = storedFavourite(panel, "Smith");
		FindInfo restored = ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			SearchFavoriteHelper.setSearchFavorite(workspace, panel, SearchFavorite.createFromString("Smith", stored), false);
			return panel.getFindInfo(null, false, true);
		});
		assertEquals(List.of("Invoice Smith"), hits(restored));

		// saved as "save search favorite" files it, the manage dialog lists it
		SearchFavorite favorite = SearchFavorite.createFromString("Smith Favourite", stored);
		assertTrue(ClientSession.onEdt(() -> {
			workspace.getRibbon().getSearchFavoritesManager().addSearchFavorite(favorite, true);
			return new ManageFavoritesDialog(workspace).getRemoteControl().containsFavorite("Smith Favourite");
		}));
	}

	@Test
	void favouriteTakenOutOfTheRibbonGetsNoButtonWhenLoaded() throws Exception {
		// a stored favourite that the stored ribbon list does not name, as after taking it out of the ribbon
		Options options = workspace.getConnectionInfo().getOptions();
		SearchFavorite favorite = SearchFavorite.createFromString("Miller Not In Ribbon", storedFavourite(queryPanel(), "Miller"));
		favorite.storeOption(options);
		SearchFavoritesManager manager = workspace.getRibbon().getSearchFavoritesManager();
		try {
			// loaded as the manager loads them at the start
			List<String> buttons = ClientSession.onEdt(() -> {
				manager.setFavorites(SearchFavoritesManager.loadSearchFavorites(options));
				return manager.getRibbonButtons().stream().map(b -> b.getFavorite().getName()).toList();
			});
			assertFalse(buttons.contains("Miller Not In Ribbon"));
			assertTrue(SearchFavoritesManager.loadSearchFavorites(options).stream()
					.noneMatch(f -> f.getName().equals("Miller Not In Ribbon") && f.isShowInRibbon()));
		} finally {
			favorite.removeFromOptions(options);
			ClientSession.onEdt(() -> {
				manager.setFavorites(SearchFavoritesManager.loadSearchFavorites(options));
				return null;
			});
		}
	}

	/** The search favourite of the quick search for the given text, as "save search favorite" stores it. */
	private static String storedFavourite(QueryPanel panel, String text) throws Exception {
		return ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			panel.setSearchText(text);
			return SearchFavoriteHelper.getSearchFavorite(panel).getOptionValue();
		});
	}

	/** The hits of the quick search for everything with one facet of the given kind set to the given term. */
	private static List<String> hitsWithFacet(FilterOption.BasicOption option, String term) throws Exception {
		QueryPanel panel = queryPanel();
		return hits(ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			panel.setSearchText("Invoice");
			panel.addBasicFilter(option, false).getValue().selectTerm(term);
			return panel.getFindInfo(null, false, true);
		}));
	}

	@Test
	void numberFacetKeepsTheSizeRange() throws Exception {
		// a document with a small file; the entries without a file have no size
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		Sord sord = ix.createDoc("1", Integer.toString(maskId), null, EditInfoC.mbSordDoc).getSord();
		sord.setName("Invoice Jones");
		DocVersion version = new DocVersion();
		version.setExt("txt");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		doc = ix.checkinDocBegin(doc);
		byte[] content = "Invoice Jones: 120 EUR".getBytes(StandardCharsets.UTF_8);
		doc.getDocs()[0].setUploadResult(workspace.getConnectionInfo().getIxConnection().upload(doc.getDocs()[0].getUrl(),
				new ByteArrayInputStream(content), content.length, "text/plain"));
		String id = ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO).getObjId();
		try {
			// the file size facet's ranges as the filter factory builds them: up to 10 KB, and above 1 GB
			assertEquals(List.of("Invoice Jones"), hitsWithFacet(FilterOption.BasicOption.FILESIZE, "<10241"));
			assertEquals(List.of(), hitsWithFacet(FilterOption.BasicOption.FILESIZE, ">1073741825"));
		} finally {
			ix.deleteSord(null, id, LockC.NO, null);
		}
	}

	@Test
	void dateFacetKeepsTheYear() throws Exception {
		// the entries were filed this year
		int year = Year.now().getValue();
		assertEquals(3, hitsWithFacet(FilterOption.BasicOption.FILINGDATE, Integer.toString(year)).size());
		assertEquals(List.of(), hitsWithFacet(FilterOption.BasicOption.FILINGDATE, Integer.toString(year - 1)));
	}

	@Test
	void monthChosenInTheDatePickerIsShown() throws Exception {
		// the date facet's picker shows the 31st of January; the user picks February in the month box
		assertEquals(Calendar.FEBRUARY, (int) ClientSession.onEdt(() -> {
			DatePicker picker = new DatePicker(workspace, null, true, false);
			picker.showDate(new GregorianCalendar(2027, Calendar.JANUARY, 31).getTime());
			JComboBox<?> month = Arrays.stream(picker.getComponents()).filter(c -> c instanceof Container)
					.flatMap(c -> Arrays.stream(((Container) c).getComponents()))
					.filter(c -> c instanceof JComboBox<?> box && box.getItemAt(0) instanceof String)
					.map(c -> (JComboBox<?>) c).findFirst().orElseThrow();
			month.setSelectedIndex(Calendar.FEBRUARY);
			return month.getSelectedIndex();
		}));
	}

	@Test
	void maskSearchWithoutValuesFindsAllEntriesOfTheMask() throws Exception {
		FindInfo findInfo = maskSearch();
		assertEquals(List.of("Invoice Miller 2026", "Invoice Miller March", "Invoice Smith"), hits(findInfo));
	}

	/** A search by the invoice mask, without values. */
	private static FindInfo maskSearch() {
		FindByIndex byIndex = new FindByIndex();
		byIndex.setMaskId(Integer.toString(maskId));
		FindInfo findInfo = new FindInfo();
		findInfo.setFindByIndex(byIndex);
		return findInfo;
	}

	@Test
	void maskSearchWithDeletedEntriesShownStillFindsTheOthers() throws Exception {
		FindInfo findInfo = maskSearch();
		// as the search dialog runs it while "show deleted elements" is on
		Options options = workspace.getConnectionInfo().getOptions();
		options.setBoolean("EloJ.B.ShowDeletedElements", true);
		try {
			FctDoSearch.insertSearchInDeleted(findInfo, options);
		} finally {
			options.setBoolean("EloJ.B.ShowDeletedElements", false);
		}
		// the entries that are not deleted are found too
		assertTrue(hits(findInfo).containsAll(List.of("Invoice Miller 2026", "Invoice Miller March", "Invoice Smith")));
	}

	@Test
	void searchForTheEntryOfABrokenLinkEnds() throws Exception {
		// an elodms link to an entry that does not exist falls back to this search: by object id, without a mask
		FindByIndex byIndex = new FindByIndex();
		byIndex.setName("*");
		FindOptions options = new FindOptions();
		options.setObjIds(new String[] { "99999" });
		FindInfo findInfo = new FindInfo();
		findInfo.setFindByIndex(byIndex);
		findInfo.setFindOptions(options);
		FctDoSearch search = (FctDoSearch) workspace.getFunctionManager().getFunction(7);
		SearchView view = (SearchView) ClientSession.onEdt(() -> search.search(findInfo, false, true, 0, 100, false));
		// no hits, no longer running ("?")
		assertEquals("0", ClientSession.onEdt(view::getContentCountString));
	}

	@Test
	void treeDisplayOfASearchWithoutHits() throws Exception {
		QueryPanel panel = queryPanel();
		FctDoSearch search = (FctDoSearch) workspace.getFunctionManager().getFunction(7);
		// a search without hits in a new tab, whose result the user then shows as a tree
		SearchView view = (SearchView) ClientSession.onEdt(() -> {
			panel.resetSearchSettings();
			panel.setSearchText("Nowhere");
			return search.search(panel.getFindInfo(null, false, true), false, false, 0, 100, false);
		});
		assertEquals(0, ClientSession.onEdt(() -> {
			workspace.getFunctionManager().getFunction(Fct.ShowVirtualTree).execute(view);
			return view.getSelectedIdsAndParents().length;
		}));
	}

	@Test
	void directSearchOpensTheSearchView() throws Exception {
		ClientSession.onEdt(() -> {
			// from the archive view: on the start page the navigation counts as minimised and the function does nothing
			workspace.getNavigationBar().switchToNavigationView(
					workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE), false);
			workspace.getFunctionManager().performFct(Fct.ChangeToDirectSearch, FctCaller.Ribbon);
			return null;
		});
		assertTrue(ClientSession.onEdt(() -> workspace.getNavigationBar().getActive() instanceof SearchView));
	}

	@Test
	void administratorDeletesAFavouriteOfAnotherUser() throws Exception {
		String stored = storedFavourite(queryPanel(), "Miller");
		ConnectionInfo user = session.login("user");
		SearchFavorite.createFromString("Miller Favourite", stored).storeOption(user.getOptions());
		user.getOptions().flush();
		// the administrator picks the user's profile in the manage dialog, marks the favourite and saves
		ClientSession.onEdt(() -> {
			ManageFavoritesDialog dialog = new ManageFavoritesDialog(workspace);
			dialog.setUser(workspace.getConnectionInfo().getListCache().getUserName(user.getActiveUserId()));
			dialog.getRemoteControl().selectFavorite("Miller Favourite");
			dialog.getRemoteControl().clickDeleteButton();
			dialog.saveOptions();
			dialog.dispose();
			return null;
		});
		Options reread = new Options(workspace.getConnectionInfo(), user.getActiveUserId(), false);
		assertTrue(SearchFavoritesManager.loadSearchFavorites(reread).stream().noneMatch(f -> f.getName().equals("Miller Favourite")));
	}
}
