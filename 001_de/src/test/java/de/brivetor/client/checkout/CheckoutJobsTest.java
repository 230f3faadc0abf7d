/*
 * Runs the client's checkout, check-in, lock, version, attachment, note, full-text and link jobs
 * against a server that ClientSession starts once for the class on a temporary data folder. All
 * tests share one logged-in connection and its workspace, and each test that needs an entry files
 * its own with file(). UI work goes through ClientSession.onEdt, which rethrows exceptions raised
 * on the event thread. Each job's outcome is read back from the server afterwards.
 */
package de.brivetor.client.checkout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.dialogs.linkdialog.LinkDialog;
import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.dialogs.versionsdialog.actions.DeleteSelectedDocumentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.RestoreDeletedDocumentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.SetWorkingVersionAction;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.notes.NoteDialog;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.function.FctActivateAttachment;
import de.brivetor.client.function.FctAddAttachment;
import de.brivetor.client.function.FctDelAttachment;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.FctCheckin;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.ConfigFileZ;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Filing a file, checking it out to the checkout folder, editing it and checking it in again, discarding a checkout,
 * removing a lock, versions, attachments and notes, through the client's own helpers and functions in the workspace
 * the program starts after the login.
 */
class CheckoutJobsTest {

	/**
	 * Static, so the folder lives for the whole class and holds the server's data as well as the
	 * files the tests write.
	 */
	@TempDir
	static Path data;

	private static ClientSession session;
	private static ConnectionInfo connection;
	private static Workspace workspace;

	@BeforeAll
	static void start() throws Exception {
		// The server keeps its data in the ix subfolder of the class's temporary folder.
		session = new ClientSession(data.resolve("ix").toFile());
		connection = session.login("user");
		// files a failed earlier run left in the checkout folder belong to another server: its start asks about them
		File[] stale = connection.getDirectories().getCheckOutDir().listFiles();
		// listFiles gives null when the folder is missing, hence the empty array.
		for (File f : stale == null ? new File[0] : stale) {
			f.delete();
		}
		workspace = ClientSession.workspace(connection);
		// the checkout folder updater stays stopped, as the checkout and check-in functions stop it while they run
		connection.getCheckOutManager().stopUpdater();
	}

	@AfterAll
	static void stop() {
		session.close();
	}

	@Test
	void checkedOutFileComesBackAsNewVersion() throws Exception {
		File memo = data.resolve("memo.txt").toFile();
		Files.writeString(memo.toPath(), "first draft");
		// The new entry is filed under parent id 1. The upload assigns its id, which the test
		// reads back from the same Sord, so a value above 1 shows it was created.
		EditInfo filed = IntrayData.createDefaultEditInfoInternal(memo, 1, connection, "0");
		filed.getSord().setParentId(1);
		SordUtil.uploadFromFile(workspace, filed, memo, "1", "", false,
				VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
		int id = filed.getSord().getId();
		assertTrue(id > 1);

		File dir = connection.getDirectories().getCheckOutDir();
		// Runs on the event thread and returns the local copy written into the checkout folder.
		File out = ClientSession.onEdt(() -> CheckInOutUtil.checkoutWithLock(workspace, id, dir));
		assertEquals("first draft", Files.readString(out.toPath()));
		assertTrue(FileUtil.getEswFile(out).exists());
		assertTrue(connection.getCheckOutManager().isCheckedOut(id));

		Files.writeString(out.toPath(), "second draft, edited");
		// This byte count is what the server must report as the size of the new working version.
		long edited = Files.size(out.toPath());
		// the check-in function as the program runs it, without the version dialog
		connection.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.NO_DIALOG);
		// The index file is looked up before check-in, because afterwards both files are expected
		// to be gone.
		File esw = FileUtil.getEswFile(out);
		assertTrue(ClientSession.onEdt(() -> new FctCheckin(workspace).checkinFile(id)));
		assertFalse(connection.getCheckOutManager().isCheckedOut(id));
		// the local copy and its index file leave the checkout folder
		assertFalse(out.exists() || esw.exists());

		// LockC.NO reads the entry without locking it, so the read cannot change the lock id being
		// checked.
		EditInfo after = connection.getIx().checkoutDoc(Integer.toString(id), null, EditInfoC.mbSordDoc, LockC.NO);
		DocVersion[] versions = after.getDocument().getDocs();
		assertEquals(2, versions.length);
		DocVersion work = Arrays.stream(versions).filter(DocVersion::isWorkVersion).findFirst().orElseThrow();
		assertEquals("2", work.getVersion());
		assertEquals(edited, work.getSize());
		// the check-in releases the lock the checkout took
		assertEquals(-1, after.getSord().getLockId());

		// versions dialog: set the first version as working version, OK
		ClientSession.onEdt(() -> {
			VersionsDialog dialog = new VersionsDialog(workspace, connection.getListCache().getEditInfo(id, false));
			dialog.showDialog();
			// Rows are selected one by one until the selection is version 1; if no row is, the
			// last row stays selected.
			for (int row = 0; row < dialog.getVersionsPanel().getTable().getRowCount(); row++) {
				dialog.getRemoteControl().selectDocumentVersion(row);
				if ("1".equals(dialog.getRemoteControl().getSelectedDocVersions().get(0).getVersion())) {
					break;
				}
			}
			// Acts on the selection made above; OK sends the change, which the read below checks.
			new SetWorkingVersionAction(dialog.getVersionsPanel()).actionPerformed(null);
			dialog.getButtonOk().doClick();
			return null;
		});
		DocVersion[] changed = connection.getIx().checkoutDoc(Integer.toString(id), "-1", EditInfoC.mbSordDoc, LockC.NO)
				.getDocument().getDocs();
		assertEquals("1", Arrays.stream(changed).filter(DocVersion::isWorkVersion).findFirst().orElseThrow().getVersion());
	}

	/**
	 * Writes the text to a new file in the data folder, files it under parent 1, and returns the
	 * id the upload gave it.
	 */
	private static int file(String name, String text) throws Exception {
		File f = data.resolve(name).toFile();
		Files.writeString(f.toPath(), text);
		EditInfo filed = IntrayData.createDefaultEditInfoInternal(f, 1, connection, "0");
		filed.getSord().setParentId(1);
		SordUtil.uploadFromFile(workspace, filed, f, "1", "", false,
				VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
		return filed.getSord().getId();
	}

	private static int lockOf(int id) throws Exception {
		// Reads only the Sord, without locking, and returns its lock id; the tests expect -1 when
		// nobody holds a lock.
		return connection.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO).getSord().getLockId();
	}

	/** The ribbon's function on the entry the archive view shows selected. */
	private static void perform(int id, int fct) throws Exception {
		// The entry is marked changed in the list cache before it is selected, so the selection
		// reflects what the previous job left.
		connection.getListCache().sordChanged(id);
		ClientSession.onEdt(() -> {
			// gotoId must succeed, as the function acts on the entry the view has selected.
			assertTrue(FctGoto.gotoId(workspace, id, false, 0, true));
			workspace.getFunctionManager().performFct(fct, FctCaller.Ribbon);
			return null;
		});
	}

	@Test
	void discardedCheckoutLeavesTheFolderAndReleasesTheLock() throws Exception {
		int id = file("plan.txt", "plan");
		File out = ClientSession.onEdt(() -> CheckInOutUtil.checkoutWithLock(workspace, id, connection.getDirectories().getCheckOutDir()));
		assertTrue(lockOf(id) >= 0);
		// Function 151 on the checked-out entry must leave no lock, no local copy and no index
		// file behind.
		perform(id, 151);
		assertEquals(-1, lockOf(id));
		assertFalse(out.exists() || FileUtil.getEswFile(out).exists());
		assertFalse(connection.getCheckOutManager().isCheckedOut(id));
	}

	@Test
	void ownLockIsRemovedButNotAnotherUsersLock() throws Exception {
		int mine = file("mine.txt", "mine");
		int theirs = file("theirs.txt", "theirs");
		// Each user locks one entry directly on the server. admin's lock id is kept to show later
		// that it did not change.
		connection.getIx().checkoutDoc(Integer.toString(mine), null, EditInfoC.mbSord, LockC.YES);
		ConnectionInfo admin = session.login("admin");
		admin.getIx().checkoutDoc(Integer.toString(theirs), null, EditInfoC.mbSord, LockC.YES);
		int adminId = lockOf(theirs);

		// Function 62 clears the lock the logged-in user holds and leaves the one admin holds.
		perform(mine, 62);
		assertEquals(-1, lockOf(mine));
		perform(theirs, 62);
		assertEquals(adminId, lockOf(theirs));
	}

	@Test
	void deletedVersionIsRestoredInTheVersionsDialog() throws Exception {
		int id = file("offer.txt", "offer 1");
		File out = ClientSession.onEdt(() -> CheckInOutUtil.checkoutWithLock(workspace, id, connection.getDirectories().getCheckOutDir()));
		Files.writeString(out.toPath(), "offer 2");
		connection.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.NO_DIALOG);
		assertTrue(ClientSession.onEdt(() -> new FctCheckin(workspace).checkinFile(id)));

		// without the right to delete versions the deletion is not sent
		assertFalse(editVersionOne(workspace, id, true));
		// A second workspace for admin, whose deletion goes through where the user's does not.
		Workspace admin = ClientSession.workspace(session.login("admin"));
		assertTrue(editVersionOne(admin, id, true));
		// a deleted version is listed once deleted entries are shown
		admin.getConnectionInfo().getOptions().setBoolean("EloJ.B.ShowDeletedElements", true);
		// Restoring version 1 makes isDeleted false again, so editVersionOne answers false.
		assertFalse(editVersionOne(admin, id, false));
		// the working version is not deleted
		ClientSession.onEdt(() -> {
			VersionsDialog dialog = new VersionsDialog(admin, admin.getConnectionInfo().getListCache().getEditInfo(id, false));
			dialog.showDialog();
			dialog.getRemoteControl().selectWorkVersion();
			new DeleteSelectedDocumentVersionAction(admin, dialog.getVersionsPanel()).actionPerformed(null);
			dialog.getButtonOk().doClick();
			return null;
		});
		// After the attempt to delete the working version, no version of the entry is deleted,
		// version 1 included.
		assertTrue(Arrays.stream(connection.getIx().checkoutDoc(Integer.toString(id), "-1", EditInfoC.mbSordDoc, LockC.NO)
				.getDocument().getDocs()).noneMatch(DocVersion::isDeleted));
	}

	/** Deletes (or restores) version 1 in the versions dialog, OK; answers whether the server keeps it deleted. */
	private static boolean editVersionOne(Workspace workspace, int id, boolean delete) throws Exception {
		workspace.getConnectionInfo().getListCache().sordChanged(id);
		ClientSession.onEdt(() -> {
			VersionsDialog dialog = new VersionsDialog(workspace, workspace.getConnectionInfo().getListCache().getEditInfo(id, false));
			dialog.showDialog();
			for (int row = 0; row < dialog.getVersionsPanel().getTable().getRowCount(); row++) {
				dialog.getRemoteControl().selectDocumentVersion(row);
				if ("1".equals(dialog.getRemoteControl().getSelectedDocVersions().get(0).getVersion())) {
					break;
				}
			}
			if (delete) {
				new DeleteSelectedDocumentVersionAction(workspace, dialog.getVersionsPanel()).actionPerformed(null);
			} else {
				new RestoreDeletedDocumentVersionAction(workspace, dialog.getVersionsPanel()).actionPerformed(null);
			}
			dialog.getButtonOk().doClick();
			return null;
		});
		// The answer is read through the test's user connection, whichever workspace made the
		// edit; orElseThrow fails the test if version 1 is missing.
		return Arrays.stream(connection.getIx().checkoutDoc(Integer.toString(id), "-1", EditInfoC.mbSordDoc, LockC.NO)
				.getDocument().getDocs()).filter(v -> "1".equals(v.getVersion())).findFirst().orElseThrow().isDeleted();
	}

	@Test
	void attachmentIsAddedOpenedAndDeleted() throws Exception {
		int id = file("report.txt", "report");
		File att = data.resolve("figures.csv").toFile();
		Files.writeString(att.toPath(), "1;2;3");
		// The functions are fetched by number and cast to their classes, so their methods can take
		// the entry id or the file directly.
		FctAddAttachment add = (FctAddAttachment) workspace.getFunctionManager().getFunction(40);
		ClientSession.onEdt(() -> {
			add.addToId(id, att);
			return null;
		});
		FctActivateAttachment open = (FctActivateAttachment) workspace.getFunctionManager().getFunction(51);
		File got = ClientSession.onEdt(() -> open.getAttachment(id));
		assertEquals("1;2;3", Files.readString(got.toPath()));

		// an empty file is refused
		File empty = data.resolve("empty.csv").toFile();
		Files.writeString(empty.toPath(), "");
		// onEdt rethrows the exception addFile raised on the event thread, and that is what
		// assertThrows sees.
		assertThrows(Exception.class, () -> ClientSession.onEdt(() -> add.addFile(empty)));

		FctDelAttachment del = (FctDelAttachment) workspace.getFunctionManager().getFunction(41);
		ClientSession.onEdt(() -> {
			del.deleteFromId(id);
			return null;
		});
		// getAtt reads 0 once the attachment is gone.
		assertEquals(0, connection.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO).getSord().getAtt());
	}

	@Test
	void noteWrittenInTheNoteDialogIsStoredWithTheEntry() throws Exception {
		int id = file("memo2.txt", "memo");
		EditInfo ei = connection.getListCache().getEditInfo(id, false);
		ClientSession.onEdt(() -> {
			EViewData view = new EViewData(workspace, ei);
			Note note = NotesHelper.createNote(ei.getSord(), connection);
			note.setType(1);
			ExtendedNote enote = new ExtendedNote(note);
			// The note is marked changed before the dialog opens; OK then stores the content set
			// through the remote control.
			enote.setChanged();
			NoteDialog dialog = new NoteDialog(view, () -> { }, enote, workspace, true);
			dialog.getRemoteControl().setNoteContent("call the customer");
			dialog.getButtonOk().doClick();
			return null;
		});
		// Reads the entry back with its note members to count the stored notes.
		Note[] notes = connection.getIx().checkoutDoc(Integer.toString(id), null, new EditInfoZ(EditInfoC.mbNoteMembers, SordC.mbAll), LockC.NO).getNotes();
		assertEquals(1, notes.length);
		assertEquals("call the customer", notes[0].getDesc());
	}

	@Test
	void textIsAddedToTheFullTextAndRemovedAgain() throws Exception {
		int id = file("minutes.txt", "minutes of the board meeting");
		// After function 83 the entry must report full text, and after 84 none; each step waits,
		// because the job finishes on another thread.
		perform(id, 83);
		assertTrue(waitForFulltext(id, true));
		File text = SordUtil.getFulltextFile(workspace, id, null);
		// The full-text file holds the stored text exactly as it was filed.
		assertEquals("minutes of the board meeting", Files.readString(text.toPath()));
		perform(id, 84);
		assertTrue(waitForFulltext(id, false));
	}

	/** The full-text job runs in its own thread: waits until the entry has (or has no) full text. */
	private static boolean waitForFulltext(int id, boolean wanted) throws Exception {
		// Up to 100 polls 100 ms apart, about 10 seconds, before giving up with false.
		for (int i = 0; i < 100; i++) {
			if (connection.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO).getSord().getDetails()
					.isFulltext() == wanted) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	void entriesAreLinkedInTheLinkDialog() throws Exception {
		int order = file("order.txt", "order");
		int bill = file("bill.txt", "bill");
		ClientSession.onEdt(() -> {
			LinkDialog dialog = new LinkDialog(workspace, order);
			// bill is linked from the order's dialog. Reopening the dialog for bill then shows
			// order, so the link is seen from both ends.
			dialog.addLinks(new int[] { bill });
			dialog.getButtonOk().doClick();
			return null;
		});
		// bill is marked changed in the cache so its dialog is built from the entry as it now is.
		connection.getListCache().sordChanged(bill);
		assertTrue(ClientSession.onEdt(() -> new LinkDialog(workspace, bill).getRemoteControl().containsLink(order)));
	}

	@Test
	void oneDriveCheckoutIsNotOfferedWithoutTheServersPlugIn() throws Exception {
		int id = file("draft.txt", "draft");
		connection.getListCache().sordChanged(id);
		assertFalse(ClientSession.onEdt(() -> {
			assertTrue(FctGoto.gotoId(workspace, id, false, 0, true));
			// Function 203 must stay disabled for the selected entry, while function 15 is enabled
			// for the same selection.
			return workspace.getFunctionManager().getFunction(203)
					.isEnabled(workspace.getFunctionManager().getLastSelectionInfo());
		}));
		// the normal checkout is offered for the same entry
		assertTrue(ClientSession.onEdt(() -> workspace.getFunctionManager().getFunction(15)
				.isEnabled(workspace.getFunctionManager().getLastSelectionInfo())));
	}

	@Test
	void checkoutWhoseIndexFileCannotBeWrittenReleasesTheLocks() throws Exception {
		int id = file("ledger.txt", "ledger");
		File dir = Files.createDirectories(data.resolve("blocked")).toFile();
		// a folder stands where the index file of the copy belongs
		assertTrue(FileUtil.getEswFile(new File(dir, "ledger.txt")).mkdir());
		// CheckOutException reaches the test through onEdt; the checks below show that the locks
		// were let go before it was thrown.
		assertThrows(CheckOutException.class, () -> ClientSession.onEdt(() -> CheckInOutUtil.checkoutWithLock(workspace, id, dir)));
		// neither the checkout folder's lock file nor the entry's lock stays behind
		assertFalse(FileUtil.getCheckoutLock(workspace).exists());
		assertEquals(-1, lockOf(id));
	}

	@Test
	void longNameIsCutToTheFileNameLimitKeepingItsExtension() throws Exception {
		// 160 characters plus .txt make a 164-character name. The copy is cut to 150: 146 n's and
		// the four characters of .txt.
		int id = file("n".repeat(160) + ".txt", "long");
		File dir = Files.createDirectories(data.resolve("long")).toFile();
		File out = ClientSession.onEdt(() -> CheckInOutUtil.checkoutWithLock(workspace, id, dir));
		assertEquals("n".repeat(146) + ".txt", out.getName());
	}

	@Test
	void checkoutsAnotherArchiveSavedOnTheServerStayThere() throws Exception {
		// archive "MyArchive", whose name ends in this archive's name, saved a checkout of the same user on the server
		String name = connection.getActiveUserId() + "/checkout/My" + connection.getArchiveName() + "_plan.txt";
		// The file is uploaded in three steps: begin returns the ConfigFile with its upload URL,
		// the upload result goes into it, and end commits it.
		ConfigFile[] saved = connection.getIx().checkinConfigFilesBegin(new String[] { name });
		File plan = data.resolve("plan.txt").toFile();
		Files.writeString(plan.toPath(), "the other archive's plan");
		saved[0].setUploadResult(connection.getIxConnection().upload(saved[0].getUrl(), plan));
		connection.getIx().checkinConfigFilesEnd(saved, LockC.YES);

		// loading this archive's checkouts from the server, as the login does
		TransferHelper.loadServerConfigFiles(workspace, false, null);
		// Afterwards the server still holds exactly that one file, and no copy named with this
		// archive's name taken out appears in the checkout folder.
		assertEquals(1, connection.getIx().checkoutConfigFiles(new String[] { name }, new ConfigFileZ(25), LockC.NO).length);
		assertFalse(new File(connection.getDirectories().getCheckOutDir(), "Myplan.txt").exists());
	}
}
