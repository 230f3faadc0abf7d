/*
 * Checks that an entry's index data survives a round trip through the .esw file of a document, and
 * that a damaged .esw file is refused. A document server is started on a free local port with its
 * data under the shared temporary folder, and the test logs in once before any test runs. The test
 * then creates two archive entries and writes each in turn into the same .esw file. It reads each
 * one back, then overwrites the file with plain text.
 */
package de.brivetor.client.checkout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoEswOptions;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A checked-out or intray file keeps its index data in the .esw file beside it; the checkout list
 * finds the archive entry of a file through it. Written and read back through the intray manager
 * against the document-server stand-in.
 */
class EswBookkeepingTest {

	/**
	 * Static, so one temporary folder serves the whole class and holds both the server data and
	 * the test's document.
	 */
	@TempDir
	static Path dir;

	private static IxServer server;
	private static ConnectionInfo connect;

	@BeforeAll
	static void login() throws Exception {
		Start.initSystemProperties();
		int port;
		// Port 0 lets the system pick a free port; the socket is closed again so the server can
		// bind to it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new IxServer(port, "Archive", dir.resolve("ix").toFile(), Users.load(null), 1800);
		server.start();
		connect = ConnectionInfo.connect(new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true),
				new UserLogin("user", "user"));
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void eswFileLeadsBackToTheArchiveEntry() throws Exception {
		IntrayManager intray = connect.getIntrayManager();
		File doc = dir.resolve("contract.txt").toFile();
		Files.writeString(doc.toPath(), "contract");
		File esw = FileUtil.getEswFile(doc);

		// Two entries go into the same .esw file one after the other, so reading back the second
		// one's id shows that a save replaces the earlier content.
		int[] ids = new int[2];
		for (int i = 0; i < ids.length; i++) {
			EditInfo created = connect.getIx().createSord("1", "0", EditInfoC.mbSord);
			created.getSord().setName("Contract " + i);
			ids[i] = connect.getIx().checkinSord(created.getSord(), SordC.mbAll, LockC.NO);
		}
		for (int id : ids) {
			EditInfo stored = connect.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO);
			// The save reports success with true; the options are left at their defaults.
			assertTrue(intray.saveEditInfoInESW(stored, esw, new EditInfoEswOptions()));
			EditInfo read = intray.getEditInfoFromESWFile(esw);
			assertEquals(id, read.getSord().getId());
			assertEquals(stored.getSord().getName(), read.getSord().getName());
		}

		// a damaged .esw file is refused, so the checkout list does not take the file for an entry
		Files.writeString(esw.toPath(), "not index data");
		// Text that is not index data makes the read fail with the remote exception instead of
		// yielding an entry.
		assertThrows(byps.RemoteException.class, () -> intray.getEditInfoFromESWFile(esw));
		assertFalse(FileUtil.isEswFile(doc));
	}
}
