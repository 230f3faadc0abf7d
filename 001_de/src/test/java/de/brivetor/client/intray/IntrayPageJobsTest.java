/*
 * Drives intray and scanning jobs end to end against a workspace that the program itself starts,
 * with one user logged in for the whole class. start logs in, opens the workspace on the event
 * thread and makes the intray the current view; stop deletes the workspace and closes the session.
 * Tests write TIFF and PDF files straight into the user's intray folder, select them through the
 * intray list and run functions as the ribbon does, then check files, page counts and notes on
 * disk or on the server. Jobs that block on a modal dialog run on a pool thread while pastDialog
 * or pastDialogs polls the open windows and hides each box. Most options a test changes are put
 * back in finally blocks, and several tests store an empty profile list when done, since every
 * test shares one connection and one intray.
 */
package de.brivetor.client.intray;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.dialogs.sendotherintray.SendInOtherIntrayDialog;
import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionPanel;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.eloview.preview.components.MultiSelect;
import de.brivetor.client.eloview.preview.components.PageSplit;
import de.brivetor.client.eloview.preview.components.ThumbnailPanel;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.NoteC;
import de.brivetor.ix.client.SordC;
import java.io.ByteArrayInputStream;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.ioutil.newscanner.components.CompressionBox;
import de.brivetor.client.ioutil.newscanner.components.ImageFileFormatBox;
import de.brivetor.client.ioutil.newscanner.components.MeasurementUnitBox;
import de.brivetor.client.ioutil.newscanner.components.PageLayoutHeightBox;
import de.brivetor.client.ioutil.newscanner.components.PageLayoutWidthBox;
import de.brivetor.client.ioutil.newscanner.components.PixeltypeBox;
import de.brivetor.client.ioutil.newscanner.components.ScanSizesBox;
import de.brivetor.client.ioutil.newscanner.constants.MeasurementUnits;
import de.brivetor.client.ioutil.newscanner.helper.ScanSourceFactory;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelImpl;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.ioutil.newscanner.sources.sane.SaneHelper;
import de.brivetor.client.ioutil.newscanner.sources.sane.SelectedSaneDevice;
import de.brivetor.client.ioutil.newscanner.toolbar.ProfileSelectionBox;
import de.brivetor.ix.client.UserName;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.mobile.StoreRequest;
import de.brivetor.client.ioutil.mobile.StoreThread;
import de.brivetor.client.sync.AddFolderDlg;
import de.brivetor.client.sync.SyncFolder;
import de.brivetor.client.sync.SyncInfo;
import de.brivetor.client.sync.SyncManager;
import de.brivetor.client.sync.SyncMode;
import de.brivetor.client.sync.SyncThread;
import de.brivetor.client.guiutil.keywordlists.KeywordListsHelper;
import de.brivetor.client.ioutil.KeywordCache;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.ix.client.DeleteOptions;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.KeywordC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Sord;
import de.brivetor.office.connect.data.UploadOptions;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.guiutil.functionshelper.ScanActionHelper;
import de.brivetor.client.dialogs.appendversiondnddialog.AppendVersionDnDHelper;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import au.com.southsky.jfreesane.SaneDevice;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * The page jobs of the intray as the ribbon runs them in the workspace the program starts: TIFF
 * files merged, split and stapled at separator pages, barcodes read from intray documents, a scan
 * with no scanner reachable, a feeder scan through SANE and the scan profiles, a document sent into
 * another user's intray, a file from a mobile device, a folder kept in step with a local folder,
 * keywords added to a keyword list, and an index field offered the keyword list of its key.
 */
class IntrayPageJobsTest {

	@TempDir
	static Path data;

	/**
	 * Built once in start and closed in stop; it logs users in, and its static onEdt is how every
	 * Swing call in these tests is made.
	 */
	private static ClientSession session;
	/**
	 * The login of "user" that every test acts as; its options are the ones the tests change and
	 * put back.
	 */
	private static ConnectionInfo connection;
	/**
	 * The workspace started in start; ribbon functions, the intray list, the preview and the sync
	 * manager are all reached through it.
	 */
	private static Workspace workspace;
	/**
	 * The intray folder of "user"; files written here are what the intray list shows once select
	 * has refreshed it.
	 */
	private static File intray;

	@BeforeAll
	static void start() throws Exception {
		// Set before the session and the workspace are created, so anything that reads user.home
		// during the run gets a folder inside the temporary one.
		System.setProperty("user.home", data.resolve("home").toString());
		session = new ClientSession(data.resolve("ix").toFile());
		connection = session.login("user");
		// Starting the workspace and reading it back from GlobalInfo happen in one event-thread
		// call, so no other event-thread work runs between the two.
		workspace = ClientSession.onEdt(() -> {
			GlobalInfo.startWorkspace(connection, null, true);
			return GlobalInfo.getCurrentWorkspace();
		});
		// Every file helper below writes into this folder.
		intray = connection.getDirectories().getInTrayDir();
		// The intray view is made the current navigation view before any test runs, so the tests
		// begin with the intray shown.
		ClientSession.onEdt(() -> workspace.getNavigationBar().switchToNavigationView(
				workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE), false));
	}

	@AfterAll
	static void stop() throws Exception {
		// The workspace is deleted on the event thread before the session is closed, while its
		// connection is still open.
		ClientSession.onEdt(() -> GlobalInfo.deleteWorkspace(workspace, false));
		session.close();
	}

	/**
	 * Runs function fct on the event thread as a ribbon click; it returns once performFct returns,
	 * so work the function hands to other threads may still be running.
	 */
	private static void perform(int fct) throws Exception {
		ClientSession.onEdt(() -> {
			workspace.getFunctionManager().performFct(fct, FctCaller.Ribbon);
			return null;
		});
	}

	/** Runs a job whose first step is a message box, closes the box as the user does and returns its title. */
	private static String performPastDialog(int fct) throws Exception {
		// The event-thread call is wrapped in a Runnable so it runs on a pool thread while
		// pastDialog watches for the box; a checked exception is rethrown as IllegalStateException
		// because a Runnable cannot throw one, and pastDialog's final get then reports it.
		return pastDialog(() -> {
			try {
				ClientSession.onEdt(() -> {
					workspace.getFunctionManager().performFct(fct, FctCaller.Ribbon);
					return null;
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Starts job on the common pool and polls every 100 ms, at most 300 times (about 30 seconds),
	 * until a showing modal dialog is found. Every modal dialog showing in the pass that finds one
	 * is hidden and the last one's title is kept; if none is found the result is null. The final
	 * get waits up to 60 seconds for the job and fails with a timeout or with the job's own
	 * exception.
	 */
	private static String pastDialog(Runnable job) throws Exception {
		CompletableFuture<Void> done = CompletableFuture.runAsync(job);
		String title = null;
		// the box may also come after the job has handed its work to a background thread
		for (int i = 0; i < 300 && title == null; i++) {
			// The sleep comes first so the job has time to open its box before the first look.
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal()) {
					title = ((Dialog) window).getTitle();
					// Hidden through invokeLater because Swing components are changed on the event
					// thread; hiding a modal dialog lets the blocked setVisible call inside the
					// job return, as the user closing the box does.
					SwingUtilities.invokeLater(() -> window.setVisible(false));
				}
			}
		}
		// When the box is shown inside the job's onEdt call, that call blocks until the box is
		// hidden, so the job can only end after the loop above has closed it.
		done.get(60, TimeUnit.SECONDS);
		return title;
	}

	/** The intray shows the folder's files again, and the given ones are selected. */
	private static void select(File... files) throws Exception {
		// Refresh and selection run in one event-thread call, so files written just before are
		// already in the list when they are selected.
		ClientSession.onEdt(() -> {
			workspace.getInTrayList().refresh(4);
			workspace.getInTrayList().selectFiles(Arrays.asList(files));
			return null;
		});
		// A second event-thread call, made after the first has returned, lets the function manager
		// enable its functions against the new selection.
		ClientSession.onEdt(() -> {
			workspace.getFunctionManager().enableFunctions();
			return null;
		});
		// Fails when any file was not found in the list; select() with no arguments expects an
		// empty selection, which is how the scan tests clear it.
		assertEquals(files.length, ClientSession.onEdt(() -> workspace.getInTrayList().getSelectedFiles()).size());
	}

	/**
	 * A 600 x 800 one-bit page, white all over. With bar set it gets a black band across the full
	 * width, rows 300 to 499, which the stapling tests use as a separator sheet; otherwise text is
	 * drawn at (100, 200), and empty text leaves a blank page, which barcodePage draws on.
	 */
	private static BufferedImage page(String text, boolean bar) {
		BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 800);
		g.setColor(Color.BLACK);
		if (bar) {
			g.fillRect(0, 300, 600, 200);
		} else {
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 60));
			g.drawString(text, 100, 200);
		}
		g.dispose();
		return image;
	}

	/**
	 * Writes all pages as one multi-page TIFF into the intray under name and returns the file; the
	 * writer is the first TIFF writer ImageIO offers, and next throws when there is none.
	 */
	private static File tiff(String name, BufferedImage... pages) throws Exception {
		File file = new File(intray, name);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		// The writer needs prepareWriteSequence before the pages and endWriteSequence after them;
		// the stream is closed by the try and the writer disposed in finally, also when a page
		// fails.
		try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			writer.prepareWriteSequence(null);
			for (BufferedImage page : pages) {
				writer.writeToSequence(new IIOImage(page, null, null), null);
			}
			writer.endWriteSequence();
		} finally {
			writer.dispose();
		}
		return file;
	}

	/**
	 * Counts the pages of a TIFF; getNumImages(true) lets the reader go through the whole file,
	 * since a TIFF does not store its page count up front.
	 */
	private static int pages(File file) throws Exception {
		try (var in = ImageIO.createImageInputStream(file)) {
			var reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			return reader.getNumImages(true);
		}
	}

	/**
	 * Names of the .tif files in the intray that start with prefix, sorted so the comparisons do
	 * not depend on the order the file system lists them in; for prefix "a" this takes in
	 * a_0001.tif and a_0002.tif, and a.tif as well if it were still there.
	 */
	private static String[] intrayFiles(String prefix) {
		String[] names = intray.list((dir, name) -> name.startsWith(prefix) && name.endsWith(".tif"));
		Arrays.sort(names);
		return names;
	}

	@Test
	void tiffsAreMergedSplitAndStapledAtSeparatorPages() throws Exception {
		File a = tiff("a.tif", page("A", false));
		File b = tiff("b.tif", page("B", false));
		select(a, b);
		// Afterwards a holds both pages and b is gone.
		perform(Fct.MergeTiffs);
		assertEquals(2, pages(a));
		assertFalse(b.exists());

		select(a);
		// One file per page, named after a with a four-digit number counted from 0001; a itself is
		// no longer among the .tif files.
		perform(Fct.SplitMultipageTiff);
		assertArrayEquals(new String[] { "a_0001.tif", "a_0002.tif" }, intrayFiles("a"));

		// two scans with separator sheets (a black bar): three documents, the sheets left out
		File s = tiff("s.tif", page("P1", false), page("P2", false), page("", true), page("P3", false));
		File t = tiff("t.tif", page("P4", false), page("", true), page("P5", false));
		File note = new File(intray, "note.txt");
		java.nio.file.Files.writeString(note.toPath(), "a note");
		// a text file among them is refused, and nothing changes
		select(s, note);
		// With the text file selected, s still has all four pages, its separator sheet among them.
		perform(Fct.StapleBySeparatingPages);
		assertTrue(s.exists());
		assertEquals(4, pages(s));

		select(s, t);
		perform(Fct.StapleBySeparatingPages);
		// Across both files the pages run P1 P2 | P3 P4 | P5, cut at the two bar pages: a part may
		// take pages from two files, every part is named after the first selected file, and t,
		// whose pages all went into parts, is removed.
		assertArrayEquals(new String[] { "s_0001.tif", "s_0002.tif", "s_0003.tif" }, intrayFiles("s"));
		assertEquals(2, pages(new File(intray, "s_0001.tif")));
		// s_0002.tif holds P3 from s and P4 from t, so two pages; s_0003.tif holds P5 alone.
		assertEquals(2, pages(new File(intray, "s_0002.tif")));
		assertEquals(1, pages(new File(intray, "s_0003.tif")));
		assertFalse(t.exists());
	}

	@Test
	void pagesSplitOffInThePreviewLeaveThePagesBeforeThemInTheDocument() throws Exception {
		File p = tiff("p.tif", page("P1", false), page("P2", false), page("P3", false));
		select(p);
		// The notes are read from p's intray data, as the preview shows p, and are handed to
		// PageSplit together with the file.
		AnnotationIO notes = new AnnotationIO(workspace);
		notes.setData(new EViewData(workspace, EViewData.ViewMode.INTRAY_DOCUMENT, connection.getIntrayManager().getIntrayData(p)));
		// the first and the third page chosen in the thumbnails
		MultiSelect chosen = new MultiSelect();
		chosen.getSelectedPages().addAll(List.of(1, 3));
		// The chosen pages mark where parts begin: page 1 has nothing before it, so the cut falls
		// at page 3; P1 and P2 stay in p and P3 goes to p_002.tif, whose number has three digits,
		// unlike the stapling parts.
		ClientSession.onEdt(() -> new PageSplit(p, chosen, workspace, notes).split());
		assertEquals(2, pages(p));
		assertArrayEquals(new String[] { "p.tif", "p_002.tif" }, intrayFiles("p"));
		assertEquals(1, pages(new File(intray, "p_002.tif")));
	}

	@Test
	void notesOfPagesSplitOffAnArchivedDocumentLeaveIt() throws Exception {
		// an archived three-page TIFF with a note on its first and on its third page
		File letter = data.resolve("letter.tif").toFile();
		// Written through the intray helper and then moved into the temporary folder, so it never
		// stays in the intray list; both the archived version and the preview file come from it.
		java.nio.file.Files.move(tiff("letter.tif", page("L1", false), page("L2", false), page("L3", false)).toPath(), letter.toPath());
		IXConnIXServicePortIF_2 ix = connection.getIx();
		// A new entry is made with createDoc; checkinDocBegin returns the version with its upload
		// URL, the bytes are uploaded to it, and checkinDocEnd stores entry and version and
		// returns the object id the notes are attached to.
		Sord sord = ix.createDoc("1", "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName("Letter");
		DocVersion version = new DocVersion();
		version.setExt("tif");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		doc = ix.checkinDocBegin(doc);
		byte[] content = java.nio.file.Files.readAllBytes(letter.toPath());
		doc.getDocs()[0].setUploadResult(connection.getIxConnection().upload(doc.getDocs()[0].getUrl(),
				new ByteArrayInputStream(content), content.length, "image/tiff"));
		String id = ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO).getObjId();
		// Two notes for the new object get pages 1 and 3 and are checked in together.
		Note[] notes = { ix.createNote2(id, 1, null), ix.createNote2(id, 1, null) };
		notes[0].setPageNo(1);
		notes[1].setPageNo(3);
		ix.checkinNotes(id, notes, NoteC.mbAll, LockC.NO);

		// the third page split off in the preview, without the version dialog
		AnnotationIO shown = new AnnotationIO(workspace);
		shown.setData(new EViewData(workspace, connection.getListCache().getEditInfo(id, false)));
		MultiSelect chosen = new MultiSelect();
		// Only page 3 is chosen, so pages 1 and 2 stay in the document.
		chosen.set(3);
		// The option is read first and put back in finally, so the value 2 set here does not reach
		// later tests sharing the connection.
		int dialog = connection.getOptions().getInteger("EloJ.I.ShowVersionCommentDialog");
		connection.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", 2);
		try {
			ClientSession.onEdt(() -> new PageSplit(letter, chosen, workspace, shown).split());
		} finally {
			connection.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", dialog);
		}
		// Of the two notes only the one on page 1 is left on the archived document; the note on
		// page 3 has gone with its page.
		assertEquals(List.of(1), Arrays.stream(ix.checkoutNotes(id, null, NoteC.mbAll, LockC.NO)).map(Note::getPageNo).toList());
	}

	/** A one-page TIFF filed in the archive root; returns its id. */
	private static String archivedTiff(String name) throws Exception {
		// Same upload steps as the letter test, for one page showing name; the local TIFF stays in
		// the temporary folder as name.tif, and the id comes back as a string that tests parse
		// where an int is needed.
		File content = data.resolve(name + ".tif").toFile();
		java.nio.file.Files.move(tiff(name + ".tif", page(name, false)).toPath(), content.toPath());
		IXConnIXServicePortIF_2 ix = connection.getIx();
		Sord sord = ix.createDoc("1", "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName(name);
		DocVersion version = new DocVersion();
		version.setExt("tif");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		doc = ix.checkinDocBegin(doc);
		byte[] bytes = java.nio.file.Files.readAllBytes(content.toPath());
		doc.getDocs()[0].setUploadResult(connection.getIxConnection().upload(doc.getDocs()[0].getUrl(),
				new ByteArrayInputStream(bytes), bytes.length, "image/tiff"));
		return ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO).getObjId();
	}

	@Test
	void notesOfAnArchivedDocumentStayWhenThePartSplitOffIsNotFiled() throws Exception {
		// an archived document shown with three pages and a note on its first and on its third page
		String id = archivedTiff("Quote");
		// The entry is archived with one page, but the preview is given a separate three-page
		// file, so the document is shown with three pages.
		File quote = data.resolve("quotepages.tif").toFile();
		java.nio.file.Files.move(tiff("quotepages.tif", page("Q1", false), page("Q2", false), page("Q3", false)).toPath(), quote.toPath());
		Note[] notes = { connection.getIx().createNote2(id, 1, null), connection.getIx().createNote2(id, 1, null) };
		notes[0].setPageNo(1);
		notes[1].setPageNo(3);
		connection.getIx().checkinNotes(id, notes, NoteC.mbAll, LockC.NO);
		AnnotationIO shown = new AnnotationIO(workspace);
		shown.setData(new EViewData(workspace, connection.getListCache().getEditInfo(id, false)));
		// a new document from the second page on, its version dialog closed without OK
		MultiSelect chosen = new MultiSelect();
		chosen.set(2);
		int dialog = connection.getOptions().getInteger("EloJ.I.ShowVersionCommentDialog");
		// SHOW_ALWAYS makes the version dialog appear, so pastDialog can close it without OK.
		connection.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.SHOW_ALWAYS);
		try {
			// assertNotNull makes sure a dialog did appear; without one the path where the version
			// is not stored would not have been taken.
			assertNotNull(pastDialog(() -> {
				try {
					ClientSession.onEdt(() -> new PageSplit(quote, chosen, workspace, shown).split());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}));
		} finally {
			connection.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", dialog);
		}
		// The shown file keeps its three pages and the preview's notes stay on pages 1 and 3; they
		// are sorted so their order in the list does not matter.
		assertEquals(3, pages(quote));
		assertEquals(List.of(1, 3), shown.getNotes().stream().map(n -> n.getNote().getPageNo()).sorted().toList());
	}

	@Test
	void tiffDroppedAsANewPdfVersionStaysWhenTheVersionIsNotStored() throws Exception {
		String id = archivedTiff("Contract");
		Sord target = connection.getListCache().getEditInfo(id, false).getSord();
		File signed = data.resolve("signed.tif").toFile();
		java.nio.file.Files.move(tiff("signed.tif", page("Signed", false)).toPath(), signed.toPath());
		Options options = connection.getOptions();
		// All three options are read before they are changed and restored in finally: drops add a
		// new version, TIFFs become PDF on archiving, and the version dialog always shows.
		int dropOption = options.getInteger("EloJ.I.AppendNewVersionPerDnDConfig");
		boolean toPdf = options.getBoolean("EloJ.B.TiffToPdfOnArchiving");
		int versionDialog = options.getInteger("EloJ.I.ShowVersionCommentDialog");
		options.setInteger("EloJ.I.AppendNewVersionPerDnDConfig", AppendVersionDnDHelper.OPTION_APPEND_NEW_VERSION);
		options.setBoolean("EloJ.B.TiffToPdfOnArchiving", true);
		options.setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.SHOW_ALWAYS);
		try {
			// dropped from a folder onto the document; the version dialog is closed without OK
			assertNotNull(pastDialog(() -> {
				try {
					ClientSession.onEdt(() -> AppendVersionDnDHelper.checkAppendDocVersionPerDnD(workspace, List.of(signed), null, target));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}));
		} finally {
			options.setInteger("EloJ.I.AppendNewVersionPerDnDConfig", dropOption);
			options.setBoolean("EloJ.B.TiffToPdfOnArchiving", toPdf);
			options.setInteger("EloJ.I.ShowVersionCommentDialog", versionDialog);
		}
		// After the version dialog is closed without OK, the dropped file is still in its folder.
		assertTrue(signed.exists());
	}

	@Test
	void pagesScannedInPlaceOfOneMoveTheLaterPagesOnByTheirNumber() throws Exception {
		File r = tiff("r.tif", page("R1", false), page("R2", false), page("R3", false));
		// A note on page 3, the page that must move when pages are scanned in before it.
		notes(r, 3);
		select(r);
		ThumbnailPanel thumbnails = null;
		// The preview builds its thumbnails after the selection, so the panel is looked up again
		// every 100 ms, for about 30 seconds at most, until it exists and shows all three pages;
		// find returns null while it does not.
		for (int i = 0; i < 300 && (thumbnails == null || thumbnailPages(thumbnails).size() < 3); i++) {
			Thread.sleep(100);
			thumbnails = ClientSession.onEdt(() -> find(workspace.getView().getDocumentPreview(), ThumbnailPanel.class));
		}
		// Copied into a local that is never reassigned, since the lambdas below cannot use
		// thumbnails, which the loop reassigns.
		ThumbnailPanel panel = thumbnails;
		// as "Scan page" on the second thumbnail does with three sheets scanned
		ClientSession.onEdt(() -> {
			// The panel lets go of what it holds on r before r is written again.
			panel.closeHandles();
			return null;
		});
		// r now has five pages: R1, the three scanned sheets in place of R2, then R3.
		tiff("r.tif", page("R1", false), page("S1", false), page("S2", false), page("S3", false), page("R3", false));
		ClientSession.onEdt(() -> {
			// Three pages take the place of page 2, so each later page moves on by 3 - 1 = 2: R3
			// goes from page 3 to page 5, and its note goes with it.
			panel.addPages(3, 2);
			return null;
		});
		assertEquals(List.of(1, 2, 3, 4, 5), ClientSession.onEdt(() -> thumbnailPages(panel)));
		assertEquals(List.of(5), notePages(r));
		// a ctrl-click on the moved-on page toggles that page alone
		Set<Integer> chosen = ClientSession.onEdt(() -> {
			// Page 1 is chosen first, so the click shows whether it adds to the choice or replaces
			// it.
			panel.getMultiSelect().set(1);
			Component fifth = Arrays.stream(panel.getComponents())
					.filter(k -> k instanceof ThumbnailPanel.Thumbnail t && t.getPage() == 5).findFirst().get();
			// A ctrl-click with the first button, sent straight to the fifth thumbnail on the
			// event thread; dispatchEvent delivers it before the selection is read.
			fifth.dispatchEvent(new MouseEvent(fifth, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			// Copied into a TreeSet so the value compared is a snapshot of the selection taken on
			// the event thread.
			return new TreeSet<>(panel.getMultiSelect().getSelectedPages());
		});
		assertEquals(Set.of(1, 5), chosen);
	}

	/**
	 * Page numbers of the thumbnails in component order; the panel's other children are skipped.
	 */
	private static List<Integer> thumbnailPages(ThumbnailPanel panel) {
		return Arrays.stream(panel.getComponents()).filter(ThumbnailPanel.Thumbnail.class::isInstance)
				.map(c -> ((ThumbnailPanel.Thumbnail) c).getPage()).toList();
	}

	/** Puts notes on the given pages of an intray file, as the preview saves them. */
	private static void notes(File file, int... pages) throws Exception {
		// Each note carries only a page number; setNotes puts this array in place of the edit
		// info's notes before the intray data is saved.
		IntrayData data = new IntrayData(file, connection);
		data.getEditInfo().setNotes(Arrays.stream(pages).mapToObj(p -> {
			Note note = new Note();
			note.setPageNo(p);
			return note;
		}).toArray(Note[]::new));
		connection.getIntrayManager().saveIntrayDataLocal(data, false);
	}

	/**
	 * Reads the notes of a file back from its stored intray data, sorted by page so tests compare
	 * them in one order.
	 */
	private static List<Integer> notePages(File file) throws Exception {
		return Arrays.stream(new IntrayData(file, connection, true).getEditInfo().getNotes()).map(Note::getPageNo).sorted().toList();
	}

	/**
	 * One 600 x 800 page per flag: true fills a band across the full width from 300 to 500 as a
	 * separator sheet, false a small 60 x 40 block so the page is not blank. Each content stream
	 * is closed before the next page is added, and the document is saved into the intray and
	 * closed by the try.
	 */
	private static File pdf(String name, boolean... bars) throws Exception {
		File file = new File(intray, name);
		try (PDDocument doc = new PDDocument()) {
			for (boolean bar : bars) {
				PDPage page = new PDPage(new PDRectangle(600, 800));
				doc.addPage(page);
				try (PDPageContentStream out = new PDPageContentStream(doc, page)) {
					if (bar) {
						out.addRect(0, 300, 600, 200);
					} else {
						out.addRect(100, 600, 60, 40);
					}
					out.fill();
				}
			}
			doc.save(file);
		}
		return file;
	}

	@Test
	void notesOfStapledPartsStayOnTheirPagesOnce() throws Exception {
		// a part taken from two PDFs: the second file's notes follow the first file's page
		File a = pdf("pa.pdf", false, true, false);
		// pa holds plain, separator, plain and pb two plain pages, so the second part is pa's page
		// 3 followed by both pages of pb.
		File b = pdf("pb.pdf", false, false);
		notes(a, 3);
		notes(b, 2);
		select(a, b);
		perform(Fct.StapleBySeparatingPages);
		// pa's note on page 3 becomes page 1 of the part; pb's note on its page 2 comes after pa's
		// one page, 1 + 2 = 3.
		assertEquals(List.of(1, 3), notePages(new File(intray, "pa_0002.pdf")));

		// the last part of a TIFF keeps its note once
		File k = tiff("k.tif", page("K1", false), page("", true), page("K2", false));
		notes(k, 3);
		select(k);
		perform(Fct.StapleBySeparatingPages);
		// K2 is page 3 of k and page 1 of k_0002.tif; its note is found there once, not twice.
		assertEquals(List.of(1), notePages(new File(intray, "k_0002.tif")));
	}

	/**
	 * Encodes code as Code 128 into a 400 x 120 matrix and copies it onto a blank page at (100,
	 * 100), black where the matrix is set and white elsewhere; on the one-bit image setRGB keeps
	 * each pixel black or white. The symbol ends at x 500 and y 220, inside the 600 x 800 page.
	 */
	private static BufferedImage barcodePage(String code) throws Exception {
		BitMatrix matrix = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 120);
		BufferedImage image = page("", false);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(100 + x, 100 + y, matrix.get(x, y) ? 0 : 0xffffff);
			}
		}
		return image;
	}

	@Test
	void barcodesAreReadFromIntrayPagesAfterTheDemoNotice() throws Exception {
		// The first page carries no barcode; the two barcode pages follow it.
		File d1 = tiff("d1.tif", page("text", false), barcodePage("AB-1234"), barcodePage("CD-5678"));
		// the ribbon's barcode job is not offered on this system; scripts read barcodes of intray documents
		assertFalse(ClientSession.onEdt(() -> workspace.getCreationDecision().isFunctionToBeCreated(Fct.ExtractBarcodes)));
		List<List<String>> codes = new ArrayList<>();
		// without a barcode licence the engine runs as a demo, after the demo notice
		assertNotNull(pastDialog(() -> {
			try {
				// codes is filled inside the job and read only after pastDialog has waited for the
				// job to end; an exception from readBarcodes makes that wait fail.
				codes.add(new de.brivetor.client.function.FctExtractBarcodes(workspace).readBarcodes("T(2) V(3='-')", d1));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}));
		// the first barcode of the document counts
		assertEquals(List.of("AB-1234"), codes.get(0));
	}

	@Test
	void scanningWithoutAReachableScannerEndsInTheScannerError() throws Exception {
		// Same scan method as the SANE feeder test sets, here with no saned running.
		connection.getOptions().setInteger("EloJ.I.ScanMethod", 2);
		select();
		List<String> before = new ArrayList<>(Arrays.asList(intray.list()));
		assertNotNull(performPastDialog(Fct.ScanSinglepage));
		// Only the count is compared: the failed scan adds no file to the intray folder.
		assertEquals(before.size(), intray.list().length);
	}

	/** Scan multipage with saned's test device chosen, as the README starts it: its feeder holds 10 sheets; then one colour page. */
	@Test
	void feederScanThroughSanePutsOneTenPageTiffIntoTheIntray() throws Exception {
		// Fails at once, with a message, when saned cannot be run.
		File saned = new File("/usr/sbin/saned");
		assertTrue(saned.canExecute(), "saned is missing: install Debian's sane-utils");
		File config = data.resolve("sane").toFile();
		config.mkdirs();
		// A private configuration: dll.conf loads the test backend only, and saned.conf lets the
		// loopback address connect.
		java.nio.file.Files.writeString(new File(config, "dll.conf").toPath(), "test\n");
		java.nio.file.Files.writeString(new File(config, "saned.conf").toPath(), "127.0.0.1\n");
		ProcessBuilder builder = new ProcessBuilder(saned.getPath(), "-l", "-e", "-b", "127.0.0.1", "-p", "6566");
		builder.environment().put("SANE_CONFIG_DIR", config.getPath());
		Process daemon = builder.redirectErrorStream(true).redirectOutput(new File(config, "saned.log")).start();
		try {
			// The whole scan runs under a 60-second limit on a separate thread, since
			// scanMultipage waits for its file with no limit of its own.
			assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
				// as Select scanner stores the device picked from saned's list
				SaneDevice device = null;
				// saned may not be listening yet: a failed query, or a list without test:0 through
				// orElseThrow, counts as one try, retried after 100 ms up to 100 times.
				for (int i = 0; i < 100 && device == null; i++) {
					try {
						device = SaneHelper.getDevices().stream().filter(d -> d.getName().equals("test:0")).findFirst().orElseThrow();
					} catch (Exception notListening) {
						Thread.sleep(100);
					}
				}
				SelectedSaneDevice.setName(SaneHelper.getFormatDeviceName(device));
				connection.getOptions().setInteger("EloJ.I.ScanMethod", 2);
				ScanProfileModel profile = new ScanProfileModelImpl();
				profile.setUseAutomaticDocumentFeeder(true);
				assertEquals(10, pages(scanMultipage(profile)));
				profile.setUseAutomaticDocumentFeeder(false);
				assertEquals(1, pages(scanMultipage(profile)));
				profile.setColorMode(6); // Color (24 bit) with LZW: the device reloads its options on the mode change
				profile.setGrafikKomp(7);
				// Three colour components show that the colour mode reached the device.
				assertEquals(3, ImageIO.read(scanMultipage(profile)).getColorModel().getNumColorComponents());
			});
		} finally {
			// Child processes of saned are ended first, then saned itself; waitFor returns once
			// saned has exited.
			daemon.descendants().forEach(ProcessHandle::destroy);
			daemon.destroy();
			daemon.waitFor();
		}
	}

	/** Runs a job, closes each message box it shows as the user does, and returns their titles. */
	private static List<String> pastDialogs(Runnable job) throws Exception {
		// Unlike pastDialog it keeps polling until the job ends, at most 600 times 100 ms (about a
		// minute), and records each modal dialog once: the closed list keeps a box whose hiding is
		// still queued from being counted again. Titles come back in the order the boxes were
		// found, and get allows one more second before it fails on a job that has not ended.
		CompletableFuture<Void> done = CompletableFuture.runAsync(job);
		List<String> titles = new ArrayList<>();
		List<Window> closed = new ArrayList<>();
		for (int i = 0; i < 600 && !done.isDone(); i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal() && !closed.contains(window)) {
					closed.add(window);
					titles.add(((Dialog) window).getTitle());
					SwingUtilities.invokeLater(() -> window.setVisible(false));
				}
			}
		}
		done.get(1, TimeUnit.SECONDS);
		return titles;
	}

	@Test
	void scanThatCannotBeAddedToItsDocumentGoesToTheIntrayAndIsReported() throws Exception {
		File scan = tiff("added.tif", page("Added", false));
		ScanActionHelper helper = ScanActionHelper.getInstance(workspace);
		// "Add scanned pages" to a document that is gone for good when the scan arrives
		helper.setAction(ScanActionHelper.ScanAction.ADD_TO_DOCUMENT, 99999);
		Set<File> scanned = new TreeSet<>(List.of(scan));
		// A one-element array lets the lambda hand back its result, which a plain local variable
		// cannot take.
		boolean[] taken = new boolean[1];
		List<String> shown = pastDialogs(() -> {
			try {
				taken[0] = ClientSession.onEdt(() -> helper.processAction(scanned));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The action does not take the scan: the set still holds the file, the file stays in the
		// intray, and one of the boxes shown has the title from AppendDocument.mustBeTiff.header.
		assertFalse(taken[0]);
		assertEquals(Set.of(scan), scanned);
		assertTrue(scan.exists());
		assertTrue(shown.contains(ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog").getString("AppendDocument.mustBeTiff.header")), shown.toString());
		// Removed so it does not stay in the intray for later tests.
		scan.delete();
	}

	@Test
	void scanAddedToADocumentStaysWhenItsVersionIsNotStored() throws Exception {
		String id = archivedTiff("Report");
		File scan = tiff("report-page.tif", page("Page", false));
		ScanActionHelper helper = ScanActionHelper.getInstance(workspace);
		// This time the action points at a document that exists, so the job gets as far as the
		// version dialog.
		helper.setAction(ScanActionHelper.ScanAction.ADD_TO_DOCUMENT, Integer.parseInt(id));
		Options options = connection.getOptions();
		int versionDialog = options.getInteger("EloJ.I.ShowVersionCommentDialog");
		options.setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.SHOW_ALWAYS);
		try {
			// the version dialog is closed without OK
			assertNotNull(pastDialog(() -> {
				try {
					ClientSession.onEdt(() -> helper.processAction(new TreeSet<>(List.of(scan))));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}));
		} finally {
			options.setInteger("EloJ.I.ShowVersionCommentDialog", versionDialog);
		}
		// Closing the version dialog without OK keeps the scanned file in the intray.
		assertTrue(scan.exists());
		scan.delete();
	}

	@Test
	void scanFiledIntoAFolderStaysWhenItsFilingIsCancelled() throws Exception {
		// A new folder named Scans is where the scan is to be filed.
		int folder = SordUtil.createSimpleFolder(connection, 1, "Scans", "").getId();
		File scan = tiff("filed.tif", page("Filed", false));
		ScanActionHelper helper = ScanActionHelper.getInstance(workspace);
		helper.setAction(ScanActionHelper.ScanAction.ADD_TO_FOLDER, folder);
		Options options = connection.getOptions();
		boolean indexDialog = options.getBoolean("EloJ.B.IndexDialogOnDemand");
		int versionDialog = options.getInteger("EloJ.I.ShowVersionCommentDialog");
		// Both options are changed so the version dialog of the new document shows, and both are
		// restored in finally.
		options.setBoolean("EloJ.B.IndexDialogOnDemand", false);
		options.setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.SHOW_ALWAYS);
		try {
			// the version dialog of the new document is closed without OK
			assertNotNull(pastDialog(() -> {
				try {
					ClientSession.onEdt(() -> helper.processAction(new TreeSet<>(List.of(scan))));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}));
		} finally {
			options.setBoolean("EloJ.B.IndexDialogOnDemand", indexDialog);
			options.setInteger("EloJ.I.ShowVersionCommentDialog", versionDialog);
		}
		assertTrue(scan.exists());
		scan.delete();
	}

	/** New scan profiles of the user, one for each name. */
	private static List<ScanProfileModel> profiles(UserName user, String... names) {
		// Apart from the name and the user id, each profile keeps the values a new
		// ScanProfileModelImpl has.
		List<ScanProfileModel> profiles = new ArrayList<>();
		for (String name : names) {
			ScanProfileModel profile = new ScanProfileModelImpl();
			profile.setProfileName(name);
			profile.setUserId(user.getId());
			profiles.add(profile);
		}
		return profiles;
	}

	/** Scan multipage from the ribbon with the profile chosen in the profile box; returns the file it selects in the intray. */
	private static File scanMultipage(ScanProfileModel profile) throws Exception {
		// select() first clears the selection, so the loop below ends only once the scan has
		// selected its file; the loop has no limit, and the feeder test runs it under a timeout.
		// The profile is set on the workspace before the ribbon function runs.
		select();
		workspace.setSelectedScanProfile(profile);
		perform(Fct.ScanMultipage);
		List<File> scanned = List.of();
		while (scanned.isEmpty()) {
			Thread.sleep(100);
			scanned = ClientSession.onEdt(() -> workspace.getInTrayList().getSelectedFiles());
		}
		return scanned.get(0);
	}

	@Test
	void userWithoutProfilesScansThroughSaneWithADefaultProfile() throws Exception {
		// no profile of the user's own; the options dialog refreshes the profile box once SANE is chosen
		ScanProfileManager.getInstance(workspace).store(List.of(), connection.getActiveUser());
		connection.getOptions().setInteger("EloJ.I.ScanMethod", 2);
		ClientSession.onEdt(() -> {
			workspace.getRibbon().getProfileSelectionBox().updateProfiles();
			return null;
		});
		// the first step of Scan singlepage
		assertFalse(ScanSourceFactory.isScanPreviewActive(workspace));
	}

	@Test
	void scanProfilesAreKeptInTheUsersProfile() throws Exception {
		UserName user = connection.getActiveUser();
		ScanProfileManager manager = ScanProfileManager.getInstance(workspace);
		// Expects no stored profiles for the user when it starts.
		assertTrue(manager.load(user, false).isEmpty());
		List<ScanProfileModel> profiles = profiles(user, "Letters", "Invoices");
		profiles.get(1).setResolution(150);
		profiles.get(1).setScannerFormat(0); // Custom size
		manager.store(profiles, user);
		// Loading keeps the stored order and the resolution of the second profile.
		List<ScanProfileModel> read = manager.load(user, false);
		assertEquals(List.of("Letters", "Invoices"), read.stream().map(ScanProfileModel::getProfileName).toList());
		assertEquals(150, read.get(1).getResolution());
		// A5 typed under the unit the box shows, millimeter, is stored as pixels; reopened and left with OK, it stays
		for (String[] typed : new String[][] { { "148", "210" }, {} }) {
			ScanProfilesDialog dialog = ClientSession.onEdt(() -> {
				ScanProfilesDialog opened = new ScanProfilesDialog(workspace);
				opened.setVisible(true); // loads the active user's profiles
				// The second profile, Invoices, is the one given a custom size and 150 dpi.
				find(opened.getContentPane(), JList.class).setSelectedIndex(1);
				return opened;
			});
			PageLayoutWidthBox width = find(dialog.getContentPane(), PageLayoutWidthBox.class);
			PageLayoutHeightBox height = find(dialog.getContentPane(), PageLayoutHeightBox.class);
			if (typed.length > 0) {
				type(width, typed[0]);
				type(height, typed[1]);
			}
			// Both passes must show millimetre and 148 x 210; on the second pass these come from
			// the stored pixels.
			assertEquals(List.of(MeasurementUnits.MILLIMETER, "148", "210"), ClientSession.onEdt(() -> List.of(
					find(dialog.getContentPane(), MeasurementUnitBox.class).getSelectedItem(), width.getText(), height.getText())));
			ClientSession.onEdt(() -> {
				dialog.getButtonOk().doClick();
				return null;
			});
			read = manager.load(user, false);
			// Stored as pixels at the profile's 150 dpi: 148 / 25.4 x 150 ≈ 874 and 210 / 25.4 x
			// 150 ≈ 1240.
			assertEquals(List.of(874, 1240), List.of(read.get(1).getWidth(), read.get(1).getHeight()));
		}
	}

	/** Types a value into a field as the user does, with the focus in it. */
	private static void type(JTextField field, String text) throws Exception {
		// Focus is waited for, polled every 50 ms, before the text goes in; focusing the next
		// field later takes focus from this one, as moving from field to field does.
		ClientSession.onEdt(field::requestFocusInWindow);
		while (!ClientSession.onEdt(field::hasFocus)) {
			Thread.sleep(50);
		}
		ClientSession.onEdt(() -> {
			field.setText(text);
			return null;
		});
	}

	@Test
	void scanProfilesKeepTheirCompressionWhenSwitchedAndResetItWithTheirPixelType() throws Exception {
		UserName user = connection.getActiveUser();
		List<ScanProfileModel> profiles = new ArrayList<>();
		for (int[] modeAndCompression : new int[][] { { 5, 6 }, { 6, 7 } }) { // Grayscale with JPEG, Color with LZW
			ScanProfileModel profile = new ScanProfileModelImpl();
			profile.setProfileName("Mode " + modeAndCompression[0]);
			profile.setUserId(user.getId());
			profile.setColorMode(modeAndCompression[0]);
			profile.setGrafikKomp(modeAndCompression[1]);
			profiles.add(profile);
		}
		ScanProfileManager.getInstance(workspace).store(profiles, user);
		List<Object> shown = ClientSession.onEdt(() -> {
			ScanProfilesDialog dialog = new ScanProfilesDialog(workspace);
			dialog.setUser(user);
			JList<?> list = find(dialog.getContentPane(), JList.class);
			CompressionBox compression = find(dialog.getContentPane(), CompressionBox.class);
			List<Object> seen = new ArrayList<>();
			// Switching to the second, the first and the second profile again must show each
			// profile's own compression: 7, 6, 7.
			for (int index : new int[] { 1, 0, 1 }) {
				list.setSelectedIndex(index);
				seen.add(compression.getSelectedItem());
			}
			// black and white chosen by hand brings its default, CCITT Group 4
			find(dialog.getContentPane(), PixeltypeBox.class).setSelectedItem(0);
			seen.add(compression.getSelectedItem());
			dialog.dispose();
			return seen;
		});
		// An empty list is stored before the assertion, so a failed check does not leave these
		// profiles for other tests.
		ScanProfileManager.getInstance(workspace).store(List.of(), user);
		// The last value, 5, is the compression brought in by choosing black and white.
		assertEquals(List.of(7, 6, 7, 5), shown);
	}

	@Test
	void jpegOfAColorProfileTurnsToTiffWhenBlackAndWhiteIsChosen() throws Exception {
		UserName user = connection.getActiveUser();
		ScanProfileModel photos = new ScanProfileModelImpl();
		photos.setProfileName("Photos");
		photos.setUserId(user.getId());
		photos.setColorMode(6);
		photos.setGrafikFormat(4); // JPEG
		ScanProfileManager.getInstance(workspace).store(List.of(photos), user);
		Object format = ClientSession.onEdt(() -> {
			ScanProfilesDialog dialog = new ScanProfilesDialog(workspace);
			dialog.setUser(user);
			// Choosing black and white must change the profile's JPEG in the file format box.
			find(dialog.getContentPane(), PixeltypeBox.class).setSelectedItem(0);
			Object chosen = find(dialog.getContentPane(), ImageFileFormatBox.class).getSelectedItem();
			dialog.dispose();
			return chosen;
		});
		ScanProfileManager.getInstance(workspace).store(List.of(), user);
		// black and white offers no JPEG
		assertEquals(0, format);
	}

	@Test
	void profileChosenInTheRibbonStaysChosenWhenTheProfilesAreReloaded() throws Exception {
		UserName user = connection.getActiveUser();
		List<ScanProfileModel> profiles = profiles(user, "Letters", "Invoices");
		ScanProfileManager.getInstance(workspace).store(profiles, user);
		String chosen = ClientSession.onEdt(() -> {
			ProfileSelectionBox box = workspace.getRibbon().getProfileSelectionBox();
			box.updateProfiles();
			// Index 1 is Invoices, the second profile stored.
			box.getWrappedComponent().setSelectedIndex(1);
			// as OK in the scan profiles dialog refreshes the box
			box.updateProfiles();
			// Read from the workspace, where the ribbon keeps the chosen profile, after the second
			// update.
			return workspace.getSelectedScanProfile().getProfileName();
		});
		ScanProfileManager.getInstance(workspace).store(List.of(), user);
		assertEquals("Invoices", chosen);
	}

	@Test
	void scanProfileBoxesOfferTheirChoicesAsUserTexts() throws Exception {
		// The boxes of a new dialog are read without showing it; the expected list runs pixel
		// type, page format, file format, compression, in the order the walk finds the boxes.
		List<String> shown = ClientSession.onEdt(() -> {
			ScanProfilesDialog dialog = new ScanProfilesDialog(workspace);
			List<String> texts = new ArrayList<>();
			choiceTexts(dialog, texts);
			dialog.dispose();
			return texts;
		});
		assertEquals(List.of("Black and white", "Grayscale (8 bit)", "Color (24 bit)", "A4", "A3", "US Letter", "Custom size",
				"TIFF", "JPEG", "PDF", "None", "CCITT Group 4"), shown);
	}

	/** The texts the pixel type, page format, file format and compression boxes show for their choices. */
	@SuppressWarnings("unchecked")
	private static void choiceTexts(Container parent, List<String> texts) {
		// Walks the component tree depth first; for each of the four box types it renders every
		// item through the box's own renderer with a throwaway list and reads the label text, and
		// does not search the boxes themselves further. The cast to JLabel expects a renderer
		// built on a label.
		for (Component c : parent.getComponents()) {
			if (c instanceof PixeltypeBox || c instanceof ScanSizesBox || c instanceof ImageFileFormatBox || c instanceof CompressionBox) {
				JComboBox<Integer> box = (JComboBox<Integer>) c;
				for (int i = 0; i < box.getItemCount(); i++) {
					texts.add(((JLabel) box.getRenderer().getListCellRendererComponent(new JList<>(), box.getItemAt(i), i, false, false)).getText());
				}
			} else if (c instanceof Container inner) {
				choiceTexts(inner, texts);
			}
		}
	}

	@Test
	void intrayDocumentIsSentIntoAnotherUsersIntray() throws Exception {
		File memo = new File(intray, "memo.txt");
		java.nio.file.Files.writeString(memo.toPath(), "for the admin");
		select(memo);
		connection.getOptions().setBoolean("EloJ.B.KeepCopyBySendIntoOtherIntray", false);
		// A second login, of admin, whose intray is the target.
		ConnectionInfo admin = session.login("admin");
		ClientSession.onEdt(() -> {
			// The dialog gets the selected intray entries, admin is chosen in its user panel, and
			// OK sends the document.
			SendInOtherIntrayDialog dialog = new SendInOtherIntrayDialog(workspace, workspace.getInTrayList().getSelectedData());
			UserSelectionPanel users = find(dialog.getContentPane(), UserSelectionPanel.class);
			users.setSelectedItems(List.of(connection.getListCache().getUserName("admin")));
			dialog.getButtonOk().doClick();
			return null;
		});
		// the copy is not kept, and the other user's intray collects the document from the server
		assertFalse(memo.exists());
		Workspace other = ClientSession.workspace(admin);
		TransferHelper.loadServerConfigFiles(other, true, null);
		File received = new File(admin.getDirectories().getInTrayDir(), "memo.txt");
		// The received file keeps its name and its content.
		assertEquals("for the admin", java.nio.file.Files.readString(received.toPath()));
		// The admin workspace is deleted on the event thread once checked.
		ClientSession.onEdt(() -> GlobalInfo.deleteWorkspace(other, false));
	}

	@Test
	void twoEntriesOfTheSameShortNameAreDraggedAsTwoFiles() throws Exception {
		File one = new File(intray, "one.txt");
		File two = new File(intray, "two.txt");
		java.nio.file.Files.writeString(one.toPath(), "one");
		java.nio.file.Files.writeString(two.toPath(), "two");
		select(one, two);
		boolean shortName = connection.getOptions().getBoolean("EloJ.B.UseAwaysShortName");
		// Restored in finally, where both files are deleted as well.
		connection.getOptions().setBoolean("EloJ.B.UseAwaysShortName", true);
		try {
			// both indexed under the same name, as dragged out of the intray
			List<?> dragged = ClientSession.onEdt(() -> {
				// Both entries get the same name, so the drag must still hand over two distinct
				// files rather than one path written twice.
				for (IntrayData entry : workspace.getInTrayList().getSelectedData()) {
					entry.getEditInfo().getSord().setName("Invoice");
					entry.setIndexing(true);
				}
				// FILE_LIST data is asked for as a drop target does.
				return (List<?>) new IntrayTransferable(workspace.getInTrayList()).getTransferData(EloDnDConstants.FILE_LIST);
			});
			List<String> texts = new ArrayList<>();
			for (Object file : dragged) {
				texts.add(java.nio.file.Files.readString(((File) file).toPath()));
			}
			// Sorted, since only the contents are checked, not the order of the files.
			texts.sort(null);
			assertEquals(List.of("one", "two"), texts);
		} finally {
			connection.getOptions().setBoolean("EloJ.B.UseAwaysShortName", shortName);
			one.delete();
			two.delete();
		}
	}

	@Test
	void archivedDocumentDraggedIntoTheIntrayLeavesItsOwnNotesAsTheyAre() throws Exception {
		String id = archivedTiff("Offer");
		Note note = connection.getIx().createNote2(id, 1, null);
		note.setPageNo(1);
		connection.getIx().checkinNotes(id, new Note[] { note }, NoteC.mbAll, LockC.NO);
		// Read back through the list cache to learn the id and guid the server gave the note.
		Note shown = connection.getListCache().getEditInfo(id, false).getNotes()[0];
		int noteId = shown.getId();
		String guid = shown.getGuid();
		// dragged from the archive list and dropped on the intray list
		EloSordTransferable dragged = new EloSordTransferable(workspace, EloDnDConstants.SourceTargetType.ArchiveTable,
				new SelectedId[] { new SelectedId(Integer.parseInt(id), 1) });
		// The drop goes through IntrayDropHelper with a TransferSupport on the intray list, as a
		// drop from the archive list arrives.
		assertTrue(ClientSession.onEdt(() -> IntrayDropHelper.drop(workspace.getInTrayList(), workspace,
				new TransferHandler.TransferSupport(workspace.getInTrayList(), dragged))));
		assertTrue(new File(intray, "Offer.tif").exists());
		Note after = connection.getListCache().getEditInfo(id, false).getNotes()[0];
		// Same id and same guid: the drop leaves the archived document's note as it was.
		assertEquals(noteId, after.getId());
		assertEquals(guid, after.getGuid());
	}

	/**
	 * Depth-first search in component order; a match is returned before its own children are
	 * searched, and null means no match anywhere below parent.
	 */
	private static <T> T find(java.awt.Container parent, Class<T> type) {
		for (java.awt.Component child : parent.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void syncFolderExchangesDocumentsWithALocalFolder() throws Exception {
		int sharedId = SordUtil.createSimpleFolder(connection, 1, "Shared", "").getId();
		// Checked out without a lock to get the folder's guid and name, which getSyncFolder takes.
		Sord shared = connection.getIx().checkoutSord(Integer.toString(sharedId), EditInfoC.mbSord, LockC.NO).getSord();
		File plan = data.resolve("plan.txt").toFile();
		java.nio.file.Files.writeString(plan.toPath(), "the plan");
		// plan.txt is filed into Shared from the temporary folder, so at the start of the sync it
		// exists only on the server.
		de.brivetor.ix.client.EditInfo filed = IntrayData.createDefaultEditInfoInternal(plan, shared.getId(), connection, "0");
		filed.getSord().setParentId(shared.getId());
		SordUtil.uploadFromFile(workspace, filed, plan, "1", "", false, VersionDescription.DocDateUpdateAction.TO_TODAY, null);
		File local = data.resolve("sync").toFile();
		// The local side is a folder named after Shared below the destination, holding notes.txt,
		// which exists only on disk.
		File localFolder = new File(local, "Shared");
		localFolder.mkdirs();
		java.nio.file.Files.writeString(new File(localFolder, "notes.txt").toPath(), "from the disk");

		// the settings the add-folder dialog stores, then one run as the sync dialog starts it
		SyncManager manager = workspace.getSyncManager();
		SyncFolder folder = manager.getSyncFolder(shared.getGuid(), shared.getName());
		folder.setDestination(local);
		folder.setMode(SyncMode.SYNCHRONIZE);
		// update must report success before the run starts.
		assertTrue(manager.update(folder));
		SyncInfo info = new SyncInfo();
		SyncThread run = new SyncThread(workspace, folder, info);
		// The thread is joined for up to 60 seconds, and the checks below expect it to have ended.
		run.start();
		run.join(60000);

		assertEquals("the plan", java.nio.file.Files.readString(new File(localFolder, "plan.txt").toPath()));
		// The cached child list is cleared so the server's list, with the imported notes, is read.
		connection.getListCache().clearSordListCache(shared.getId());
		assertEquals(List.of("notes", "plan"), Arrays.stream(connection.getListCache().getChildList(shared.getId()))
				.map(Sord::getName).sorted().toList());
		// One document went each way: plan.txt to disk and notes.txt to the server.
		assertEquals(1, info.numberOfExports);
		assertEquals(1, info.numberOfImports);
		// the folder's settings are kept in the user's data folder on the server
		manager.reload();
		// After reload, get(0) is taken as this test's folder, and its destination must be the one
		// set above.
		assertEquals(local, manager.getAllFolder().get(0).getDestination());
	}

	@Test
	void mobileFolderWhoseSettingsCannotBeStoredIsReported() throws Exception {
		int travelId = SordUtil.createSimpleFolder(connection, 1, "Travel", "").getId();
		Sord travel = connection.getIx().checkoutSord(Integer.toString(travelId), EditInfoC.mbSord, LockC.NO).getSord();
		SyncManager manager = workspace.getSyncManager();
		// Settings for Travel are stored once through update.
		SyncFolder folder = manager.getSyncFolder(travel.getGuid(), travel.getName());
		folder.setDestination(data.resolve("travel").toFile());
		manager.update(folder);
		// an administrator removes the stored settings for good; then the user changes them with Add mobile folder
		DeleteOptions deleteFinally = new DeleteOptions();
		deleteFinally.setDeleteFinally(true);
		// An admin login removes for good the entry whose guid is the folder's report guid.
		session.login("admin").getIx().deleteSord(null, folder.getReportGuid(), LockC.NO, deleteFinally);
		// The dialog is made on the event thread; OK is then clicked inside a job so the error box
		// it raises can be closed.
		AddFolderDlg dialog = ClientSession.onEdt(() -> new AddFolderDlg(workspace, travel, true));
		List<String> shown = pastDialogs(() -> {
			try {
				ClientSession.onEdt(() -> {
					dialog.getButtonOk().doClick();
					return null;
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		manager.reload();
		// Exactly one box is shown, titled with FctErrorTitle.
		assertEquals(List.of(ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog").getString("FctErrorTitle")), shown);
	}

	@Test
	void fileFromAMobileDeviceLandsInTheIntray() throws Exception {
		File photo = data.resolve("photo.jpg").toFile();
		// Three known bytes, so the copy in the intray can be compared exactly.
		java.nio.file.Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		BlockingQueue<StoreRequest> requests = new ArrayBlockingQueue<>(10);
		// The thread takes requests from the queue; one request with default UploadOptions is
		// added.
		StoreThread store = new StoreThread(requests);
		store.start();
		requests.add(new StoreRequest(photo, new UploadOptions()));
		File received = new File(intray, "photo.jpg");
		// Waits up to about 10 seconds for the source file to disappear, which marks the request
		// as handled.
		for (int i = 0; i < 100 && photo.exists(); i++) {
			Thread.sleep(100);
		}
		store.interrupt();
		// The file is in the intray with the same bytes, and the source is gone.
		assertArrayEquals(new byte[] { 1, 2, 3 }, java.nio.file.Files.readAllBytes(received.toPath()));
		assertFalse(photo.exists());
	}

	@Test
	void indexFieldOffersTheKeywordListOfItsKey() throws Exception {
		KeywordTextField field = keywordField("REGION", "North", "South");
		// the first keyword of its list picked from its popup
		assertEquals("North", ClientSession.onEdt(() -> {
			field.getPopup().selectFirst();
			field.getPopup().addTreeSelection();
			// addTreeSelection puts the picked keyword into the field.
			return field.getText();
		}));
	}

	@Test
	void keywordsPickedTogetherFollowTheEarlierEntriesOnce() throws Exception {
		KeywordTextField field = keywordField("COLOUR", "Red", "Rose");
		// a second entry begun after the first; both keywords of the list picked at once
		assertEquals("Blue\u00b6Red\u00b6Rose", ClientSession.onEdt(() -> {
			field.setText("Blue\u00b6R");
			// Rows 1 and 2 of the keyword tree are the two keywords picked together.
			field.getPopup().getKeywordTree().setSelectionInterval(1, 2);
			field.getPopup().addTreeSelection();
			// The begun R gives way to both picks and Blue is kept once, giving Blue¶Red¶Rose.
			return field.getText();
		}));
	}

	@Test
	void keywordFieldWithoutAWordsListKeepsItsKeywordTab() throws Exception {
		KeywordTextField field = keywordField("TOWN", "Bonn");
		assertTrue(ClientSession.onEdt(() -> {
			// setWordsList(null) must leave the keyword tree inside the popup's tabbed pane.
			field.setWordsList(null);
			return SwingUtilities.isDescendingFrom(field.getPopup().getKeywordTree(), field.getPopup().getTabbedPane());
		}));
	}

	/** Stores a keyword list under the key, and makes the field of that key as the index dialog does. */
	private static KeywordTextField keywordField(String key, String... words) throws Exception {
		// The list keyword carries the key as its id and one child per word; an admin login checks
		// it in.
		Keyword list = keyword(key);
		list.setId(key);
		list.setChildren(Arrays.stream(words).map(IntrayPageJobsTest::keyword).toArray(Keyword[]::new));
		session.login("admin").getIx().checkinKeywords(new Keyword[] { list }, LockC.NO);
		connection.getKeywordCache().clearKeywordCache(); // the client learns of the new list
		DocMaskLine line = new DocMaskLine();
		line.setKey(key);
		// Made on the event thread by IndexFieldFactory for a mask line with only the key set; the
		// cast fails if the factory makes another kind of field.
		return ClientSession.onEdt(() -> (KeywordTextField) new IndexFieldFactory(workspace, null, new FieldManager(), null, null)
				.getIndexField("ID0", line, false, true));
	}

	/**
	 * No id is set here; keywordField sets one on the list keyword only.
	 */
	private static Keyword keyword(String text) {
		Keyword keyword = new Keyword();
		keyword.setText(text);
		keyword.setEnabled(true);
		keyword.setRaw(true);
		return keyword;
	}

	@Test
	void keywordsAddedToAListKeepTheSubtreesAndReachTheCache() throws Exception {
		ConnectionInfo admin = session.login("admin");
		// Keywords are edited through a second workspace of admin, while the user's cache is the
		// one checked.
		Workspace editor = ClientSession.workspace(admin);
		KeywordCache cache = connection.getKeywordCache();
		// The list starts with no children.
		assertEquals(0, cache.getKeywords("ELOSTDSWL")[0].getChildren().length);
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
			// as the keyword list of the index dialog saves: the parent in edit mode, with its direct children only
			Keyword root = KeywordListsHelper.getKeywords(editor, new String[] { "ELOSTDSWL" }, KeywordC.mbEdit, -1, true)[0];
			root.setChildren(new Keyword[] { keyword("Invoice") });
			KeywordListsHelper.saveKeywords(editor, new Keyword[] { root });
			// Read again so the new child carries the id the server gave it, which the next read
			// needs.
			root = KeywordListsHelper.getKeywords(editor, new String[] { "ELOSTDSWL" }, KeywordC.mbEdit, -1, true)[0];
			Keyword invoice = KeywordListsHelper.getKeywords(editor, new String[] { root.getChildren()[0].getId() }, KeywordC.mbEdit, -1, true)[0];
			// Invoice gets a child of its own, saved on Invoice alone.
			invoice.setChildren(new Keyword[] { keyword("2026") });
			KeywordListsHelper.saveKeywords(editor, new Keyword[] { invoice });
			root = KeywordListsHelper.getKeywords(editor, new String[] { "ELOSTDSWL" }, KeywordC.mbEdit, -1, true)[0];
			Keyword first = root.getChildren()[0];
			// Invoice goes back with its children set to null, and Letter is added beside it.
			first.setChildren(null);
			root.setChildren(new Keyword[] { first, keyword("Letter") });
			KeywordListsHelper.saveKeywords(editor, new Keyword[] { root });
		});
		// The user's cache sees the change on the server before it is reloaded.
		assertTrue(cache.hasListChanged("ELOSTDSWL"));
		cache.clearKeywordCache("ELOSTDSWL");
		Keyword[] list = cache.getKeywords("ELOSTDSWL")[0].getChildren();
		assertEquals(List.of("Invoice", "Letter"), Arrays.stream(list).map(Keyword::getText).toList());
		// The subtree under Invoice survived the save with null children.
		assertEquals("2026", list[0].getChildren()[0].getText());
		// Reloading clears the changed mark.
		assertFalse(cache.hasListChanged("ELOSTDSWL"));
		ClientSession.onEdt(() -> GlobalInfo.deleteWorkspace(editor, false));
	}

	@Test
	void ocrResultsOfAFileAreRemovedWithoutThoseOfAFileNamedLikeIt() throws Exception {
		File letter = tiff("letter.tif", page("Letter", false));
		File other = tiff("letter.tiff", page("Other", false));
		// The two image files differ only in the extension; numberedFile(0) gives each one's first
		// OCR file.
		File[] ocr = {OcrFile.fromImageFile(letter).numberedFile(0), OcrFile.fromImageFile(other).numberedFile(0)};
		for (File f : ocr) {
			// 24 zero bytes: the content does not matter, only that the files exist.
			java.nio.file.Files.write(f.toPath(), new byte[24]);
		}
		// as rotating or reading the page again does
		OcrFile.removeOcrFiles(letter);
		assertFalse(ocr[0].exists());
		// The OCR file of letter.tiff must survive removing those of letter.tif.
		assertTrue(ocr[1].exists());
		other.delete();
		letter.delete();
	}
}
