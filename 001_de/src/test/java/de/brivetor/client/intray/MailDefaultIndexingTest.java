/*
 * Checks that the intray's default keywording of a dropped mail file takes the Sord's name and
 * date from the mail itself. A local index server is started once on a free port and logged into,
 * and each test writes a mail file into the temporary directory, passes it to
 * IntrayData.createDefaultEditInfoInternal and reads the resulting Sord. The .msg files are built
 * by hand as compound files through Apache POI, so the tests control exactly which message
 * properties are present.
 */
package de.brivetor.client.intray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.guiutil.dnd.OutlookData;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.ix.client.Sord;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A mail file dropped into the intray gets its default keywording from the mail itself: the intray
 * reads .eml files through the EML preview and .msg files through MSGProcessor, against the
 * document-server stand-in.
 */
class MailDefaultIndexingTest {

	@TempDir
	static Path dir;

	private static IxServer server;
	private static ConnectionInfo connect;

	@BeforeAll
	static void login() throws Exception {
		Start.initSystemProperties();
		int port;
		// Binding to port 0 lets the system pick a free port; the socket is closed at once so the
		// server can bind that port itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new IxServer(port, "Archive", dir.resolve("ix").toFile(), Users.load(null), 1800);
		server.start();
		// One connection is made for the whole class and both tests reuse it.
		connect = ConnectionInfo.connect(new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true),
				new UserLogin("user", "user"));
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void emlAndMsgFilesGiveSubjectAndDate() throws Exception {
		File eml = dir.resolve("offer.eml").toFile();
		Files.writeString(eml.toPath(), "From: Anna Berg <anna@example.org>\r\nTo: bob@example.org\r\n"
				+ "Subject: Offer 2026\r\nDate: Tue, 3 Feb 2026 10:15:00 +0000\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n\r\nHello Bob\r\n", StandardCharsets.US_ASCII);
		Sord sord = IntrayData.createDefaultEditInfoInternal(eml, -1, connect, "0").getSord();
		assertEquals("Offer 2026", sord.getName());
		// Only the first eight characters, yyyyMMdd, are compared, so the check is on the day of
		// the Date header and not on the time of day.
		assertEquals("20260203", sord.getXDateIso().substring(0, 8));

		File msg = dir.resolve("order.msg").toFile();
		// A .msg file has no Date header here, so its date must come from the submit time property
		// that writeMsg stores.
		writeMsg(msg, "Order 17", 1769940000000L);
		sord = IntrayData.createDefaultEditInfoInternal(msg, -1, connect, "0").getSord();
		assertEquals("Order 17", sord.getName());

		OutlookData data = IntrayData.getMsgData(connect, msg, true);
		assertNotNull(data);
		assertEquals("Carl Dorn <carl@example.org>", data.getTo());
		assertEquals("Eva Fink <eva@example.org>", data.getFrom());
		// The expected day is formatted through DateUtil in the default time zone, so the check
		// holds whatever zone the test runs in.
		assertEquals(DateUtil.isoFromDate(new java.util.Date(1769940000000L)).substring(0, 8), sord.getXDateIso().substring(0, 8));

		// a mail without a subject gets the placeholder name; a file that is no mail keeps its file name
		writeMsg(msg, "", 1769940000000L);
		// writeMsg truncates and rewrites the same file, this time with an empty subject stream.
		assertEquals("No Subject", IntrayData.createDefaultEditInfoInternal(msg, -1, connect, "0").getSord().getName());
		File broken = dir.resolve("broken.msg").toFile();
		Files.writeString(broken.toPath(), "not a compound file");
		// broken.msg is not a compound file, so the name falls back to the file name without its
		// extension.
		assertEquals("broken", IntrayData.createDefaultEditInfoInternal(broken, -1, connect, "0").getSord().getName());
	}

	@Test
	void msgHeaderWithoutDateKeepsTheSubmitTime() throws Exception {
		File msg = dir.resolve("header.msg").toFile();
		writeMsg(msg, "Header", 1769940000000L);
		// Opened with readOnly set to false, so that writeFilesystem() can write the added stream
		// back into the same file.
		try (POIFSFileSystem fs = new POIFSFileSystem(msg, false)) {
			// Adds a transport-header stream, tag 007D, that holds a Received line but no Date
			// line.
			string(fs.getRoot(), "007D", "Received: from mail.example.org\r\n");
			fs.writeFilesystem();
		}
		Sord sord = IntrayData.createDefaultEditInfoInternal(msg, -1, connect, "0").getSord();
		assertEquals(DateUtil.isoFromDate(new java.util.Date(1769940000000L)).substring(0, 8), sord.getXDateIso().substring(0, 8));
	}

	/** Writes an Outlook message file: subject, sender, one "to" recipient, body and submit time. */
	private static void writeMsg(File file, String subject, long time) throws Exception {
		// FileOutputStream truncates an existing file, so calling this again on the same file
		// replaces the whole message.
		try (POIFSFileSystem fs = new POIFSFileSystem(); OutputStream out = new FileOutputStream(file)) {
			DirectoryEntry root = fs.getRoot();
			string(root, "0037", subject);
			string(root, "0C1A", "Eva Fink");
			string(root, "0C1F", "eva@example.org");
			string(root, "1000", "Please deliver 3 boxes.");
			// The top-level property stream is a 32-byte header, left as zeros here, followed by
			// 16-byte entries of type, tag, flags and an 8-byte value.
			ByteBuffer props = ByteBuffer.allocate(32 + 16).order(ByteOrder.LITTLE_ENDIAN);
			props.position(32);
			// Type 0x0040 is a system time and tag 0x0039 the submit time; time * 10000 turns
			// milliseconds into 100-nanosecond ticks, and the added constant moves the count from
			// the 1970 epoch to the 1601 epoch that the format uses.
			props.putShort((short) 0x0040).putShort((short) 0x0039).putInt(6).putLong(time * 10000 + 116444736000000000L);
			root.createDocument("__properties_version1.0", new ByteArrayInputStream(props.array()));
			DirectoryEntry recip = root.createDirectory("__recip_version1.0_#00000000");
			string(recip, "3001", "Carl Dorn");
			string(recip, "39FE", "carl@example.org");
			// A recipient's property stream has an 8-byte header instead of 32.
			ByteBuffer rprops = ByteBuffer.allocate(8 + 16).order(ByteOrder.LITTLE_ENDIAN);
			rprops.position(8);
			// A 32-bit recipient type (0x0003) under tag 0x0C15 with value 1 marks this recipient
			// as "to".
			rprops.putShort((short) 0x0003).putShort((short) 0x0C15).putInt(6).putLong(1);
			recip.createDocument("__properties_version1.0", new ByteArrayInputStream(rprops.array()));
			fs.writeFilesystem(out);
		}
	}

	/**
	 * The stream name is __substg1.0_ followed by the four-digit property tag and 001F, the
	 * Unicode string type, so the value is stored as UTF-16LE with no terminator.
	 */
	private static void string(DirectoryEntry dir, String tag, String value) throws Exception {
		dir.createDocument("__substg1.0_" + tag + "001F", new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_16LE)));
	}
}
