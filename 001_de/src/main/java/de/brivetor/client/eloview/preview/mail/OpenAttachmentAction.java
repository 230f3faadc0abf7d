/*
 * Opens the attachments selected in the attachment panel when the user triggers it, and reports
 * itself enabled only when at least one selected attachment has an input stream. The label and
 * icons come from the mail preview bundle and the image cache.
 */
package de.brivetor.client.eloview.preview.mail;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action executed when user clicks the "Open attachment" menu item or toolbar button.
 */
public class OpenAttachmentAction extends AbstractAction {

	private static final long serialVersionUID = 3544168366130173929L;
	private final ResourceBundle resources = ResourceBundle
	.getBundle("de.brivetor.client.translate.MailPreview");
	private static Log log = LogFactory.getLog(OpenAttachmentAction.class);
	private AttachmentPanel attachmentPanel;
	private Workspace workspace;
	
	public OpenAttachmentAction(Workspace workspace, AttachmentPanel attachmentPanel) {
		super();
		this.workspace=workspace;
		this.attachmentPanel = attachmentPanel;
		putValue(Action.NAME, resources.getString("openAttachment"));
		putValue(Action.SMALL_ICON,ImageCache.getImageIcon("fctIconOpen", 24));
    	putValue(Action.LARGE_ICON_KEY,ImageCache.getImageIcon("fctIconOpen", 16));
	}

	/**
	 * Opens each selected attachment in turn through AttachmentHelper; the first failure stops the
	 * loop, so later attachments stay unopened, and an error dialog is shown.
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		try{
			List<Attachment>attachments=attachmentPanel.getSelectedAttachments();
			// A null list means nothing is selected, and the action simply returns.
			if(attachments==null){
				log.debug("no attachments selected, execution will be aborted");
				return;
			}
			for(Attachment attachment:attachments){
				AttachmentHelper.open(attachment, workspace);
			}
		} catch(Exception exc){
			log.warn("Could not open the e-mail attachment: ",exc);
			MessageDialog.showException(workspace, exc, "OpenEMailAttachmentErrorTitle", "OpenEMailAttachmentErrorText");
		}
	}

	@Override
	public boolean isEnabled() {
		// Enabled when any selected attachment has a non-null stream. For example, with two
		// selected where the first has a null stream and the second has one, the result is true.
		// An exception from getInputStream is logged and that attachment is skipped.
		List<Attachment>selectedAttachments = attachmentPanel.getSelectedAttachments();
		if(selectedAttachments==null||selectedAttachments.isEmpty()){
			return false;
		}
		for(Attachment attachment:selectedAttachments){
			try {
				if(attachment.getInputStream()==null)
					continue;
				return true;
			} catch (Exception e) {
				log.warn("Exception: ",e);
			}
		}
		return false;
	}
}
