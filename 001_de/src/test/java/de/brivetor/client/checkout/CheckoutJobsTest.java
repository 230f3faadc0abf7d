package de.brivetor.client.checkout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.dialogs.versionsdialog.actions.SetWorkingVersionAction;
import de.brivetor.client.function.FctCheckin;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Filing a file, checking it out to the checkout folder, editing it and checking it in again, through
 * the client's own helpers in the workspace the program starts after the login.
 */
class CheckoutJobsTest {

	@TempDir
	static Path data;

	private static ClientSession session;
	private static ConnectionInfo connection;
	private static Workspace workspace;

	@BeforeAll
	static void start() throws Exception {
		session = new ClientSession(data.resolve("ix").toFile());
		connection = session.login("user");
		// files a failed earlier run left in the checkout folder belong to another server: its start asks about them
		File[] stale = connection.getDirectories().getCheckOutDir().listFiles();
		for (File f : stale == null ? new File[0] : stale) {
			f.delete();
		}
		workspace = ClientSession.workspace(connection);
	}

	@AfterAll
	static void stop() {
		session.close();
	}

	@Test
	void checkedOutFileComesBackAsNewVersion() throws Exception {
		File memo = data.resolve("memo.txt").toFile();
		Files.writeString(memo.toPath(), "first draft");
		EditInfo filed = IntrayData.createDefaultEditInfoInternal(memo, 1, connection, "0");
		filed.getSord().setParentId(1);
		SordUtil.uploadFromFile(workspace, filed, memo, "1", "", false,
				VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
		int id = filed.getSord().getId();
		assertTrue(id > 1);

		File dir = connection.getDirectories().getCheckOutDir();
		File out = ClientSession.onEdt(() -> CheckInOutUtil.checkoutWithLock(workspace, id, dir));
		assertEquals("first draft", Files.readString(out.toPath()));
		assertTrue(FileUtil.getEswFile(out).exists());
		assertTrue(connection.getCheckOutManager().isCheckedOut(id));

		Files.writeString(out.toPath(), "second draft, edited");
		long edited = Files.size(out.toPath());
		// the check-in function as the program runs it: checkout folder updater stopped, no version dialog
		connection.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.NO_DIALOG);
		File esw = FileUtil.getEswFile(out);
		connection.getCheckOutManager().stopUpdater();
		assertTrue(ClientSession.onEdt(() -> new FctCheckin(workspace).checkinFile(id)));
		assertFalse(connection.getCheckOutManager().isCheckedOut(id));
		// the local copy and its index file leave the checkout folder
		assertFalse(out.exists() || esw.exists());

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
			for (int row = 0; row < dialog.getVersionsPanel().getTable().getRowCount(); row++) {
				dialog.getRemoteControl().selectDocumentVersion(row);
				if ("1".equals(dialog.getRemoteControl().getSelectedDocVersions().get(0).getVersion())) {
					break;
				}
			}
			new SetWorkingVersionAction(dialog.getVersionsPanel()).actionPerformed(null);
			dialog.getButtonOk().doClick();
			return null;
		});
		DocVersion[] changed = connection.getIx().checkoutDoc(Integer.toString(id), "-1", EditInfoC.mbSordDoc, LockC.NO)
				.getDocument().getDocs();
		assertEquals("1", Arrays.stream(changed).filter(DocVersion::isWorkVersion).findFirst().orElseThrow().getVersion());
	}
}
