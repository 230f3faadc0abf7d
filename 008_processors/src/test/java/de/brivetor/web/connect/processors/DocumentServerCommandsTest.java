/*
 * Starts a local document server and the web add-on service once, then sends the add-on JSON
 * commands as the web client does and checks the replies to INIT, AUTH and CHECKOUTCHECKIN. The
 * static fields filled in start() hold the server URL, the user's GUID and the archive GUID, and
 * post() puts them into every request body. Each test calls init() first, because token() reads
 * the token that INIT stored in the user's profile, and AUTH and checkout need that token. The
 * checkin tests store a document through the server API, check it out through the add-on and then
 * check it in.
 */
package de.brivetor.web.connect.processors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.google.gson.JsonObject;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnFactory;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.UserProfile;
import de.brivetor.ixserver.IxServer;
import de.brivetor.web.connect.Settings;
import de.brivetor.web.connect.utils.FileUtils;

import java.awt.GraphicsEnvironment;
import java.awt.SystemTray;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * INIT, AUTH and checkin against the document-server stand-in. INIT adds each new connection to the
 * tray menu, so these tests need a display with a system tray (e.g. Xvfb with trayer); without one
 * they are skipped.
 */
class DocumentServerCommandsTest {

	static IXConnection ix;
	static String ixUrl;
	static String origin;
	static String archive;
	static String user;

	@BeforeAll
	static void start() throws Exception {
		// The assumption sits in @BeforeAll, so without a tray every test of the class is skipped.
		assumeTrue(!GraphicsEnvironment.isHeadless() && SystemTray.isSupported(), "needs a system tray");
		int ixPort;
		// Port 0 lets the operating system choose a free port, and closing the socket releases it
		// for the server.
		try (ServerSocket s = new ServerSocket(0)) {
			ixPort = s.getLocalPort();
		}
		Path dir = Files.createTempDirectory("ix-server");
		// The only user is named after the account running the test.
		Path users = Files.writeString(dir.resolve("users.properties"), System.getProperty("user.name") + "=secret\n");
		// its documented command line; it serves until the test JVM ends
		IxServer.main(new String[] { "--port", Integer.toString(ixPort), "--data", dir.resolve("data").toString(),
				"--users", users.toString() });
		origin = "http://localhost:" + ixPort;
		ixUrl = origin + "/ix-Archive/ix";

		// The add-on's port goes into CommandsTest.port, which CommandsTest shares.
		CommandsTest.port = CommandsTest.startWebAddons();
		// The add-on's settings learn this server URL before INIT names it.
		Settings.INSTANCE.addIxServer(ixUrl);

		Properties props = new Properties();
		props.setProperty("connection.url", ixUrl);
		ix = new IXConnFactory(props, new Properties()).createSso(null);
		// The user GUID and the GUID of entry "1" go into every request body.
		user = ix.getLoginResult().getUser().getGuid();
		archive = ix.ix().checkoutSord("1", SordC.mbAll, LockC.NO).getGuid();
	}

	/**
	 * The parameters argument is inserted unquoted and must already be JSON; the other strings are
	 * placed between quotes exactly as given. The status argument is the HTTP status the reply
	 * must have.
	 */
	static JsonObject post(String command, String parameters, String token, int status) throws Exception {
		String body = "{\"command\":\"" + command + "\",\"userId\":\"" + user + "\",\"archiveGuid\":\"" + archive
				+ "\",\"token\":\"" + token + "\",\"parameters\":" + parameters + "}";
		return CommandsTest.post(body, "application/json", origin, status);
	}

	static JsonObject init() throws Exception {
		// INIT is sent with an empty token, and its "parameters" object holds one boolean per
		// command it offers.
		return post("INIT", "{\"url\":\"" + ixUrl + "\"}", "", 200).getAsJsonObject("parameters");
	}

	/** The token that INIT left in the user's profile, read as the web client reads it. */
	static String token() throws Exception {
		// A null value requests the option; only one key is asked for, so its value is element 0.
		KeyValue opt = new KeyValue("elo.webaddons.TOKEN", null);
		return ix.ix().checkoutUserProfile(new UserProfile(new KeyValue[] { opt }, user), LockC.NO).getOptions()[0]
				.getValue();
	}

	@Test
	void initLogsInAndOffersServerCommands() throws Exception {
		JsonObject commands = init();
		assertTrue(commands.get("AUTH").getAsBoolean());
		assertTrue(commands.get("CHECKOUTCHECKIN").getAsBoolean());
	}

	@Test
	void authKnowsTheTokenOfInit() throws Exception {
		init();
		assertTrue(post("AUTH", "{}", token(), 200).getAsJsonObject("parameters").get("AUTH").getAsBoolean());
		// An unknown token still gets status 200, but "parameters" then has no AUTH member.
		assertFalse(post("AUTH", "{}", "(no-token)", 200).getAsJsonObject("parameters").has("AUTH"));
	}

	@Test
	void checkinRemovesFileFromCheckoutList() throws Exception {
		init();
		String token = token();
		EditInfo editInfo = ix.ix().createDoc("1", "0", null, EditInfoC.mbSordDoc);
		editInfo.getSord().setName("Memo");
		DocVersion first = new DocVersion();
		first.setExt("txt");
		editInfo.getDocument().setDocs(new DocVersion[] { first });
		// checkinDocBegin2 returns a new document whose version carries the upload URL, so the
		// version is read again before uploading.
		editInfo.setDocument(ix.ix().checkinDocBegin2(editInfo.getSord(), editInfo.getDocument(), null));
		first = editInfo.getDocument().getDocs()[0];
		first.setUploadResult(ix.upload(first.getUrl(), Files.writeString(Files.createTempFile("memo", ".txt"), "memo").toFile()));
		String objId = ix.ix().checkinDocEnd(editInfo.getSord(), SordC.mbAll, editInfo.getDocument(), LockC.NO).getObjId();
		String guid = ix.ix().checkoutSord(objId, SordC.mbAll, LockC.NO).getGuid();
		String url = ix.ix().checkoutDoc(objId, null, EditInfoC.mbDocument, LockC.NO).getDocument().getDocs()[0].getUrl();
		// Checkout puts the file into the add-on's list of checked-out files, keyed by the entry's
		// GUID.
		post("CHECKOUTCHECKIN", "{\"checkout\":true,\"files\":[{\"fileName\":\"Memo.txt\",\"url\":\"" + url
				+ "\",\"guid\":\"" + guid + "\"}]}", token, 200);

		post("CHECKOUTCHECKIN", "{\"checkin\":true,\"guid\":\"" + guid + "\"}", token, 200);
		// Once checked in, the GUID no longer appears among the checked-out files.
		assertFalse(post("CHECKOUTCHECKIN", "{\"checkout\":true,\"getCheckedOutFiles\":true}", token, 200)
				.getAsJsonObject("parameters").has(guid));
		// A second checkin of the same GUID also returns 200.
		post("CHECKOUTCHECKIN", "{\"checkin\":true,\"guid\":\"" + guid + "\"}", token, 200);
	}

	@Test
	void checkinUploadsCheckedOutFileAsNewVersion() throws Exception {
		init();
		String token = token();
		// a document in the archive, stored as the desktop client stores one
		File source = Files.writeString(Files.createTempFile("report", ".txt"), "first").toFile();
		EditInfo editInfo = ix.ix().createDoc("1", "0", null, EditInfoC.mbSordDoc);
		editInfo.getSord().setName("Report");
		DocVersion first = new DocVersion();
		first.setExt("txt");
		editInfo.getDocument().setDocs(new DocVersion[] { first });
		editInfo.setDocument(ix.ix().checkinDocBegin2(editInfo.getSord(), editInfo.getDocument(), null));
		first = editInfo.getDocument().getDocs()[0];
		first.setUploadResult(ix.upload(first.getUrl(), source));
		String objId = ix.ix().checkinDocEnd(editInfo.getSord(), SordC.mbAll, editInfo.getDocument(), LockC.NO).getObjId();
		String guid = ix.ix().checkoutSord(objId, SordC.mbAll, LockC.NO).getGuid();
		String url = ix.ix().checkoutDoc(objId, null, EditInfoC.mbDocument, LockC.NO).getDocument().getDocs()[0].getUrl();

		post("CHECKOUTCHECKIN", "{\"checkout\":true,\"files\":[{\"fileName\":\"Report.txt\",\"url\":\"" + url
				+ "\",\"guid\":\"" + guid + "\"}]}", token, 200);
		// The checked-out copy lands under fileName in a directory chosen by archive and user.
		File checkedOut = new File(FileUtils.getCheckoutDirectory(archive, user), "Report.txt");
		assertEquals("first", Files.readString(checkedOut.toPath()));
		Files.writeString(checkedOut.toPath(), "second");

		// After this checkin, the local copy is gone, the current version is "2" and it holds
		// "second".
		post("CHECKOUTCHECKIN", "{\"checkin\":true,\"guid\":\"" + guid + "\",\"version\":\"2\",\"comment\":\"edited\",\"isWorkversion\":true}",
				token, 200);
		assertFalse(checkedOut.exists());
		DocVersion current = ix.ix().checkoutDoc(objId, null, EditInfoC.mbDocument, LockC.NO).getDocument().getDocs()[0];
		assertEquals("2", current.getVersion());
		File download = Files.createTempFile("download", ".txt").toFile();
		ix.download(current.getUrl(), download);
		assertEquals("second", Files.readString(download.toPath()));
	}
}
