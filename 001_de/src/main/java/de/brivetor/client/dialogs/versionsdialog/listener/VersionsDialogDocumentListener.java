/*
 * Validates the version and comment fields as the user types. All three document events end in
 * checkUserInput, which compares each field's text length with the maximum read from the
 * connection constants. When a field is too long, it shows a red "too long" status naming the
 * limit. The version is checked first, and if it is too long the comment is not checked. When both
 * fit, the status is reset to normal with empty text.
 */
package de.brivetor.client.dialogs.versionsdialog.listener;

import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VersionsDialogDocumentListener implements DocumentListener {

	private static Log log = LogFactory
			.getLog(VersionsDialogDocumentListener.class);
	/**
	 * Supplies the "ToLong" message whose parameter is filled with the exceeded limit.
	 */
	private final ResourceBundle indexDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");
	private Workspace workspace;
	private VersionsDialog versionsDialog;
	private VersionsPanel versionsPanel;

	public VersionsDialogDocumentListener(Workspace workspace,
			VersionsDialog versionsDialog, VersionsPanel versionsPanel) {
		this.workspace = workspace;
		this.versionsDialog = versionsDialog;
		this.versionsPanel = versionsPanel;
	}

	@Override
	public void insertUpdate(DocumentEvent de) {
		log.debug("called");
		// Insert and remove delegate here so every kind of edit runs the same validation.
		changedUpdate(de);
	}

	@Override
	public void removeUpdate(DocumentEvent de) {
		log.debug("called");
		changedUpdate(de);
	}

	@Override
	public void changedUpdate(DocumentEvent de) {
		log.debug("called");
		checkUserInput();
	}

	private void checkUserInput() {
		log.debug("called");
		/** Check the length of a version */
		int MAX_VERSION_LENGT = workspace.getConnectionInfo().getConst().getDOC_VERSION().getLnVersion();
		// The limit is read from the connection on every call; e.g. with a limit of 10, an
		// 11-character version turns the status red.
		int versionLength = versionsPanel.getVersionsTextField().getText()
				.length();
		if (versionLength > MAX_VERSION_LENGT) {
			// The inserted parameter is the limit, not the current length.
			String dialogText = StringUtils.insertParameter(indexDialogText
					.getString("ToLong"), Integer.valueOf(MAX_VERSION_LENGT));
			versionsDialog.setStatusAndOk(dialogText, StatusInterface.Status.RED);
			return;
		}

		/** Check the length of a comment */
		int MAX_VERSIONS_COMMENT_LENGTH = workspace.getConnectionInfo()
				.getConst().getDOC_VERSION().getLnComment();
		int versCommentLength = versionsPanel.getVersionsCommentField()
				.getText().length();
		if (versCommentLength > MAX_VERSIONS_COMMENT_LENGTH) {
			String dialogText = StringUtils.insertParameter(indexDialogText
					.getString("ToLong"), Integer.valueOf(MAX_VERSIONS_COMMENT_LENGTH));
			versionsDialog.setStatusAndOk(dialogText, StatusInterface.Status.RED);
			return;
		}

		// Reached only when both fields fit; the empty NORMAL status clears a red message left by
		// an earlier keystroke.
		if (versionLength <= MAX_VERSION_LENGT
				&& versCommentLength <= MAX_VERSIONS_COMMENT_LENGTH) {
			versionsDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		}
	}
}
