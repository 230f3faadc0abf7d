/*
 * Shows an MSG mail file in the preview. An MSGProcessor parses the file into named fields and a
 * list of attachments, and these are handed to the MailPreview base in a fixed order: fields, temp
 * directory, embedded pictures, body text, attachments, then the base setFile. The processor is
 * kept in a field so that closeDocument can close it, and each setFile creates a new one.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.mail.DefaultMailProcessorConfig;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SysInfo;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.mailprocessor.MSGProcessor;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Mail_MSG_Preview extends MailPreview
{
    private static final long serialVersionUID = 3934885284637133767L;
    private static Log log=LogFactory.getLog(Mail_MSG_Preview.class);
    
    /**
     * Processor for the file now shown. setFile sets it, and closeDocument closes it and sets it
     * back to null, so null means nothing is open.
     */
    private MSGProcessor processor;

	public Mail_MSG_Preview (EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) 
    {
		super(viewData, workspace, iconFactory, enableAnnotations);
	}
	
    @Override
    public void setFile(File file) throws Exception
    {
        log.debug("file="+file);
        long t=System.currentTimeMillis();
    	// The browser flag goes to the processor and is also used further down to pick the body
    	// field.
    	processor = new MSGProcessor(new DefaultMailProcessorConfig(workspace), showWithBrowser); 
    	
    	processor.processFile(file);
    	Map<String,String> fields=processor.getFields();
    	java.util.List<Attachment> attachments = processor.getAttachments();

    	setFields(fields);
    	setTempDir(file);
		// A failure while writing embedded pictures into mailContentDir is only logged, so the
		// mail is still shown without them.
		try {
			processor.writeEmbeddedPictures(attachments, false, mailContentDir);
		} catch (Exception ex) {
			Mail_MSG_Preview.log.warn("Cannot extract mail Attachments: "+ex);
		}
    	String fileName= FileUtil.getNameWithoutExtension(file.getPath());
        fileName= FileUtil.replaceIllegalChars(fileName).trim();
        // Uses the "body" field when showWithBrowser is set and "textbody" otherwise, so a mail
        // that lacks the chosen key passes null.
        setHtmlText(fields.get(showWithBrowser ? "body" : "textbody"), fileName, showWithBrowser, attachments);
        setAttachments(attachments);
		super.setFile(file);
	    // The elapsed time covers parsing, picture extraction and the base setFile.
	    SysInfo.IX.addPreviewTime(System.currentTimeMillis()-t);
    }

	@Override
	public void closeDocument() {
		// Close errors are logged, not thrown. The field is still cleared and the base
		// closeDocument still runs, so a second call only reaches super.
		if (processor != null) {
			try {
				processor.close();
			} catch (Exception exc) {
		        log.warn("closing msg processor failed", exc);
			}
			processor = null;
		}
		super.closeDocument();
	}
}
