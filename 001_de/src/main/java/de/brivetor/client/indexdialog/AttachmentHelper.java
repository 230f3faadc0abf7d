/*
 * Saves an attachment file to a place the user picks. saveAttachment first shows a save dialog,
 * prefilled with the attachment name and titled from the given resource bundle, and returns
 * without writing if the user cancels. Otherwise it copies the source file byte for byte to the
 * chosen target through file channels. All methods are static and keep no state besides the
 * logger.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.function.Fct;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AttachmentHelper {

	private static Log log = LogFactory.getLog(AttachmentHelper.class);

	public static void saveAttachment(Workspace workspace, File file, String attachName, ResourceBundle fctText)
			throws Exception {

		log.debug("file=" + file + ", attachName=" + attachName);

		File targetFile = getSelectedTargetFile(workspace, attachName, fctText);
		if (targetFile == null) {
			return;
		}
		saveAttachmentFile(workspace, file, targetFile);
	}

	private static File getSelectedTargetFile(Workspace workspace, String attachName, ResourceBundle fctText) {

		log.debug("attachName=" + attachName);

		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();

		String dlgTitel = RibbonFactory.removeDialogDots(fctText.getString(Fct.string(100)));
		fileChooser.setDialogTitle(dlgTitel);
		File selAttachFile = new File(attachName);
		fileChooser.setSelectedFile(selAttachFile);
		// Any result other than approval, such as cancel or closing the dialog, yields null.
		if (fileChooser.showSaveDialog(workspace.getRootPane()) == JFileChooser.APPROVE_OPTION) {

			return fileChooser.getSelectedFile();

		}
		return null;
	}

	private static void saveAttachmentFile(Workspace workspace, File sourceFile, File targetFile) throws Exception {

		log.debug("sourceFile=" + sourceFile + ", targetFile=" + targetFile);

		FileInputStream sourceStream = null;
		FileOutputStream outputStream = null;

		try {
			sourceStream = new FileInputStream(sourceFile);
			// If opening the target fails here, the source stream is already open and is closed by
			// the finally block.
			outputStream = new FileOutputStream(targetFile);
			try (FileChannel sourceChannel = sourceStream.getChannel();
					FileChannel destinationChannel = outputStream.getChannel()) {
				// A single transferTo call may copy fewer bytes than requested, so it is repeated
				// until the whole file has been copied.
				long size = sourceChannel.size();
				long position = 0;
				while (position < size) {
					long transferred = sourceChannel.transferTo(position, size - position, destinationChannel);
					// A transfer of zero bytes ends the loop so it cannot spin forever; an empty
					// source skips the loop entirely and leaves an empty target.
					if (transferred <= 0) {
						break;
					}
					// For example, with a 10 MB file and a first transfer of 8 MB, the next call
					// starts at 8 MB and asks for the remaining 2 MB.
					position += transferred;
				}
			}
		} finally {
			closeObjects(sourceStream, outputStream);
		}
	}

	private static void closeObjects(FileInputStream fis, FileOutputStream fos) {
		log.debug("called");
		// Each stream is closed on its own, so a failure while closing the input still lets the
		// output be closed; close errors are only logged, never thrown.
		if (fis != null) {
			try {
				fis.close();
			} catch (Exception exc) {
				log.warn("Exception while closing the file input stream: " + exc);
			}
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (Exception exc) {
				log.warn("Exception while closing the file output stream: " + exc);
			}
		}
	}

}
