package de.brivetor.client.eloview.preview.mail;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Saves an attachment from an email to the local disk.
 */
public class SaveAttachmentAction extends AbstractAction {
	private static final long serialVersionUID = 6521628847501704276L;
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.MailPreview");
	private static Log log = LogFactory.getLog(SaveAttachmentAction.class);
	private AttachmentPanel attachmentPanel;
	private Workspace workspace;
	
	/**
	 * The action's NAME and icons are fixed here; enablement is not, since isEnabled reads the
	 * panel's current selection on every call.
	 */
	public SaveAttachmentAction(AttachmentPanel attachmentPanel, Workspace currentWorkspace) {
		this.attachmentPanel = attachmentPanel;
		this.workspace = currentWorkspace;
		
		putValue(NAME, resources.getString("saveAttachment"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconSaveAttachment", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSaveAttachment", 16));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		try {
			List<Attachment> attachments = attachmentPanel.getSelectedAttachments();
			if (attachments == null) {
				log.debug("No attachment selected, execution will be aborted");				
				return;
			}
			saveAttachments(attachments);
		}
		catch (Exception ex) {
			log.warn("Could not save the attachment: ", ex);
			String dialogTitle = "SaveFileErrorTitle";
			String dialogText = "SaveFileErrorTextWithParam";
			MessageDialog.showException(this.workspace, ex, dialogTitle, dialogText);
		}
	}

	/**
	 * Saves attachments to file via a file chooser.
	 * @param attachments The email attachments that shall be saved.
	 * @throws Exception In case of an error.
	 */
	private void saveAttachments(List<Attachment> attachments) throws Exception {
		log.debug("called");
		
		// The list is sorted in place before the chooser is filled, so the preselected names and
		// the later write loop see the same order; writeAttachmentsToFiles pairs the two lists by
		// position.
		attachments = sortAttachmentsByFileName(attachments);
		
		DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
		JFileChooser fileChooser 
				= directoryForSavingFiles.createFileChooser();
		
		fileChooser.setDialogTitle(resources.getString("saveFile"));
		fileChooser.setMultiSelectionEnabled(true);
		// Attachments whose name cannot be read are left out by getFiles, so the chooser can offer
		// fewer names than there are attachments, and then the size check before writing throws.
		fileChooser.setSelectedFiles(getFiles(attachments));
			
		int returnValue = fileChooser.showSaveDialog(this.workspace.getRootPane());
		// Any result other than approve, including an error, ends the action without writing.
		if (returnValue != JFileChooser.APPROVE_OPTION)
			return; // pressed cancel
		
		List<File> outFiles = resolveSelectedFiles(fileChooser);
		
		writeAttachmentsToFiles(attachments, outFiles);
	}

	/**
	 * @param attachments The attachments that shall be sorted by file name.
	 * @return The passed attachments, sorted by file name.
	 */
	public static List<Attachment> sortAttachmentsByFileName(List<Attachment> attachments) {
		 log.debug("called");
		 
		 // A failing getFileName is logged and maps to a null key; Comparator.comparing then
		 // throws on comparing that null key, and actionPerformed reports it.
		 Comparator<Attachment> c 
		 	= Comparator.comparing(t -> { 
		 							try { return t.getFileName();
		 							}
		 							catch (Exception e) { 
			 							log.error("", e); 
			 							return null;
		 							} // end try
		 	});
		 
		 Collections.sort(attachments, c);
		 
		 return attachments;
	}

	/**
	 * Writes files from the attachment list to the corresponding file.
	 * @param attachments The list of attachments. Must be the same size as the list of files.
	 * @param outFiles The list of files corresponding to the list of attachments.
	 * @throws Exception In case of an error.
	 */
	private void writeAttachmentsToFiles(List<Attachment> attachments, List<File> outFiles) throws Exception {
		log.debug("called");
		
		// Files are matched to attachments by position, so a user who adds or removes names in the
		// chooser makes the counts differ and nothing is written.
		Validate.isTrue(attachments.size() == outFiles.size(), "The number of attachments must match the number of files");
		
		Iterator<File> files = outFiles.iterator();
		for (Attachment attachment : attachments) { 
			File outFile = files.next();
			AttachmentHelper.writeToFile(attachment, this.workspace, outFile);
		} // endfor

	} // end writeAttachmentsToFiles

	/**
	 * @param fileChooser The fileChooser for selecting the output files.
	 * @return The selected files from the file chooser, combined with the current directory.
	 */
	private List<File> resolveSelectedFiles(JFileChooser fileChooser) {
		log.debug("called");
		
		List<File> result = new ArrayList<>(20);

		File[] files = fileChooser.getSelectedFiles();
		for (File file : files) { 
			/* fileChooser.getSelectedFiles() are not linked with the
			 * file chooser's current directory.
			 * Therefore we create a full path here. */
			result.add(new File(fileChooser.getCurrentDirectory(), file.getName()));
		} // endfor

		return result;
	}

	/**
	 * Gets an array of files resolved from the passed list of email attachments.
	 * The returned files represent the file names and _not_ a valid file location.
	 * @param attachments The attachments.
	 * @return An array of files resolved from the passed attachments.
	 */
	private File[] getFiles(List<Attachment> attachments) {
		log.debug("called");
		
		List<File> result = new ArrayList<>(20);
		for (Attachment attachment : attachments) {
			try {
				result.add(new File(attachment.getFileName()));
			}
			catch (Exception e) {
				log.warn(e);
			} // end try
		} // end for each attachment
		
		return result.toArray(new File[0]);
	}
	
	@Override
	public boolean isEnabled() {
		// The action is enabled when at least one selected attachment yields a non-null input
		// stream; attachments that throw are logged and skipped.
		List<Attachment> selectedAttachments = attachmentPanel.getSelectedAttachments();
		if (selectedAttachments == null || selectedAttachments.isEmpty())
			return false;
		
		for (Attachment attachment : selectedAttachments) {
			try {
				if (attachment.getInputStream() == null)
					continue;
				return true;
			}
			catch (Exception e) {
				log.warn("Exception: ", e);
			} 
		} // end for each attachment
		
		return false;
	}
}
