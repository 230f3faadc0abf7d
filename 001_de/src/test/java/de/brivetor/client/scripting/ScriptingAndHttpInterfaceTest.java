package de.brivetor.client.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.function.Fct;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An administrator stores a script in the archive's script folder; a user logs in, the workspace
 * loads it, and its functions are reached through the function hooks and the local HTTP interface.
 */
class ScriptingAndHttpInterfaceTest {

	private static final String SCRIPT = "var calls = '';\n"
			+ "function httpHello(name) { return 'hello ' + name; }\n"
			+ "function httpCalls() { return calls; }\n"
			+ "function eloShowThreadMonitorStart() { calls += 'monitorStart;'; return -1; }\n"
			+ "function eloShowThreadMonitorEnd() { calls += 'monitorEnd;'; }\n"
			+ "function eloRefreshViewStart() { calls += 'refreshStart;'; }\n"
			+ "function eloRefreshViewEnd() { calls += 'refreshEnd;'; }\n"
			+ "function getScriptButtonPositions() { return '1,home,view'; }\n"
			+ "function getScriptButton1Name() { return 'Hello'; }\n"
			+ "function eloScriptButton1Start() { calls += 'button1;'; }\n";

	@TempDir
	static Path data;

	private static IxServer server;
	private static Workspace workspace;

	@BeforeAll
	static void startClient() throws Exception {
		System.setProperty("user.home", data.resolve("home").toString());
		Start.initSystemProperties();
		Start.handleCommandLine(new String[0]);
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new IxServer(port, "Archive", data.resolve("ix").toFile(), Users.load(null), 1800);
		server.start();
		ArchiveProfile archive = new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true);
		storeScript(ConnectionInfo.connect(archive, new UserLogin("admin", "admin")));

		GlobalInfo.startWorkspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")), null, true);
		workspace = GlobalInfo.getCurrentWorkspace();
		assertNotNull(workspace);
	}

	/** Stores the script as a document "jobtest" in the folder the client reads its scripts from. */
	private static void storeScript(ConnectionInfo admin) throws Exception {
		IXConnIXServicePortIF_2 ix = admin.getIx();
		Sord folder = ix.createSord("1", "0", EditInfoC.mbSord).getSord();
		folder.setName("<Java Client Scripting Base>");
		folder.setGuid("(E10E1000-E100-E100-E100-E10E10E10E11)");
		int folderId = ix.checkinSord(folder, SordC.mbAll, LockC.NO);
		Sord sord = ix.createDoc(Integer.toString(folderId), "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName("jobtest");
		DocVersion version = new DocVersion();
		version.setExt("js");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		doc = ix.checkinDocBegin(doc);
		byte[] content = SCRIPT.getBytes(StandardCharsets.UTF_8);
		doc.getDocs()[0].setUploadResult(admin.getIxConnection().upload(doc.getDocs()[0].getUrl(),
				new ByteArrayInputStream(content), content.length, "application/javascript"));
		ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO);
	}

	@AfterAll
	static void quit() throws Exception {
		SwingUtilities.invokeAndWait(() -> workspace.quit(false, true));
		server.stop();
	}

	@Test
	void scriptButtonAndFunctionHooksRunAndStartHookCanSkip() throws Exception {
		assertEquals("Hello", workspace.getScripting().getScriptButtonManager().getButton(9001).getTitle());
		SwingUtilities.invokeAndWait(() -> {
			workspace.getFunctionManager().performFct(Fct.ShowThreadMonitor, null, UserTracking.FctCaller.Script, false);
			workspace.getFunctionManager().performFct(Fct.RefreshView, null, UserTracking.FctCaller.Script, false);
			workspace.getFunctionManager().performFct(9001, null, UserTracking.FctCaller.Script, false);
		});
		assertEquals("monitorStart;refreshStart;refreshEnd;button1;",
				workspace.getScripting().callScriptFunction("httpCalls", new Object[0]).getReturnValue());
	}

	@Test
	void httpInterfaceAnswersPingAndRunsOnlyHttpScriptFunctions() throws Exception {
		// the option EloJ.B.HAIServerPort is on by default with port 0: the bound port is published
		String base = "http://localhost:" + ClientConstants.ELO_PREFERENCES.get("socketserverport", null);
		assertEquals("pong", get(base + "/ping", null));
		assertEquals("OK|hello world", get(base + "/script/httpHello?name=world", null));
		assertEquals("SCRIPT_FUNCTION_NOT_FOUND|null", get(base + "/script/httpMissing", null));
		assertEquals("OTHER_ERROR|", get(base + "/script/eloRefreshViewEnd", null));
		assertEquals("403", get(base + "/ping", "http://other.example"));
	}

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
