package de.brivetor.client.eloview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.eloview.aiassistent.AiAssistentDialog;
import de.brivetor.client.eloview.aiassistent.AiChatTextFild;
import de.brivetor.client.eloview.notes.buttons.AiAssistentButton;
import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.userfeedback.UserFeedbackDialog;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.intray.IntrayAIAssistant;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import java.awt.Component;
import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The AI assistant of the viewer (function 207) against the document-server stand-in's AI plug-in: the toolbar button
 * of a text document in the full text opens the dialog, and a prompt typed there is answered from the document's
 * text, or with the plug-in's failure when the text does not answer it; an intray text with OCR text and no indexing
 * shows the mask that the prediction plug-in suggests.
 */
class AiAssistantJobsTest {

	@TempDir
	static Path data;

	private static ClientSession session;
	private static ConnectionInfo connection;
	private static Workspace workspace;
	private static AiAssistentDialog dialog;

	private static final String OFFER = "Offer for the roof repair of the warehouse.\n\nThe roof leaks in three places after the storm. "
			+ "We offer to replace the broken tiles and renew the gutter. The total price of the repair is 18,400 euros.";

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("user.home", data.resolve("home").toString());
		session = new ClientSession(data.resolve("ix").toFile());
		connection = session.login("user");
		workspace = ClientSession.workspace(connection);
		File f = data.resolve("offer.txt").toFile();
		Files.writeString(f.toPath(), OFFER);
		EditInfo filed = IntrayData.createDefaultEditInfoInternal(f, 1, connection, "0");
		filed.getSord().setParentId(1);
		SordUtil.uploadFromFile(workspace, filed, f, "1", "", false, VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
		int id = filed.getSord().getId();
		// into the full text (83), which the assistant reads
		ClientSession.onEdt(() -> FctGoto.gotoId(workspace, id, false, 0, true));
		ClientSession.onEdt(() -> {
			workspace.getFunctionManager().performFct(83, FctCaller.Ribbon);
			return null;
		});
		for (int i = 0; i < 100 && !connection.getIx().checkoutSord(Integer.toString(id), EditInfoC.mbSord, LockC.NO)
				.getSord().getDetails().isFulltext(); i++) {
			Thread.sleep(100);
		}
		connection.getListCache().sordChanged(id);
		AiAssistentButton button = ClientSession.onEdt(() -> {
			FctGoto.gotoId(workspace, id, false, 0, true);
			return find(workspace.getView().getEViewToolbar(), AiAssistentButton.class);
		});
		assertTrue(button.isVisible() && button.isEnabled());
		// the button performs 207; the dialog is modal, so it is opened later on the event thread
		SwingUtilities.invokeLater(button::doClick);
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof AiAssistentDialog d && d.isShowing()) {
					dialog = d;
				}
			}
		}
		assertNotNull(dialog);
	}

	@AfterAll
	static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		session.close();
	}

	/** Types the prompt into the dialog's chat field, posts it and waits for the answer shown. */
	private static String ask(String prompt, AiAssistentDialog.AiState expected) throws Exception {
		ClientSession.onEdt(() -> {
			AiChatTextFild field = find(dialog, AiChatTextFild.class);
			field.setText(prompt);
			try {
				field.posteFreeTextPrompt();
			} catch (IllegalComponentStateException e) {
				// the prompt's thread hides the field while the answer is written, so the field may be gone from the
				// screen when it is cleared after posting (as when Enter is pressed)
			}
			return null;
		});
		for (int i = 0; i < 100 && dialog.getState() != expected; i++) {
			Thread.sleep(100);
		}
		assertEquals(expected, dialog.getState());
		return ClientSession.onEdt(() -> find(dialog, JTextPane.class).getText());
	}

	@Test
	void promptIsAnsweredFromTheDocumentsText() throws Exception {
		String answer = ask("Summarize the offer", AiAssistentDialog.AiState.NORMAL);
		// the sentences with the document's most frequent words
		assertTrue(answer.startsWith("Offer for the roof repair of the warehouse. "), answer);
		assertTrue(ask("What is the total price?", AiAssistentDialog.AiState.NORMAL).contains("18,400 euros"));
	}

	@Test
	void promptTheTextCannotAnswerShowsThePluginsMessage() throws Exception {
		String answer = ask("Who won the football match?", AiAssistentDialog.AiState.ERROR);
		assertTrue(answer.contains("says nothing about") && answer.contains("football"), answer);
	}

	@Test
	void actionsAndPromptsOfTheChatPopupShowTheirIcons() throws Exception {
		// the chat field's popup: the actions, the predefined prompts and the plug-in's prompts, each with its icon
		List<JMenuItem> items = Arrays.stream(ClientSession.onEdt(() -> find(dialog, AiChatTextFild.class).getPopup().getSubElements()))
				.map(JMenuItem.class::cast).filter(item -> item.getIcon() != null).toList();
		// 9 actions, 5 predefined prompts and the plug-in's
		assertTrue(items.size() > 14, items.toString());
		for (JMenuItem item : items) {
			assertNotNull(((ImageIcon) item.getIcon()).getImage(), item.getText());
		}
	}

	@Test
	void f11InTheChatFieldOpensTheFeedbackDialog() throws Exception {
		// F11 is bound on the dialog's content pane for any focused component inside it
		SwingUtilities.invokeLater(() -> {
			AiChatTextFild field = find(dialog, AiChatTextFild.class);
			SwingUtilities.processKeyBindings(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F11, KeyEvent.CHAR_UNDEFINED));
		});
		UserFeedbackDialog feedback = null;
		for (int i = 0; i < 50 && feedback == null; i++) {
			Thread.sleep(100);
			feedback = (UserFeedbackDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof UserFeedbackDialog && w.isVisible()).findFirst().orElse(null);
		}
		assertNotNull(feedback);
		SwingUtilities.invokeAndWait(feedback::dispose);
	}

	/** The OCR result beside an intray file, as the engine writes it: a 24-byte record for each character, in one line. */
	private static void ocr(File file, String text) throws Exception {
		ByteBuffer records = ByteBuffer.allocate(24 * text.length()).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < text.length(); i++) {
			records.putChar(text.charAt(i)).putInt(10 * i).putInt(10).putInt(10 * i + 8).putInt(20).putInt(100).putChar(text.charAt(i));
		}
		Files.write(OcrFile.fromImageFile(file).numberedFile(0).toPath(), records.array());
	}

	/** Refreshes the intray as F5 does and draws the file's cell of the mask column. */
	private static JLabel maskCell(IntrayList list, File file) throws Exception {
		return ClientSession.onEdt(() -> {
			list.refresh(4);
			for (int row = 0; row < list.getRowCount(); row++) {
				if (file.equals(((IntrayData) list.getModel().getValueAt(row, 1002)).getFile())) {
					int column = list.convertColumnIndexToView(3);
					return (JLabel) list.prepareRenderer(list.getCellRenderer(row, column), row, column);
				}
			}
			return null;
		});
	}

	@Test
	void intrayTextWithOcrShowsThePredictedMaskUntilItIsIndexed() throws Exception {
		File quote = new File(connection.getDirectories().getInTrayDir(), "quote.txt");
		Files.writeString(quote.toPath(), OFFER);
		ocr(quote, OFFER.replace('\n', ' '));
		IntrayList list = ClientSession.onEdt(workspace::getInTrayList);
		// the first refresh lists the file, a later one finds its OCR result and asks the plug-in
		JLabel cell = maskCell(list, quote);
		assertEquals("", cell.getText().trim());
		for (int i = 0; i < 100 && cell.getIcon() == null; i++) {
			Thread.sleep(100);
			cell = maskCell(list, quote);
		}
		// the filed offer's mask, with the icon of a reliable prediction (the same text)
		assertEquals("Basic entry", cell.getText().trim());
		assertNotNull(cell.getIcon());
		// kept beside the file, so the intray read again still has it, for an entry still not indexed
		for (int i = 0; i < 100 && !FileUtil.getIndexFile(quote).exists(); i++) {
			Thread.sleep(100);
		}
		IntrayData read = ClientSession.onEdt(() -> connection.getIntrayManager().readIntrayData()).stream()
				.filter(d -> d.getFile().equals(quote)).findFirst().orElseThrow();
		assertEquals("Basic entry", read.indexingInfo.aiAssistant.classification);
		assertFalse(read.hasIndexing());

		// indexed under a mask of its own, the entry shows that one
		ConnectionInfo admin = session.login("admin");
		DocMask invoice = admin.getIx().createDocMask("");
		invoice.setName("Invoice");
		int invoiceId = admin.getIx().checkinDocMask(invoice, DocMaskC.mbAll, LockC.NO);
		connection.getListCache().clearMaskNameCache();
		ClientSession.onEdt(() -> {
			IntrayData entry = list.getItemByFileName(quote.getPath());
			entry.getEditInfo().getSord().setMask(invoiceId);
			entry.setIndexing(true);
			connection.getIntrayManager().saveIntrayDataLocal(entry, true);
			return null;
		});
		assertEquals("Invoice", maskCell(list, quote).getText().trim());
	}

	@Test
	void intrayEntryWithoutIndexingInfoKeepsThePredictedMask() throws Exception {
		File letter = data.resolve("letter.txt").toFile();
		Files.writeString(letter.toPath(), OFFER);
		ocr(letter, OFFER.replace('\n', ' '));
		IntrayData entry = new IntrayData(letter, connection);
		entry.hasOcrFile = true;
		// an entry with OCR text that has no indexing information yet
		entry.indexingInfo = null;
		IntrayAIAssistant.analyze(connection, entry);
		assertNotNull(entry.indexingInfo);
		assertEquals("Basic entry", entry.indexingInfo.aiAssistant.classification);
	}

	private static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				return type.cast(k);
			}
			T inner = k instanceof Container container ? find(container, type) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}
}
