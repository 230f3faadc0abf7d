/*
 * Handles clicks on the versions table. A right click by a user with admin right opens the
 * copy-physical-path popup. Its first item is enabled only for a single selected row. A left
 * double click opens the selected versions, bracketed by the versions-dialog open start and end
 * script events.
 */
package de.brivetor.client.dialogs.versionsdialog.listener;

import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.dialogs.versionsdialog.actions.ShowSelectedDocumentVersionAction;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.scripting.internal.DialogScriptEvent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VersionsTableMouseListener extends MouseAdapter {

	private static Log log = LogFactory
			.getLog(VersionsTableMouseListener.class);
	private Workspace workspace;
	private VersionsPanel versionsPanel;

	public VersionsTableMouseListener(Workspace workspace,
			VersionsPanel versionsPanel) {
		this.workspace = workspace;
		this.versionsPanel = versionsPanel;
	}

	public void mouseClicked(MouseEvent mouseEvent) {
		log.debug("called");

		int mouseButton = mouseEvent.getButton();
		int clickCount = mouseEvent.getClickCount();

		// Right clicks from users without admin right are ignored; the two checks are independent
		// of each other.
		if (mouseButton == MouseEvent.BUTTON3
				&& workspace.getConnectionInfo().hasAdminRight()) {
			showCopyPhysicalPathMenu(mouseEvent);
		}
		if (mouseButton == MouseEvent.BUTTON1 && clickCount == 2) {
			showSelectedDocumentVersion();
		}
	}

	/**
	 * Shows the context menu for copying the physical path at the mouse
	 * position
	 * 
	 * @param mouseEvent
	 *            the mouse event that triggered the menu
	 */
	private void showCopyPhysicalPathMenu(MouseEvent mouseEvent) {
		log.debug("called");

		final EloPopupMenu copyPhysicalPathMenu = versionsPanel
				.getCopyPhysicalPathMenu();
		// The popup is shown first, and its first item's enabled state is set afterwards.
		copyPhysicalPathMenu.show(mouseEvent.getComponent(), mouseEvent.getX(),
				mouseEvent.getY());

		/** Activate or disable sub menu items for version list */
		int selRowCount = versionsPanel.getTable().getSelectedRowCount();
		// Example: with two rows selected, the first item is disabled; it is enabled only with
		// exactly one row.
		if (selRowCount == 1) {
			copyPhysicalPathMenu.getSubElements()[0].getComponent().setEnabled(
					true);
		} else {
			copyPhysicalPathMenu.getSubElements()[0].getComponent().setEnabled(
					false);
		}
	}

	/**
	 * Shows the selected versions of the document
	 */
	private void showSelectedDocumentVersion() {
		log.debug("called");

		boolean skip = workspace.getScripting().callEventScript(
				DialogScriptEvent.eloVersionsDialogOpenStart, false);
		// A start script returning true cancels the opening, and the end event is then not fired
		// either.
		if (skip) {
			return;
		}

		int selCol = versionsPanel.getTable().getSelectedColumn();
		log.debug("selCol=" + selCol);

		/** Do not perform a double click action on cells in columns 1 and 4 */
		if (selCol == 1 || selCol == 4) {
			return;
		}

		// Failures are logged and shown to the user; the end event below still fires afterwards.
		try {
			new ShowSelectedDocumentVersionAction(workspace, versionsPanel)
					.showSelectedVersions();
		} catch (Exception exc) {
			log.warn("Could not show the selected versions: ", exc);
			MessageDialog.showException(workspace, exc,
					"ShowDocVersionErrorTitle", "ShowDocVersionErrorText");
		}

		workspace.getScripting().callEventScript(
				DialogScriptEvent.eloVersionsDialogOpenEnd, false);
	}
}
