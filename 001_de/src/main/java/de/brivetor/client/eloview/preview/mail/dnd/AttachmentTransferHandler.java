/*
 * Starts a drag from a list of email attachments by writing each selected attachment to a file in
 * the workspace's temp directory and offering those files as a FileTransferable. Selected
 * attachments whose input stream is null are skipped. If one attachment fails, an error dialog is
 * shown and the loop goes on with the rest. When no file was written, createTransferable returns
 * null. getSourceActions offers only MOVE.
 */
package de.brivetor.client.eloview.preview.mail.dnd;

import de.brivetor.client.eloview.preview.mail.AttachmentHelper;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.dnd.FileTransferable;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.maindialog.Workspace;

import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements drag n drop for extracting single email attachments by dragging them to another application.
 * E.g. a user can drag an attachment in the eloView left pane to another application (like, outlook or the windows explorer).
 */
public class AttachmentTransferHandler extends TransferHandler {
	private static final long serialVersionUID = 2139024265129524057L;
	private static Log log = LogFactory.getLog(AttachmentTransferHandler.class);

	private Workspace workspace;

	public AttachmentTransferHandler(Workspace currentWorkspace) {
		workspace = currentWorkspace;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
	       		// The component must be a JList, or this cast throws before the try below, where
	       		// no dialog is shown.
	       		JList<?> list = (JList<?>)c;			
			File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
			List<File> attachmentFiles = new ArrayList<File>();
			for (Object selected : list.getSelectedValuesList())
			{
				Attachment attachment = null;
				File tempFile = null;

				try {
					// Any selected value that is not an Attachment throws ClassCastException here;
					// the catch handles it like any other failure for that element.
					attachment = (Attachment)selected;					
					if (attachment.getInputStream() == null) {
						log.debug("The attachment could not be readed");
						continue;
					} // end if
							
					// The file name comes from the attachment, and FileUtil.getUniqueFile picks
					// the path inside tempDir.
					tempFile = FileUtil.getUniqueFile(tempDir, attachment.getFileName());	
					AttachmentHelper.writeToFile(attachment,workspace,tempFile);
					attachmentFiles.add(tempFile);
				}
				catch (Exception exc) {
					log.warn("Exception while dragging the email attachment: ", exc);
					String dialogTitle = "SaveAttachmentErrorTitle";
					String dialogName = "SaveAttachmentErrorText";
					// tempFile is still null here if the failure happened before getUniqueFile
					// returned.
					MessageDialog.showException(workspace, exc, dialogTitle, dialogName, tempFile);
				}
			} // end for each selected element

			// With two selected attachments where one has a null stream, only one file is offered;
			// with none written, null is returned and Swing exports nothing.
			if (attachmentFiles.size() > 0) {
				return new FileTransferable(attachmentFiles);
			}

			return null;
	}

	@Override
	public int getSourceActions(JComponent c) {
		return MOVE;
	}
}
