/*
 * Drives the automation server object through its COM-facing methods against a document server
 * under a temporary folder, with a real workspace behind it. The class logs in once, so every test
 * shares one server object, one session and one archive. Entries, cookies, workflows and the
 * object buffer that one test leaves behind stay there for the next. Most calls return 1 on
 * success and a negative code on failure. The tests pin down several of these codes. Some tests
 * work on the archive directly through the index-server interface, as the user or as admin, to set
 * up data or check the result.
 */
package de.brivetor.client.compatibility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import de.brivetor.client.ClientSession;
import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.DynamicLoadingUserModel;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.NoteConfigurationHelper;
import de.brivetor.client.scripting.interfaces.WorkspaceAdapter;
import de.brivetor.client.treeselectdialog.TreeSelectDialog;
import de.brivetor.ix.client.CheckinUsersC;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.DocMaskZ;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFTypeC;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The legacy automation server object as the COM class factory creates it, joined to a workspace the
 * way the program does after the login; its calls run against the document-server stand-in.
 */
class AutomationServerTest {

	@TempDir
	static Path data;

	private static ClientSession session;
	private static EloAutomationServer server;

	@BeforeAll
	static void login() throws Exception {
		// The home folder is moved into the temporary folder before the session and workspace
		// start, so files written below the home folder land there.
		System.setProperty("user.home", data.resolve("home").toString());
		session = new ClientSession(data.resolve("ix").toFile());
		server = new EloAutomationServerImpl(new CoClassMetaInfo());
		// Set before the workspace is started, which happens in the next step.
		GlobalInfo.withCompatibilityComServer = true;
		GlobalInfo.startWorkspace(session.login("user"), null, true);
	}

	@AfterAll
	static void stop() {
		session.close();
	}

	/**
	 * Int32 hands its value back as a long; the codes and ids used here fit in an int.
	 */
	private static int value(Int32 value) {
		return (int) value.getValue();
	}

	@Test
	void createsAFolderFromTheBufferedEntry() {
		// The call reports 1 when the object buffer is ready. The short name and index set next
		// are written into that buffer.
		assertEquals(1, value(server.prepareObjectEx(new Int32(0), new Int32(1), new Int32(0))));
		server.setObjShort(new BStr("Filed by automation"));
		server.setObjIndex(new BStr("#1"));

		// Filing the buffer returns 1. The id read back with the argument -2 is then used to look
		// the entry's name up again.
		assertEquals(1, value(server.updateObject()));
		int id = value(server.getEntryId(new Int32(-2)));
		assertEquals("Filed by automation", server.getEntryName(new Int32(id)).getValue());
	}

	@Test
	void indexedAttributesReportAnInvalidLine() {
		server.prepareObjectEx(new Int32(0), new Int32(1), new Int32(0));
		assertEquals("", server.getObjAttribName(new Int32(99)).getValue());
		assertEquals(-1, value(server.setObjAttrib(new Int32(99), new BStr("x"))));
	}

	@Test
	void clickOnFindsActionsByNameInAnyCase() {
		// A known action name gives 1. An unknown plain name gives -4, and an unknown name with
		// the TILE. prefix gives -5.
		assertEquals(1, value(server.clickOn(new BStr("BTARCSTART"))));
		assertEquals(-4, value(server.clickOn(new BStr("NoSuchButton"))));
		assertEquals(-5, value(server.clickOn(new BStr("TILE.NoSuchView"))));
	}

	@Test
	void scriptsAndAutomationShareTheCookies() {
		// The script adapter wraps the same current workspace, so a cookie set on one side is read
		// on the other.
		WorkspaceAdapter script = new WorkspaceAdapter(GlobalInfo.getCurrentWorkspace());
		server.setCookie(new BStr("fromCom"), new BStr("1"));
		script.setCookie("fromScript", "2");

		assertEquals("1", script.getCookie("fromCom"));
		assertEquals("2", server.getCookie(new BStr("fromScript")).getValue());
	}

	@Test
	void insertsAFileAsTheDocumentsAttachment() throws Exception {
		ConnectionInfo connection = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
		File memo = Files.writeString(data.resolve("memo.txt"), "memo").toFile();
		EditInfo filed = IntrayData.createDefaultEditInfoInternal(memo, 1, connection, "0");
		// The entry is placed under entry 1 before the upload files it. After that, the sord
		// carries the new id.
		filed.getSord().setParentId(1);
		SordUtil.uploadFromFile(GlobalInfo.getCurrentWorkspace(), filed, memo, "1", "", false,
				VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
		int id = filed.getSord().getId();
		File signature = Files.writeString(data.resolve("signature.pdf"), "signed").toFile();

		// The Ex variant also takes a comment and a version. The check below reads the first
		// attachment and expects the extension from the file name and version "2".
		assertEquals(1, value(server.insertDocAttachmentEx(new Int32(id), new BStr(signature.getPath()),
				new BStr("signed copy"), new BStr("2"))));
		DocVersion attachment = connection.getIx().checkoutDoc(Integer.toString(id), null,
				EditInfoC.mbSordDocAtt, LockC.NO).getDocument().getAtts()[0];
		assertEquals("pdf", attachment.getExt());
		assertEquals("2", attachment.getVersion());
		// an entry the server doesn't know
		assertEquals(-2, value(server.insertDocAttachment(new Int32(999999), new BStr(signature.getPath()))));
	}

	@Test
	void attachmentThatCannotBeUploadedLeavesTheDocumentUnlocked() throws Exception {
		ConnectionInfo connection = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
		File letter = Files.writeString(data.resolve("letter.txt"), "letter").toFile();
		EditInfo filed = IntrayData.createDefaultEditInfoInternal(letter, 1, connection, "0");
		filed.getSord().setParentId(1);
		SordUtil.uploadFromFile(GlobalInfo.getCurrentWorkspace(), filed, letter, "1", "", false,
				VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
		// This test files a separate document so that its lock state is not disturbed by other
		// tests.
		int id = filed.getSord().getId();

		// the file is gone before the upload
		assertEquals(-2, value(server.insertDocAttachment(new Int32(id), new BStr(data.resolve("gone.pdf").toString()))));
		// A lock id of -1 shows that the failed upload released the lock it took on the document.
		assertEquals(-1, connection.getIx().checkoutDoc(Integer.toString(id), null, EditInfoC.mbSordDocAtt,
				LockC.NO).getSord().getLockId());
	}

	@Test
	void readsFlowNodesAndCancelsTheFlowsOfAnEntry() throws Exception {
		IXConnIXServicePortIF_2 admin = session.login("admin").getIx();
		WFDiagram template = admin.createWorkFlow("Automation", WFTypeC.TEMPLATE);
		// start -> person node 2 -> end
		WFNode review = admin.createWFNode(2, WFNodeC.TYPE_PERSONNODE);
		review.setName("Review");
		// Node ids: 0 begins the flow, 1 ends it, 2 is the review node. The matrix below links
		// them by these ids.
		template.setNodes(new WFNode[] { admin.createWFNode(0, WFNodeC.TYPE_BEGINNODE), admin.createWFNode(1, WFNodeC.TYPE_ENDNODE), review });
		// Only nodeTo is set on this link, so nodeFrom keeps its default.
		WFNodeAssoc in = new WFNodeAssoc();
		in.setNodeTo(2);
		WFNodeAssoc out = new WFNodeAssoc();
		out.setNodeFrom(2);
		out.setNodeTo(1);
		template.getMatrix().setAssocs(new WFNodeAssoc[] { in, out });
		// The check-in returns an array of ids; the first one is the template's.
		int templateId = admin.checkinWorkflowTemplate(template, WFDiagramC.mbAll, LockC.NO)[0];
		// The flow is started as the logged-in user on entry "1". Its id is what readWFNode takes
		// below.
		int flowId = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getIx()
				.startWorkFlow(Integer.toString(templateId), "Automation 1", "1");

		// Reading node 2 of the flow returns 1 and loads it, so the following getters report the
		// flow name and the node name. Selecting a node that is not there gives -3.
		assertEquals(1, value(server.readWFNode(new Int32(flowId), new Int32(2), new Int32(0), new Int32(0))));
		assertEquals("Automation 1", server.getNodeFlowName().getValue());
		assertEquals("Review", server.getNodeName().getValue());
		assertEquals(-3, value(server.selectNode(new Int32(99))));

		// The first call cancels the flow started above and returns 1. The second finds nothing
		// left to cancel and returns 0.
		assertEquals(1, value(server.cancelObjWorkflows(new Int32(1))));
		assertEquals(0, value(server.cancelObjWorkflows(new Int32(1))));
	}

	@Test
	void noteKeepsTheAclOfItsTextAndTheDefaultNoteAclIsRead() throws Exception {
		// the default ACL of new notes, which the viewer reads whenever a document is shown
		assertEquals(0, NoteConfigurationHelper.getDefaultAclItem(GlobalInfo.getCurrentWorkspace()).length);
		// The note is filed as the workspace user. The admin session only supplies the second user
		// id for the ACL.
		ConnectionInfo connection = GlobalInfo.getCurrentWorkspace().getConnectionInfo();
		int me = connection.getActiveUserId();
		int admin = session.login("admin").getActiveUserId();
		// the ACL in the automation interface's text form: read and write for the user, read for admin
		int noteId = value(server.addNoteEx3(new Int32(1), new Int32(1), new BStr("Checked"), new Int32(0), new Int32(10),
				new Int32(10), new Int32(0), new Int32(100), new Int32(50), new BStr("RW" + me + ",R" + admin)));
		// The note is fetched by the id that addNoteEx3 returned, with all members so its ACL is
		// included.
		Note note = connection.getIx().checkoutNotes(null, new String[] { Integer.toString(noteId) }, NoteC.mbAll, LockC.NO)[0];
		// The text "RW" becomes access 3 and "R" becomes access 1. Order follows the text: the
		// user first, then admin.
		assertEquals(List.of(me + ":3", admin + ":1"),
				Arrays.stream(note.getAclItems()).map(i -> i.getId() + ":" + i.getAccess()).toList());
	}

	@Test
	void mapValueWrittenThroughTheAutomationServerIsReadBack() {
		// Writing key ORDER on entry 1 returns 1. Reading a key that was never written gives an
		// empty string, not an error.
		assertEquals(1, value(server.writeMap(new Int32(1), new BStr("ORDER"), new BStr("4711"))));
		assertEquals("4711", server.readMap(new Int32(1), new BStr("ORDER")).getValue());
		assertEquals("", server.readMap(new Int32(1), new BStr("NONE")).getValue());
	}

	/**
	 * The codes below: -2 marks a pattern error, -3 marks a text that does not fit, and a positive
	 * value marks a match.
	 */
	@Test
	void ocrPatternRejectsAnOpenQuoteAndKeepsTheCountsOfBlanksAndAnyCharacters() {
		// a quote that is never closed is an error in the pattern
		assertEquals(-2, value(server.ocrPattern(new Int32(0), new BStr("N\"abc"), new BStr("12abc"))));
		// blanks without a count match no blank at the end of the text as well
		assertEquals(2, value(server.ocrPattern(new Int32(0), new BStr("N_"), new BStr("12"))));
		// three characters of any kind need three characters after the digits
		assertEquals(-3, value(server.ocrPattern(new Int32(0), new BStr("N3*"), new BStr("12ab"))));
	}

	@Test
	void firstNoteIsFoundOnAnEntryReadWithoutItsNotes() {
		server.prepareObjectEx(new Int32(0), new Int32(1), new Int32(0));
		server.setObjShort(new BStr("With a note"));
		server.setObjIndex(new BStr("#1"));
		// A new entry is filed first so that its only note is the one added next.
		assertEquals(1, value(server.updateObject()));
		Int32 id = server.getEntryId(new Int32(-2));
		int me = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getActiveUserId();
		server.addNoteEx3(id, new Int32(1), new BStr("Look"), new Int32(0), new Int32(10), new Int32(10), new Int32(0),
				new Int32(100), new Int32(50), new BStr("RW" + me));
		// the entry is read into the buffer again, without its notes
		server.prepareObjectEx(id, new Int32(0), new Int32(0));
		// 1 is expected even though the buffer was filled without notes, so finding the first note
		// does not depend on notes already held in the buffer.
		assertEquals(1, value(server.findFirstNote()));
	}

	@Test
	void userPickerSuppressingTheOwnNameLeavesItOutOfTheRecentEntriesToo() {
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		ConnectionInfo connection = workspace.getConnectionInfo();
		int me = connection.getActiveUserId();
		// the picker that the automation server opens for "suppress own name", where the user picked himself before
		DynamicLoadingUserModel model = new DynamicLoadingUserModel(workspace,
				AbstractUsersPanel.USERFLAG_USERS | AbstractUsersPanel.USERFLAG_HIDEOWNUSER, 0);
		// The own name is put into the recent entries first; an empty filter then lists every
		// candidate. The loop checks that the own id is absent from the whole list, including the
		// recent part.
		model.setLastUsed(new LinkedList<>(List.of(connection.getListCache().getUserName(me))));
		model.filter("");
		for (int i = 0; i < model.getSize(); i++) {
			assertNotEquals(me, model.getElementAt(i).getId());
		}
	}

	@Test
	void userFlags2OfANonAdministratorKeepTheBitsHeHoldsInFlags2() {
		// the user holds "interactive login" and "visible" (1 | 4) in his second flags
		server.setUserFlags2(new Int32(5));
		// Writing 5 and reading it back shows both bits kept for a user without admin rights.
		assertEquals(5, value(server.getUserFlags2()));
	}

	@Test
	void intrayItemsOfAMaskWithoutStorageRuleAreAllFiledInTheChosenFolder() throws Exception {
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		ConnectionInfo connection = workspace.getConnectionInfo();
		// The same mask of all members serves both for creating the folder and for checking it in.
		SordZ all = new SordZ(SordC.mbAll);
		Sord folder = connection.getIx().createSord("1", "0", all);
		folder.setName("Keyworded");
		int target = connection.getIx().checkinSord(folder, all, LockC.NO);
		// two intray files already keyworded with the basic mask, which has no storage rule
		File intray = connection.getDirectories().getInTrayDir();
		List<File> files = List.of(new File(intray, "first.txt"), new File(intray, "second.txt"));
		for (File file : files) {
			Files.writeString(file.toPath(), file.getName());
			EditInfo ed = IntrayData.createDefaultEditInfoInternal(file, 0, connection, "0");
			ed.getSord().setName(file.getName());
			// Each intray file gets an .esw file, so the intray list shows it as already
			// keyworded.
			CheckInOutUtil.writeEswFile(connection, ed, file);
		}
		// The intray list is Swing, so refreshing it and selecting the two files run on the event
		// thread.
		ClientSession.onEdt(() -> {
			workspace.getInTrayList().refresh(4);
			workspace.getInTrayList().selectFiles(files);
			return null;
		});

		// Storing blocks until the folder dialog is answered, so it runs on another thread while
		// this one drives the dialog.
		CompletableFuture<Int32> stored = CompletableFuture.supplyAsync(server::storeKeyword);
		// the folder is asked for once, for both items
		TreeSelectDialog dialog = null;
		// The dialog is looked up every 100 ms, for at most 300 tries, which is about 30 seconds.
		for (int i = 0; i < 300 && dialog == null; i++) {
			Thread.sleep(100);
			dialog = (TreeSelectDialog) Arrays.stream(Window.getWindows())
					.filter(w -> w instanceof TreeSelectDialog && w.isShowing()).findFirst().orElse(null);
		}
		TreeSelectDialog.RemoteControl select = dialog.getRemoteControl();
		ClientSession.onEdt(() -> {
			select.selectArchiveElement(target);
			return null;
		});
		// Selection is polled on the event thread for up to 100 tries of 100 ms, so OK is only
		// pressed once the target folder is really selected.
		for (int i = 0; i < 100 && ClientSession.onEdt(select::getSelectedArchiveElement) != target; i++) {
			Thread.sleep(100);
		}
		ClientSession.onEdt(() -> {
			select.clickOK();
			return null;
		});
		// 1 within 60 seconds means both items were stored after a single folder choice.
		assertEquals(1, value(stored.get(60, TimeUnit.SECONDS)));

		FindChildren children = new FindChildren();
		children.setParentId(Integer.toString(target));
		FindInfo find = new FindInfo();
		find.setFindChildren(children);
		// Names are sorted because the search gives no set order. The search fetches at most 10
		// children, enough for the two files.
		assertEquals(List.of("first.txt", "second.txt"), Arrays.stream(connection.getIx()
				.findFirstSords(find, 10, SordC.mbAll).getSords()).map(Sord::getName).sorted().toList());
	}

	@Test
	void maskLineWithAKeyButNoNameIsWrittenBackUnderItsKey() throws Exception {
		// Admin rights are needed to change the user and to create and read masks directly.
		IXConnIXServicePortIF_2 admin = session.login("admin").getIx();
		// the user may edit masks
		UserInfo me = admin.checkoutUsers(new String[] {
				Integer.toString(GlobalInfo.getCurrentWorkspace().getConnectionInfo().getActiveUserId()) },
				CheckoutUsersC.BY_IDS, LockC.NO)[0];
		// Flag 32768 is added to the flags the user already holds and is written back with admin
		// rights.
		me.setFlags(me.getFlags() | 32768);
		admin.checkinUsers(new UserInfo[] { me }, CheckinUsersC.WRITE, LockC.NO);
		DocMask mask = admin.createDocMask("");
		mask.setName("Order");
		DocMaskLine number = new DocMaskLine();
		number.setKey("NUMBER");
		number.setName("Number");
		mask.setLines(new DocMaskLine[] { number });
		// The new mask has a single line whose key and name are both set.
		int maskId = admin.checkinDocMask(mask, new DocMaskZ(DocMaskC.mbAll), LockC.NO);

		assertEquals(1, value(server.readObjMask(new Int32(maskId))));
		assertEquals(1, value(server.setObjAttribName(new Int32(0), new BStr(""))));
		assertEquals(1, value(server.writeObjMask()));
		DocMaskLine[] lines = admin.checkoutDocMask(Integer.toString(maskId), new DocMaskZ(DocMaskC.mbAll), LockC.NO).getLines();
		assertEquals(1, lines.length);
		// The written mask still has one line, and its empty name has been replaced by the line's
		// key.
		assertEquals("NUMBER", lines[0].getName());
	}
}
