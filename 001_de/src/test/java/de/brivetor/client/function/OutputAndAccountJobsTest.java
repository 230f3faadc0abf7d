/*
 * Runs end-to-end jobs of a logged-in client against a local IxServer. One server and one
 * workspace for "user" are started before all tests and quit after them, and every test shares
 * them together with the workspace's ix service interface. The helpers folder and document create
 * entries directly through ix, and tree reads a subtree back as a sorted map from path to content,
 * so most tests build their own named folders and compare maps. Swing code runs on the event
 * thread through ClientSession.onEdt. Where a job opens a modal dialog, it is started with
 * invokeLater and the test thread polls the open windows to drive or close that dialog.
 */
package de.brivetor.client.function;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.constants.DefaultQuickstart;
import de.brivetor.client.dialogs.sendecdelements.SendEcdElementsHelper;
import de.brivetor.client.dialogs.statinfo.StatInfoPanel;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.userfeedback.TextAreaDialog;
import de.brivetor.client.guiutil.userfeedback.UserFeedbackDialog;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.main.login.roles.RoleUtils;
import de.brivetor.client.maindialog.menus.CreationDecision;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.deactivednavigationviews.DeactivatedNavigationViewsPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.EnumConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.ScanMethodConfigPanel;
import de.brivetor.client.newoptiondialog.ocr.OcrLanguagesPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.functionlist.FctListCellRenderer;
import de.brivetor.client.newoptiondialog.functionlist.FctShortcutObserverModel;
import de.brivetor.client.newoptiondialog.functionlist.QuickstartConfigurationPanel;
import de.brivetor.client.newoptiondialog.functionlist.SelectedFunctionsList;
import de.brivetor.client.dialogs.showuserrightsonlogindialog.ShowUserRightsOnLoginDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.reportdialog.ReportList;
import de.brivetor.client.reportdialog.ReportTableModel;
import de.brivetor.client.reportdialog.showsubstitutiondialog.ShowSubstitutionDialog;
import de.brivetor.client.reportdialog.utilities.ReportBatchCollector;
import de.brivetor.client.userselection.UserNameJList;
import de.brivetor.ix.client.CheckinUsersC;
import de.brivetor.ix.client.FindReportInfo;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserProfile;
import de.brivetor.client.dialogs.exportdialog.ExportThread;
import de.brivetor.client.dialogs.importdialog.ImportDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DocumentCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Importer;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.maindialog.ribbon.TargetSelection;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.newoptiondialog.preview.OCXPluginConfigurationPanel;
import de.brivetor.client.newoptiondialog.profile.TransferProfileThread;
import de.brivetor.client.workflow.helper.DoubleclickHelper.RepositoryDoubleclickAction;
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
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.subs.CheckinSubstitutionsInfo;
import de.brivetor.ix.client.subs.ForwardSubstitutionInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionC;
import de.brivetor.ix.client.subs.SubstitutionSettings;
import de.brivetor.ixserver.IxServer;
import de.brivetor.ixserver.Users;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs of a logged-in user against the document-server stand-in: export and import of a subtree
 * (the export thread and the importer the dialogs start), the change of the own password and an
 * option saved the way the options dialog saves it; intray files filed automatically, directly, as a new version
 * and appended; roles, the report of an entry, function activation, the quick-start list and the statistics' server response.
 */
class OutputAndAccountJobsTest {

	/**
	 * One temporary directory holds the client's home, the server data, the export files and the
	 * downloads of tree.
	 */
	@TempDir
	static Path data;

	private static IxServer server;
	/**
	 * The GUI workspace of "user". Every test shares it, so entries and options created in one
	 * test stay visible in later ones.
	 */
	private static Workspace workspace;
	/**
	 * The workspace connection's service interface, used to create and read entries without going
	 * through the GUI.
	 */
	private static IXConnIXServicePortIF_2 ix;
	private static ArchiveProfile archive;

	@BeforeAll
	static void startClient() throws Exception {
		// Set before anything else starts, so whatever the client later derives from the home
		// directory ends up inside the temporary directory.
		System.setProperty("user.home", data.resolve("home").toString());
		Start.initSystemProperties();
		Start.handleCommandLine(new String[0]);
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The server keeps its data in the "ix" subfolder of the temporary directory, apart from
		// the client's home.
		server = new IxServer(port, "Archive", data.resolve("ix").toFile(), Users.load(null), 1800);
		server.start();
		archive = new ArchiveProfile("Archive", "http://localhost:" + port + "/ix-Archive/ix", "", true);
		// The workspace is started for a fresh connection and then fetched back as the current
		// one; the assertion stops the setup early if none was registered.
		GlobalInfo.startWorkspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")), null, true);
		workspace = GlobalInfo.getCurrentWorkspace();
		assertNotNull(workspace);
		ix = workspace.getConnectionInfo().getIx();
	}

	@AfterAll
	static void quit() throws Exception {
		// invokeAndWait lets the workspace finish quitting on the event thread before the server
		// it talks to is stopped.
		SwingUtilities.invokeAndWait(() -> workspace.quit(false, true));
		server.stop();
	}

	@Test
	void exportedSubtreeIsImportedIntoAnotherFolderAndAWrongFileImportsNothing() throws Exception {
		// Id 1 is the parent of the top-level folders throughout these tests, and tree(1, "")
		// reads from the same level.
		int projects = folder(1, "Projects");
		document(projects, "alpha", "first");
		document(folder(projects, "Old"), "beta", "second");

		ExportExtOptions options = new ExportExtOptions();
		// The source list takes ids as strings. With structure and documents both on, the folder,
		// its subfolder and both file contents go into the archive file.
		options.setSrcList(new String[] { Integer.toString(projects) });
		options.setExportStructure(true);
		options.setExportDocs(true);
		File zip = data.resolve("projects.zip").toFile();
		// run() is called in the test thread rather than started as a thread, so the zip is
		// complete when the assertion checks it.
		new ExportThread(workspace, options, zip.getPath()).run();
		assertTrue(zip.isFile());

		int restore = folder(1, "Restore");
		Importer importer = new Importer(workspace, zip.getPath(), restore, 1, 0L);
		importer.run();
		Map<String, String> tree = tree(restore, "");
		// The keys are relative to Restore, and they show that the exported folder Projects is
		// itself recreated beneath the target, along with its subfolder and both contents.
		assertEquals(Map.of("/Projects", "", "/Projects/alpha", "first", "/Projects/Old", "", "/Projects/Old/beta", "second"), tree);

		File notAnExport = data.resolve("notes.txt").toFile();
		Files.writeString(notAnExport.toPath(), "not an export");
		int other = folder(1, "Other");
		new Importer(workspace, notAnExport.getPath(), other, 1, 0L).run();
		// An empty map means the import created nothing under the target folder.
		assertEquals(Map.of(), tree(other, ""));
	}

	@Test
	void importDialogKeepsOkOffForAFileThatIsNoExport() throws Exception {
		File notAnExport = data.resolve("letter.txt").toFile();
		Files.writeString(notAnExport.toPath(), "not an export");
		// an empty file, which has no first element at all
		File empty = data.resolve("empty.exp").toFile();
		Files.writeString(empty.toPath(), "");
		// The root entry, id "1", is checked out as the target the dialog is opened for.
		Sord root = ix.checkoutSord("1", EditInfoC.mbSord, LockC.NO).getSord();
		for (File file : List.of(notAnExport, empty)) {
			ImportDialog dialog = ClientSession.onEdt(() -> new ImportDialog(workspace, root));
			// the path typed into the source field, the first field of the dialog
			assertFalse(ClientSession.onEdt(() -> {
				// find returns the first JTextField in depth-first order, which is the source
				// field. OK is read after the text is in place, so the check covers the dialog's
				// reaction to the typed path.
				find(dialog.getImportPanel(), JTextField.class).setText(file.getPath());
				dialog.dispose();
				return dialog.getButtonOk().isEnabled();
			}));
		}
	}

	@Test
	void feedbackCanBeSentWhenTheTextIsTypedAfterThePrivacyBoxIsTicked() throws Exception {
		// The box is ticked before the text is typed, which is the order this test checks; OK is
		// read only after both steps.
		assertTrue(ClientSession.onEdt(() -> {
			UserFeedbackDialog dialog = new UserFeedbackDialog(workspace, workspace);
			find(dialog, JCheckBox.class).doClick();
			find(dialog, SelectedTextArea.class).setText("The search is slow");
			boolean ok = dialog.getButtonOk().isEnabled();
			dialog.dispose();
			return ok;
		}));
	}

	@Test
	void textOfAnHtmlTextDialogIsReadThroughItsRemoteControl() throws Exception {
		// a dialog in HTML mode, as the feedback dialog shows its privacy statement
		String text = ClientSession.onEdt(() -> {
			TextAreaDialog dialog = new TextAreaDialog(workspace, "Privacy", "Feedback", "<b>Your data stays here</b>",
					"UserFeedbackPrivacyDialog", true);
			// The test only checks that the sentence is contained, so tags left around it by the
			// HTML mode would not fail it.
			String shown = dialog.getRemoteControl().getText();
			dialog.dispose();
			return shown;
		});
		assertTrue(text.contains("Your data stays here"));
	}

	@Test
	void pathsListedInTheDoubletDialogHaveTheirBulletsInTheLinkColour() throws Exception {
		// two entries of the same file, as the insert asks about them
		Map<Integer, String> paths = new TreeMap<>(Map.of(10, "Archive//Docs//Copy A", 11, "Archive//Docs//Copy B"));
		Color bullet = ClientSession.onEdt(() -> {
			CommandLinkDialog dialog = CommandLinkDialog.createDialogWithLinkBtns(workspace, "CheckDoublet",
					MessageDialog.ICON_QUESTION, 2, paths);
			LinkButton link = find(dialog, LinkButton.class);
			// When a button's text is HTML, Swing keeps the rendering View under
			// BasicHTML.propertyKey, and its document is an HTMLDocument; the cast fails if the
			// link text is not HTML.
			HTMLDocument html = (HTMLDocument) ((View) link.getClientProperty(BasicHTML.propertyKey)).getDocument();
			// The first LI element found from the root is the bullet of the first path, and the
			// style sheet gives the foreground colour its attributes resolve to.
			Element item = html.getElement(html.getDefaultRootElement(), StyleConstants.NameAttribute, HTML.Tag.LI);
			dialog.dispose();
			return html.getStyleSheet().getForeground(item.getAttributes());
		});
		assertEquals(ELOColors.link, bullet);
	}

	@Test
	void fileChosenAfterAMistypedNameIsInserted() throws Exception {
		File report = data.resolve("report.txt").toFile();
		Files.writeString(report.toPath(), "report");
		// the chooser of Favorites > Insert file, as the function opens it
		CompletableFuture<File[]> chosen = new CompletableFuture<>();
		// loadFiles blocks inside a modal chooser, so it runs later on the event thread, and its
		// result comes back through the future while the test thread drives the dialogs.
		SwingUtilities.invokeLater(() -> chosen.complete(FileUtil.loadFiles(workspace.getRootPane(), workspace, null,
				"Insert file", JFileChooser.FILES_AND_DIRECTORIES, true)));
		Dialog first = nextDialog(null);
		// The name "reprot.txt" does not exist in the directory, which brings up the message box
		// instead of returning a file.
		approve(first, data.resolve("reprot.txt").toFile());
		// the "file not found" box, closed as the user does, then the chooser again
		Dialog box = nextDialog(first);
		// The message box is modal, so it is hidden with invokeLater, which does not wait for the
		// event thread.
		SwingUtilities.invokeLater(() -> box.setVisible(false));
		// nextDialog skips only the box just hidden, so it finds the chooser the function opens
		// again, and the existing file is approved there.
		approve(nextDialog(box), report);
		// The future holds only the second, correct file, and waits at most 30 seconds for it.
		assertArrayEquals(new File[] { report }, chosen.get(30, TimeUnit.SECONDS));
	}

	/** Types the name into the chooser of the dialog and presses its approve button. */
	private static void approve(Dialog dialog, File file) throws Exception {
		// The chooser is taken as the first child of the dialog's content pane, which is where
		// JFileChooser.createDialog places it.
		JFileChooser chooser = (JFileChooser) ((JDialog) dialog).getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() -> {
			BasicFileChooserUI ui = (BasicFileChooserUI) chooser.getUI();
			// The name is set in the UI and then the approve action fires, just as pressing the
			// button would, all on the event thread.
			ui.setFileName(file.getPath());
			ui.getApproveSelectionAction().actionPerformed(new ActionEvent(chooser, ActionEvent.ACTION_PERFORMED, null));
		});
	}

	/**
	 * Searches depth first in component order and returns the first instance of the type, or null
	 * if there is none. A matching container is returned without searching inside it.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Container inner ? find(inner, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Collects the texts of all labels below the container, in component order; the children of a
	 * JLabel are not searched.
	 */
	private static void labels(Container container, List<String> texts) {
		for (Component child : container.getComponents()) {
			if (child instanceof JLabel label) {
				texts.add(label.getText());
			} else if (child instanceof Container inner) {
				labels(inner, texts);
			}
		}
	}

	/**
	 * Polls up to 300 times at 100 ms, about 30 seconds, for a showing modal dialog other than the
	 * previous one, and fails with an AssertionError if none appears.
	 */
	private static Dialog nextDialog(Dialog previous) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof Dialog dialog && dialog != previous && dialog.isShowing() && dialog.isModal()) {
					return dialog;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog came up");
	}

	@Test
	void passwordIsChangedOnlyWithTheCurrentPassword() throws Exception {
		// A wrong current password makes the change fail.
		assertThrows(Exception.class, () -> FctChangePassword.changeUserPassword(workspace, "wrong", "secret"));
		// The old password still logs in, which shows the failed attempt left it unchanged.
		ConnectionInfo.connect(archive, new UserLogin("user", "user"));

		FctChangePassword.changeUserPassword(workspace, "user", "secret");
		// After the change the workspace's own login holds the new password.
		assertEquals(new UserLogin("user", "secret"), workspace.getConnectionInfo().getUserLogin());
		ConnectionInfo.connect(archive, new UserLogin("user", "secret"));
		// The old password is now refused by the server with a remote exception.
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
		// A new connection loads the options from the server again, so 7 there means the value was
		// written through and not only held in memory.
		assertEquals(7, ConnectionInfo.connect(archive, workspace.getConnectionInfo().getUserLogin()).getOptions()
				.getInteger("EloJ.I.IntrayUpdateMinutes"));
	}

	@Test
	void pluginMappingOfAUserIsOfferedForResetToTheAdministrator() throws Exception {
		Workspace admin = ClientSession.workspace(ConnectionInfo.connect(archive, new UserLogin("admin", "admin")));
		String userId = Integer.toString(workspace.getConnectionInfo().getActiveUserId());
		// As administrator, a plug-in mapping is written straight into the user's profile.
		admin.getConnectionInfo().getIx().checkinUserProfile(
				new UserProfile(new KeyValue[] { new KeyValue("EloJ.S.PluginPreview.pdf", "PdfPlugin") }, userId), LockC.NO);
		// The options of the user's id are read through the administrator's connection.
		Options options = new Options(admin.getConnectionInfo(), Integer.parseInt(userId), false);
		boolean resetOffered = ClientSession.onEdt(() -> {
			// For an AdminSetByPanel row, the close button is looked up in its first child
			// container; if it is visible, a reset is offered. The result is false if no such row
			// or button exists.
			for (Component row : new OCXPluginConfigurationPanel(admin, options, new NewOptionsDialog(admin)).getComponents()) {
				if (row instanceof AdminSetByPanel) {
					for (Component c : ((Container) ((Container) row).getComponent(0)).getComponents()) {
						if (c instanceof CloseButton) {
							return c.isVisible();
						}
					}
				}
			}
			return false;
		});
		assertTrue(resetOffered);
	}

	@Test
	void functionFoundByItsNameIsFoundAgainWhenTheOptionsPageIsRebuiltWithoutACategory() throws Exception {
		// "Collapse" is only in the shown name of the function, not in its constant name
		String term = Fct.getFunctionText(Fct.ReduceExpandGrouping, ResourceBundle.getBundle("de.brivetor.client.translate.FctText")).split(" ")[0];
		Workspace own = ClientSession.workspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")));
		boolean found = ClientSession.onEdt(() -> {
			NewOptionsDialog dialog = new NewOptionsDialog(own);
			dialog.doShow();
			try {
				dialog.getSearchTextField().setText(term);
				// The page is rebuilt with the search text in place and a null last argument. The
				// result is true only if a QuickstartConfigurationPanel ends up in the combined
				// panel.
				OptionsDialogHelper.changeConfigurationPanel(own, dialog, dialog.getLocalOptions(),
						ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"), null);
				for (Component c : dialog.getCombiPanel().getComponents()) {
					if (c instanceof QuickstartConfigurationPanel) {
						return true;
					}
				}
				return false;
			} finally {
				// Disposed in finally, so the dialog closes even when a lookup throws.
				dialog.dispose();
			}
		});
		assertTrue(found);
	}

	@Test
	void ocrLanguageHintFollowsTheOptionsReloadedFromTheWorkspace() throws Exception {
		Workspace own = ClientSession.workspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")));
		// The dialog's copy has no languages while the workspace options have "eng". Reloading
		// from the workspace must therefore take "eng", which hides the hint for an empty language
		// list.
		Options local = own.getConnectionInfo().getOptions().copy();
		local.setString("EloJ.S.OcrRecognizeLanguages", "");
		own.getConnectionInfo().getOptions().setString("EloJ.S.OcrRecognizeLanguages", "eng");
		ResourceBundle texts = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
		boolean hintShown = ClientSession.onEdt(() -> {
			OcrLanguagesPanel panel = new OcrLanguagesPanel(own, local, new NewOptionsDialog(own), texts);
			panel.loadWorkspaceOption();
			for (Component c : panel.getComponents()) {
				if (c instanceof JLabel label && label.getText().equals(texts.getString("ocr.emptyLanguage"))) {
					return label.isVisible();
				}
			}
			// Fails if no label with the hint text exists at all, so a missing hint cannot count
			// as hidden.
			throw new AssertionError("no hint");
		});
		assertFalse(hintShown);
	}

	@Test
	void doubleClickActionReloadedFromTheWorkspaceIsShown() throws Exception {
		String key = "EloJ.S.RepositoryDoubleclickAction";
		Workspace own = ClientSession.workspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")));
		Options local = own.getConnectionInfo().getOptions().copy();
		local.setString(key, RepositoryDoubleclickAction.SHOW.name());
		// The copy says SHOW and the workspace says NOTHING, so a combo showing NOTHING proves the
		// reload read the workspace value.
		own.getConnectionInfo().getOptions().setString(key, RepositoryDoubleclickAction.NOTHING.name());
		Object shown = ClientSession.onEdt(() -> {
			EnumConfigPanel<RepositoryDoubleclickAction> panel = new EnumConfigPanel<>(RepositoryDoubleclickAction.class, own,
					local, new NewOptionsDialog(own), key, ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"));
			panel.loadWorkspaceOption();
			return comboSelection(panel);
		});
		assertEquals(RepositoryDoubleclickAction.NOTHING, shown);
	}

	@Test
	void scanMethodReloadedFromTheWorkspaceIsShown() throws Exception {
		Workspace own = ClientSession.workspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")));
		Options local = own.getConnectionInfo().getOptions().copy();
		local.setInteger("EloJ.I.ScanMethod", 1);
		// The copy has 1 and the workspace has 3, so only a reload from the workspace gives 3.
		own.getConnectionInfo().getOptions().setInteger("EloJ.I.ScanMethod", 3);
		Object shown = ClientSession.onEdt(() -> {
			ScanMethodConfigPanel panel = new ScanMethodConfigPanel(own, local, new NewOptionsDialog(own), "EloJ.I.ScanMethod",
					ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions"));
			panel.loadWorkspaceOption();
			// The combo holds map entries, and the key is the stored scan method number.
			return ((Map.Entry<?, ?>) comboSelection(panel)).getKey();
		});
		assertEquals(3, shown);
	}

	@Test
	void hiddenViewReloadedFromTheWorkspaceIsShownUnticked() throws Exception {
		String key = "EloJ.S.DeactivatedNavigationViews";
		Workspace own = ClientSession.workspace(ConnectionInfo.connect(archive, new UserLogin("user", "user")));
		Options local = own.getConnectionInfo().getOptions().copy();
		local.setString(key, "false#false#false#false#false#false");
		// Flags are separated by "#". Only the workspace value switches the first view off, so an
		// unticked intray box shows the reload took the workspace value.
		own.getConnectionInfo().getOptions().setString(key, "true#false#false#false#false#false");
		String intray = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions")
				.getString("DeactivateIntrayNavigationView");
		boolean ticked = ClientSession.onEdt(() -> {
			DeactivatedNavigationViewsPanel panel = new DeactivatedNavigationViewsPanel(own, local, new NewOptionsDialog(own), key);
			panel.loadWorkspaceOption();
			for (Component c : panel.getComponents()) {
				if (c instanceof JCheckBox box && intray.equals(box.getText())) {
					return box.isSelected();
				}
			}
			throw new AssertionError("no intray box");
		});
		assertFalse(ticked);
	}

	/**
	 * Looks only at direct children and returns the selected item of the first combo box.
	 */
	private static Object comboSelection(Container panel) {
		for (Component c : panel.getComponents()) {
			if (c instanceof JComboBox<?> combo) {
				return combo.getSelectedItem();
			}
		}
		throw new AssertionError("no combo box");
	}

	@Test
	void ribbonButtonsOfAProfileTransferredToTwoUsersAreAddedToTheOwnButtonsOfEach() throws Exception {
		Workspace admin = ClientSession.workspace(ConnectionInfo.connect(archive, new UserLogin("admin", "admin")));
		String key = "Client.1440.1.0.Options.ISearchFavRibbon";
		int[] ids = { workspace.getConnectionInfo().getActiveUserId(), admin.getConnectionInfo().getActiveUserId() };
		for (int i = 0; i < ids.length; i++) {
			// "XY".charAt(i) gives each user a different own button: X for the user and Y for the
			// administrator.
			admin.getConnectionInfo().getIx().checkinUserProfile(
					new UserProfile(new KeyValue[] { new KeyValue(key, "1¶" + "XY".charAt(i) + "¶") }, Integer.toString(ids[i])), LockC.NO);
		}
		// Run in the test thread, so both profiles are written when run() returns.
		new TransferProfileThread(admin, null, new KeyValue[] { new KeyValue(key, "1¶A¶B¶") }, ids, false, false).run();
		// Worked through: own "1¶X¶" plus transferred "1¶A¶B¶" gives "1¶X¶A¶B¶". The transferred
		// buttons follow the user's own ones, and the leading 1 appears only once.
		assertEquals("1¶X¶A¶B¶", new Options(admin.getConnectionInfo(), ids[0], false).getString(key));
		assertEquals("1¶Y¶A¶B¶", new Options(admin.getConnectionInfo(), ids[1], false).getString(key));
	}

	@Test
	void intrayFilesAreFiledByTheMaskPathAndComeInAsNewVersion() throws Exception {
		IXConnIXServicePortIF_2 admin = ConnectionInfo.connect(archive, new UserLogin("admin", "admin")).getIx();
		DocMask mask = admin.createDocMask("");
		mask.setName("Invoice");
		// The mask's index value is the path that entries with this mask are filed under, as the
		// tree lookup below confirms.
		mask.setIndex("\u00b6Invoices\u00b62026");
		int maskId = admin.checkinDocMask(mask, DocMaskC.mbAll, LockC.NO);
		ConnectionInfo connect = workspace.getConnectionInfo();
		connect.getOptions().setInteger("EloJ.I.ShowVersionCommentDialog", VersionCommentHelper.NO_DIALOG);
		List<IntrayData> intray = new ArrayList<>();
		for (String name : new String[] { "a", "b", "c", "d" }) {
			// Each file is written into the client's intray directory and then wrapped as an
			// intray item on the workspace connection.
			File file = new File(connect.getDirectories().getInTrayDir(), name + ".txt");
			Files.writeString(file.toPath(), "invoice " + name);
			intray.add(new IntrayData(file, connect));
		}
		// Only a and b get the mask, so c has no filing path, and d is kept for the new version
		// below.
		intray.get(0).getEditInfo().getSord().setMask(maskId);
		intray.get(1).getEditInfo().getSord().setMask(maskId);

		// c has no mask with a filing path: it is skipped and stays in the intray
		FctAutomatedArchiving auto = (FctAutomatedArchiving) workspace.getFunctionManager().getFunction(64);
		// Only a, b and c are passed, and the returned 2 counts a and b, which were filed.
		assertEquals(2, ClientSession.onEdt(() -> auto.runAutomatedArchiving(intray.subList(0, 3))));
		Map<String, String> filed = tree(1, "");
		assertEquals("invoice a", filed.get("/Invoices/2026/a"));
		assertEquals("invoice b", filed.get("/Invoices/2026/b"));
		assertTrue(intray.get(2).getFile().exists());

		// ARCPATH: resolves an entry by its path, with each part led by the separator the mask
		// index uses.
		int a = ix.checkoutSord("ARCPATH:\u00b6Invoices\u00b62026\u00b6a", EditInfoC.mbSord, LockC.NO).getSord().getId();
		FctAppendNewVersion version = (FctAppendNewVersion) workspace.getFunctionManager().getFunction(154);
		ClientSession.onEdt(() -> {
			// d is appended as a new version of a. Afterwards a's content reads "invoice d", a has
			// two versions, and d's intray file is gone.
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
			// Each PDF gets one page with a single paragraph, so the appended document can be
			// counted by pages.
			com.lowagie.text.Document pdf = new com.lowagie.text.Document();
			com.lowagie.text.pdf.PdfWriter.getInstance(pdf, new java.io.FileOutputStream(file));
			pdf.open();
			pdf.add(new com.lowagie.text.Paragraph("page of " + name));
			pdf.close();
			intray.add(new IntrayData(file, connect));
		}
		// the index data given once for the selection, its name numbering the documents
		FctDirectInsertIntoArchive direct = (FctDirectInsertIntoArchive) workspace.getFunctionManager().getFunction(155);
		// The index data the user gives once, copied from the first item, is passed alongside each
		// item's own data.
		EditInfo user = new EditInfo(intray.get(0).getEditInfo());
		// The number between the # signs starts the count: the two uploads are named "Scan 1" and
		// "Scan 2", as the assertion below shows.
		user.getSord().setName("Scan #1#");
		direct.clearNewDocumentsName();
		int[] ids = new int[2];
		for (int i = 0; i < 2; i++) {
			IntrayData item = intray.get(i);
			ids[i] = direct.uploadCurrentIntrayFile(item.getFile(), item.getEditInfo(), user, scans, "1", "", false, false, null);
		}
		assertEquals(Set.of("/Scan 1", "/Scan 2"), tree(scans, "").keySet());

		TargetSelection target = new TargetSelection();
		// The target carries the first document's file and id, plus the intray item whose pages
		// are appended.
		target.setTargetFile(SordUtil.getDocumentFile(workspace, ids[0], null));
		target.setObjectId(ids[0]);
		target.setFirstSelIntrayData(intray.get(2));
		FctAppendDocument append = (FctAppendDocument) workspace.getFunctionManager().getFunction(71);
		ClientSession.onEdt(() -> {
			append.appendDocumentPages(intray.get(2).getFile(), target);
			return null;
		});
		assertFalse(intray.get(2).getFile().exists());
		// The cached edit info for the document is dropped, so that the page count below reflects
		// the document after the append.
		connect.getListCache().clearEditInfoCache(Integer.toString(ids[0]));
		// Two pages: the original page of p1 plus the appended page of p3.
		assertEquals(2, PdfHelper.getNumPages(SordUtil.getDocumentFile(workspace, ids[0], null)));
	}

	@Test
	void rolesChosenAreTheActiveRolesOfTheSessionAndTheSameChoiceIsNotSentAgain() throws Exception {
		IXConnIXServicePortIF_2 admin = ConnectionInfo.connect(archive, new UserLogin("admin", "admin")).getIx();
		int[] groups = new int[2];
		for (int i = 0; i < 2; i++) {
			UserInfo group = admin.createUser("");
			group.setName(i == 0 ? "Accounting" : "Sales");
			// Created with type 0 and then used in the clerk's group list, which makes it a role
			// the clerk can choose.
			group.setType(0);
			groups[i] = admin.checkinUsers(new UserInfo[] { group }, CheckinUsersC.WRITE, LockC.NO)[0];
		}
		UserInfo clerk = admin.createUser("");
		clerk.setName("clerk");
		clerk.setPwd("clerk");
		clerk.setGroupList(groups);
		admin.checkinUsers(new UserInfo[] { clerk }, CheckinUsersC.WRITE, LockC.NO);

		// a new session starts without roles, both groups can be chosen
		ConnectionInfo connection = ConnectionInfo.connect(archive, new UserLogin("clerk", "clerk"));
		// Roles are compared by name in sorted order, because the server's order is not relied on.
		assertEquals(List.of("Accounting", "Sales"), RoleUtils.getAvailableRoles(connection).stream().map(UserName::getName).sorted().toList());
		assertEquals(List.of(), RoleUtils.getActiveRoles(connection));
		UserName accounting = RoleUtils.getAvailableRoles(connection).stream().filter(r -> r.getId() == groups[0]).findFirst().get();
		// true means the active roles changed. Sending the same single role a second time gives
		// false, since nothing would change.
		assertTrue(RoleUtils.updateRoles(connection, List.of(accounting)));
		assertEquals(List.of(groups[0]), RoleUtils.getActiveRoles(connection).stream().map(UserName::getId).toList());
		assertFalse(RoleUtils.updateRoles(connection, List.of(accounting)));
	}

	@Test
	void reportOfAnEntryListsItsActionsForAnAdministratorAndNothingForAUser() throws Exception {
		int folder = folder(1, "Reported");
		document(folder, "memo", "text");
		int memo = ix.checkoutSord("ARCPATH:\u00b6Reported\u00b6memo", EditInfoC.mbSord, LockC.NO).getSord().getId();
		FindReportInfo find = new FindReportInfo();
		find.setObjId(Integer.toString(memo));
		// Codes 3 and 7 select which actions are reported, and at most 100 rows are requested.
		find.setErpCodes(new int[] { 3, 7 });
		find.setTotalCount(100);

		ConnectionInfo admin = ConnectionInfo.connect(archive, new UserLogin("admin", "admin"));
		ReportList adminList = ClientSession.onEdt(() -> new ReportList(workspace, null));
		// The collector runs in the test thread, with the administrator's connection filling the
		// first list and the user's connection filling the second.
		new ReportBatchCollector(workspace, admin, adminList, find, false).run();
		List<String> actions = new ArrayList<>();
		for (int row = 0; row < adminList.getSortModel().getRowCount(); row++) {
			// Action numbers come back from the sort model as strings, hence the comparison with
			// "3" and "7".
			actions.add((String) adminList.getSortModel().getValueAt(row, ReportTableModel.ACTION_NO));
		}
		assertEquals(List.of("3", "7"), actions.stream().sorted().toList());

		ReportList userList = ClientSession.onEdt(() -> new ReportList(workspace, null));
		new ReportBatchCollector(workspace, workspace.getConnectionInfo(), userList, find, false).run();
		assertEquals(0, userList.getSortModel().getRowCount());
	}

	@Test
	void reportDetailsOfALoginShowTheRightsAndGroupsAndOfAForwardedSubstitutionWhoItCameFromAndWentTo() throws Exception {
		ConnectionInfo adminConnection = ConnectionInfo.connect(archive, new UserLogin("admin", "admin"));
		IXConnIXServicePortIF_2 admin = adminConnection.getIx();
		UserInfo group = admin.createUser("");
		group.setName("Auditors");
		group.setType(0);
		int groupId = admin.checkinUsers(new UserInfo[] { group }, CheckinUsersC.WRITE, LockC.NO)[0];
		UserInfo auditor = admin.createUser("");
		auditor.setName("auditor");
		auditor.setPwd("auditor");
		auditor.setFlags(16);
		auditor.setGroupList(new int[] { groupId });
		int auditorId = admin.checkinUsers(new UserInfo[] { auditor }, CheckinUsersC.WRITE, LockC.NO)[0];
		// One login by the auditor gives the report a 501 row that carries the auditor's name.
		ConnectionInfo.connect(archive, new UserLogin("auditor", "auditor"));
		// the user stores a substitution by admin, who forwards it to the auditor as well
		Substitution sub = new Substitution();
		// The client chooses the GUID, and the forward refers back to it.
		sub.setGuid("(report)");
		sub.setUserId(workspace.getConnectionInfo().getActiveUserId());
		sub.setSubstituteId(adminConnection.getActiveUserId());
		sub.setSettings(new SubstitutionSettings());
		CheckinSubstitutionsInfo checkin = new CheckinSubstitutionsInfo();
		checkin.setSubstitutions(new ArrayList<>(List.of(sub)));
		ix.checkinSubstitutions(checkin, SubstitutionC.mbAll, LockC.NO);
		ForwardSubstitutionInfo forward = new ForwardSubstitutionInfo();
		forward.setSubstitutionGuid("(report)");
		forward.setNewSubstituteId(auditorId);
		admin.forwardSubstitution(forward, LockC.NO);

		FindReportInfo find = new FindReportInfo();
		find.setErpCodes(new int[] { 501, 13, 731 });
		find.setTotalCount(100);
		ReportList list = ClientSession.onEdt(() -> new ReportList(workspace, null));
		new ReportBatchCollector(workspace, adminConnection, list, find, false).run();
		ResourceBundle texts = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
		List<Integer> opened = ClientSession.onEdt(() -> {
			List<Integer> details = new ArrayList<>();
			for (int row = 0; row < list.getRowCount(); row++) {
				// Column 1002 yields the row's whole ReportInfo, as the cast shows.
				ReportInfo info = (ReportInfo) list.getSortModel().getValueAt(row, 1002);
				// The row is selected first, because the isEntryWith... checks look at the current
				// selection.
				list.setRowSelectionInterval(row, row);
				// Only the auditor's login is opened; other login rows match neither branch and
				// are skipped.
				if (info.getActionNo() == 501 && info.getUserName().equals("auditor")) {
					assertTrue(list.isEntryWithLoginSelected());
					ShowUserRightsOnLoginDialog rights = new ShowUserRightsOnLoginDialog(workspace, info);
					assertTrue(rights.getRemoteControl().getChangePWCheckBox().isSelected());
					assertFalse(rights.getRemoteControl().getAdminCheckBox().isSelected());
					assertTrue(find(rights, UserNameJList.class).containsUserName("Auditors"));
					rights.dispose();
					details.add(501);
				} else if (info.getActionNo() != 501) {
					// stored by the user (13), forwarded by admin (731): each shows who did it and when
					assertTrue(list.isEntryWithSubstitutionSelected());
					boolean forwardedRow = info.getActionNo() == 731;
					ShowSubstitutionDialog shown = new ShowSubstitutionDialog(workspace, info);
					List<String> labels = new ArrayList<>();
					// Every label text of the dialog is collected, so the assertions can compare
					// whole formatted lines.
					labels(shown, labels);
					if (forwardedRow) {
						assertTrue(labels.contains(StringUtils.insertParameter(texts.getString("ForwardedFromLabel"), "admin")), labels.toString());
						assertTrue(labels.contains(StringUtils.insertParameter(texts.getString("ForwardedToLabel"), "auditor")), labels.toString());
					}
					assertTrue(labels.contains(StringUtils.insertParameter(texts.getString("CreatorLabel"), forwardedRow ? "admin" : "user")), labels.toString());
					// No date label with an empty value may appear, which means the date was
					// filled in.
					assertFalse(labels.contains(StringUtils.insertParameter(texts.getString("SubstitutionDateLabel"), "")), labels.toString());
					shown.dispose();
					details.add(info.getActionNo());
				}
			}
			return details;
		});
		// The sorted list must be exactly 13, 501, 731, so each kind of row was opened exactly
		// once.
		assertEquals(List.of(13, 501, 731), opened.stream().sorted().toList());
	}

	@Test
	void functionDeactivatedInTheOptionsIsNotCreatedAndTheOthersAre() throws Exception {
		Options parent = workspace.getConnectionInfo().getOptions();
		String before = parent.getString("EloJ.S.FctActivation");
		// the activation page keeps one flag a function; Print index switched off
		Options local = parent.copy();
		// A string of 207 '1's with a '0' at index Fct.PrintIndex; each function's flag sits at
		// the position of its constant.
		char[] flags = "1".repeat(207).toCharArray();
		flags[Fct.PrintIndex] = '0';
		local.setString("EloJ.S.FctActivation", new String(flags));
		// Flushed into the connection's options, where CreationDecision reads them. The finally
		// block puts the old string back.
		local.flush(parent);
		try {
			CreationDecision decision = new CreationDecision(workspace);
			assertFalse(decision.isFunctionToBeCreated(Fct.PrintIndex));
			assertTrue(decision.isFunctionToBeCreated(Fct.FaxDocument));
		} finally {
			parent.setString("EloJ.S.FctActivation", before);
		}
	}

	@Test
	void quickStartListShowsTheNamesOfItsFunctions() throws Exception {
		ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
		List<String> shown = ClientSession.onEdt(() -> {
			SelectedFunctionsList list = new SelectedFunctionsList(workspace, null, null);
			// Filled with the default quick-start list, whose first two functions are Open and
			// AddStructure.
			list.setFcts(DefaultQuickstart.defaultQuickstart);
			FctListCellRenderer renderer = new FctListCellRenderer(workspace, null);
			List<String> names = new ArrayList<>();
			for (int row : new int[] { 0, 1 }) {
				// The renderer returns a JLabel whose text is the translated function name for
				// that row.
				names.add(((JLabel) renderer.getTableCellRendererComponent(list, list.getValueAt(row, 0), false, false, row, 0)).getText());
			}
			return names;
		});
		assertEquals(List.of(Fct.getFunctionText(Fct.Open, fctText), Fct.getFunctionText(Fct.AddStructure, fctText)), shown);
	}

	@Test
	void shortcutsStoredBesideOneOfAFunctionNoLongerOfferedAreAllReadBack() throws Exception {
		// an older version stored a shortcut for Edit rights, which is no longer offered
		Options local = workspace.getConnectionInfo().getOptions().copy();
		// Entries are numbered from 0, and the third is the end marker. The second entry, which
		// follows the disabled function, is the one that has to survive the store and reload.
		local.setString("EloJ.S.FctShortcutConfigModel0", Fct.DISABLED_EditRights + "#65#2");
		local.setString("EloJ.S.FctShortcutConfigModel1", Fct.FaxDocument + "#66#2");
		local.setString("EloJ.S.FctShortcutConfigModel2", "¶END¶");
		new FctShortcutObserverModel(local, workspace).store();
		assertArrayEquals(new String[] { "66", "2" },
				new FctShortcutObserverModel(local, workspace).getFctShortcutMap().get(Fct.FaxDocument));
	}

	@Test
	void selectedTableRowsAreCopiedWithTheirHeaderNames() throws Exception {
		int folder = folder(1, "Table");
		document(folder, "first", "1");
		document(folder, "second", "2");
		document(folder, "third", "3");
		// the folder's preview lists its documents in a table
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, folder, false, 0, true)));
		for (int i = 0; i < 100 && ClientSession.onEdt(() -> table().getRowCount()) < 3; i++) {
			Thread.sleep(100);
		}
		// The clipboard is emptied first, so text left over from earlier cannot pass the check.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
		ClientSession.onEdt(() -> {
			// two of the three rows
			table().setRowSelectionInterval(0, 1);
			workspace.getFunctionManager().performFct(Fct.ExportSelectedTableElements, FctCaller.Ribbon);
			return null;
		});
		List<String> lines = List.of(((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)).split("\n"));
		// Three lines: the header line plus the two selected rows.
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).contains("Name"));
		// Tabs on both sides show that the name sits in an inner column of the tab-separated line.
		assertTrue(lines.get(1).contains("\tfirst\t") && lines.get(2).contains("\tsecond\t"));
	}

	@Test
	void ecdMailOfTwoSelectedDocumentsCarriesOneEcdFileForEach() throws Exception {
		int folder = folder(1, "Mail");
		document(folder, "first", "1");
		document(folder, "second", "2");
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, folder, false, 0, true)));
		for (int i = 0; i < 100 && ClientSession.onEdt(() -> table().getRowCount()) < 2; i++) {
			Thread.sleep(100);
		}
		ConnectionInfo connect = workspace.getConnectionInfo();
		connect.getOptions().setInteger("EloJ.I.SendEcdElementsConfig", SendEcdElementsHelper.MORE_ECD);
		File eml = new File(connect.getDirectories().getTempDir(), "sendtest.eml");
		// Deleted first, so a file left over from an earlier run cannot end the wait below.
		Files.deleteIfExists(eml.toPath());
		// invokeLater, because the function can stop in a modal dialog that the test thread has to
		// close.
		SwingUtilities.invokeLater(() -> {
			table().setRowSelectionInterval(0, 1);
			workspace.getFunctionManager().performFct(Fct.SendEcdMail, FctCaller.Ribbon);
		});
		// the mail is written, then handed to a mail program; there is none here, which the code says in a dialog
		for (int i = 0; i < 100 && !eml.isFile(); i++) {
			Thread.sleep(100);
		}
		// Once the file exists, the extra half second gives the dialog time to appear before all
		// visible modal dialogs are hidden.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				if (window instanceof java.awt.Dialog dialog && dialog.isModal() && dialog.isVisible()) {
					dialog.setVisible(false);
				}
			}
		});
		// The .eml file is parsed with jakarta.mail and no session; its content is the multipart
		// holding text and attachments.
		jakarta.mail.internet.MimeMultipart mail = (jakarta.mail.internet.MimeMultipart) new jakarta.mail.internet.MimeMessage(null,
				new java.io.FileInputStream(eml)).getContent();
		Map<String, String> ecds = new TreeMap<>();
		for (int i = 0; i < mail.getCount(); i++) {
			// Only parts with a file name count as attachments. ISO-8859-1 maps every byte to one
			// char, so reading the content never fails on its bytes.
			if (mail.getBodyPart(i).getFileName() != null) {
				ecds.put(mail.getBodyPart(i).getFileName(),
						new String(mail.getBodyPart(i).getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1));
			}
		}
		assertEquals(Set.of("first.ECD", "second.ECD"), ecds.keySet());
		for (String name : List.of("first", "second")) {
			Sord sord = ix.checkoutSord("ARCPATH:\u00b6Mail\u00b6" + name, EditInfoC.mbSord, LockC.NO).getSord();
			// Each ECD file contains the GUID of its own document, which ties each attachment to
			// the entry it was made for.
			assertTrue(ecds.get(name + ".ECD").contains(sord.getGuid()));
		}
	}

	@Test
	void openWithFromASidebarTakesTheDocumentSelectedThere() throws Exception {
		int folder = folder(1, "Open with");
		document(folder, "letter", "Dear Sir");
		int letter = ix.checkoutSord("ARCPATH:\u00b6Open with\u00b6letter", EditInfoC.mbSord, LockC.NO).getSord().getId();
		// the workspace shows the folder, the sidebar has the letter selected
		assertTrue(ClientSession.onEdt(() -> FctGoto.gotoId(workspace, folder, false, 0, true)));
		// Only the id list is filled, and the other two methods return null.
		SelectionData sidebar = new SelectionData() {
			public List<Sord> getSelectedSords() {
				return null;
			}

			public int[] getSelectedIds() {
				return new int[] { letter };
			}

			public SelectedId[] getSelectedIdsAndParents() {
				return null;
			}
		};
		SwingUtilities.invokeLater(() -> {
			try {
				// The workspace's last selection is the folder, while the sidebar selection is the
				// letter. Exceptions are swallowed here, because the test only checks what was
				// fetched.
				new FctOpenWith(workspace).execute(workspace.getFunctionManager().getLastSelectionInfo(), sidebar, workspace);
			} catch (Exception e) {
				// nothing opened
			}
		});
		// the file is fetched, then handed to the system's "Open with" dialog; there is none here, which the code says in a dialog
		ExceptionDialog shown = null;
		// Waits up to about 10 seconds for a visible ExceptionDialog and closes it if one appears;
		// if none appears, the test goes on.
		for (int i = 0; i < 100 && shown == null; i++) {
			Thread.sleep(100);
			shown = (ExceptionDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof ExceptionDialog && w.isVisible()).findFirst().orElse(null);
		}
		if (shown != null) {
			SwingUtilities.invokeAndWait(shown::dispose);
		}
		DocVersion version = ix.checkoutDoc(Integer.toString(letter), null, EditInfoC.mbDocument, LockC.NO).getDocument().getDocs()[0];
		DocumentCache cache = workspace.getConnectionInfo().getDocumentCache();
		// The letter's version in the document cache shows that the sidebar's document was
		// fetched, not the folder shown in the workspace.
		assertTrue(cache.isDocumentFileInCache(version));
	}

	@Test
	void startTabIsShownWhenTheRibbonReturnsToIt() throws Exception {
		assertTrue(ClientSession.onEdt(() -> {
			// The ribbon moves to another tab and then back to the start task, so the check covers
			// the return rather than the initial state.
			workspace.getRibbon().setRibbonTab("view");
			workspace.getRibbon().setSelectedTaskStart();
			// the tab the ribbon starts with
			return workspace.getRibbon().getRibbon().getFavoritesTab().get().isShowing();
		}));
	}

	@Test
	void statisticsShowTheServerResponseTimeInMilliseconds() throws Exception {
		String shown = ClientSession.onEdt(() -> {
			StatInfoPanel panel = new StatInfoPanel(workspace);
			panel.exit();
			// one tick of the panel's timer: the round trip to the server
			panel.actionPerformed(null);
			List<Component> row = List.of(panel.getComponents());
			String name = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText").getString("STIInfoLine0");
			// The value is the component right after the label carrying the first info line's
			// text.
			int label = row.indexOf(row.stream().filter(c -> c instanceof JLabel l && name.equals(l.getText())).findFirst().get());
			return ((JLabel) row.get(label + 1)).getText();
		});
		// The text must be a whole number followed by " ms".
		assertTrue(shown.matches("\\d+ ms"), shown);
	}

	private static EloTable table() {
		return (EloTable) workspace.getView().getSubItemsTable();
	}

	private static int folder(int parent, String name) throws Exception {
		// Creates the entry below the parent with mask "0"; checkinSord returns the new id.
		Sord sord = ix.createSord(Integer.toString(parent), "0", EditInfoC.mbSord).getSord();
		sord.setName(name);
		return ix.checkinSord(sord, SordC.mbAll, LockC.NO);
	}

	private static void document(int parent, String name, String text) throws Exception {
		Sord sord = ix.createDoc(Integer.toString(parent), "0", null, EditInfoC.mbSordDoc).getSord();
		sord.setName(name);
		// A single version with extension txt. checkinDocBegin gives it the URL that the upload
		// then goes to.
		DocVersion version = new DocVersion();
		version.setExt("txt");
		Document doc = new Document();
		doc.setDocs(new DocVersion[] { version });
		doc = ix.checkinDocBegin(doc);
		byte[] content = text.getBytes(StandardCharsets.UTF_8);
		// The upload result has to be set on the version before checkinDocEnd stores the entry
		// together with its document.
		doc.getDocs()[0].setUploadResult(workspace.getConnectionInfo().getIxConnection()
				.upload(doc.getDocs()[0].getUrl(), new ByteArrayInputStream(content), content.length, "text/plain"));
		ix.checkinDocEnd(sord, SordC.mbAll, doc, LockC.NO);
	}

	/** Path → content of the work version ("" for folders) of everything below the folder. */
	private static Map<String, String> tree(int parent, String path) throws Exception {
		// A TreeMap keeps the paths sorted, so whole maps compare independently of the server's
		// order.
		Map<String, String> out = new TreeMap<>();
		FindChildren children = new FindChildren();
		children.setParentId(Integer.toString(parent));
		FindInfo info = new FindInfo();
		info.setFindChildren(children);
		String searchId = null;
		try {
			// At most 100 children per folder are read. The finally block closes the search by its
			// id even if reading fails.
			var result = ix.findFirstSords(info, 100, SordC.mbAll);
			searchId = result.getSearchId();
			for (Sord sord : result.getSords()) {
				String name = path + "/" + sord.getName();
				// Types below 254 are treated as folders, and their subtree is read recursively
				// under their own path.
				if (sord.getType() < 254) {
					out.put(name, "");
					out.putAll(tree(sord.getId(), name));
				} else {
					DocVersion version = ix.checkoutDoc(Integer.toString(sord.getId()), null, EditInfoC.mbDocument, LockC.NO)
							.getDocument().getDocs()[0];
					// Every download reuses the same file, and each one is read completely before
					// the next overwrites it.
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
