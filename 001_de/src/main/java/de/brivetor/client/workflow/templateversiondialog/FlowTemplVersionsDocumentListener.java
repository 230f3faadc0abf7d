package de.brivetor.client.workflow.templateversiondialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Document listener for the version description and version comment text
 * fields. On every change it checks the input lengths against the server
 * limits and updates the status and OK state of the dialog.
 */
public class FlowTemplVersionsDocumentListener implements DocumentListener {

	/** The log. */
	private static Log log = LogFactory.getLog(FlowTemplVersionsDocumentListener.class);

	/**
	 * Holds the texts shared with the index dialog. The "ToLong" key must exist here.
	 */
	final ResourceBundle indexDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");

	/** The workspace. */
	private Workspace workspace;

	/** The flow templ versions dialog. */
	private FlowTemplVersionsDialog flowTemplVersionsDialog;

	/** The flow templ versions panel. */
	private FlowTemplVersionsPanel flowTemplVersionsPanel;

	/**
	 * Instantiates a new flow templ versions document listener.
	 * 
	 * @param workspace
	 *            the workspace
	 * @param flowTemplVersionsDialog
	 *            the flow templ versions dialog
	 * @param flowTemplVersionsPanel
	 *            the flow templ versions panel
	 */
	public FlowTemplVersionsDocumentListener(Workspace workspace,
			FlowTemplVersionsDialog flowTemplVersionsDialog,
			FlowTemplVersionsPanel flowTemplVersionsPanel) {

		this.workspace = workspace;
		this.flowTemplVersionsDialog = flowTemplVersionsDialog;
		this.flowTemplVersionsPanel = flowTemplVersionsPanel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	@Override
	public void insertUpdate(final DocumentEvent event) {
		log.debug("called");

		// Insert, remove and attribute changes all lead to the same full check of both fields, so
		// the order of events does not matter.
		changedUpdate(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	@Override
	public void removeUpdate(final DocumentEvent event) {
		log.debug("called");

		changedUpdate(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent
	 * )
	 */
	@Override
	public void changedUpdate(final DocumentEvent event) {
		log.debug("called");

		// Every change checks both fields again, so the status shown always matches the current
		// text.
		checkUserInput();
	}

	/**
	 * Check user input.
	 */
	private void checkUserInput() {
		log.debug("called");

		// Limits are read from the connection constants on every change, not cached, so each check
		// uses the values of the current connection.
		final int MAX_VERSION_LENGTH = workspace.getConnectionInfo().getConst()
				.getDOC_VERSION().getLnVersion();
		final int MAX_VERSIONS_COMMENT_LENGTH = workspace.getConnectionInfo()
				.getConst().getDOC_VERSION().getLnComment();
		// Length is the count of Java chars in the field. An empty field has length 0 and always
		// passes.
		int versionLength = flowTemplVersionsPanel.getVersionDescrTextField()
				.getText().length();

		// The description is checked first. When it is too long, the comment is not checked, so
		// only the description message is shown until that field fits again.
		if (versionLength > MAX_VERSION_LENGTH) {
			// Example: with a limit of 10, an 11-char description shows the too-long message with
			// 10 inserted.
			setTooLongVersionDescriptionState(MAX_VERSION_LENGTH);
		} else {
			int versCommentLength = flowTemplVersionsPanel
					.getVersionCommentTextField().getText().length();

			if (versCommentLength > MAX_VERSIONS_COMMENT_LENGTH) {
				setTooLongVersionCommentState(MAX_VERSIONS_COMMENT_LENGTH);
			} else if (versionLength <= MAX_VERSION_LENGTH
					&& versCommentLength <= MAX_VERSIONS_COMMENT_LENGTH) {
				// The status text is cleared and the state set to NORMAL only when both fields are
				// within their limits. Any later edit that breaks a limit sets RED again.
				flowTemplVersionsDialog.setStatusAndOk("",
						StatusInterface.Status.NORMAL);
			}
		}
	}

	/**
	 * Sets the too long version description state.
	 * 
	 * @param maxVersionLength
	 *            the max version length
	 */
	private void setTooLongVersionDescriptionState(int maxVersionLength) {
		log.debug("maxVersionLength=" + maxVersionLength);

		// Both the description and the comment use the same "ToLong" text, so the message differs
		// only in the inserted limit.
		final String dialogText = StringUtils.insertParameter(
				indexDialogText.getString("ToLong"),
				maxVersionLength);

		flowTemplVersionsDialog.setStatusAndOk(dialogText,
				StatusInterface.Status.RED);
	}

	/**
	 * Sets the too long version comment state.
	 * 
	 * @param maxVersionCommentLength
	 *            the max version comment length
	 */
	private void setTooLongVersionCommentState(int maxVersionCommentLength) {
		log.debug("maxVersionCommentLength=" + maxVersionCommentLength);

		final String dialogText = StringUtils.insertParameter(
				indexDialogText.getString("ToLong"),
				maxVersionCommentLength);

		flowTemplVersionsDialog.setStatusAndOk(dialogText,
				StatusInterface.Status.RED);
	}
}
