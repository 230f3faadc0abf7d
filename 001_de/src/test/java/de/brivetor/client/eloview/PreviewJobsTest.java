package de.brivetor.client.eloview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brivetor.client.ClientSession;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles.ManagePreviewProfilesDialog;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.PdfImagePreview;
import de.brivetor.client.eloview.preview.PreviewFactory;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.userfeedback.UserTracking.FctCaller;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Preview jobs in the workspace the program starts after the login: the preview profile of a view chosen in the
 * profile manager, and the switch between the PDF previews.
 */
class PreviewJobsTest {

	@TempDir
	static Path data;

	private static ClientSession session;
	private static ConnectionInfo connection;
	private static Workspace workspace;

	@BeforeAll
	static void start() throws Exception {
		session = new ClientSession(data.resolve("ix").toFile());
		connection = session.login("user");
		workspace = ClientSession.workspace(connection);
	}

	@AfterAll
	static void stop() {
		session.close();
	}

	@Test
	void profileChosenForTheArchiveViewIsThereAtTheNextLogin() throws Exception {
		String chosen = ClientSession.onEdt(() -> {
			// in the archive view, which shows its profile
			assertTrue(FctGoto.gotoId(workspace, 1, false, 0, true));
			workspace.getFunctionManager().performFct(171, FctCaller.Ribbon);
			ManagePreviewProfilesDialog dialog = workspace.getView().getPanelManager().getManagePreviewProfilesDialog();
			assertNotNull(dialog);
			// the first profile box of the dialog is the one of the archive view
			JComboBox<?> archive = profileBox(dialog.getContentPane());
			int other = archive.getSelectedIndex() == 0 ? 1 : 0;
			archive.setSelectedIndex(other);
			PreviewProfile profile = (PreviewProfile) dialog.getRemoteControl().getArchiveProfile();
			assertEquals(archive.getItemAt(other), profile);
			dialog.getButtonOk().doClick();
			return profile.getGuid();
		});
		assertEquals(chosen, connection.getOptions().getString("EloJ.S.EViewUsedProfile.1"));
		// the options go to the server when the program logs out
		connection.getOptions().flush();
		assertEquals(chosen, session.login("user").getOptions().getString("EloJ.S.EViewUsedProfile.1"));
	}

	private static JComboBox<?> profileBox(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JComboBox<?> box && box.getItemCount() > 1 && box.getItemAt(0) instanceof PreviewProfile) {
				return box;
			}
			JComboBox<?> inner = k instanceof Container container ? profileBox(container) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	@Test
	void switchTurnsThePdfPreviewIntoTheBrowserAndBack() throws Exception {
		EViewData view = new EViewData(workspace, EViewData.ViewMode.ARCHIVE_DOCUMENT);
		PreviewFactory factory = new PreviewFactory(workspace);
		assertInstanceOf(PdfImagePreview.class, ClientSession.onEdt(() -> factory.createPreview(view, "pdf", workspace, false)));
		PreviewFactory.setSwitchPDFPreview(true);
		try {
			assertInstanceOf(BrowserPreview.class, ClientSession.onEdt(() -> factory.createPreview(view, "PDF", workspace, false)));
			// other types are not switched
			assertNotEquals(BrowserPreview.class, ClientSession.onEdt(() -> factory.createPreview(view, "png", workspace, false)).getClass());
		} finally {
			PreviewFactory.setSwitchPDFPreview(false);
		}
	}
}
