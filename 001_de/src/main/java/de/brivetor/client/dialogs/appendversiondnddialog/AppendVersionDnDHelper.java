package de.brivetor.client.dialogs.appendversiondnddialog;

import com.lowagie.text.DocumentException;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for adding a new version to an already archived sord object,
 * using DnD.
 */
public class AppendVersionDnDHelper {

	private static final Log log = LogFactory.getLog(AppendVersionDnDHelper.class);

	/**
	 * Stored in the option EloJ.I.AppendNewVersionPerDnDConfig; 0 means ask each time, the
	 * OPTION_* values are the remembered choices, and -1 stands for a cancelled dialog.
	 */
	public static final int ASK_PER_DIALOG = 0;
	public static final int OPTION_APPEND_NEW_VERSION = 1;
	public static final int OPTION_APPEND_PAGES_START = 2;
	public static final int OPTION_APPEND_PAGES_END = 3;
	public static final int OPTION_INSERT_INTO_ARCHIVE = 4;
	public static final int OPTION_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO = 5;

	/**
	 * Checks if a new document version can be added and (eventually) shows a
	 * dialog asking the user to select an option (add new/insert). Afterwards
	 * it performs the selected task.
	 *
	 * @param workspace
	 * @param files
	 * @param intrayDatas
	 * @param targetSord
	 * @return An {@link AppendVersionDnDResult} instance containing information
	 * about cancelling the drop action and which option to apply to the
	 * dropped documents.
	 */
	public static AppendVersionDnDResult checkAppendDocVersionPerDnD(final Workspace workspace, final List<File> files, final List<IntrayData> intrayDatas, final Sord targetSord) throws Exception {
		log.debug("called");

		// A drop on something other than a document is not handled here and the caller goes on
		// with its normal drop.
		if (!SordUtil.isDocument(targetSord)) {
			return new AppendVersionDnDResult(false);
		}

		/* Check, if a new version should be appended. For this, the drop must contain only one
			 * file.
			 */
		int droppedElemCount = files.size();
		// Only a single dropped regular file can become a new version; several files or a folder
		// fall through to an uncancelled result.
		if (droppedElemCount == 1 && files.get(0).isFile()) {

			int appendVersDnDOption = getCurrentAppendVersionDnDOption(workspace, files.get(0), targetSord);
			// -1 means the user cancelled the dialog, so the whole drop is cancelled.
			if (appendVersDnDOption == -1) {
				return new AppendVersionDnDResult(true);

			} else if (appendVersDnDOption != AppendVersionDnDHelper.OPTION_APPEND_NEW_VERSION
					&& appendVersDnDOption != AppendVersionDnDHelper.OPTION_APPEND_PAGES_START
					&& appendVersDnDOption != AppendVersionDnDHelper.OPTION_APPEND_PAGES_END) {
				// The insert options are handed back to the caller, which does the actual
				// insertion.
				return new AppendVersionDnDResult(false, appendVersDnDOption);
			}

			// normal adding a new version...
			// get last file for adding it to the version to be added
			int targetObjId = targetSord.getId();
			File targetFile = null;
			try {
				// Without a document version targetFile stays null, and the page joins below
				// receive null.
				if (targetSord.getDocVersion() != null) {
					// download original document
					targetFile = SordUtil.getDocumentFile(workspace, targetObjId, null);
				}
			} catch (DecryptCanceledException exc) {
				log.info(exc);
				return new AppendVersionDnDResult(true);
			}

			IntrayData selIntrayData = null;
			if (intrayDatas != null && intrayDatas.size() == 1) {
				selIntrayData = intrayDatas.get(0);
				LastUsedSordsHelper.addLastUsedSord(workspace, selIntrayData.getEditInfo().getSord());
			}

			// original TIFF file to delete after it was converted to PDF
			File pendingDelete = null;
			File newDocFile = files.get(0);
			boolean prependDocPages = false;
			int prevNumPagesTargetFile = 0;

			if (appendVersDnDOption == AppendVersionDnDHelper.OPTION_APPEND_PAGES_START) {
				prependDocPages = true;

				// The page count of the old document is taken before the join so that the version
				// update knows where its pages end inside the joined file.
				prevNumPagesTargetFile = TiffHelper.getNumImages(targetFile);
				newDocFile = IntrayHelper.join(targetFile, newDocFile);
			}

			if (appendVersDnDOption == AppendVersionDnDHelper.OPTION_APPEND_PAGES_END) {
				prevNumPagesTargetFile = TiffHelper.getNumImages(targetFile);
				newDocFile = IntrayHelper.join(newDocFile, targetFile);
			}

			// The TIFF-to-PDF conversion applies only to a plain new version; joined page files
			// keep their format.
			if (appendVersDnDOption == AppendVersionDnDHelper.OPTION_APPEND_NEW_VERSION && newDocFile != null && TiffHelper.isTiff(newDocFile)) {
				boolean tiffToPdf = workspace.getConnectionInfo().getOptions()
						.getBoolean("EloJ.B.TiffToPdfOnArchiving");
				if (tiffToPdf && TiffHelper.isTiffSimple(newDocFile)) {
					File tempPdfFile = FileUtil.changeExt(newDocFile, "pdf");
					try {
						TiffHelper.tiffToPdf(newDocFile, tempPdfFile);
						// The TIFF source is deleted only after the update, because until then
						// newDocFile may still be used.
						pendingDelete = newDocFile;
						newDocFile = tempPdfFile;
					} catch (DocumentException ex) {
						log.warn("Error converting Tiff to Pdf: " + newDocFile.getName() + " : " + ex);
					}
				}
			}

			boolean updateVersionResult = SordUtil.updateVersionInteractive(workspace, targetObjId, newDocFile, selIntrayData, prevNumPagesTargetFile, prependDocPages, true);
			if (updateVersionResult) {

				deleteFileIfNeeded(workspace, selIntrayData, newDocFile);

				workspace.setLastInsertedDocument(targetObjId);
				workspace.updateEnabledFunctions();
			}
			// The converted original is deleted only when the new version was stored; the drop
			// counts as handled in either case.
			if (updateVersionResult && pendingDelete != null) {
				FileUtil.delete(pendingDelete, "deleting converted original");
			}
			return new AppendVersionDnDResult(true);
		}
		return new AppendVersionDnDResult(false);
	}

	/**
	 * Removes the file from its intray data option or its list.
	 */
	private static void deleteFileIfNeeded(Workspace workspace, IntrayData intrayData, File file) {
		log.debug("called");

		if (intrayData == null) {
			return;
		}

		try {
			File[] intrayFilesForDelete = new File[0];
			// When the PDF conversion replaced the intray file, both the converted file and the
			// intray original are removed from the list.
			if (file.equals(intrayData.getFile())) {
				intrayFilesForDelete = new File[]{file};
			} else {
				intrayFilesForDelete = new File[]{file, intrayData.getFile()};
			}
			workspace.getInTrayList().removeFiles(intrayFilesForDelete);
		} catch (NavigationViewNotFoundException exc) {
			log.warn("Intray view not found: ", exc);
		}
	}

	/**
	 * Returns, if a new document version can be added, when a file is moved
	 * onto a locator entry in ELO (If there is only one file). This depends on
	 * the configuration (1. Options, 2. Dialog shown, 3. Not
	 * updatable)
	 *
	 * @param workspace
	 * @param droppedFile The file that was dropped
	 * @param targetSord The {@link Sord} to add the new version to/replace the
	 * version
	 * @return the chosen option, or -1 if the user cancelled
	 */
	private static int getCurrentAppendVersionDnDOption(final Workspace workspace, File droppedFile, Sord targetSord) {
		log.debug("droppedFile=" + droppedFile);

		int currAppendVersionDnDConfig = getAppendVersionDnDOption(workspace);
		// Page appending needs matching PDF/PDF or TIFF/TIFF types, so a stored page option falls
		// back to asking.
		if ((currAppendVersionDnDConfig == OPTION_APPEND_PAGES_START || currAppendVersionDnDConfig == OPTION_APPEND_PAGES_END)
				&& !isAppendable(droppedFile, targetSord)) {

			currAppendVersionDnDConfig = ASK_PER_DIALOG;
		}

		// Document version should only then be permitted, that if writing of the entry is allowed
		if (SordUtil.isSordReadOnly(targetSord)
				&& (currAppendVersionDnDConfig == OPTION_APPEND_PAGES_START || currAppendVersionDnDConfig == OPTION_APPEND_PAGES_END || currAppendVersionDnDConfig == OPTION_APPEND_NEW_VERSION)) {

			currAppendVersionDnDConfig = ASK_PER_DIALOG;
		}

		if (currAppendVersionDnDConfig == ASK_PER_DIALOG) {
			CommandLinkDialog appendVersionDnDAskDialog = createAppendVersionDnDAksDialog(workspace, droppedFile, targetSord);
			int pressedRadioButton = appendVersionDnDAskDialog.showAndGetCommand();

			if (pressedRadioButton > -1) {
				// Dialog positions depend on how many buttons it shows; mapChoice turns them into
				// OPTION_* values.
				pressedRadioButton = mapChoice(pressedRadioButton, appendVersionDnDAskDialog.getButtonsCount());

				Options options = workspace.getConnectionInfo().getOptions();
				int newAppendVersionDnDConfig = 0;
				// remember the selection only if not "append page at start or end" is chosen
				if (appendVersionDnDAskDialog.isDeactivated()) {
					if (pressedRadioButton == OPTION_APPEND_PAGES_START || pressedRadioButton == OPTION_APPEND_PAGES_END) {
						options.setInteger("EloJ.I.AppendNewVersionPerDnDConfig", ASK_PER_DIALOG);
						return pressedRadioButton;
					}
					newAppendVersionDnDConfig = pressedRadioButton;
				}

				// Without "do not ask again" the option is written back as 0, so the next drop
				// asks again.
				options.setInteger("EloJ.I.AppendNewVersionPerDnDConfig", newAppendVersionDnDConfig);

				if (newAppendVersionDnDConfig == ASK_PER_DIALOG) {
					return pressedRadioButton;
				}
			} else {
				return -1; // user pressed cancel
			}
		}

		// Reached for a stored option or a remembered choice; either way the value is reread from
		// the options just written.
		return getAppendVersionDnDOption(workspace);
	}

	/**
	 * Maps returned value to one of the available OPTION_*** constants
	 * @param choice selected choice
	 * @param choiceCount number of choices
	 * @return option constant based on choice selected
	 */
	private static int mapChoice(int choice, int choiceCount) {
		// With 3 buttons position 2 is insert, which is 4; with 2 buttons position 1 is insert.
		// Five buttons already line up with the constants, so the choice comes back unchanged.
		if (choiceCount == 3) {
			final int POS_APPEND_NEW_VERSION = 1;
			final int POS_INSERT_INTO_ARCHIVE = 2;
			final int POS_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO = 3;
			if (choice == POS_APPEND_NEW_VERSION) {
				return OPTION_APPEND_NEW_VERSION;
			} else if (choice == POS_INSERT_INTO_ARCHIVE) {
				return OPTION_INSERT_INTO_ARCHIVE;
			} else if (choice == POS_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO) {
				return OPTION_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO;
			}
		} else if (choiceCount == 2) {
			final int POS_INSERT_INTO_ARCHIVE = 1;
			final int POS_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO = 2;
			if (choice == POS_INSERT_INTO_ARCHIVE) {
				return OPTION_INSERT_INTO_ARCHIVE;
			} else if (choice == POS_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO) {
				return OPTION_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO;
			}
		}
		return choice;
	}

	/**
	 * Creates and configures a dialog, asking, how an drop on a document will
	 * be handled
	 *
	 * @param workspace
	 * @param droppedFile The File, that was dropped
	 * @param targetSord The Target {@link Sord}
	 * @return A configured {@link CommandLinkDialog}
	 */
	public static CommandLinkDialog createAppendVersionDnDAksDialog(Workspace workspace, File droppedFile, Sord targetSord) {
		log.debug("called");

		String dlgText = null;
		String name = targetSord.getName();
		CommandLinkDialog appendVersionDnDAskDlg = null;
		boolean dropTargetReadOnly = SordUtil.isSordReadOnly(targetSord);

		// The button order here must match the position tables in mapChoice for 2, 3 and 5
		// choices.
		if (dropTargetReadOnly) {
			// dialog with two choices
			final int choiceCount = 2;
			appendVersionDnDAskDlg = CommandLinkDialog.createDialog(workspace, "AppendNewDocumentVersionReadOnly",
					MessageDialog.ICON_QUESTION, choiceCount, name);
			appendVersionDnDAskDlg.setIconImage(1, "InsertIntoArchive");
			appendVersionDnDAskDlg.setIconImage(2, "InsertIntoArchiveExistingSord");

		} else if (isAppendable(droppedFile, targetSord)) {
			// dialog with five choices
			final int choiceCount = 5;
			// When the file is appendable it is either PDF or TIFF, so dlgText is always set in
			// this branch.
			if (FileUtil.isPdfFile(droppedFile)) {
				dlgText = "AppendNewPdfVersion";
			} else if (FileUtil.isTiffFile(droppedFile)) {
				dlgText = "AppendNewTiffVersion";
			}
			appendVersionDnDAskDlg = CommandLinkDialog.createDialog(workspace, dlgText, MessageDialog.ICON_QUESTION,
					choiceCount, name);
			appendVersionDnDAskDlg.setIconImage(1, "AppendNewVersion");
			appendVersionDnDAskDlg.setIconImage(2, "AppendPagesStart");
			appendVersionDnDAskDlg.setIconImage(3, "AppendPagesEnd");
			appendVersionDnDAskDlg.setIconImage(4, "InsertIntoArchive");
			appendVersionDnDAskDlg.setIconImage(5, "InsertIntoArchiveExistingSord");

			// Only the five-button dialog offers page appending, so only it needs the checkbox
			// listener.
			appendVersionDnDAskDlg.getDeactivateCheckBox().addActionListener(createDeactCheckBoxListener(appendVersionDnDAskDlg));

		} else {
			// dialog with three choices
			final int choiceCount = 3;
			appendVersionDnDAskDlg = CommandLinkDialog.createDialog(workspace, "AppendNewDocumentVersion",
					MessageDialog.ICON_QUESTION, choiceCount, name);
			appendVersionDnDAskDlg.setIconImage(1, "AppendNewVersion");
			appendVersionDnDAskDlg.setIconImage(2, "InsertIntoArchive");
			appendVersionDnDAskDlg.setIconImage(3, "InsertIntoArchiveExistingSord");
		}

		appendVersionDnDAskDlg.setDeactivatableSaveSelection(true);
		return appendVersionDnDAskDlg;
	}

	/**
	 * Returns, if the pages of the dropped file can be appended to the Sord's
	 * document, i.e. both are PDF or both are TIFF.
	 *
	 * @param droppedFile The file to be inserted
	 * @param targetSord The Sord object to append to
	 * @return
	 */
	private static boolean isAppendable(File droppedFile, Sord targetSord) {
		if (droppedFile != null && targetSord != null && targetSord.getDocVersion() != null) {
			if (FileUtil.isPdfFile(droppedFile) && FileUtil.isPdfFile(targetSord.getDocVersion().getExt())) {
				return true;

			} else if (FileUtil.isTiffFile(droppedFile) && FileUtil.isTiffFile(targetSord.getDocVersion().getExt())) {

				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the Option for adding a new version to an existing Entry via DnD.
	 *
	 * @param workspace
	 * @return ASK_PER_DIALOG (Ask the user) or one of the OPTION_* constants
	 */
	public static int getAppendVersionDnDOption(final Workspace workspace) {
		log.debug("called");

		Options options = workspace.getConnectionInfo().getOptions();
		return options.getInteger("EloJ.I.AppendNewVersionPerDnDConfig");
	}

	private static ActionListener createDeactCheckBoxListener(final CommandLinkDialog appendVersDnDDialog) {
		log.debug("called");

		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				boolean deactCheckBoxSel = appendVersDnDDialog.getDeactivateCheckBox().isSelected();
				// within the dialog, the "append page at start/end" should get only then enabled, when "always ask me" is selected:
				appendVersDnDDialog.setCommandButtonEnabled(2, !deactCheckBoxSel);
				appendVersDnDDialog.setCommandButtonEnabled(3, !deactCheckBoxSel);
			}
		};
	}

	/**
	 * DTO class for returning information about the drop operation. If
	 * {@code cancelDropAction} is <b>true</b>, the drop operation must be
	 * cancelled
	 */
	public static class AppendVersionDnDResult {

		boolean cancelDropAction = false;
		int appendOption = -1;

		/**
		 * Constructor setting {@code cancelDropAction} and leaving
		 * {@code appendOption} at its default value
		 *
		 * @param cancelDropAction
		 */
		public AppendVersionDnDResult(boolean cancelDropAction) {
			this(cancelDropAction, -1);
		}

		/**
		 * Constructor setting both fields
		 *
		 * @param cancelDropAction
		 * @param appendOption
		 */
		public AppendVersionDnDResult(boolean cancelDropAction, int appendOption) {
			this.cancelDropAction = cancelDropAction;
			this.appendOption = appendOption;
		}

		public boolean isCancelDropAction() {
			return this.cancelDropAction;
		}

		/**
		 * True only for the insert option that reuses the target's existing metadata.
		 */
		public boolean isDuplicateKeywordingAction() {
			return this.appendOption == OPTION_INSERT_INTO_ARCHIVE_EXISTING_EDIT_INFO;
		}

		public void setCancelDropAction(boolean cancelDropAction) {
			this.cancelDropAction = cancelDropAction;
		}

		public int getAppendOption() {
			return this.appendOption;
		}

		public void setAppendOption(int appendOption) {
			this.appendOption = appendOption;
		}
	}
}
