package de.brivetor.client.scripting.items;

import de.brivetor.client.eloview.preview.mail.AttachmentHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.mailprocessor.EMLAttachment;
import de.brivetor.client.mailprocessor.MSGAttachment;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;

/**
 * An attachment 
 */
public class AttachmentItem {
	/**
	 * Attachment disposition
	 */
	public enum Disposition {
		Attachment,
		Inline;

	}

	private Workspace workspace;

	private Attachment attachment;


	public AttachmentItem(Attachment attachment, Workspace workspace) {
		this.workspace = workspace;
		this.attachment = attachment;

	}

	/**
	 * Write the attachment content to a file
	 * @param outFile The output file
	 * @throws Exception
	 */
	public void writeToFile(File outFile) throws Exception {
		AttachmentHelper.writeToFile(attachment, workspace, outFile);
	}

	/**
	* Gets the MIME content-id.
	*
	* @return The MIME content-id. is like
	*           href="cid:myimage.jpeg@01D36A28.9A28CBD0"
	*/
	public String getContentId() {
		return attachment.getContentId();
	}

	/**
	 * Gets the MIME content type.
	 *
	 * @return The MIME content type. The content type can have the format
	 *         "maintype/subtype; name=xyz", whereas the latter parameter might
	 *         not be visible
	 */
	public String getContentType() {
		return attachment.getContentType();
	}

	/**
	 * Gets the attachment file name.
	 *
	 * @return The file name of the attachment or null, if no name is given.
	 *         If possible the file name is already fully qualified.
	 * @throws Exception 
	 */
	public String getFileName() throws Exception {
		return attachment.getFileName();
	}
	
	/**
	 * Get the attachment file
	 * @return the file, or null for attachments that are neither EML nor MSG attachments
	 */
	public File getFile() throws Exception {
		// EML content is written to a new unique file in the temp directory on each call, so
		// repeated calls create separate files.
		if( attachment instanceof EMLAttachment ) {
			File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
			File attachmentFile = FileUtil.getUniqueFile(tempDir, getFileName());
			AttachmentHelper.writeToFile(attachment, workspace, attachmentFile);
			return attachmentFile;
			
		} else if( attachment instanceof MSGAttachment ) {
			// MSG attachments already have a file, which is returned as is without copying.
			return ((MSGAttachment) attachment).getFile();
		}
		
		return null;
		
	}

	/**
	 * Identifies the attachent type
	 * @return The type: Attachment or Inline
	 */
	public Disposition getDisposition() {
		// Anything not flagged inline is reported as a regular attachment.
		if (attachment.isDispositionInline()) {
			return Disposition.Inline;
		} else {
			return Disposition.Attachment;
		}
	}
}
