/*
 * Runs client functions in a real workspace, on the Swing event thread, against a session that
 * start() opens once for all tests. start() also files a small folder tree and one mask. Each test
 * reaches a function through FunctionManager.performFct, a dialog's remote control or a click on a
 * component, then reads the result back with a fresh checkout or from the UI. The static session,
 * connection, the two workspaces and the folder ids are shared. So are the client's selection,
 * clipboard, undo stack and options. For that reason, most tests file their own folders and
 * restore any option they overwrite.
 */
package de.brivetor.client.navigation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.dialogs.addarchiveview.ArchiveViewManager;
import de.brivetor.client.dialogs.ShareDocumentUrlDialog.ShareDocumentUrlHelper;
import de.brivetor.client.dialogs.elementcountdialog.ElemCountDialog;
import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.dialogs.observation.AddElementObservationDialog;
import de.brivetor.client.dialogs.standardregister.DefaultIndexIO;
import de.brivetor.client.dialogs.observation.ElementObservationHelper;
import de.brivetor.client.dialogs.permissionslistdialog.AclListTreeNode;
import de.brivetor.client.dialogs.permissionslistdialog.PermissionsListDialog;
import de.brivetor.client.dialogs.RestoreElementDialog.RestoreElementDialog;
import de.brivetor.client.dialogs.moveDocumentFilingPath.MoveDocumentFilingPathDialog;
import de.brivetor.client.dialogs.selectionDialog.favorites.FavoriteSord;
import de.brivetor.client.dialogs.selectionDialog.favorites.FavoritesHelper;
import de.brivetor.client.eloview.preview.FolderPreview;
import de.brivetor.client.eloview.preview.communication.MessageHelper;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.elotree.SordWithParent;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.FctRestoreElements;
import de.brivetor.client.function.FctSelectVirtualTree;
import de.brivetor.client.function.FctUndo;
import de.brivetor.client.function.RibbonComponentInterface;
import de.brivetor.client.function.undo.UndoAction;
import de.brivetor.client.function.undo.UndoDeleteInArchiveAction;
import de.brivetor.client.guiutil.replication.AssignReplicationSetsDialog;
import de.brivetor.client.guiutil.replication.SelectReplicationSetsDialog;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory.CLUSTER_TYPE;
import de.brivetor.client.guiutil.clusteredlist.ClusterPanel;
import de.brivetor.client.guiutil.clusteredlist.DataInterface;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.guiutil.displaysettings.SettingsPanel;
import de.brivetor.client.guiutil.filtercombobox.DropDownFilterField;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.guiutil.virtualtree.EditTreeViewDialog;
import de.brivetor.client.guiutil.virtualtree.VirtualTree;
import de.brivetor.client.guiutil.virtualtree.VirtualTreeViewRadioButton;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialogMode;
import de.brivetor.client.indexdialog.IndexFieldsHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting.DISPLAY_TYPE;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocMaskLineC;
import de.brivetor.ix.client.DocMaskZ;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.DeleteOptions;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.ix.client.ReplSetName;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebEngine;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The archive jobs as the ribbon runs them (FunctionManager.performFct) in the workspace the program starts after the
 * login, against the document-server stand-in: browse the tree, switch and add views; personal clipboard, move and
 * its undo, reference, delete; a user picked for a mention in the feed.
 */
class ArchiveJobsTest {

	/**
	 * JUnit creates this static directory once for the class and gives it to ClientSession as its
	 * data directory.
	 */
	@TempDir
	static Path data;

	/**
	 * Opened in start() and closed in stop(); every login of the tests goes through it.
	 */
	private static ClientSession session;
	/**
	 * The login of "user". folder(), bill() and sord() all work through it, so it must be set
	 * before any of them is called.
	 */
	private static ConnectionInfo connection;
	private static Workspace workspace;
	/** A second workspace, of the administrator, built as the program builds it after the login. */
	private static Workspace adminWorkspace;
	/**
	 * Filled by start(), with ids returned by checkinSord. The parent id 1 used throughout is the
	 * archive root, as the parent list in gotoBackForwardAndHome shows. maskId is the mask "Bill"
	 * with the index lines Customer and Year.
	 */
	private static int projects, alpha, deep, contracts, offers, offer1, offer2, invoices, orders, maskId;

	/**
	 * Builds the shared fixture in the order its helpers need. mask() logs in as admin by itself.
	 * The user login comes next, because folder() uses connection. After the folders come the
	 * user's workspace and then the admin's.
	 */
	@BeforeAll
	static void start() throws Exception {
		session = new ClientSession(data.toFile());
		// a mask with two index lines, set up by an administrator
		maskId = mask("Bill", "Customer", "Year", false);
		connection = session.login("user");
		// The tree: Projects/Alpha/Deep, Contracts, Offers with Offer 1 and Offer 2, Invoices and
		// Orders, all directly below the root except where nested.
		projects = folder(1, "Projects");
		alpha = folder(projects, "Alpha");
		deep = folder(alpha, "Deep");
		contracts = folder(1, "Contracts");
		offers = folder(1, "Offers");
		offer1 = folder(offers, "Offer 1");
		offer2 = folder(offers, "Offer 2");
		invoices = folder(1, "Invoices");
		orders = folder(1, "Orders");
		// Workspaces are Swing components, so they are started on the event thread; the lambda
		// hands back the workspace that startWorkspace made current.
		workspace = ClientSession.onEdt(() -> {
			GlobalInfo.startWorkspace(connection, null, true);
			return GlobalInfo.getCurrentWorkspace();
		});
		// Tests that select entries or check the active view start from the archive view; several
		// tests switch back to it when they end.
		ClientSession.onEdt(() -> workspace.getNavigationBar().switchToNavigationView(
				workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE), false));
		// Built the same way as the user's workspace, but for an administrator. It is needed by
		// the tests that check admin-only functions, replication sets and filing paths.
		adminWorkspace = ClientSession.workspace(session.login("admin"));
	}

	/**
	 * Files a plain entry below parent through the connection's index server interface and returns
	 * the id that the check-in gives it. The mask argument "0" is the one every folder here is
	 * created with. For example, folder(1, "Projects") files "Projects" below the root.
	 */
	static int folder(int parent, String name) throws Exception {
		IXConnIXServicePortIF_2 ix = connection.getIx();
		// With all members selected, the check-in writes every field of the sord, including the
		// name set below.
		SordZ all = new SordZ(SordC.mbAll);
		Sord s = ix.createSord(Integer.toString(parent), "0", all);
		s.setName(name);
		return ix.checkinSord(s, all, LockC.NO);
	}

	/** An entry of the mask with the two index lines, dated (yyyyMMdd or "" for none). */
	static int bill(int parent, String name, String date, String customer, String year) throws Exception {
		// Same steps as folder(), but with the Bill mask, so the sord arrives with index keys to
		// fill.
		IXConnIXServicePortIF_2 ix = connection.getIx();
		SordZ all = new SordZ(SordC.mbAll);
		Sord s = ix.createSord(Integer.toString(parent), Integer.toString(maskId), all);
		s.setName(name);
		// A date of eight digits gets six zeros appended for the time, and an empty date stays
		// empty, so the entry is undated.
		s.setXDateIso(date.isEmpty() ? "" : date + "000000");
		// Key 0 takes the customer and key 1 the year. An empty customer becomes an empty data
		// array, not one empty string, and virtualKeywordTreeOfASearch relies on that for its
		// entry without a customer.
		s.getObjKeys()[0].setData(customer.isEmpty() ? new String[0] : new String[] { customer });
		s.getObjKeys()[1].setData(new String[] { year });
		return ix.checkinSord(s, all, LockC.NO);
	}

	/**
	 * Shuts down in reverse order of start(): the user's workspace is removed on the event thread
	 * before the session it uses is closed.
	 */
	@AfterAll
	static void stop() throws Exception {
		// closed the way the program closes it, so no later test meets it without its server
		ClientSession.onEdt(() -> GlobalInfo.deleteWorkspace(workspace, false));
		session.close();
	}

	/**
	 * Runs a function as a ribbon click would. The lambda returns null only because onEdt takes a
	 * Callable.
	 */
	private static void perform(int fct) throws Exception {
		ClientSession.onEdt(() -> {
			workspace.getFunctionManager().performFct(fct, FctCaller.Ribbon);
			return null;
		});
	}

	/**
	 * Goes to an entry in the workspace and fails the test if the goto reports false. The
	 * arguments after the id are the ones every goto in this class uses.
	 */
	private static void select(int id) throws Exception {
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, id, false, 0, true)));
	}

	/**
	 * Checks the entry out again, without a lock, so assertions see what the server stored rather
	 * than an object the client still holds.
	 */
	private static Sord sord(int id) throws Exception {
		return connection.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO).getSord();
	}

	/**
	 * Only the first selected id is returned. With nothing selected, the array access throws.
	 */
	private static int selected() throws Exception {
		return ClientSession.onEdt(() -> workspace.getSelectedIds()[0]);
	}

	/**
	 * Exercises the navigation history. Going to Deep and then Contracts leaves two history steps,
	 * so back returns to Deep and forward returns to Contracts. Home selects the root, id 1.
	 */
	@Test
	void gotoBackForwardAndHome() throws Exception {
		// the path the tree opens runs from the archive root below it, as the entry's reference path gives it
		assertArrayEquals(new int[] { 1, projects, alpha, deep }, SordUtil.getParentList(connection, deep, false));
		// The goto opens the whole path to Deep, which is three levels below the root.
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, deep, false, 0, true)));
		assertEquals(deep, selected());
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, contracts, false, 0, true)));
		assertEquals(contracts, selected());

		// Back and forward move through the gotos made above, not through tree clicks.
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

	/**
	 * Switches between navigation views by function and checks that the selected view type
	 * follows. While the navigation is minimised, a switch does not change the view.
	 */
	@Test
	void switchViewsAndMinimiseTheNavigation() throws Exception {
		perform(Fct.ShowClipboardView);
		assertEquals(NavigationBar.CLIPBOARD_VIEW_TYPE, ClientSession.onEdt(() -> workspace.getNavigationBar().getSelectedType()));
		perform(Fct.ShowArchiveView);
		assertEquals(NavigationBar.ARCHIVE_VIEW_TYPE, ClientSession.onEdt(() -> workspace.getNavigationBar().getSelectedType()));

		// The same function toggles both ways, so it is called a second time at the end to leave
		// the navigation open for later tests.
		perform(Fct.MinimizeMaximizeNavigation);
		assertTrue(ClientSession.onEdt(() -> workspace.isNavigationMinimized()));
		// a view switch is refused while the navigation is minimised
		perform(Fct.ShowIntrayView);
		assertEquals(NavigationBar.ARCHIVE_VIEW_TYPE, ClientSession.onEdt(() -> workspace.getNavigationBar().getSelectedType()));
		perform(Fct.MinimizeMaximizeNavigation);
		assertFalse(ClientSession.onEdt(() -> workspace.isNavigationMinimized()));
	}

	/**
	 * An archive view added at run time must show up in the navigation bar at once. It must also
	 * be written to the options, under its name, with its parent folder.
	 */
	@Test
	void anAddedArchiveViewIsReadBackByItsName() throws Exception {
		// The definition is named "Project view", the key by which it is looked up below, and
		// starts at the Projects folder.
		ArchiveViewDefinition definition = new ArchiveViewDefinition("Project view");
		definition.setParentId(projects);
		// The second argument is false here and in startPageShowsTheTilesOfTheViews, which adds
		// another view the same way.
		ArchiveView view = ClientSession.onEdt(() -> workspace.getViewManager().addArchiveView(definition, false));
		assertTrue(ClientSession.onEdt(() -> workspace.getNavigationBar().getArchiveViews().contains(view)));

		// what the next start reads from the options
		ArchiveViewDefinition stored = ClientSession.onEdt(
				() -> ArchiveViewManager.getViewDefinitions(connection.getOptions(), workspace).get("Project view"));
		assertEquals(projects, stored.getParentId());
	}

	/**
	 * Adds entries to the personal clipboard through the ribbon function, which takes the current
	 * selection. Offer 1 and Invoices are added, and Invoices a second time. The count of 2 shows
	 * that the duplicate was not added.
	 */
	@Test
	void personalClipboard() throws Exception {
		select(offer1);
		perform(Fct.AddToClipboard);
		select(invoices);
		perform(Fct.AddToClipboard);
		// the same entry a second time is not added twice
		perform(Fct.AddToClipboard);
		// The clipboard is itself a navigation view, fetched from the bar by its type.
		ClipboardView clipboard = (ClipboardView) ClientSession.onEdt(
				() -> workspace.getNavigationBar().getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE));
		assertEquals(2, (int) ClientSession.onEdt(clipboard::getClipboardCount));
		// Removing Offer 1 by id leaves Invoices as the only entry, at index 0.
		assertTrue(ClientSession.onEdt(() -> clipboard.removeIds(new int[] { offer1 }, false)));
		assertEquals(invoices, (int) ClientSession.onEdt(() -> clipboard.getIdAtIndex(0)));
	}

	/**
	 * Moves Offer 2 to Orders in two steps: MoveElement on the source, then ExecuteMove on the
	 * target. The undo stack then moves it back. After that, a reference of Offer 1 into Orders
	 * adds a second reference path and leaves the parent as it was.
	 */
	@Test
	void moveUndoAndReference() throws Exception {
		select(offer2);
		// Starts the move for the selected entry. The execute function stays pending until a
		// target is selected.
		perform(Fct.MoveElement);
		// the folder the entry is in is no target
		assertFalse(ClientSession.onEdt(() -> workspace.getFunctionManager().getFunction(Fct.ExecuteMove)
				.isEnabled(workspace.getFunctionManager().getLastSelectionInfo())));
		// The move goes to the entry selected when ExecuteMove runs, so Orders must be selected
		// first.
		select(orders);
		perform(Fct.ExecuteMove);
		assertEquals(orders, sord(offer2).getParentId());
		// The undo stack is static in FctUndo, so the last operation is the move that was just
		// made, provided no other test ran in between.
		assertTrue(ClientSession.onEdt(() -> FctUndo.getLastOperation().execute()));
		assertEquals(offers, sord(offer2).getParentId());

		// A reference follows the same two steps as a move, but leaves the entry in its folder and
		// adds a path.
		select(offer1);
		perform(Fct.ReferenceElement);
		select(orders);
		perform(Fct.ExecuteReference);
		// Two paths: the original one below Offers and the new one below Orders.
		assertEquals(2, sord(offer1).getRefPaths().length);
		assertEquals(offers, sord(offer1).getParentId());
	}

	/**
	 * Uses new folders so that the count of paths does not depend on the reference that
	 * moveUndoAndReference made. The undo must return true and leave one path.
	 */
	@Test
	void undoOfAReferenceRemovesItAndReportsSuccess() throws Exception {
		int linked = folder(1, "Linked");
		int offer3 = folder(offers, "Offer 3");
		select(offer3);
		perform(Fct.ReferenceElement);
		select(linked);
		perform(Fct.ExecuteReference);
		assertEquals(2, sord(offer3).getRefPaths().length);
		// Undoing the reference removes the path below Linked and reports success.
		assertTrue(ClientSession.onEdt(() -> FctUndo.getLastOperation().execute()));
		assertEquals(1, sord(offer3).getRefPaths().length);
	}

	/**
	 * Deletes a child of Orders and checks that only the child is flagged as deleted, not the
	 * folder it was in.
	 */
	@Test
	void deleteMarksTheEntryDeleted() throws Exception {
		int trash = folder(orders, "Trash");
		// The arguments are the workspace, the parent, the entry and null. The call returns true
		// when the delete went through.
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

	/**
	 * Changes the sort order twice and the colour once through the ribbon combos, reading each
	 * result back from the server. The second change only goes through if the first one released
	 * the entry's lock.
	 */
	@Test
	void sortOrderAndColourOfAFolder() throws Exception {
		int folder = folder(1, "Archive 2025");
		select(folder);
		// The value before the change is kept, because the test only asserts that each pick
		// changes the stored order, not which value it stores.
		int before = sord(folder).getDetails().getSortOrder();
		choose(Fct.ChangeSortOrder, 1);
		int after = sord(folder).getDetails().getSortOrder();
		assertTrue(after != before);
		// the entry is unlocked again, so a second change goes through
		choose(Fct.ChangeSortOrder, 3);
		assertTrue(sord(folder).getDetails().getSortOrder() != after);

		// Colour index 2 is stored as the entry's kind 2.
		choose(Fct.ChangeColor, 2);
		assertEquals(2, sord(folder).getKind());
		// A negative lock id is taken as no lock held after the change.
		assertTrue(sord(folder).getLockId() < 0);
	}

	/**
	 * Files three children in non-alphabetical order, Bravo, Alpha, Charlie. It sets the folder's
	 * sort order through index 3 of the ribbon combo and checks that the list cache returns the
	 * children in that order.
	 */
	@Test
	void childrenAreListedInTheSortOrderOfTheirFolder() throws Exception {
		int folder = folder(1, "Letters");
		for (String name : new String[] { "Bravo", "Alpha", "Charlie" }) {
			folder(folder, name);
		}
		select(folder);
		// alphabetical descending
		choose(Fct.ChangeSortOrder, 3);
		// Index 3 of the combo stores the sort order value 1006.
		// insertedStandardRegisterGivesItsSortOrderAndLeavesTheDescription sets the same value
		// directly.
		assertEquals(1006, sord(folder).getDetails().getSortOrder());
		// The child list comes from the connection's list cache, so this also checks that the
		// cache applies the folder's sort order: Charlie, Bravo, Alpha.
		assertEquals(List.of("Charlie", "Bravo", "Alpha"),
				Arrays.stream(connection.getListCache().getChildList(folder)).map(Sord::getName).toList());
	}

	/**
	 * Copies a register template, which holds a sub-folder and an entry of type 254, into the
	 * user's standard registers. "With documents" is off, so only the sub-folder Correspondence
	 * may arrive below the new register Projects.
	 */
	@Test
	void standardRegisterWithoutDocumentsHoldsTheFoldersOnly() throws Exception {
		int source = folder(1, "Register template");
		folder(source, "Correspondence");
		SordZ all = new SordZ(SordC.mbAll);
		Sord letter = connection.getIx().createSord(Integer.toString(source), "0", all);
		letter.setName("Old letter");
		// Type 254 makes this entry the one the copy must leave out, as the assertion at the end
		// shows.
		letter.setType(254);
		connection.getIx().checkinSord(letter, all, LockC.NO);

		// as function 77 hands on its dialog: with sub items, "with documents" unticked, into the user's registers
		DefaultIndexIO registers = new DefaultIndexIO(workspace);
		// The user's own register root, not the global one; false is the same choice that
		// hasRootAccess decides for the dialog.
		int root = registers.getRootId(false);
		registers.copySingleSelection(root, source, 1001, "Projects", false, true);
		// The copy runs on threads named "CopyElements", so the test joins every such thread
		// before reading the result. Only threads present in this snapshot are joined, and if none
		// exists the loop does nothing.
		for (Thread copy : Thread.getAllStackTraces().keySet()) {
			if ("CopyElements".equals(copy.getName())) {
				copy.join();
			}
		}
		// Finds the new register by name below the root. orElseThrow fails the test if the copy
		// produced no "Projects".
		int register = Arrays.stream(connection.getListCache().getChildList(root)).filter(s -> "Projects".equals(s.getName()))
				.findFirst().orElseThrow().getId();
		assertEquals(List.of("Correspondence"),
				Arrays.stream(connection.getListCache().getChildList(register)).map(Sord::getName).toList());
	}

	/**
	 * Gives the source register the sort order 1006 and the target folder a description, then
	 * inserts the register into the target. The target must take the sort order but keep its own
	 * description.
	 */
	@Test
	void insertedStandardRegisterGivesItsSortOrderAndLeavesTheDescription() throws Exception {
		int source = folder(1, "Register by name");
		folder(source, "Receipts");
		SordZ all = new SordZ(SordC.mbAll);
		// Checked out again so the sort order is set on the stored entry and written back with
		// every member.
		Sord register = sord(source);
		register.getDetails().setSortOrder(1006);
		connection.getIx().checkinSord(register, all, LockC.NO);
		int destination = folder(1, "Travel");
		Sord travel = sord(destination);
		travel.setDesc("Trips of the year");
		connection.getIx().checkinSord(travel, all, LockC.NO);

		// as function 76 hands on the register chosen in its dialog
		new DefaultIndexIO(workspace).copySelectionItems(destination, source, true, true);
		// Same wait as in the register copy above: the insert works on "CopyElements" threads.
		for (Thread copy : Thread.getAllStackTraces().keySet()) {
			if ("CopyElements".equals(copy.getName())) {
				copy.join();
			}
		}
		assertEquals(1006, sord(destination).getDetails().getSortOrder());
		assertEquals("Trips of the year", sord(destination).getDesc());
	}

	/**
	 * hasRootAccess decides whether the dialog offers the global registers. The administrator's
	 * workspace gets it and the user's does not.
	 */
	@Test
	void onlyAnAdministratorMayFileGlobalStandardRegisters() throws Exception {
		// what enables the "global" box of the standard register dialog
		assertTrue(new DefaultIndexIO(adminWorkspace).hasRootAccess());
		assertFalse(new DefaultIndexIO(workspace).hasRootAccess());
	}

	/** The component of the given name below the container (the popup names its controls by function). */
	private static Component named(Container container, String name) {
		for (Component c : container.getComponents()) {
			if (name.equals(c.getName())) {
				return c;
			}
			if (c instanceof Container) {
				Component found = named((Container) c, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Evaluates the condition on the event thread up to 100 times, 100 ms apart, so about ten
	 * seconds. The final assertTrue evaluates it once more, so a timeout fails the test instead of
	 * returning quietly.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !ClientSession.onEdt(condition); i++) {
			Thread.sleep(100);
		}
		assertTrue(ClientSession.onEdt(condition));
	}

	/** The names the display component shows, in its order. */
	private static List<String> shown(EViewDisplayComponent list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getElementCount(); i++) {
			names.add(list.getItemAt(i).getName());
		}
		return names;
	}

	/**
	 * Drives the folder's settings popup through its buttons and combos by name. It covers the
	 * list display, sorting by name and by date, clustering by date, tiles without thumbnails, and
	 * the table with one column hidden and restored. The three bills give every sort a different
	 * order: B is the newest, A is older, C has no date.
	 */
	@Test
	void displayTypeSortingClusteringThumbnailsAndTableDefaultsOfAFolder() throws Exception {
		int folder = folder(1, "Bills 2024");
		bill(folder, "Bill B", "20240301", "Acme", "2024");
		bill(folder, "Bill A", "20230115", "Brown", "2023");
		bill(folder, "Bill C", "", "Acme", "2024");
		select(folder);
		// The folder preview belongs to the document panel and shows the selected folder. Its
		// elements load after the selection, hence the wait for all three.
		FolderPreview preview = ClientSession.onEdt(() -> workspace.getView().getDocumentPanel().getFolderPreview());
		await(() -> preview.getDisplayComponent().getElementCount() == 3);

		// the settings popup of the folder's list, as its button opens it
		SettingsPanel settings = ClientSession.onEdt(SettingsPanel::new);
		// update(preview) binds the popup to this list and rebuilds its controls. Each block below
		// calls it again before it clicks, so the controls match the current display type.
		ClientSession.onEdt(() -> {
			settings.update(preview);
			// a folder cannot be shown as a tree: that button is not offered
			assertFalse(named(settings, Fct.string(Fct.ShowVirtualTree)).isVisible());
			((AbstractButton) named(settings, Fct.string(Fct.DisplayList))).doClick();
			return null;
		});
		// The display setting is read off the event thread, after the click has been handled on
		// it.
		assertEquals(DISPLAY_TYPE.LIST, preview.getDisplaySetting().getDisplayType());
		// A list is shown with the tiles component, which is what the cluster and tile tests below
		// search through.
		assertTrue(preview.getDisplayComponent() instanceof TilesDisplay);

		// sorted by name, then by date (newest first, undated last), then clustered by date
		choose(settings, preview, Fct.DisplaySorting, "SORD_NAME");
		// By name: A, B, C.
		assertEquals(List.of("Bill A", "Bill B", "Bill C"), ClientSession.onEdt(() -> shown(preview.getDisplayComponent())));
		choose(settings, preview, Fct.DisplaySorting, "SORD_DATE");
		// By date: B, then A, then C. The undated C comes last.
		assertEquals(List.of("Bill B", "Bill A", "Bill C"), ClientSession.onEdt(() -> shown(preview.getDisplayComponent())));
		choose(settings, preview, Fct.DisplayClustering, "SORD_DATE");
		// Counts the cluster panels in the component tree of the list.
		assertEquals(3, (int) ClientSession.onEdt(() -> clusters((Container) preview.getDisplayComponent())));

		// tiles without thumbnails, then back to the table with a hidden column restored
		ClientSession.onEdt(() -> {
			// Switching to tiles replaces the display component, so the popup is bound to the
			// preview again first.
			settings.update(preview);
			((AbstractButton) named(settings, Fct.string(Fct.DisplayTiles))).doClick();
			return null;
		});
		// Tiles start with thumbnails on, which the next block asserts before it turns them off.
		assertEquals(DISPLAY_TYPE.TILES, preview.getDisplaySetting().getDisplayType());
		ClientSession.onEdt(() -> {
			settings.update(preview);
			// The first check box the popup holds is taken to be the thumbnail switch; the
			// settings tests here find no other.
			javax.swing.JCheckBox thumbnails = find(settings, javax.swing.JCheckBox.class);
			assertTrue(thumbnails.isSelected());
			thumbnails.doClick();
			return null;
		});
		// Turning thumbnails off rebuilds the list, so the order is checked again after that.
		assertFalse(preview.getDisplaySetting().isShowThumbnails());
		// the clustering and sorting stay with the new display type
		assertEquals(List.of("Bill B", "Bill A", "Bill C"), ClientSession.onEdt(() -> shown(preview.getDisplayComponent())));

		// The table replaces the tiles, so the component is read again below and cast to EloTable.
		ClientSession.onEdt(() -> {
			settings.update(preview);
			((AbstractButton) named(settings, Fct.string(Fct.DisplayTable))).doClick();
			return null;
		});
		EloTable table = (EloTable) preview.getDisplayComponent();
		// The column count before hiding one, to compare against after the hide and after the
		// restore.
		int columns = ClientSession.onEdt(() -> table.getColumnModel().getColumnCount());
		ClientSession.onEdt(() -> {
			// The table assistant takes a model index, so the view column at position 1 is mapped
			// to it first.
			table.getTableAssistant().setColumnVisible(table.getColumnModel().getColumn(1).getModelIndex(), false);
			return null;
		});
		// One column fewer after the hide.
		assertEquals(columns - 1, (int) ClientSession.onEdt(() -> table.getColumnModel().getColumnCount()));
		// Restoring the table defaults shows the hidden column again, so the count returns to what
		// it was.
		ClientSession.onEdt(() -> {
			settings.update(preview);
			((AbstractButton) named(settings, Fct.string(Fct.RestoreTableDefaults))).doClick();
			return null;
		});
		// The column count is back to the count read before the hide.
		assertEquals(columns, (int) ClientSession.onEdt(() -> table.getColumnModel().getColumnCount()));
	}

	/**
	 * Uses one settings popup for two lists: the folder preview, then the search hits. After that
	 * it flips the thumbnail check box and leaves the search view. The change must land on the
	 * search list, the one the popup was bound to last, even after the view is gone.
	 */
	@Test
	void thumbnailsSwitchedInTheSettingsPopupGoToTheViewItWasLastOpenedFor() throws Exception {
		select(contracts);
		FolderPreview preview = ClientSession.onEdt(() -> workspace.getView().getDocumentPanel().getFolderPreview());
		// Opens the search view so its list exists, without running a search.
		perform(Fct.ShowSearchView);
		SearchView search = (SearchView) ClientSession.onEdt(() -> workspace.getNavigationBar().getActive());
		// one popup, shown as a list first for the folder, then for the hits
		SettingsPanel settings = ClientSession.onEdt(SettingsPanel::new);
		// Both lists are switched to the list display, so the popup shows its thumbnail check box
		// for each of them.
		for (DisplaySettingsSupport view : List.of(preview, search)) {
			ClientSession.onEdt(() -> {
				settings.update(view);
				((AbstractButton) named(settings, Fct.string(Fct.DisplayList))).doClick();
				// The click changes the display type, so the popup is bound again to pick up the
				// new controls before the next list takes its turn.
				settings.update(view);
				return null;
			});
		}
		// The search list's flag is read before the click, because the test only asserts that the
		// click inverts it.
		boolean shown = search.getDisplaySetting().isShowThumbnails();
		ClientSession.onEdt(() -> {
			find(settings, javax.swing.JCheckBox.class).doClick();
			// Leaving the search view right after the click is part of the case: the setting must
			// still belong to that view.
			workspace.getNavigationBar().switchToNavigationView(
					workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE), false);
			return null;
		});
		assertEquals(!shown, search.getDisplaySetting().isShowThumbnails());
	}

	/**
	 * Clicks the first tile of a three-tile list, then shift-clicks the same tile. A shift range
	 * from a tile to itself selects that tile alone, so the result must be true, false, false.
	 */
	@Test
	void shiftClickOnTheSelectedTileKeepsOnlyThatTileSelected() throws Exception {
		FolderPreview preview = folderShowing("Three tiles", "Tile 1", "Tile 2", "Tile 3");
		SettingsPanel settings = ClientSession.onEdt(SettingsPanel::new);
		List<Boolean> selected = ClientSession.onEdt(() -> {
			settings.update(preview);
			((AbstractButton) named(settings, Fct.string(Fct.DisplayList))).doClick();
			// The first cluster panel in the list. No clustering is set here, so its tiles are the
			// folder's three children.
			ClusterPanel cluster = find((Container) preview.getDisplayComponent(), ClusterPanel.class);
			List<DataInterface> tiles = cluster.getCluster().getClusterData();
			DataInterface first = tiles.get(0);
			// a click on the first tile, then a shift click on it again
			for (int modifiers : new int[] { 0, java.awt.event.InputEvent.SHIFT_DOWN_MASK }) {
				// A left-button press at (1,1) with one click and no popup trigger. Only the
				// modifiers differ between the two calls.
				cluster.mouseSelect(new java.awt.event.MouseEvent(first.getDisplayComponent(),
						java.awt.event.MouseEvent.MOUSE_PRESSED, 0, modifiers, 1, 1, 1, false,
						java.awt.event.MouseEvent.BUTTON1), first);
			}
			// Read on the event thread, inside the same call as the clicks, so no later repaint
			// can change the flags first.
			return tiles.stream().map(DataInterface::isSelected).toList();
		});
		assertEquals(List.of(true, false, false), selected);
	}

	/**
	 * Types "a" and then "n" into the folder table as key events. Every row, Ann, Anna and Anne,
	 * starts with "an", so the row that matched "a" is still the first match and stays selected.
	 */
	@Test
	void aFurtherTypedLetterKeepsTheFirstRowOfTheFolderTableThatStillMatches() throws Exception {
		FolderPreview preview = folderShowing("Typed names", "Ann", "Anna", "Anne");
		SettingsPanel settings = ClientSession.onEdt(SettingsPanel::new);
		EloTable table = ClientSession.onEdt(() -> {
			settings.update(preview);
			((AbstractButton) named(settings, Fct.string(Fct.DisplayTable))).doClick();
			// The table is taken from the preview after the switch, and its selection is cleared,
			// so any selection after typing comes from the keys.
			EloTable shown = (EloTable) preview.getDisplayComponent();
			shown.clearSelection();
			return shown;
		});
		// "a", then "n" within the typing delay: every row begins with "an", so the first one stays selected
		for (char key : new char[] { 'a', 'n' }) {
			ClientSession.onEdt(() -> {
				// The event is stamped with the current time, so consecutive events carry times
				// only as far apart as the typing itself.
				java.awt.event.KeyEvent typed = new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_TYPED,
						System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, key);
				// The listeners are called directly instead of through the event queue, so every
				// key listener of the table gets the key at once, on the event thread.
				for (java.awt.event.KeyListener listener : table.getKeyListeners()) {
					listener.keyTyped(typed);
				}
				return null;
			});
			// Each key must lead to a selection before the next one is sent. The selection can be
			// set with a delay, so the test waits for it.
			await(() -> table.getSelectedRow() >= 0);
		}
		// The pause leaves time for any later selection change before the row is read.
		Thread.sleep(200);
		assertEquals(0, (int) ClientSession.onEdt(table::getSelectedRow));
	}

	/** Files a folder with the given sub-folders into the root, selects it and waits until its preview shows them. */
	private static FolderPreview folderShowing(String name, String... children) throws Exception {
		// Files the folder below the root, with the children in the order given. The returned
		// preview has waited until it shows as many elements as there are children.
		int folder = folder(1, name);
		for (String child : children) {
			folder(folder, child);
		}
		select(folder);
		FolderPreview preview = ClientSession.onEdt(() -> workspace.getView().getDocumentPanel().getFolderPreview());
		await(() -> preview.getDisplayComponent().getElementCount() == children.length);
		return preview;
	}

	/** Picks the entry of a combo box of the settings popup, as the user does. */
	private static void choose(SettingsPanel settings, FolderPreview preview, int fct, String item) throws Exception {
		ClientSession.onEdt(() -> {
			settings.update(preview);
			// The popup names a panel after the function, and the combo is the first JComboBox
			// inside it.
			JComboBox<?> combo = find((Container) named(settings, Fct.string(fct)), JComboBox.class);
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (combo.getItemAt(i).toString().equals(item)) {
					combo.setSelectedIndex(i);
				}
			}
			return null;
		});
	}

	/**
	 * Searches depth-first and returns the first component of the type, or null. A container that
	 * matches is returned before its children are searched.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Counts cluster panels without looking inside them, so a panel nested in a cluster panel is
	 * not counted again.
	 */
	private static int clusters(Container container) {
		int count = 0;
		for (Component c : container.getComponents()) {
			// Any component that is neither a ClusterPanel nor a Container adds zero.
			count += c instanceof ClusterPanel ? 1 : c instanceof Container ? clusters((Container) c) : 0;
		}
		return count;
	}

	/** The names below the root of the tree, as it shows them. */
	private static List<String> children(TreeModel model, Object node) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < model.getChildCount(node); i++) {
			names.add(((ETreeNode) model.getChild(node, i)).getSord().getName());
		}
		return names;
	}

	/**
	 * Searches for four Bill entries and shows the hits as a virtual tree. A tree view "By
	 * customer" is configured with the levels Customer and Year: the entry without a customer
	 * falls under "<...>", and Acme's 2025 branch holds Kwbill 2. A second view, "Customers only",
	 * has "fill empty values" off, and the entry without a customer appears at the root next to
	 * the customer nodes.
	 */
	@Test
	void virtualKeywordTreeOfASearch() throws Exception {
		int folder = folder(1, "Keyworded");
		bill(folder, "Kwbill 1", "20240301", "Acme", "2024");
		bill(folder, "Kwbill 2", "20250301", "Acme", "2025");
		bill(folder, "Kwbill 3", "20250401", "Brown", "2025");
		// An empty customer is filed as no data at all, so this entry has no customer value for
		// the tree levels.
		bill(folder, "Kwbill 4", "20250501", "", "2025");
		perform(Fct.ShowSearchView);
		SearchView search = (SearchView) ClientSession.onEdt(() -> workspace.getNavigationBar().getActive());
		ClientSession.onEdt(() -> {
			// The search settings are reset so that earlier searches do not narrow the hits below
			// the four Kwbill entries.
			QueryPanel panel = (QueryPanel) search.getTopPanel();
			panel.resetSearchSettings();
			// Runs the search with the panel's current find info, so the hits are the four bills.
			panel.setSearchText("Kwbill");
			((FctDoSearch) workspace.getFunctionManager().getFunction(Fct.DoSearch))
					.search(panel.getFindInfo(null, false, true), false, true, 0);
			// the hits as a tree, from the settings popup of the result list
			SettingsPanel settings = new SettingsPanel();
			settings.update(search);
			((AbstractButton) named(settings, Fct.string(Fct.ShowVirtualTree))).doClick();
			return null;
		});
		assertTrue(search.getDisplayComponent() instanceof VirtualTree);

		// a tree view by the customer, then the year, configured in its dialog
		perform(Fct.ConfigureVirtualTree);
		// The configure function opens the dialog, and the test picks it up as the visible
		// EditTreeViewDialog among all windows.
		EditTreeViewDialog dialog = ClientSession.onEdt(() -> Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof EditTreeViewDialog && w.isVisible()).map(w -> (EditTreeViewDialog) w)
				.findFirst().orElseThrow());
		EditTreeViewDialog.RemoteControl remote = dialog.getRemoteControl();
		ClientSession.onEdt(() -> {
			// A new tree view is added before naming it, so the name and levels go to the new one.
			remote.clickAddTreeViewButton();
			// a name of blanks only is refused
			remote.setTreeViewName("   ");
			assertFalse(dialog.getButtonOk().isEnabled());
			remote.setTreeViewName("By customer");
			remote.selectMask("Bill");
			remote.selectIndexRowLeft("Customer");
			// Customer is added first, so it is the upper level and Year the lower.
			remote.clickAddIndexRowButton();
			remote.selectIndexRowLeft("Year");
			remote.clickAddIndexRowButton();
			assertTrue(dialog.getButtonOk().isEnabled());
			remote.clickOK();
			return null;
		});

		// chosen among the tree views of the popup: the hits grouped by their keywords
		ClientSession.onEdt(() -> {
			FctSelectVirtualTree select = (FctSelectVirtualTree) workspace.getFunctionManager()
					.getFunction(Fct.SelectVirtualTree);
			// The ribbon component of the select function holds one radio button per stored tree
			// view; the one labelled with the new name is clicked.
			Arrays.stream(select.getRibbonComponent().getComponents())
					.filter(c -> c instanceof VirtualTreeViewRadioButton && "By customer".equals(((AbstractButton) c).getText()))
					.map(c -> (AbstractButton) c).findFirst().orElseThrow().doClick();
			return null;
		});
		// The display is read after the click, because choosing a view gives the search list a
		// model grouped by that view.
		TreeModel tree = ClientSession.onEdt(() -> ((VirtualTree) search.getDisplayComponent()).getModel());
		Object root = tree.getRoot();
		// With the default settings the entry without a customer goes to the "<...>" node, which
		// is listed first.
		assertEquals(List.of("<...>", "Acme", "Brown"), ClientSession.onEdt(() -> children(tree, root)));
		// Index 1 skips the "<...>" node and takes Acme.
		Object acme = tree.getChild(root, 1);
		assertEquals(List.of("2024", "2025"), ClientSession.onEdt(() -> children(tree, acme)));
		// Below Acme and 2025 there is only Kwbill 2. Kwbill 3 is Brown's, and Kwbill 4 has no
		// customer.
		assertEquals(List.of("Kwbill 2"), ClientSession.onEdt(() -> children(tree, tree.getChild(acme, 1))));

		// without "fill empty values" a hit without a customer hangs below the root itself
		perform(Fct.ConfigureVirtualTree);
		ClientSession.onEdt(() -> {
			EditTreeViewDialog again = Arrays.stream(Window.getWindows())
					.filter(w -> w instanceof EditTreeViewDialog && w.isVisible()).map(w -> (EditTreeViewDialog) w)
					.findFirst().orElseThrow();
			EditTreeViewDialog.RemoteControl control = again.getRemoteControl();
			control.clickAddTreeViewButton();
			control.setTreeViewName("Customers only");
			control.selectMask("Bill");
			// Turned off before the level is added, so the entry without a customer has no node to
			// fall under.
			control.setFillEmptyValuesSelected(false);
			control.selectIndexRowLeft("Customer");
			control.clickAddIndexRowButton();
			control.clickOK();
			FctSelectVirtualTree select = (FctSelectVirtualTree) workspace.getFunctionManager()
					.getFunction(Fct.SelectVirtualTree);
			Arrays.stream(select.getRibbonComponent().getComponents())
					.filter(c -> c instanceof VirtualTreeViewRadioButton && "Customers only".equals(((AbstractButton) c).getText()))
					.map(c -> (AbstractButton) c).findFirst().orElseThrow().doClick();
			return null;
		});
		TreeModel byCustomer = ClientSession.onEdt(() -> ((VirtualTree) search.getDisplayComponent()).getModel());
		// Sorted, because only which nodes sit at the root is asserted, not their order.
		assertEquals(List.of("Acme", "Brown", "Kwbill 4"), ClientSession.onEdt(
				() -> children(byCustomer, byCustomer.getRoot()).stream().sorted().toList()));
		// Goes back to the archive view so later tests start where start() left the workspace.
		ClientSession.onEdt(() -> workspace.getNavigationBar().switchToNavigationView(
				workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE), false));
	}

	@Test
	void aLevelChosenInOneTreeViewIsNotChosenInTheNextNewOne() throws Exception {
		// In the tree view dialog, picks the Year level in one new view and then adds another new
		// view. The selection list of the new view must be empty. The remove button is pressed
		// anyway, with nothing to remove, and the dialog is cancelled so no view is stored.
		perform(Fct.ConfigureVirtualTree);
		ClientSession.onEdt(() -> {
			EditTreeViewDialog dialog = Arrays.stream(Window.getWindows())
					.filter(w -> w instanceof EditTreeViewDialog && w.isVisible()).map(w -> (EditTreeViewDialog) w)
					.findFirst().orElseThrow();
			EditTreeViewDialog.RemoteControl remote = dialog.getRemoteControl();
			remote.clickAddTreeViewButton();
			remote.selectMask("Bill");
			remote.selectIndexRowLeft("Customer");
			remote.selectIndexRowLeft("Year");
			remote.clickAddIndexRowButton();
			// Year is selected in the chosen list, so the next new view would inherit a selection
			// if the list were not reset.
			remote.selectIndexRowRight("Year");
			// the next new view starts without levels, so there is none to remove
			remote.clickAddTreeViewButton();
			// The selection is read before the remove and the cancel, because those change or
			// close the dialog.
			boolean noneChosen = dialog.getTreeViewOptionsPanel().getSelectionList().isSelectionEmpty();
			remote.clickRemoveIndexRowButton();
			remote.clickCancel();
			// The assertion comes after clickCancel, so the dialog is closed even when it fails.
			assertTrue(noneChosen);
			return null;
		});
	}

	@Test
	void aTreeViewWhoseMaskIsNotAvailableCanBeRenamed() throws Exception {
		// The stored tree views are kept so the finally block can write them back. The value set
		// next replaces all of them with one view named Gone, whose mask is not one the dialog can
		// select, as the next check shows.
		String stored = connection.getOptions().getString("EloJ.S.VirtualTreeViews");
		connection.getOptions().setString("EloJ.S.VirtualTreeViews", "Gone:999:1:#");
		try {
			perform(Fct.ConfigureVirtualTree);
			ClientSession.onEdt(() -> {
				EditTreeViewDialog dialog = Arrays.stream(Window.getWindows())
						.filter(w -> w instanceof EditTreeViewDialog && w.isVisible()).map(w -> (EditTreeViewDialog) w)
						.findFirst().orElseThrow();
				EditTreeViewDialog.RemoteControl remote = dialog.getRemoteControl();
				// Opens the stored view by its name.
				remote.selectTreeView("Gone");
				// no mask of the list is selected for it
				assertFalse(remote.isMaskSelected("Bill"));
				remote.setTreeViewName("Renamed");
				// The rename is read before the cancel; the cancel leaves the stored views
				// unchanged, and the finally block restores them in any case.
				boolean renamed = remote.containsTreeView("Renamed");
				remote.clickCancel();
				assertTrue(renamed);
				return null;
			});
		} finally {
			connection.getOptions().setString("EloJ.S.VirtualTreeViews", stored);
		}
	}

	/**
	 * Adds an archive view, opens the start page and checks that the page has a tile with the
	 * view's id. Calling the start page function a second time keeps the page, and the app menu
	 * button goes back to the view active before. The added view is deleted at the end, so later
	 * tests find only the views they expect.
	 */
	@Test
	void startPageShowsTheTilesOfTheViews() throws Exception {
		ArchiveView view = ClientSession.onEdt(
				() -> workspace.getViewManager().addArchiveView(new ArchiveViewDefinition("Offer view"), false));
		// The archive view is made active, and remembered, as the view the app menu button must
		// return to.
		NavigationView before = ClientSession.onEdt(() -> {
			workspace.getNavigationBar().switchToNavigationView(
					workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE), false);
			return workspace.getNavigationBar().getActive();
		});

		perform(Fct.ShowMyEloView);
		assertTrue(ClientSession.onEdt(() -> workspace.getNavigationBar().getActive()) instanceof MainNavigationView);
		// the new view has its tile on the start page
		assertTrue(ClientSession.onEdt(() -> workspace.getTilesManager().getMenuData().getTile(view.getId())) != null);
		// on the start page the navigation counts as minimised: the function does not toggle it there
		perform(Fct.ShowMyEloView);
		assertTrue(ClientSession.onEdt(() -> workspace.getNavigationBar().getActive()) instanceof MainNavigationView);
		// its button in the navigation bar goes back to the view before
		ClientSession.onEdt(() -> {
			// toggleAppMenu is the navigation bar button's action, called here directly on the
			// event thread.
			workspace.getNavigationBar().toggleAppMenu();
			return null;
		});
		assertEquals(before, ClientSession.onEdt(() -> workspace.getNavigationBar().getActive()));
		ClientSession.onEdt(() -> {
			// Deleted on the event thread, like every other change to the navigation bar here.
			workspace.getNavigationBar().deleteView(view);
			return null;
		});
	}

	@Test
	void startPageClosedIsNoLongerKeptByItsConnection() throws Exception {
		// A workspace of its own, so the panel is built for a connection that no other test uses.
		Workspace own = ClientSession.workspace(session.login("user"));
		// The panel is created and disposed inside one event-thread call, and only a weak
		// reference leaves it. Any strong reference still held to the panel after dispose keeps
		// the reference set and fails the test.
		WeakReference<MainNavigationPanel> closed = ClientSession.onEdt(() -> {
			MainNavigationPanel panel = new MainNavigationPanel(own);
			panel.dispose();
			return new WeakReference<>(panel);
		});
		// System.gc is only a request, so it is repeated up to 50 times, 20 ms apart, until the
		// panel has been collected.
		for (int i = 0; i < 50 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(closed.get());
	}

	/**
	 * Clusters five thumbnails by date. Entries dated today and yesterday each get a cluster of
	 * their own. The two entries of the same older year share one cluster of size 2, and the
	 * undated entry comes last. Clusters are named and sized as "name:size".
	 */
	@Test
	void dateClustersRunFromTodayToOlderYearsWithUndatedEntriesLast() throws Exception {
		LocalDate today = LocalDate.now();
		List<String> clusters = ClientSession.onEdt(() -> {
			ArrayList<DataInterface> items = new ArrayList<>();
			for (String date : new String[] { "", "20200615", iso(today), iso(today.minusDays(1)), "20200101" }) {
				// The sords are created but never checked in, because clustering only reads their
				// name and date.
				Sord s = connection.getIx().createSord("1", "0", new SordZ(SordC.mbAll));
				s.setName("Dated " + date);
				s.setXDateIso(date);
				items.add(new ArchiveThumbnail(workspace, s, 1, new DisplaySetting(DISPLAY_TYPE.LIST)));
			}
			// The cluster names come from the CommonText bundle, so the expected names hold for
			// the locale the tests run in.
			return ClusterFactory.cluster(workspace, CLUSTER_TYPE.SORD_DATE, items,
					ResourceBundle.getBundle("de.brivetor.client.translate.CommonText")).stream()
					.map(c -> c.getName() + ":" + c.getSize()).toList();
		});
		assertEquals(List.of("Today:1", "Yesterday:1", "2020:2", "Date none:1"), clusters);
	}

	/**
	 * Formats a day as eight digits followed by six zeros for the time, the form setXDateIso takes
	 * in these tests.
	 */
	private static String iso(LocalDate date) {
		return date.format(DateTimeFormatter.BASIC_ISO_DATE) + "000000";
	}

	/**
	 * Asks whether the function is enabled for the selection as last seen by the function manager,
	 * the same check choose() makes.
	 */
	private static boolean enabled(int fct) throws Exception {
		return ClientSession.onEdt(() -> workspace.getFunctionManager().getFunction(fct)
				.isEnabled(workspace.getFunctionManager().getLastSelectionInfo()));
	}

	/**
	 * Runs move and reference with the same rule: after the function has started on Item, neither
	 * Item itself nor Targets, the folder Item is in, may be chosen as the target, but Other may.
	 * The execute function's enabled state is checked after each new selection.
	 */
	@Test
	void moveAndReferenceTargets() throws Exception {
		int box = folder(1, "Targets");
		int item = folder(box, "Item");
		int other = folder(1, "Other");
		// Each pair holds the start function and its execute function.
		for (int[] fct : new int[][] { { Fct.MoveElement, Fct.ExecuteMove }, { Fct.ReferenceElement, Fct.ExecuteReference } }) {
			select(item);
			perform(fct[0]);
			// neither the entry itself nor the folder it is in is a target; another folder is
			assertFalse(enabled(fct[1]));
			select(box);
			assertFalse(enabled(fct[1]));
			select(other);
			assertTrue(enabled(fct[1]));
		}
	}

	/** Waits up to ten seconds for what a worker thread of the job does. */
	private static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.call()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Deletes a folder below Orders and restores it through the restore function, passing the
	 * deleted sord together with its parent. The restore completes on a worker thread, so the test
	 * waits until a fresh checkout no longer shows the entry as deleted.
	 */
	@Test
	void restoreBringsBackADeletedEntry() throws Exception {
		int old = folder(orders, "Old orders");
		assertTrue(ClientSession.onEdt(() -> SordUtil.deleteObject(workspace, orders, old, null)));
		// Checked out after the delete, so the sord handed to the restore carries its deleted
		// state.
		Sord deleted = sord(old);
		FctRestoreElements restore = (FctRestoreElements) workspace.getFunctionManager().getFunction(Fct.RestoreElements);
		ClientSession.onEdt(() -> {
			// SordWithParent pairs the deleted entry with the folder it is restored into.
			restore.restoreElements(List.of(new SordWithParent(deleted, orders)));
			return null;
		});
		assertTrue(waitFor(() -> !sord(old).isDeleted()));
	}

	/**
	 * Deletes two folders, builds one undo step for both, and then removes one of them for good as
	 * admin. The undo must return false for the whole step and still restore the entry that is
	 * only marked deleted.
	 */
	@Test
	void undoOfADeleteReportsFailureWhenAnEntryIsGoneForGood() throws Exception {
		int kept = folder(orders, "Kept orders");
		int purged = folder(orders, "Purged orders");
		assertTrue(ClientSession.onEdt(() -> SordUtil.deleteObject(workspace, orders, kept, null)));
		assertTrue(ClientSession.onEdt(() -> SordUtil.deleteObject(workspace, orders, purged, null)));
		// Each SelectedId pairs an entry with its parent, here Orders for both.
		UndoDeleteInArchiveAction undo = ClientSession.onEdt(() -> new UndoDeleteInArchiveAction(workspace,
				new SelectedId[] { new SelectedId(kept, orders), new SelectedId(purged, orders) }));
		// an administrator removes one of them for good before the undo
		DeleteOptions deleteFinally = new DeleteOptions();
		deleteFinally.setDeleteFinally(true);
		// deleteFinally removes the already deleted entry for good, so the undo cannot bring it
		// back.
		session.login("admin").getIx().deleteSord(null, Integer.toString(purged), LockC.NO, deleteFinally);

		// execute returns false because one entry cannot be restored, yet the wait below shows the
		// other one comes back.
		assertFalse(ClientSession.onEdt(undo::execute));
		assertTrue(waitFor(() -> !sord(kept).isDeleted()));
	}

	/**
	 * Opens the restore dialog for one deleted entry with a restore-from date two days after its
	 * deletion. The status text must then name the day after the deletion. If the deletion falls
	 * on day D, entering D+2 makes the text show D+1.
	 */
	@Test
	void aRestoreDateAfterTheNewestDeletionNamesTheDayAfterIt() throws Exception {
		int gone = folder(orders, "Gone orders");
		assertTrue(ClientSession.onEdt(() -> SordUtil.deleteObject(workspace, orders, gone, null)));
		Sord deleted = sord(gone);
		// The first eight characters of the delete date are the day, parsed as a basic ISO date.
		LocalDate deletedOn = LocalDate.parse(deleted.getDeleteDateIso().substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
		RestoreElementDialog dialog = ClientSession.onEdt(() -> new RestoreElementDialog(workspace, "", "", "", null, List.of(deleted)));
		String status = ClientSession.onEdt(() -> {
			// The date is entered through the remote control in the same fourteen-digit form that
			// iso() gives.
			dialog.getRemoteControl().setRestoreFromDate(iso(deletedOn.plusDays(2)));
			return dialog.getStatusText();
		});
		// The expected day is built at the start of the day in the system zone and formatted with
		// DateUtil without a time, so the assertion compares display text, not date values.
		Date dayAfter = Date.from(deletedOn.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant());
		assertTrue(status.contains(DateUtil.displayDateFromDate(dayAfter, DateUtil.NO_TIME)), status);
		ClientSession.onEdt(() -> {
			dialog.dispose();
			return null;
		});
	}

	/**
	 * Counts a folder with First, which holds Inner, and Second. The count includes the folder
	 * itself, so the structure count is 4. The dialog's count text is HTML: tags become spaces and
	 * whitespace runs collapse before the label and number are matched.
	 */
	@Test
	void elementCountOfAFolder() throws Exception {
		int box = folder(1, "Count box");
		folder(folder(box, "First"), "Inner");
		folder(box, "Second");
		ElemCountDialog dialog = ClientSession.onEdt(() -> new ElemCountDialog(workspace, sord(box)));
		// The label is taken from the dialog's bundle, so the match holds in any locale.
		String label = ResourceBundle.getBundle("de.brivetor.client.translate.ElemCountDialog").getString("CountElemDialogStructuresLabel");
		// the counted folder and the three below it (the count thread writes the text while it runs, so a read
		// may meet it half written)
		assertTrue(waitFor(() -> {
			try {
				// Because of the trailing space in the match, a count such as 40 does not pass as
				// 4.
				return ClientSession.onEdt(dialog::getCurrentCountResult).replaceAll("<[^>]*>", " ")
						.replaceAll("\\s+", " ").contains(label + " 4 ");
			} catch (IndexOutOfBoundsException | EmptyStackException halfWritten) {
				return false;
			}
		}));
		ClientSession.onEdt(() -> {
			dialog.dispose();
			return null;
		});
	}

	/**
	 * The administrator files a replication set, assigns it to a new folder through the assign
	 * dialog, and waits until the folder's stored replication names include the set's id.
	 */
	@Test
	void replicationSetsAreAssignedByTheAdministrator() throws Exception {
		// a set as the administration tool files it
		ReplSetName set = new ReplSetName();
		set.setName("Branch office");
		adminWorkspace.getConnectionInfo().getIx().checkinReplNames(new ReplSetName[] { set }, LockC.NO);
		// The first set the server returns is the one assigned below, found by its id afterwards.
		ReplSetName stored = adminWorkspace.getConnectionInfo().getIx().checkoutReplNames(LockC.NO)[0];
		int target = folder(1, "Replicated");
		AssignReplicationSetsDialog dialog = ClientSession.onEdt(() -> new AssignReplicationSetsDialog(adminWorkspace, sord(target)));
		ClientSession.onEdt(() -> {
			// The set is handed to the dialog as a Vector, as addReplicationSets takes it, and OK
			// applies it to the folder.
			dialog.addReplicationSets(new Vector<>(List.of(stored)));
			dialog.getRemoteControl().clickOK();
			return null;
		});
		assertTrue(waitFor(() -> Arrays.stream(sord(target).getReplNames()).anyMatch(r -> r.getId() == stored.getId())));
	}

	/**
	 * Closes the admin session of a fresh workspace and then opens the dialog that loads the sets
	 * to add. Loading fails and shows a modal error box. Once the box is closed, the dialog must
	 * open with an empty list.
	 */
	@Test
	void replicationSetsThatCannotBeLoadedLeaveTheSelectionEmpty() throws Exception {
		Workspace lost = ClientSession.workspace(session.login("admin"));
		int target = folder(1, "Replicated later");
		AssignReplicationSetsDialog assign = ClientSession.onEdt(() -> new AssignReplicationSetsDialog(lost, sord(target)));
		// the session is gone when the user asks for the sets to add
		lost.getConnectionInfo().getIxConnection().close();
		// Built on another thread, because the error box is modal and blocks the event-thread call
		// until it is closed. This thread meanwhile looks for the box.
		CompletableFuture<SelectReplicationSetsDialog> select = CompletableFuture.supplyAsync(() -> {
			try {
				return ClientSession.onEdt(() -> new SelectReplicationSetsDialog(assign, lost));
			} catch (Exception e) {
				throw new CompletionException(e);
			}
		});
		// the error box is closed as the user closes it
		boolean shown = false;
		// Polls for up to 30 seconds. Any showing modal Dialog counts as the error box and is
		// hidden on the event thread, which lets the constructor finish.
		for (int i = 0; i < 300 && !shown; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog box && box.isShowing() && box.isModal()) {
					shown = true;
					ClientSession.onEdt(() -> {
						box.setVisible(false);
						return null;
					});
				}
			}
		}
		assertTrue(shown);
		// After the box is closed, the constructor returns within the minute this get waits.
		SelectReplicationSetsDialog dialog = select.get(60, TimeUnit.SECONDS);
		// an empty list to choose from
		assertFalse(ClientSession.onEdt(() -> dialog.getRemoteControl().selectAllReplSets()));
		ClientSession.onEdt(() -> {
			dialog.dispose();
			assign.dispose();
			return null;
		});
	}

	/**
	 * Gives one of three sub-folders its own ACL item for the current user and opens the
	 * permissions list for their parent. The list must group the entries into two nodes: one for
	 * those without own permissions, one for the entry with its own. The two nodes must hold
	 * different ACL strings.
	 */
	@Test
	void permissionsListShowsEachPermissionOnce() throws Exception {
		int box = folder(1, "Shared");
		folder(box, "Shared A");
		folder(box, "Shared B");
		int own = folder(box, "Shared C");
		IXConnIXServicePortIF_2 ix = connection.getIx();
		Sord s = ix.checkoutSord(Integer.toString(own), EditInfoC.mbSord, LockC.NO).getSord();
		// The permission value 63 is given as it stands, for the active user's id.
		s.setAclItems(new AclItem[] { new AclItem(63, connection.getActiveUserId(), "user", 0) });
		ix.checkinSord(s, new SordZ(SordC.mbAll), LockC.NO);

		PermissionsListDialog dialog = ClientSession.onEdt(() -> new PermissionsListDialog(workspace, box));
		// one node for the entries without permissions, one for the entry with its own
		Callable<String[]> nodes = () -> ClientSession.onEdt(() -> {
			String[] acls = new String[2];
			for (int i = 0; i < 2; i++) {
				dialog.getRemoteControl().selectPermission(i);
				acls[i] = dialog.getSelectedNode() instanceof AclListTreeNode node ? node.getAcl() : null;
			}
			return acls;
		});
		// The list fills after the dialog opens, so the test waits until the second node is an ACL
		// node.
		assertTrue(waitFor(() -> nodes.call()[1] != null));
		assertFalse(nodes.call()[0].equals(nodes.call()[1]));
		ClientSession.onEdt(() -> {
			dialog.dispose();
			return null;
		});
	}

	/**
	 * Selects the first permission and then adds the second to the selection, as a ctrl-click
	 * would. Nothing was edited, so the list must switch to the second permission alone without
	 * asking. The test records any MessageDialog that appears and expects none, with one row
	 * selected.
	 */
	@Test
	void addingASecondPermissionToTheSelectionAsksNothingWhenNothingWasChanged() throws Exception {
		int box = folder(1, "Guarded");
		folder(box, "Guarded A");
		int own = folder(box, "Guarded B");
		IXConnIXServicePortIF_2 ix = connection.getIx();
		Sord s = ix.checkoutSord(Integer.toString(own), EditInfoC.mbSord, LockC.NO).getSord();
		s.setAclItems(new AclItem[] { new AclItem(63, connection.getActiveUserId(), "user", 0) });
		ix.checkinSord(s, new SordZ(SordC.mbAll), LockC.NO);

		PermissionsListDialog dialog = ClientSession.onEdt(() -> new PermissionsListDialog(workspace, box));
		// The first JTree in the dialog is its list of permissions.
		JTree tree = ClientSession.onEdt(() -> find(dialog.getContentPane(), JTree.class));
		// Waits until both rows exist and the second one is an ACL node, so adding row 1 selects a
		// permission.
		assertTrue(waitFor(() -> ClientSession.onEdt(() -> tree.getRowCount() == 2
				&& tree.getPathForRow(1).getLastPathComponent() instanceof AclListTreeNode)));
		ClientSession.onEdt(() -> {
			tree.setSelectionRow(0);
			return null;
		});
		// a ctrl-click on the other permission: the list keeps only that one and, as nothing was edited, asks nothing
		CompletableFuture<Void> added = CompletableFuture.runAsync(() -> {
			try {
				ClientSession.onEdt(() -> {
					tree.addSelectionRow(1);
					return null;
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		String asked = null;
		// Polls for up to ten seconds, until the addition has finished.
		for (int i = 0; i < 100 && !added.isDone(); i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof MessageDialog && window.isShowing()) {
					asked = ((MessageDialog) window).getTitle();
					// Hidden later on the event thread. The title is already recorded, so the
					// assertion below still fails if a question came up.
					SwingUtilities.invokeLater(() -> window.setVisible(false));
				}
			}
		}
		added.get(60, TimeUnit.SECONDS);
		assertNull(asked);
		// Only the newly added row stays selected.
		assertEquals(1, (int) ClientSession.onEdt(tree::getSelectionCount));
		ClientSession.onEdt(() -> {
			dialog.dispose();
			return null;
		});
	}

	/**
	 * Adds an observation of a new folder through the dialog's OK. The helper's list must then
	 * hold an entry with this entry's GUID, the project value checked here, and an empty back-at
	 * value.
	 */
	@Test
	void observedEntryIsListed() throws Exception {
		int watched = folder(offers, "Watched offer");
		AddElementObservationDialog dialog = ClientSession.onEdt(
				() -> new AddElementObservationDialog(workspace, new int[] { watched }, null));
		ClientSession.onEdt(() -> {
			dialog.getRemoteControl().clickOK();
			return null;
		});
		// what the overview lists and what "observe" checks before it adds a second observation
		String guid = sord(watched).getGuid();
		assertTrue(ElementObservationHelper.getObservationsList(workspace).stream().anyMatch(
				a -> "ELO_REQ".equals(a.getProject()) && "".equals(a.getBackAt()) && guid.equals(a.getObjGuid())));
	}

	/**
	 * Files a text document in Contracts in the usual sequence of begin check-in, upload to the
	 * returned URL and end check-in. It then asks for a public download link and reads the same
	 * bytes back through it without a login.
	 */
	@Test
	void sharedDocumentUrlServesTheFile() throws Exception {
		IXConnIXServicePortIF_2 ix = connection.getIx();
		Sord sord = ix.createDoc(Integer.toString(contracts), "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName("Contract text");
		DocVersion version = new DocVersion();
		version.setExt("txt");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		// checkinDocBegin supplies the upload URL of the version, which the upload below writes
		// to.
		doc = ix.checkinDocBegin(doc);
		byte[] content = "Terms of the contract".getBytes(StandardCharsets.UTF_8);
		doc.getDocs()[0].setUploadResult(connection.getIxConnection().upload(doc.getDocs()[0].getUrl(),
				new ByteArrayInputStream(content), content.length, "text/plain"));
		// checkinDocEnd returns the new document's id as a string.
		int id = Integer.parseInt(ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO).getObjId());

		// a link that needs no login
		List<PublicDownload> links = ShareDocumentUrlHelper.getPublicDownloads(workspace, new int[] { id }, 2, null);
		assertEquals(1, links.size());
		// The link is opened with plain URL access, so no session is used to read it.
		try (InputStream in = URI.create(links.get(0).getUrl()).toURL().openStream()) {
			assertArrayEquals(content, in.readAllBytes());
		}
	}

	/**
	 * Three functions are not present for the user but are for the administrator. The
	 * administrator's filing paths include the default path. The system languages include "en".
	 */
	@Test
	void administrationIsForTheAdministratorOnly() throws Exception {
		for (int fct : new int[] { Fct.DeletePermanent, Fct.DeleteDelDateElements, Fct.MoveDocumentFilingPath }) {
			// A missing function is null in the user's function manager, not present but disabled.
			assertNull(workspace.getFunctionManager().getFunction(fct));
			assertNotNull(adminWorkspace.getFunctionManager().getFunction(fct));
		}
		// the filing paths the move dialog offers, and the one new entries get
		IdName[] paths = IndexFieldsHelper.getFilingPaths(adminWorkspace);
		int defaultPath = IndexFieldsHelper.getDefaultPathId(adminWorkspace);
		// The default path must be one of the paths the move dialog offers.
		assertTrue(Arrays.stream(paths).anyMatch(p -> p.getId() == defaultPath));
		// the translation table has a column for each system language
		assertTrue(Arrays.asList(adminWorkspace.getConnectionInfo().getSystemLanguages()).contains("en"));
	}

	/**
	 * Sets the first filing path as both source and target in the move dialog and reads each back
	 * through its remote control. The dialog must hold on to the paths set in it.
	 */
	@Test
	void theMoveDialogReadsBackTheFilingPathsSetInIt() throws Exception {
		IdName path = IndexFieldsHelper.getFilingPaths(adminWorkspace)[0];
		int entry = folder(1, "Path mover");
		// Built for a single freshly filed entry by the administrator, whose workspace has the
		// move function.
		MoveDocumentFilingPathDialog dialog = ClientSession.onEdt(() -> new MoveDocumentFilingPathDialog(adminWorkspace, List.of(sord(entry))));
		MoveDocumentFilingPathDialog.RemoteControl remote = dialog.getRemoteControl();
		ClientSession.onEdt(() -> {
			remote.setSelectedSourcePath(path);
			remote.setSelectedTargetPath(path);
			assertEquals(path.getId(), remote.getSelectedSourcePath().getId());
			assertEquals(path.getId(), remote.getSelectedTargetPath().getId());
			dialog.dispose();
			return null;
		});
	}

	/**
	 * Loads index data that has no file-name key into an entry that has one. The loaded sord must
	 * come out with the entry's file name in its first key. setSord must come first, as the name
	 * is taken from that sord.
	 */
	@Test
	void indexDataLoadedIntoAnEntryKeepsItsFileName() throws Exception {
		Sord entry = new Sord();
		// One key, for the file name, holding "bill.pdf".
		entry.setObjKeys(new ObjKey[] { new ObjKey(new String[] { "bill.pdf" }, DocMaskLineC.ID_FILENAME, "ELO_FNAME", 0) });
		// as the index dialog loads stored index data: a sord without a file name key
		Sord loaded = new Sord();
		loaded.setObjKeys(new ObjKey[0]);
		ClientSession.onEdt(() -> {
			IndexDataIO io = new IndexDataIO(workspace, new IndexDialogMode(), new FieldManager(), null, null);
			io.setSord(entry);
			// This call fills the loaded sord's keys from the entry set before; the test reads the
			// result from loaded itself.
			io.setSordDataWithoutDoc(loaded);
			return null;
		});
		assertArrayEquals(new String[] { "bill.pdf" }, loaded.getObjKeys()[0].getData());
	}

	/** An undo step that counts how often it was run. */
	private static final class Step implements UndoAction {
		/**
		 * Counts the calls to execute.
		 */
		int runs;

		@Override
		public boolean execute() {
			// Always succeeds, so a test can run it through the undo stack without side effects
			// beyond the count.
			runs++;
			return true;
		}

		@Override
		public String getTitle() {
			return "Step";
		}

		@Override
		public String[] getText() {
			// The step has no lines of text to show.
			return new String[0];
		}
	}

	/**
	 * Saves two steps, then the second one again. The static undo stack must return the second as
	 * the last operation, and after that is removed, the first. Both are removed at the end, so
	 * later tests meet the stack as it was.
	 */
	@Test
	void undoOffersTheLatestStepFirst() throws Exception {
		Step first = new Step();
		Step second = new Step();
		ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
		ClientSession.onEdt(() -> {
			FctUndo.save(workspace, first, fctText);
			FctUndo.save(workspace, second, fctText);
			// the same step saved again is not stacked twice
			FctUndo.save(workspace, second, fctText);
			return null;
		});
		// Compared by identity, since the stack hands back the saved object itself.
		assertTrue(FctUndo.getLastOperation() == second);
		// Removing the top step exposes the first one; had the duplicate save been stacked, the
		// second would still be on top.
		FctUndo.removeAction(second);
		assertTrue(FctUndo.getLastOperation() == first);
		FctUndo.removeAction(first);
	}

	/**
	 * Closes a fresh user session and then builds the delete question for Offer 1 and Offer 2. The
	 * names cannot be loaded, so the list in the question must show the message CouldNotReadEntry
	 * with Offer 2's id in place of %1.
	 */
	@Test
	void deleteQuestionShowsTheIdsOfEntriesWhoseNamesCannotBeLoaded() throws Exception {
		Workspace other = ClientSession.workspace(session.login("user"));
		// the session has ended when the question is built
		other.getConnectionInfo().getIxConnection().close();
		ElementSelectionDialog question = ClientSession.onEdt(() -> new ElementSelectionDialog(other, "DeleteNormalElements",
				"QueryDeleteElements", new int[] { offer1, offer2 }));
		// The list is the label whose HTML text holds a ul element. labels() may return null
		// texts, hence the null check.
		String list = ClientSession.onEdt(() -> labels(question.getContentPane()).stream()
				.filter(t -> t != null && t.contains("<ul")).findFirst().orElse(""));
		ClientSession.onEdt(() -> {
			question.dispose();
			return null;
		});
		String message = ResourceBundle.getBundle("de.brivetor.client.translate.ElementSelectionDialog").getString("CouldNotReadEntry");
		// Only Offer 2's line is checked; the message is taken from the dialog's bundle with %1
		// replaced by the id.
		assertTrue(list.contains(message.replace("%1", Integer.toString(offer2))), list);
	}

	/**
	 * Stores two favourites, the first with a custom name that contains a hash. With Contracts as
	 * 5 and Projects as 2, the stored value would read 5¶Bills #Q1#2#. The list must still come
	 * out with both ids, in their stored order.
	 */
	@Test
	void favoritesAfterOneNamedWithAHashStayInTheList() throws Exception {
		// stored as the selection dialog writes them: "id#" or "id¶name#" when the name differs from the entry's
		String stored = connection.getOptions().getString("EloJ.S.Favorites");
		connection.getOptions().setString("EloJ.S.Favorites", contracts + "¶Bills #Q1#" + projects + "#");
		// The favourites are read from the options, so the option is restored right after the
		// call, before the assertion runs.
		List<FavoriteSord> favorites = ClientSession.onEdt(() -> FavoritesHelper.createFavoritesList(workspace));
		connection.getOptions().setString("EloJ.S.Favorites", stored);
		assertEquals(List.of(contracts, projects), favorites.stream().map(f -> f.getSord().getId()).toList());
	}

	/**
	 * Shows a ticket with two important index lines on a list thumbnail, then clears the second
	 * line and reports the change. Afterwards the thumbnail must still show Client and its value,
	 * and no label for Period or its old value.
	 */
	@Test
	void aChangedEntryLeavesNoFieldOfItsOldDataOnItsThumbnail() throws Exception {
		// a mask whose two index lines the thumbnail lists
		int ticketMask = mask("Ticket", "Client", "Period", true);
		// Created but not checked in; the thumbnail only reads the sord object handed to it.
		Sord s = connection.getIx().createSord("1", Integer.toString(ticketMask), new SordZ(SordC.mbAll));
		s.setName("Ticket 1");
		s.getObjKeys()[0].setData(new String[] { "Acme" });
		s.getObjKeys()[1].setData(new String[] { "2025" });
		List<String> texts = ClientSession.onEdt(() -> {
			ArchiveThumbnail thumbnail = new ArchiveThumbnail(workspace, s, 1, new DisplaySetting(DISPLAY_TYPE.LIST));
			assertTrue(labels(thumbnail).containsAll(List.of("Client: ", "Acme", "Period: ", "2025")));
			// the period is cleared
			s.getObjKeys()[1].setData(new String[0]);
			// sordChanged rebuilds the labels from the changed sord, the same object whose key was
			// just cleared.
			thumbnail.sordChanged(s);
			return labels(thumbnail);
		});
		assertTrue(texts.containsAll(List.of("Client: ", "Acme")));
		assertFalse(texts.contains("Period: "));
		assertFalse(texts.contains("2025"));
	}

	/** A mask with the index lines CUSTOMER and YEAR under the given names, set up by an administrator. */
	private static int mask(String name, String customerName, String yearName, boolean important) throws Exception {
		IXConnIXServicePortIF_2 admin = session.login("admin").getIx();
		DocMask mask = admin.createDocMask("");
		mask.setName(name);
		DocMaskLine customer = new DocMaskLine();
		customer.setKey("CUSTOMER");
		customer.setName(customerName);
		customer.setImportant(important);
		DocMaskLine year = new DocMaskLine();
		// Only the year line gets an explicit id; the customer line keeps the id a new DocMaskLine
		// starts with.
		year.setId(1);
		year.setKey("YEAR");
		year.setName(yearName);
		year.setImportant(important);
		mask.setLines(new DocMaskLine[] { customer, year });
		// The check-in writes every member of the mask and returns the new mask's id.
		return admin.checkinDocMask(mask, new DocMaskZ(DocMaskC.mbAll), LockC.NO);
	}

	/**
	 * Collects every JLabel text below the container, depth-first. A JLabel is itself a Container,
	 * so the else keeps the search from descending into labels.
	 */
	private static List<String> labels(Container container) {
		List<String> texts = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (c instanceof javax.swing.JLabel) {
				texts.add(((javax.swing.JLabel) c).getText());
			} else if (c instanceof Container) {
				texts.addAll(labels((Container) c));
			}
		}
		return texts;
	}

	/**
	 * Starts JavaFX, builds a web engine for a feed message engine that only records what it
	 * sends, and lets MessageHelper answer a get-user event. In the user selection dialog, "admin"
	 * and then "user" are picked and OK is pressed. Exactly one answer must be sent, and its
	 * userName must be the single user the dialog shows as chosen.
	 */
	@Test
	void getUserMessageWithoutMultipleKeyAnswersWithTheUserLeftChosen() throws Exception {
		// the web engine of a feed page that asks for a user to mention; its answers are kept here
		new JFXPanel();
		// A WebEngine has to be created on the JavaFX thread; creating the JFXPanel first starts
		// that thread.
		CompletableFuture<WebEngine> web = new CompletableFuture<>();
		Platform.runLater(() -> web.complete(new WebEngine()));
		List<EventMessage> sent = new CopyOnWriteArrayList<>();
		// sendMessage is overridden to record the event, so the answer is read here instead of
		// being delivered to a page.
		MessageEngine feed = new MessageEngine(web.get(), null, "feed", "1") {
			@Override
			public void sendMessage(EventMessage event, MessageResponseHandler handler) {
				sent.add(event);
			}
		};
		// Posted with invokeLater, because the handler shows the selection dialog; this thread
		// then looks for it.
		SwingUtilities.invokeLater(() -> MessageHelper.handleGetUserEvent(workspace, FctCaller.Ribbon, feed,
				EventMessageFactory.createGetUser("Mention")));
		UserSelectionDialog dialog = null;
		// Polls for up to five seconds for a showing UserSelectionDialog.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof UserSelectionDialog d && d.isShowing()) {
					dialog = d;
				}
			}
		}
		assertNotNull(dialog);
		UserSelectionDialog shown = dialog;
		List<String> chosen = ClientSession.onEdt(() -> {
			// the user picks "admin", then "user" in the filter field, and presses OK
			DropDownFilterField<?> field = filterField(shown.getContentPane());
			// Every item-selection listener of the filter field is called directly with the two
			// users, in the order a user would pick them.
			for (@SuppressWarnings("unchecked") DropDownFilterField.ItemSelectionListener<Object> l : field.getListeners(DropDownFilterField.ItemSelectionListener.class)) {
				l.itemSelected(connection.getListCache().getUserName("admin"));
				l.itemSelected(connection.getListCache().getUserName("user"));
			}
			// The names are read before OK is pressed, since OK sends the answer and closes the
			// dialog.
			List<String> names = shown.getSelected().stream().map(u -> u.getName()).toList();
			shown.getButtonOk().doClick();
			return names;
		});
		// The answer is sent after the OK click has been handled, so the test polls for up to five
		// seconds for it.
		for (int i = 0; i < 100 && sent.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals(1, sent.size());
		// the answer names the one user the dialog shows as chosen
		assertEquals(List.of(sent.get(0).getData().get("userName").getAsString()), chosen);
	}

	/**
	 * Returns the first DropDownFilterField found depth-first, or null when the container holds
	 * none.
	 */
	private static DropDownFilterField<?> filterField(Container c) {
		for (Component k : c.getComponents()) {
			DropDownFilterField<?> inner = k instanceof DropDownFilterField<?> field ? field
					: k instanceof Container container ? filterField(container) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}
}
