package de.brivetor.client.navigation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.dialogs.addarchiveview.ArchiveViewManager;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.FctUndo;
import de.brivetor.client.function.RibbonComponentInterface;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The archive jobs as the ribbon runs them (FunctionManager.performFct) in the workspace the program starts after the
 * login, against the document-server stand-in: browse the tree, switch and add views; personal clipboard, move and
 * its undo, reference, delete.
 */
class ArchiveJobsTest {

	@TempDir
	static Path data;

	private static ClientSession session;
	private static ConnectionInfo connection;
	private static Workspace workspace;
	private static int projects, alpha, deep, contracts, offers, offer1, offer2, invoices, orders;

	@BeforeAll
	static void start() throws Exception {
		// two colours an administrator has set up in the archive, kept in the stand-in's data folder
		new ClientSession(data.toFile()).close();
		Path store = data.resolve("ix-store.json");
		Files.writeString(store, Files.readString(store).replace("\"colors\":{}",
				"\"colors\":{\"1\":{\"id\":1,\"name\":\"Red\",\"rGB\":255},\"2\":{\"id\":2,\"name\":\"Green\",\"rGB\":65280}}"));
		session = new ClientSession(data.toFile());
		connection = session.login("user");
		projects = folder(1, "Projects");
		alpha = folder(projects, "Alpha");
		deep = folder(alpha, "Deep");
		contracts = folder(1, "Contracts");
		offers = folder(1, "Offers");
		offer1 = folder(offers, "Offer 1");
		offer2 = folder(offers, "Offer 2");
		invoices = folder(1, "Invoices");
		orders = folder(1, "Orders");
		workspace = ClientSession.onEdt(() -> {
			GlobalInfo.startWorkspace(connection, null, true);
			return GlobalInfo.getCurrentWorkspace();
		});
		ClientSession.onEdt(() -> workspace.getNavigationBar().switchToNavigationView(
				workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE), false));
	}

	static int folder(int parent, String name) throws Exception {
		IXConnIXServicePortIF_2 ix = connection.getIx();
		SordZ all = new SordZ(SordC.mbAll);
		Sord s = ix.createSord(Integer.toString(parent), "0", all);
		s.setName(name);
		return ix.checkinSord(s, all, LockC.NO);
	}

	@AfterAll
	static void stop() throws Exception {
		// closed the way the program closes it, so no later test meets it without its server
		ClientSession.onEdt(() -> GlobalInfo.deleteWorkspace(workspace, false));
		session.close();
	}

	private static void perform(int fct) throws Exception {
		ClientSession.onEdt(() -> {
			workspace.getFunctionManager().performFct(fct, FctCaller.Ribbon);
			return null;
		});
	}

	private static void select(int id) throws Exception {
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, id, false, 0, true)));
	}

	private static Sord sord(int id) throws Exception {
		return connection.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO).getSord();
	}

	private static int selected() throws Exception {
		return ClientSession.onEdt(() -> workspace.getSelectedIds()[0]);
	}

	@Test
	void gotoBackForwardAndHome() throws Exception {
		// the path the tree opens runs from the archive root below it, as the entry's reference path gives it
		assertArrayEquals(new int[] { 1, projects, alpha, deep }, SordUtil.getParentList(connection, deep, false));
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, deep, false, 0, true)));
		assertEquals(deep, selected());
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, contracts, false, 0, true)));
		assertEquals(contracts, selected());

		perform(Fct.GoBackward);
		assertEquals(deep, selected());
		perform(Fct.GoForward);
		assertEquals(contracts, selected());
		perform(Fct.Home);
		assertEquals(1, selected());

		// an entry that is not there: the goto says so and the selection stays
		assertFalse(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, 9999, false, 0, true)));
		assertEquals(1, selected());
	}

	@Test
	void switchViewsAndMinimiseTheNavigation() throws Exception {
		perform(Fct.ShowClipboardView);
		assertEquals(NavigationBar.CLIPBOARD_VIEW_TYPE, ClientSession.onEdt(() -> workspace.getNavigationBar().getSelectedType()));
		perform(Fct.ShowArchiveView);
		assertEquals(NavigationBar.ARCHIVE_VIEW_TYPE, ClientSession.onEdt(() -> workspace.getNavigationBar().getSelectedType()));

		perform(Fct.MinimizeMaximizeNavigation);
		assertTrue(ClientSession.onEdt(() -> workspace.isNavigationMinimized()));
		// a view switch is refused while the navigation is minimised
		perform(Fct.ShowIntrayView);
		assertEquals(NavigationBar.ARCHIVE_VIEW_TYPE, ClientSession.onEdt(() -> workspace.getNavigationBar().getSelectedType()));
		perform(Fct.MinimizeMaximizeNavigation);
		assertFalse(ClientSession.onEdt(() -> workspace.isNavigationMinimized()));
	}

	@Test
	void anAddedArchiveViewIsReadBackByItsName() throws Exception {
		ArchiveViewDefinition definition = new ArchiveViewDefinition("Project view");
		definition.setParentId(projects);
		ArchiveView view = ClientSession.onEdt(() -> workspace.getViewManager().addArchiveView(definition, false));
		assertTrue(ClientSession.onEdt(() -> workspace.getNavigationBar().getArchiveViews().contains(view)));

		// what the next start reads from the options
		ArchiveViewDefinition stored = ClientSession.onEdt(
				() -> ArchiveViewManager.getViewDefinitions(connection.getOptions(), workspace).get("Project view"));
		assertEquals(projects, stored.getParentId());
	}

	@Test
	void personalClipboard() throws Exception {
		select(offer1);
		perform(Fct.AddToClipboard);
		select(invoices);
		perform(Fct.AddToClipboard);
		// the same entry a second time is not added twice
		perform(Fct.AddToClipboard);
		ClipboardView clipboard = (ClipboardView) ClientSession.onEdt(
				() -> workspace.getNavigationBar().getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE));
		assertEquals(2, (int) ClientSession.onEdt(clipboard::getClipboardCount));
		assertTrue(ClientSession.onEdt(() -> clipboard.removeIds(new int[] { offer1 }, false)));
		assertEquals(invoices, (int) ClientSession.onEdt(() -> clipboard.getIdAtIndex(0)));
	}

	@Test
	void moveUndoAndReference() throws Exception {
		select(offer2);
		perform(Fct.MoveElement);
		// the folder the entry is in is no target
		assertFalse(ClientSession.onEdt(() -> workspace.getFunctionManager().getFunction(Fct.ExecuteMove)
				.isEnabled(workspace.getFunctionManager().getLastSelectionInfo())));
		select(orders);
		perform(Fct.ExecuteMove);
		assertEquals(orders, sord(offer2).getParentId());
		assertTrue(ClientSession.onEdt(() -> FctUndo.getLastOperation().execute()));
		assertEquals(offers, sord(offer2).getParentId());

		select(offer1);
		perform(Fct.ReferenceElement);
		select(orders);
		perform(Fct.ExecuteReference);
		assertEquals(2, sord(offer1).getRefPaths().length);
		assertEquals(offers, sord(offer1).getParentId());
	}

	@Test
	void deleteMarksTheEntryDeleted() throws Exception {
		int trash = folder(orders, "Trash");
		assertTrue(ClientSession.onEdt(() -> SordUtil.deleteObject(workspace, orders, trash, null)));
		assertTrue(sord(trash).isDeleted());
		assertFalse(sord(orders).isDeleted());
	}

	/** Picks an entry of the function's ribbon combo box for the selected entry, as the user does. */
	private static void choose(int fct, int index) throws Exception {
		ClientSession.onEdt(() -> {
			var function = workspace.getFunctionManager().getFunction(fct);
			assertTrue(function.isEnabled(workspace.getFunctionManager().getLastSelectionInfo()));
			((javax.swing.JComboBox<?>) ((RibbonComponentInterface) function).getRibbonComponent().getWrappedComponent())
					.setSelectedIndex(index);
			return null;
		});
	}

	@Test
	void sortOrderAndColourOfAFolder() throws Exception {
		int folder = folder(1, "Archive 2025");
		select(folder);
		int before = sord(folder).getDetails().getSortOrder();
		choose(Fct.ChangeSortOrder, 1);
		int after = sord(folder).getDetails().getSortOrder();
		assertTrue(after != before);
		// the entry is unlocked again, so a second change goes through
		choose(Fct.ChangeSortOrder, 3);
		assertTrue(sord(folder).getDetails().getSortOrder() != after);

		choose(Fct.ChangeColor, 1);
		assertEquals(2, sord(folder).getKind());
		assertTrue(sord(folder).getLockId() < 0);
	}
}
