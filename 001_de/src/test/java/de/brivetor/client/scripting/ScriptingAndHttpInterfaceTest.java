/*
 * Drives one client workspace end to end against a local index server. Startup picks a free port,
 * starts the server, stores the script as a document through an administrator connection, then
 * opens the workspace as a second user, which loads that script. The tests reach the script's
 * functions through the function manager, HTTP GETs on the published port, a ribbon tile, a
 * dialog, index fields, a COM call or an elodms link, and many read the outcome back through the
 * script's own httpCalls and httpEvents readers. Server, workspace and admin connection are shared
 * static state set once before all tests. The script's events string only grows, so tests compare
 * it against a snapshot taken before they act. Swing work runs on the event thread, and the
 * workspace quits before the server stops.
 */
package de.brivetor.client.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ClientSession;
import de.brivetor.client.comserver.EloComServer;
import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.ProtocolHandler;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.dialog.GridDialog;
import de.brivetor.client.scripting.interfaces.ArchiveViewAdapter;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocMaskZ;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonTab;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An administrator stores a script in the archive's script folder; a user logs in, the workspace
 * loads it, and its functions are reached through the function hooks, the local HTTP interface, its
 * ribbon tab and tile and the drop zone; elodms links lead into the workspace.
 */
class ScriptingAndHttpInterfaceTest {

	/**
	 * The script keeps two strings, calls and events, that its hooks append to, and httpCalls and
	 * httpEvents read them back. As the first test expects, a start hook returning -1
	 * (eloShowThreadMonitorStart) keeps its end hook from running, so the trace reads
	 * monitorStart;refreshStart;refreshEnd;button1; with no monitorEnd. Button 1 goes to the
	 * home,view band, while button 2 and the ribbon API tile go to band jobband of the extra tab
	 * jobtab.
	 */
	private static final String SCRIPT = "var calls = '';\n"
			+ "function httpHello(name) { return 'hello ' + name; }\n"
			+ "function httpCalls() { return calls; }\n"
			+ "function eloShowThreadMonitorStart() { calls += 'monitorStart;'; return -1; }\n"
			+ "function eloShowThreadMonitorEnd() { calls += 'monitorEnd;'; }\n"
			+ "function eloRefreshViewStart() { calls += 'refreshStart;'; }\n"
			+ "function eloRefreshViewEnd() { calls += 'refreshEnd;'; }\n"
			+ "function getScriptButtonPositions() { return '1,home,view;2,jobtab,jobband'; }\n"
			+ "function getScriptButton1Name() { return 'Hello'; }\n"
			+ "function eloScriptButton1Start() { calls += 'button1;'; }\n"
			+ "var events = '';\n"
			+ "function eloWorkspaceStarted() { events += 'started;'; }\n"
			+ "function getExtraTabs() { return '5,jobtab'; }\n"
			+ "function getExtraBands() { return 'jobtab,1,jobband'; }\n"
			+ "function getScriptButton2Name() { return 'Second'; }\n"
			+ "var tile = ribbon.addButton('jobtab', 'jobband', 'jobtile');\n"
			+ "tile.setTitle('Tile');\n"
			+ "tile.asTile(true);\n"
			+ "tile.setCallback(function(sel) { events += 'tile;'; }, this);\n"
			+ "function httpEvents() { return events; }\n"
			+ "function publish(id) { return workspace.publishStoreTile(id); }\n"
			+ "function eloComHello(a, b) { return 'hello ' + a + '/' + b; }\n"
			+ "function showDialog() {\n"
			+ "  var dlg = workspace.createGridDialog('Script dialog', 3, 3);\n"
			+ "  dlg.setDialogId('jobdialog');\n"
			+ "  var field = dlg.addTextField(1, 1, 2);\n"
			+ "  field.setText('typed');\n"
			+ "  dlg.show(function() { events += 'ok:' + field.getText() + ';'; return -1; },\n"
			+ "      function() { events += 'close;'; }, this);\n"
			+ "}\n"
			+ "function renameEntry(id, name) { var entry = archive.getElement(id); entry.setName(name); entry.saveSord(); }\n"
			+ "function eloIndexDialogObjKeyEnter(key, dialog) { events += 'enter' + key + ';'; }\n"
			+ "function eloIndexDialogObjKeyExit(key, dialog) { events += 'exit' + key + ';'; }\n";

	/**
	 * Shared by all tests: home holds the client's user directory and ix the server's archive
	 * data.
	 */
	@TempDir
	static Path data;

	/**
	 * Set once in startClient and shared by the tests.
	 */
	private static IxServer server;
	private static Workspace workspace;
	/**
	 * Administrator connection, kept for tests that prepare archive data outside the user's
	 * workspace.
	 */
	private static ConnectionInfo admin;
	/**
	 * Script events right after startup, before any test adds to them; the ribbon test checks that
	 * only the start hook had run.
	 */
	private static String eventsAtStart;

	@BeforeAll
	static void startClient() throws Exception {
		// Set before the client initialises its system properties, so the client's home points
		// into the temp folder.
		System.setProperty("user.home", data.resolve("home").toString());
		Start.initSystemProperties();
		Start.handleCommandLine(new String[0]);
		// Port 0 lets the OS pick a free port; the socket closes at the end of the try so the
		// server can bind that port.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new IxServer(port, "Archive", data.resolve("ix").toFile(), Users.load(null), 1800);
		server.start();
		// The archive name appears in the URL path, matching the name the server was started with.
		ArchiveProfile archive = new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true);
		admin = ConnectionInfo.connect(archive, new UserLogin("admin", "admin"));
		storeScript(admin);

		// The workspace runs as the plain user, not as admin, and loads the script stored above
		// while starting.
		GlobalInfo.startWorkspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")), null, true);
		workspace = GlobalInfo.getCurrentWorkspace();
		assertNotNull(workspace);
		eventsAtStart = events();
	}

	/** Stores the script as a document "jobtest" in the folder the client reads its scripts from (a fresh archive has it). */
	private static void storeScript(ConnectionInfo admin) throws Exception {
		IXConnIXServicePortIF_2 ix = admin.getIx();
		// Only the numeric id of the script folder is needed, as the parent of the new document.
		int folderId = ix.checkoutSord("(E10E1000-E100-E100-E100-E10E10E10E11)", EditInfoC.mbSord, LockC.NO).getSord().getId();
		Sord sord = ix.createDoc(Integer.toString(folderId), "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName("jobtest");
		DocVersion version = new DocVersion();
		version.setExt("js");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		// checkinDocBegin returns the document with an upload URL per version; the bytes are
		// uploaded there before checkinDocEnd commits entry and version together.
		doc = ix.checkinDocBegin(doc);
		byte[] content = SCRIPT.getBytes(StandardCharsets.UTF_8);
		doc.getDocs()[0].setUploadResult(admin.getIxConnection().upload(doc.getDocs()[0].getUrl(),
				new ByteArrayInputStream(content), content.length, "application/javascript"));
		ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO);
	}

	@AfterAll
	static void quit() throws Exception {
		// invokeAndWait blocks until quit has finished on the event thread, so the workspace is
		// closed before the server stops.
		SwingUtilities.invokeAndWait(() -> workspace.quit(false, true));
		server.stop();
	}

	@Test
	void scriptButtonAndFunctionHooksRunAndStartHookCanSkip() throws Exception {
		// Script button 1 is reached as function number 9001, titled by getScriptButton1Name.
		assertEquals("Hello", workspace.getScripting().getScriptButtonManager().getButton(9001).getTitle());
		SwingUtilities.invokeAndWait(() -> {
			// This function's start hook returns -1, so eloShowThreadMonitorEnd is not called.
			workspace.getFunctionManager().performFct(Fct.ShowThreadMonitor, null, UserTracking.FctCaller.Script, false);
			workspace.getFunctionManager().performFct(Fct.RefreshView, null, UserTracking.FctCaller.Script, false);
			workspace.getFunctionManager().performFct(9001, null, UserTracking.FctCaller.Script, false);
		});
		// Entries follow the order of the performFct calls above.
		assertEquals("monitorStart;refreshStart;refreshEnd;button1;",
				workspace.getScripting().callScriptFunction("httpCalls", new Object[0]).getReturnValue());
	}

	@Test
	void httpInterfaceAnswersPingAndRunsOnlyHttpScriptFunctions() throws Exception {
		// the option EloJ.B.HAIServerPort is on by default with port 0: the bound port is published
		String base = "http://localhost:" + ClientConstants.ELO_PREFERENCES.get("socketserverport", null);
		assertEquals("pong", get(base + "/ping", null));
		// Answers read status|value; the query value world is passed as the argument.
		assertEquals("OK|hello world", get(base + "/script/httpHello?name=world", null));
		// An unknown function gives SCRIPT_FUNCTION_NOT_FOUND with null as value.
		assertEquals("SCRIPT_FUNCTION_NOT_FOUND|null", get(base + "/script/httpMissing", null));
		// eloRefreshViewEnd exists but lacks the http prefix, so the interface refuses it with
		// OTHER_ERROR and an empty value.
		assertEquals("OTHER_ERROR|", get(base + "/script/eloRefreshViewEnd", null));
		// A foreign Origin header is refused with status 403, which get returns as text.
		assertEquals("403", get(base + "/ping", "http://other.example"));
	}

	@Test
	void scriptTabBandAndTileReachTheRibbonAndTheTiles() throws Exception {
		// eloWorkspaceStarted ran exactly once while the workspace started.
		assertEquals("started;", eventsAtStart);
		// a script tab (getExtraTabs) holds its band (getExtraBands) with the numbered button and the ribbon API's button
		RibbonTab tab = onEdt(() -> workspace.getRibbon().getRibbon().getTabs().stream()
				.filter(t -> "jobtab".equals(t.getName())).findFirst().orElseThrow());
		// getExtraBands 'jobtab,1,jobband' gives jobtab the single band jobband.
		assertEquals(List.of("jobband"), tab.getBands().stream().map(RibbonBand::getTitle).toList());
		// Two components: script button 2 from getScriptButtonPositions and the tile added by
		// ribbon.addButton.
		assertEquals(2, tab.getBands().get(0).getAllComponents().size());
		// a button placed on the old "home,view" band lands where that band moved to
		assertEquals(List.of(9001), workspace.getScripting().getScriptButtonManager()
				.getScriptButtons("document", "versions").stream().map(RibbonScriptButton::getFctNr).toList());

		// The tile's id joins the ScriptTile shortcut, the separator and the name given to
		// ribbon.addButton.
		NavigationButton tile = (NavigationButton) workspace.getNavigationButtonManager().getNavigationButton(
				SelectionInfo.ViewType.ScriptTile.getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR + "jobtile");
		assertEquals("Tile", tile.getText());
		String before = events();
		onEdt(() -> {
			// Calling actionPerformed directly runs the tile's callback without a real click; the
			// callback appends tile;.
			tile.actionPerformed(new ActionEvent(tile, ActionEvent.ACTION_PERFORMED, ""));
			return null;
		});
		assertEquals(before + "tile;", events());
	}

	@Test
	void scriptDialogCallsTheScriptBackOnOkAndOnClose() throws Exception {
		String before = events();
		ELODialog dialog = onEdt(() -> {
			workspace.getScripting().callScriptFunction("showDialog", new Object[0]);
			// The dialog name is GridDialog- plus the id set by setDialogId; only a visible one
			// counts.
			return Arrays.stream(Window.getWindows()).filter(w -> w.isVisible() && w instanceof ELODialog d
					&& "GridDialog-jobdialog".equals(d.getDialogName())).map(ELODialog.class::cast).findFirst().orElseThrow();
		});
		onEdt(() -> {
			// The OK callback appends ok: plus the field text and returns -1.
			dialog.getButtonOk().doClick();
			return null;
		});
		// a negative answer of the OK callback keeps the dialog open
		assertTrue(onEdt(dialog::isVisible));
		onEdt(() -> {
			// Abort closes the dialog and runs the second callback, which appends close;.
			dialog.getButtonAbort().doClick();
			return null;
		});
		assertFalse(onEdt(dialog::isVisible));
		assertEquals(before + "ok:typed;close;", events());
	}

	@Test
	void dateFieldOfTheIndexDialogRunsTheEnterScriptWhenEnteredAndTheExitScriptWhenLeft() throws Exception {
		DocMaskLine line = new DocMaskLine();
		// The field's hooks receive the line id, so 7 shows up as the key in enter7 and exit7.
		line.setId(7);
		line.setKey("LETTERDATE");
		line.setType(3004); // a date line
		String before = events();
		onEdt(() -> {
			// the field as the index dialog makes it, entered and left once
			JTextField field = new IndexFieldFactory(workspace, null, new FieldManager(), null, workspace.getIndexDialog())
					.getIndexField("ID7", line, false, true);
			// Listeners are called directly instead of moving real focus: gained first, then lost.
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			}
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			}
			return null;
		});
		assertEquals(before + "enter7;exit7;", events());
	}

	@Test
	void dateFieldOfAKeywordingPanelInAScriptDialogCanBeEnteredAndLeft() throws Exception {
		IXConnIXServicePortIF_2 ix = admin.getIx();
		// A new mask holding only a date line, checked in so the entry below can use it.
		DocMask mask = ix.createDocMask("");
		mask.setName("Letter");
		DocMaskLine line = new DocMaskLine();
		line.setKey("LETTERDATE");
		line.setName("Letter date");
		line.setType(3004); // a date line
		mask.setLines(new DocMaskLine[] { line });
		int maskId = ix.checkinDocMask(mask, new DocMaskZ(DocMaskC.mbAll), LockC.NO);
		// The entry of that mask under parent 1 is prepared here and never checked in.
		Sord sord = ix.createSord("1", Integer.toString(maskId), EditInfoC.mbSord).getSord();
		onEdt(() -> {
			// a script's grid dialog with the index fields of the entry, its date field entered and left
			GridDialog dialog = new GridDialog(workspace, 3, 3, "Letter");
			dialog.getGridPanel().addKeywording(1, 1, 3, 3, sord, new String[] { "LETTERDATE" });
			// The first DateTextField found in the panel; the test passes if the focus calls below
			// throw nothing.
			DateTextField field = find(dialog.getGridPanel(), DateTextField.class);
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			}
			for (FocusListener listener : field.getFocusListeners()) {
				listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			}
			// Closed so no dialog stays open for later tests.
			dialog.close();
			return null;
		});
	}

	@Test
	void upInTheFilterOfAScriptsCommandLinkDialogMatchingNoChoiceMovesNowhere() throws Exception {
		onEdt(() -> {
			// six choices, so the dialog has its filter field, as a script's command link dialog makes it
			CommandLinkDialog dialog = CommandLinkDialog.createDialog(workspace, "Route", "Pick a route", "Where to?",
					MessageDialog.ICON_QUESTION, new String[] { "North", "South", "East", "West", "Up", "Down" },
					new String[0], new ArchiveDocument[0]);
			SelectedTextField filter = find(dialog, SelectedTextField.class);
			// Text that matches none of the six choices.
			filter.setText("Nowhere");
			for (KeyListener listener : filter.getKeyListeners()) {
				// Up with no matching choice; the test passes when this throws nothing.
				listener.keyPressed(new KeyEvent(filter, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
			}
			dialog.dispose();
			return null;
		});
	}

	/**
	 * Depth-first in component order: returns the first child of the type, else searches inside a
	 * child that is a container; a match is not searched further, and null comes back if nothing
	 * matches.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Container inner ? find(inner, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void publishingAnEntryAgainUpdatesItsDropzoneTile() throws Exception {
		IXConnIXServicePortIF_2 ix = admin.getIx();
		int dropzone = ix.checkoutSord("(E10E1000-E100-E100-E100-E10E10E10E19)", EditInfoC.mbSord, LockC.NO).getSord().getId();
		// Builds dropzone, Store, Area, the area that holds the tile folder below.
		int area = folder(ix, folder(ix, dropzone, "Store"), "Area");
		// The entry to publish lies under parent 1, outside the dropzone.
		int source = folder(ix, 1, "Price list");
		int tile = folder(ix, area, "Old prices");
		// the entry was published before: its map names the tile in the store
		ix.checkinMap("objekte", Integer.toString(source), source, new KeyValue[] { new KeyValue("published", Integer.toString(tile)) }, LockC.NO);

		// publish returns 1, and the existing tile takes the source's name.
		assertEquals("1", workspace.getScripting().callScriptFunction("publish", new Object[] { source }).getReturnValue());
		assertEquals("Price list", ix.checkoutSord(Integer.toString(tile), EditInfoC.mbSord, LockC.NO).getSord().getName());
	}

	@Test
	void scriptRenamesAnEntry() throws Exception {
		int id = folder(admin.getIx(), 1, "Invoice 1");
		// renameEntry loads the entry by id, sets the name and saves it through the script's
		// archive API.
		workspace.getScripting().callScriptFunction("renameEntry", new Object[] { id, "Invoice 1 checked" });
		assertEquals("Invoice 1 checked",
				admin.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO).getSord().getName());
	}

	@Test
	void archiveViewWithoutASelectionIsAskedForAnId() throws Exception {
		int id = folder(admin.getIx(), 1, "Probed");
		// nothing selected in the archive view, a script asks whether the view holds the entry
		boolean found = onEdt(() -> {
			ArchiveView view = workspace.getNavigationBar().getArchiveViews().get(0);
			view.getTree().clearSelection();
			// hasId must find the new folder even though no tree node is selected.
			return new ArchiveViewAdapter(workspace, view).hasId(id);
		});
		assertTrue(found);
	}

	@Test
	void elodmsLinkOpensTheEntryInTheWorkspace() throws Exception {
		int id = folder(admin.getIx(), 1, "Linked");
		// Registers the handler for elodms URLs, so opening one reaches the client.
		ProtocolHandler.register();
		// the link is handed to the workspace and the loading of the link itself is stopped
		assertThrows(ConnectException.class, () -> URI.create("elodms://" + id).toURL().openConnection().connect());
		// An empty task waits until the event thread has run what was queued before it, such as
		// opening the linked entry.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(id, onEdt(() -> workspace.getSelectedIds()[0]));
	}

	@Test
	void withTheRemoteDebuggerOptionScriptsAreEvaluatedForTheDebugger() throws Exception {
		Options options = workspace.getConnectionInfo().getOptions();
		// The shared options change here, so the finally block turns the debugger off again.
		options.setBoolean("EloJ.B.EnableScriptDebugger", true);
		try {
			SwingUtilities.invokeAndWait(() -> workspace.getScripting().loadScripts(false, true));
			assertNotNull(workspace.getScripting().getScriptLoader().getRemoteDebugger());
			// HTTP calls still reach the script while the debugger is attached.
			assertEquals("OK|hello debugger", get("http://localhost:" + ClientConstants.ELO_PREFERENCES.get("socketserverport", null)
					+ "/script/httpHello?name=debugger", null));
		} finally {
			options.setBoolean("EloJ.B.EnableScriptDebugger", false);
			// Reload without the debugger, so later tests see the scripts loaded as at startup.
			SwingUtilities.invokeAndWait(() -> workspace.getScripting().loadScripts(false, true));
		}
	}

	@Test
	void comServerRunsOnlyEloComScriptFunctions() {
		// what a COM client reaches through the automation server, without the Windows COM host
		EloComServer com = new EloComServer(null);
		// The pilcrow separates the two arguments, so eloComHello gets a and b.
		assertEquals("hello a/b", com.runScriptFunctionEx(new BStr("eloComHello"), new BStr("a\u00b6b")).getValue());
		assertEquals("hello a/b", com.getLastScriptResult().getValue());
		// A missing function gives a text, not null.
		assertEquals("Script function not found", com.runScriptFunctionEx(new BStr("eloComMissing"), new BStr("")).getValue());
		// Functions without the eloCom prefix are not run, and the value is null.
		assertNull(com.runScriptFunctionEx(new BStr("httpHello"), new BStr("x")).getValue());
	}

	/**
	 * Creates a folder with mask 0 under the given parent, names it and returns the id checkinSord
	 * gives back.
	 */
	private static int folder(IXConnIXServicePortIF_2 ix, int parent, String name) throws Exception {
		Sord sord = ix.createSord(Integer.toString(parent), "0", EditInfoC.mbSord).getSord();
		sord.setName(name);
		return ix.checkinSord(sord, SordC.mbAll, LockC.NO);
	}

	private static String events() {
		// Reads the script's events string; tests compare it before and after they act.
		return workspace.getScripting().callScriptFunction("httpEvents", new Object[0]).getReturnValue();
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		return ClientSession.onEdt(call);
	}

	/**
	 * A GET that sets Origin only when given; any status other than 200 comes back as its number,
	 * a 200 body as UTF-8 text.
	 */
	private static String get(String url, String origin) throws Exception {
		HttpURLConnection con = (HttpURLConnection) URI.create(url).toURL().openConnection();
		if (origin != null) {
			con.setRequestProperty("Origin", origin);
		}
		if (con.getResponseCode() != 200) {
			return Integer.toString(con.getResponseCode());
		}
		return new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
