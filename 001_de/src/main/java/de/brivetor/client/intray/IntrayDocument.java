/*
 * Removes an intray document from disk together with its companion files, whose locations FileUtil
 * derives from the document file. delete runs deleteFile once per file, and a companion that does
 * not exist is skipped with only a debug log. When a deletion throws, the error is logged and the
 * file is moved onto a new temp file to get it out of the intray. A dialog is shown only for files
 * flagged to warn. The workspace is the dialog's owner and supplies the connection options needed
 * to locate the signature file.
 */
package de.brivetor.client.intray;

import de.brivetor.client.dialogs.elementselectiondialog.ElementConfirmDialog;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayDocument {

	private static final Log logger = LogFactory.getLog(IntrayDocument.class);

	private final File documentFile;
	private Workspace workspace;

	public IntrayDocument(Workspace workspace, File documentFile) {
		this.workspace = workspace;
		this.documentFile = documentFile;
	}

	/**
	 * The main file goes first and the index file last. Failures on the OCR and index files are
	 * logged and the file moved, but they never open the dialog.
	 */
	public void delete() {

		deleteFile(documentFile, true);
		deleteFile(FileUtil.getEswFile(documentFile), true);

		deleteFile(FileUtil.getEtfFile(documentFile), true);
		deleteFile(FileUtil.getJsonFile(documentFile), true);
		deleteFile(FileUtil.getOcrFile(documentFile), false);
		for (File ocrFile : FileUtil.getOcrFiles(documentFile)) {
			deleteFile(ocrFile, false);
		}
		// The signature file's path depends on the connection options and may be null; in that
		// case there is nothing to delete for it.
		File signatureFuile = FileUtil.getSignatureFile(documentFile, workspace.getConnectionInfo().getOptions());
		if (signatureFuile != null)
			deleteFile(signatureFuile, true);

		deleteFile(FileUtil.getIndexFile(documentFile), false);
	}

	/**
	 * warn only decides whether a failed delete also shows the ErrorDeleteFiles dialog; logging
	 * and the move to a temp file happen either way.
	 */
	private void deleteFile(File file, boolean warn) {
		logger.debug("now delete file: " + file.getPath());
		try {
			var path = file.toPath();

			// A missing file returns early without error, so calling delete twice on the same
			// document is harmless.
			if (!Files.exists(path)) {
				logger.debug("The intray file does not exist: " + file.getName());
				return;
			}

			Files.delete(path);
			logger.debug("The intray file was deleted: " + file.getName());

		} catch (IOException e) {
			logger.info("Error deleting File: " + file + ": " + e.getMessage());
			logger.debug("deleting", e);
			if (warn) {
				final ElementConfirmDialog dlg = new ElementConfirmDialog(workspace, "ErrorDeleteFiles", "ErrorDeleteFiles", new String[0]);
				dlg.show();
			}

			// jetzt müssen die Dateien um benennt werden bzw. löschen

			try {
				// createTempFile already creates the target file, which is why the move needs
				// REPLACE_EXISTING; if the move also fails, only a debug log records it.
				var tempFile = File.createTempFile("ELO_deleted_", "");
				Files.move(file.toPath(), tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

			} catch (IOException ex) {
				logger.debug("Exception deleting or renaming file.", ex);
			}
		}
	}

}
