/*
 * Exercises login against a local index server: a password login through ConnectionInfo.connect,
 * the key and user caches after their session has been closed, the connect window with a stored
 * archive profile, and the login dialog with a browser-based auth profile. The server is started
 * once on a free port with its data in a temporary directory, and each test opens its own
 * connection. The GUI tests find and drive their Swing windows on the event thread.
 */
package de.brivetor.client.ioutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.main.QueryIxDlg;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.awt.Window;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Logs in the way the login dialog does (ConnectionInfo.connect with a UserLogin) against the
 * document-server stand-in on this machine.
 */
class LoginTest {

	@TempDir
	static Path data;

	private static IxServer server;
	private static ArchiveProfile archive;

	@BeforeAll
	static void startServer() throws IOException {
		Start.initSystemProperties();
		int port;
		// Port 0 yields a free port; the socket is closed so that the server can bind the same
		// port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new IxServer(port, "Archive", data.toFile(), Users.load(null), 1800);
		server.start();
		archive = new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true);
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	@Test
	void userLogsInAndWrongPasswordIsRefused() throws Exception {
		// The connection keeps the login it was made with, which compares equal by value to a new
		// UserLogin with the same name and password.
		ConnectionInfo connection = ConnectionInfo.connect(archive, new UserLogin("user", "user"));
		assertEquals("user", connection.getActiveUserName());
		assertEquals(new UserLogin("user", "user"), connection.getUserLogin());

		// A wrong password reaches the caller as a byps.RemoteException from connect.
		assertThrows(byps.RemoteException.class, () -> ConnectionInfo.connect(archive, new UserLogin("user", "wrong")));
	}

	@Test
	void keyOfASessionWhoseKeysCannotBeLoadedIsNotFound() throws Exception {
		ConnectionInfo connection = ConnectionInfo.connect(archive, new UserLogin("user", "user"));
		// the session has ended when the keys are loaded
		connection.getIxConnection().close();
		// Loading the keys fails on the closed session, and the cache returns null instead of
		// throwing.
		assertNull(new KeyInfoCache(connection).getKeyInfo(1));
	}

	@Test
	void userOfASessionWhoseUsersCannotBeLoadedIsNotFound() throws Exception {
		ConnectionInfo connection = ConnectionInfo.connect(archive, new UserLogin("user", "user"));
		// the session has ended when the users are loaded, and again when they are asked for
		connection.getIxConnection().close();
		UserNameCache users = new UserNameCache(connection);
		// After the failed loads, an unknown name gives -1 and an unknown id gives null.
		assertEquals(-1, users.lookupUser("admin"));
		assertNull(users.getUserName(1));
	}

	@Test
	void connectWindowWithAStoredArchiveCanBeConfirmedAtOnce() throws Exception {
		// Seeds the shared preference store with one stored profile under the keys name1 and
		// archive1; the finally block removes them so they don't carry over into later runs.
		Preferences prefs = ClientConstants.ELO_PREFERENCES;
		prefs.put("name1", "Archive");
		prefs.put("archive1", archive.getProfileIndexServerUrl());
		try {
			// the connect window asks as the login does, the stored profile already in its fields
			Thread query = new Thread(() -> QueryIxDlg.doQueryIx(false));
			query.start();
			QueryIxDlg dialog = null;
			// Polls every 50 ms up to 200 times, about 10 seconds, until a showing QueryIxDlg is
			// found.
			for (int i = 0; i < 200 && dialog == null; i++) {
				Thread.sleep(50);
				dialog = (QueryIxDlg) Arrays.stream(Window.getWindows()).filter(w -> w instanceof QueryIxDlg && w.isShowing())
						.findFirst().orElse(null);
			}
			QueryIxDlg shown = dialog;
			// A one-element array lets the lambda hand the button state back out.
			boolean[] okEnabled = new boolean[1];
			// The button state is read and Abort is clicked on the event thread; Abort closes the
			// window and lets the query thread end, and join waits up to 10 seconds for that.
			SwingUtilities.invokeAndWait(() -> {
				okEnabled[0] = shown.getButtonOk().isEnabled();
				shown.getButtonAbort().doClick();
			});
			query.join(10000);
			// OK is enabled at once because the stored profile already fills the fields.
			assertTrue(okEnabled[0]);
		} finally {
			prefs.remove("name1");
			prefs.remove("archive1");
		}
	}

	@Test
	void browserLoginProfileShowsTheAuthPage() throws Exception {
		String url = archive.getProfileIndexServerUrl();
		ArchiveProfile auth = new ArchiveProfile("Auth", url.substring(0, url.length() - 3) + "/plugin/de.brivetor.ix.plugin.auth/", "", true);
		// The dialog is created, used and disposed through ClientSession.onEdt, which hands back
		// the lambda's result.
		LoginDialog dialog = ClientSession.onEdt(() -> new LoginDialog(false));
		try {
			// choosing the profile shows the browser of the login page in the dialog
			assertTrue(ClientSession.onEdt(() -> {
				dialog.selectProfile(auth);
				return dialog.getWorkPanel() instanceof BrowserComponent;
			}));
		} finally {
			ClientSession.onEdt(() -> {
				// Disposed in finally so the dialog goes away even when the assert fails.
				dialog.dispose();
				return null;
			});
		}
	}
}
