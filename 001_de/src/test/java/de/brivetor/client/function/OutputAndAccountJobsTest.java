package de.brivetor.client.function;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.dialogs.exportdialog.ExportThread;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Importer;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.TargetSelection;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.workflow.helper.PdfHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.ExportExtOptions;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs of a logged-in user against the document-server stand-in: export and import of a subtree
 * (the export thread and the importer the dialogs start), the change of the own password and an
 * option saved the way the options dialog saves it; intray files filed automatically, directly, as a new version
 * and appended.
 */
class OutputAndAccountJobsTest {

	@TempDir
	static Path data;

	private static IxServer server;
	private static Workspace workspace;
	private static IXConnIXServicePortIF_2 ix;
	private static ArchiveProfile archive;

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
		archive = new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true);
		GlobalInfo.startWorkspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")), null, true);
		workspace = GlobalInfo.getCurrentWorkspace();
		assertNotNull(workspace);
		ix = workspace.getConnectionInfo().getIx();
	}

	@AfterAll
	static void quit() throws Exception {
		SwingUtilities.invokeAndWait(() -> workspace.quit(false, true));
		server.stop();
	}

	@Test
	void exportedSubtreeIsImportedIntoAnotherFolderAndAWrongFileImportsNothing() throws Exception {
		int projects = folder(1, "Projects");
		document(projects, "alpha", "first");
		document(folder(projects, "Old"), "beta", "second");

		ExportExtOptions options = new ExportExtOptions();
		options.setSrcList(new String[] { Integer.toString(projects) });
		options.setExportStructure(true);
		options.setExportDocs(true);
		File zip = data.resolve("projects.zip").toFile();
		new ExportThread(workspace, options, zip.getPath()).run();
		assertTrue(zip.isFile());

		int restore = folder(1, "Restore");
		Importer importer = new Importer(workspace, zip.getPath(), restore, 1, 0L);
		importer.run();
		Map<String, String> tree = tree(restore, "");
		assertEquals(Map.of("/Projects", "", "/Projects/alpha", "first", "/Projects/Old", "", "/Projects/Old/beta", "second"), tree);

		File notAnExport = data.resolve("notes.txt").toFile();
		Files.writeString(notAnExport.toPath(), "not an export");
		int other = folder(1, "Other");
		new Importer(workspace, notAnExport.getPath(), other, 1, 0L).run();
		assertEquals(Map.of(), tree(other, ""));
	}

	@Test
	void passwordIsChangedOnlyWithTheCurrentPassword() throws Exception {
		assertThrows(Exception.class, () -> FctChangePassword.changeUserPassword(workspace, "wrong", "secret"));
		ConnectionInfo.connect(archive, new UserLogin("user", "user"));

		FctChangePassword.changeUserPassword(workspace, "user", "secret");
		assertEquals(new UserLogin("user", "secret"), workspace.getConnectionInfo().getUserLogin());
		ConnectionInfo.connect(archive, new UserLogin("user", "secret"));
		assertThrows(byps.RemoteException.class, () -> ConnectionInfo.connect(archive, new UserLogin("user", "user")));
	}

	@Test
	void optionSavedAsTheOptionsDialogSavesIsReadAtTheNextLogin() throws Exception {
		// the dialog edits a copy, flushes it into the connection's options and writes those
		Options parent = workspace.getConnectionInfo().getOptions();
		Options local = parent.copy();
		local.setInteger("EloJ.I.IntrayUpdateMinutes", 7);
		local.flush(parent);
		parent.flush();
		assertEquals(7, ConnectionInfo.connect(archive, workspace.getConnectionInfo().getUserLogin()).getOptions()
				.getInteger("EloJ.I.IntrayUpdateMinutes"));
	}

	@Test
	void intrayFilesAreFiledByTheMaskPathAndComeInAsNewVersion() throws Exception {
		IXConnIXServicePortIF_2 admin = ConnectionInfo.connect(archive, new UserLogin("admin", "admin")).getIx();
		DocMask mask = admin.createDocMask("");
		mask.setName("Invoice");
		mask.setIndex("\u00b6Invoices\u00b62026");
		int maskId = admin.checkinDocMask(mask, DocMaskC.mbAll, LockC.NO);
		ConnectionInfo connect = workspace.getConnectionInfo();
		connect.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.NO_DIALOG);
		List<IntrayData> intray = new ArrayList<>();
		for (String name : new String[] { "a", "b", "c", "d" }) {
			File file = new File(connect.getDirectories().getInTrayDir(), name + ".txt");
			Files.writeString(file.toPath(), "invoice " + name);
			intray.add(new IntrayData(file, connect));
		}
		intray.get(0).getEditInfo().getSord().setMask(maskId);
		intray.get(1).getEditInfo().getSord().setMask(maskId);

		// c has no mask with a filing path: it is skipped and stays in the intray
		FctAutomatedArchiving auto = (FctAutomatedArchiving) workspace.getFunctionManager().getFunction(64);
		assertEquals(2, ClientSession.onEdt(() -> auto.runAutomatedArchiving(intray.subList(0, 3))));
		Map<String, String> filed = tree(1, "");
		assertEquals("invoice a", filed.get("/Invoices/2026/a"));
		assertEquals("invoice b", filed.get("/Invoices/2026/b"));
		assertTrue(intray.get(2).getFile().exists());

		int a = ix.checkoutSord("ARCPATH:\u00b6Invoices\u00b62026\u00b6a", EditInfoC.mbSord, LockC.NO).getSord().getId();
		FctAppendNewVersion version = (FctAppendNewVersion) workspace.getFunctionManager().getFunction(154);
		ClientSession.onEdt(() -> {
			version.executeAppendNewVersion(a, intray.get(3), null, null);
			return null;
		});
		assertEquals("invoice d", tree(1, "").get("/Invoices/2026/a"));
		assertEquals(2, ix.checkoutDoc(Integer.toString(a), null, EditInfoC.mbDocument, LockC.NO).getDocument().getDocs().length);
		assertFalse(intray.get(3).getFile().exists());
	}

	@Test
	void intrayPdfsAreFiledDirectlyWithNumberedNamesAndAppended() throws Exception {
		ConnectionInfo connect = workspace.getConnectionInfo();
		connect.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.NO_DIALOG);
		int scans = folder(1, "Scans");
		List<IntrayData> intray = new ArrayList<>();
		for (String name : new String[] { "p1", "p2", "p3" }) {
			File file = new File(connect.getDirectories().getInTrayDir(), name + ".pdf");
			com.lowagie.text.Document pdf = new com.lowagie.text.Document();
			com.lowagie.text.pdf.PdfWriter.getInstance(pdf, new java.io.FileOutputStream(file));
			pdf.open();
			pdf.add(new com.lowagie.text.Paragraph("page of " + name));
			pdf.close();
			intray.add(new IntrayData(file, connect));
		}
		// the index data given once for the selection, its name numbering the documents
		FctDirectInsertIntoArchive direct = (FctDirectInsertIntoArchive) workspace.getFunctionManager().getFunction(155);
		EditInfo user = new EditInfo(intray.get(0).getEditInfo());
		user.getSord().setName("Scan #1#");
		direct.clearNewDocumentsName();
		int[] ids = new int[2];
		for (int i = 0; i < 2; i++) {
			IntrayData item = intray.get(i);
			ids[i] = direct.uploadCurrentIntrayFile(item.getFile(), item.getEditInfo(), user, scans, "1", "", false, false, null);
		}
		assertEquals(Set.of("/Scan 1", "/Scan 2"), tree(scans, "").keySet());

		TargetSelection target = new TargetSelection();
		target.setTargetFile(SordUtil.getDocumentFile(workspace, ids[0], null));
		target.setObjectId(ids[0]);
		target.setFirstSelIntrayData(intray.get(2));
		FctAppendDocument append = (FctAppendDocument) workspace.getFunctionManager().getFunction(71);
		ClientSession.onEdt(() -> {
			append.appendDocumentPages(intray.get(2).getFile(), target);
			return null;
		});
		assertFalse(intray.get(2).getFile().exists());
		connect.getListCache().clearEditInfoCache(Integer.toString(ids[0]));
		assertEquals(2, PdfHelper.getNumPages(SordUtil.getDocumentFile(workspace, ids[0], null)));
	}

	private static int folder(int parent, String name) throws Exception {
		Sord sord = ix.createSord(Integer.toString(parent), "0", EditInfoC.mbSord).getSord();
		sord.setName(name);
		return ix.checkinSord(sord, SordC.mbAll, LockC.NO);
	}

	private static void document(int parent, String name, String text) throws Exception {
		Sord sord = ix.createDoc(Integer.toString(parent), "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName(name);
		DocVersion version = new DocVersion();
		version.setExt("txt");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		doc = ix.checkinDocBegin(doc);
		byte[] content = text.getBytes(StandardCharsets.UTF_8);
		doc.getDocs()[0].setUploadResult(workspace.getConnectionInfo().getIxConnection()
				.upload(doc.getDocs()[0].getUrl(), new ByteArrayInputStream(content), content.length, "text/plain"));
		ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO);
	}

	/** Path → content of the work version ("" for folders) of everything below the folder. */
	private static Map<String, String> tree(int parent, String path) throws Exception {
		Map<String, String> out = new TreeMap<>();
		FindChildren children = new FindChildren();
		children.setParentId(Integer.toString(parent));
		FindInfo info = new FindInfo();
		info.setFindChildren(children);
		String searchId = null;
		try {
			var result = ix.findFirstSords(info, 100, SordC.mbAll);
			searchId = result.getSearchId();
			for (Sord sord : result.getSords()) {
				String name = path + "/" + sord.getName();
				if (sord.getType() < 254) {
					out.put(name, "");
					out.putAll(tree(sord.getId(), name));
				} else {
					DocVersion version = ix.checkoutDoc(Integer.toString(sord.getId()), null, EditInfoC.mbDocument, LockC.NO)
							.getDocument().getDocs()[0];
					File file = data.resolve("download").toFile();
					workspace.getConnectionInfo().getIxConnection().download(version.getUrl(), file);
					out.put(name, new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
				}
			}
		} finally {
			if (searchId != null) {
				ix.findClose(searchId);
			}
		}
		return out;
	}
}
