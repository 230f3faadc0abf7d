package de.brivetor.client.dialogs.versionsdialog.listener;

import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enables or disables the panel buttons to match the current table selection.
 */
public class VersionsDialogSelectionListener implements ListSelectionListener {

	private static final Log log = LogFactory
			.getLog(VersionsDialogSelectionListener.class);
	private Workspace workspace;
	private VersionsPanel versionsPanel;

	public VersionsDialogSelectionListener(Workspace workspace,
			VersionsPanel versionsPanel) {
		this.workspace = workspace;
		this.versionsPanel = versionsPanel;
	}

	public void valueChanged(ListSelectionEvent e) {
		log.debug("called");

		int selCount = versionsPanel.getTable().getSelectedRowCount();
		if (selCount == 0) {
			// Only the buttons listed in setButtonsEnabled are switched off; set-as-work-version
			// and undeletable keep their last state.
			setButtonsEnabled(false);
		}
		if (selCount == 1) {
			checkSingleSelection();
		}
		if (selCount > 1) {
			checkMultipleSelection();
		}

		/** Check if checkout is possible */
		if (versionsPanel.isCheckoutLimitedRelease()) {
			versionsPanel.setCheckoutPossible(selCount == 1);
		}
	}

	/**
	 * Checks whether users should be able to execute the delete and restore
	 * operations on the selected doc version.
	 */
	private void checkSingleSelection() {
		log.debug("called");

		setShowAndSaveButtonEnabled(true);
		// Each single-selection check assumes at least one selected version and reads the first
		// one; an empty selection would fail on get(0).
		checkSetAsWorkVersionSingleSelection();
		checkDeletedVersionSingleSelection();
		checkRestoreVersionSingleSelection();
		checkSignatureSingleSelection();
		checkSetAsUndeletAbleVersionSingleSelection();

		/** In case of single selection always disable this button */
		versionsPanel.getCompareVersionsButton().setEnabled(false);
	}

	/**
	 * Checks whether users can delete the selected versions.
	 */
	private void checkDeletedVersionSingleSelection() {
		log.debug("called");

		ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper
				.getSelectedDocVersions(versionsPanel);
		DocVersion selDocVersion = selDocVersions.get(0);

		boolean canDeleteVersions = workspace.getConnectionInfo()
				.hasEditDocumentRight()
				&& workspace.getConnectionInfo().hasDeleteDocVersionRight();
		boolean isWorkVersion = DocVersionSelectionHelper.isWorkVersion(
				versionsPanel, versionsPanel.getTable().getSelectedRow());

		// A version can be deleted only with both edit and delete-version rights, and only if it
		// is not a milestone, not the work version, not already deleted, and the panel is not
		// read-only.
		if (canDeleteVersions && !selDocVersion.isMilestone()
				&& !isWorkVersion && !selDocVersion.isDeleted()
				&& !versionsPanel.getReadOnly()) {
			versionsPanel.getDeleteButton().setEnabled(true);
		} else {
			versionsPanel.getDeleteButton().setEnabled(false);
		}
	}

	/**
	 * Checks whether users can restore the selected versions.
	 */
	private void checkRestoreVersionSingleSelection() {
		log.debug("called");

		ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper
				.getSelectedDocVersions(versionsPanel);
		DocVersion selDocVersion = selDocVersions.get(0);

		if (selDocVersion.isDeleted() && !versionsPanel.getReadOnly()) {
			versionsPanel.getRestoreButton().setEnabled(true);
		} else {
			versionsPanel.getRestoreButton().setEnabled(false);
		}
	}

	/**
	 * Checks whether users can check the signature of the selected version.
	 */
	private void checkSignatureSingleSelection() {
		log.debug("called");

		ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper
				.getSelectedDocVersions(versionsPanel);
		DocVersion selDocVersion = selDocVersions.get(0);

		if (selDocVersion.getSig() != null) {
			versionsPanel.getCheckSignatureButton().setEnabled(true);
		} else {
			versionsPanel.getCheckSignatureButton().setEnabled(false);
		}
	}

	/**
	 * Checks whether users can set the selected doc version as work version.
	 */
	private void checkSetAsWorkVersionSingleSelection() {
		log.debug("called");

		ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper
				.getSelectedDocVersions(versionsPanel);
		DocVersion selDocVersion = selDocVersions.get(0);

		versionsPanel.getSetAsWorkingVersionButton().setEnabled(
				canSetWorkVersion(selDocVersion));
	}

	/**
	 * Checks whether users can set the selected doc version as undeleteable.
	 */
	private void checkSetAsUndeletAbleVersionSingleSelection() {
		log.debug("called");

		ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper
				.getSelectedDocVersions(versionsPanel);
		DocVersion selDocVersion = selDocVersions.get(0);

		versionsPanel.getSetAsUndeleteAbleButton().setEnabled(
				!selDocVersion.isMilestone());
	}

	/**
	 * Determines if a doc version can be set as a work version.
	 * 
	 * @param selDocVersion
	 *            the doc version
	 * @return true if the doc version can be set as a work version
	 */
	private boolean canSetWorkVersion(DocVersion selDocVersion) {
		// Limited release documents also need author rights; in every case the current work
		// version cannot be set again.
		if (versionsPanel.getSord().getDetails().isLimitedReleaseDocument()) {
			return versionsPanel.getConnectionInfo().hasAuthorRight()
					&& !selDocVersion.isWorkVersion();
		} else {
			return (!selDocVersion.isWorkVersion());
		}
	}

	/**
	 * Checks whether users can delete or restore the selected versions.
	 */
	private void checkMultipleSelection() {
		log.debug("called");

		setShowAndSaveButtonEnabled(true);
		checkDeletedVersionMultipleSelection();
		checkRestoreVersionMultipleSelection();
		checkCompareVesionMultipleSelection();
		checkSignatureMultipleSelection();
	}

	/**
	 * Checks whether users can delete the selected versions.
	 */
	private void checkDeletedVersionMultipleSelection() {
		log.debug("called");

		boolean canDeleteVersions = workspace.getConnectionInfo()
				.hasEditDocumentRight()
				&& workspace.getConnectionInfo().hasDeleteDocVersionRight();

		if (canDeleteVersions && !versionsPanel.getReadOnly()
				&& DocVersionSelectionHelper.containsNormalVersion(versionsPanel)) {
			versionsPanel.getDeleteButton().setEnabled(true);
		} else {
			versionsPanel.getDeleteButton().setEnabled(false);
		}
	}

	/**
	 * Checks whether users can restore the selected versions.
	 */
	private void checkRestoreVersionMultipleSelection() {
		log.debug("called");

		if (DocVersionSelectionHelper.containsDeletedVersion(versionsPanel)
				&& !versionsPanel.getReadOnly()) {
			versionsPanel.getRestoreButton().setEnabled(true);
		} else {
			versionsPanel.getRestoreButton().setEnabled(false);
		}
	}

	/**
	 * Checks whether users can check the signature of the selected version.
	 */
	private void checkSignatureMultipleSelection() {
		log.debug("called");

		if (DocVersionSelectionHelper.containsSignatureVersion(versionsPanel)) {
			versionsPanel.getCheckSignatureButton().setEnabled(true);
		} else {
			versionsPanel.getCheckSignatureButton().setEnabled(false);
		}
	}

	/**
	 * Checks whether users can execute a comparison of the selected versions.
	 */
	private void checkCompareVesionMultipleSelection() {
		log.debug("called");

		int selCount = versionsPanel.getTable().getSelectedRowCount();
		// Comparison is offered for exactly two selected versions; three or more disable it.
		if (selCount == 2) {
			versionsPanel.getCompareVersionsButton().setEnabled(true);
		} else {
			versionsPanel.getCompareVersionsButton().setEnabled(false);
		}
	}

	private void setShowAndSaveButtonEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		versionsPanel.getShowButton().setEnabled(enabled);
		versionsPanel.getSaveButton().setEnabled(enabled);
	}

	/**
	 * Covers show, save, delete, restore, compare and signature buttons only.
	 */
	public void setButtonsEnabled(boolean enabled) {
		log.debug("called");

		versionsPanel.getShowButton().setEnabled(enabled);
		versionsPanel.getSaveButton().setEnabled(enabled);
		versionsPanel.getDeleteButton().setEnabled(enabled);
		versionsPanel.getRestoreButton().setEnabled(enabled);
		versionsPanel.getCompareVersionsButton().setEnabled(enabled);
		versionsPanel.getCheckSignatureButton().setEnabled(enabled);
	}
}
