package de.brivetor.client.ioutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;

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
		ConnectionInfo connection = ConnectionInfo.connect(archive, new UserLogin("user", "user"));
		assertEquals("user", connection.getActiveUserName());
		assertEquals(new UserLogin("user", "user"), connection.getUserLogin());

		assertThrows(byps.RemoteException.class, () -> ConnectionInfo.connect(archive, new UserLogin("user", "wrong")));
	}
}
