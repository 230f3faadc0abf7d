package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.mail.DefaultMailProcessorConfig;
import de.brivetor.client.guiutil.dnd.OutlookData;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SysInfo;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.mailprocessor.EMLProcessor;
import de.brivetor.client.maindialog.Workspace;

import jakarta.mail.Address;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Preview for .eml mail files: parses the file with EMLProcessor and fills the shared mail view.
 * The static helpers turn a MimeMessage into OutlookData and address strings.
 */
public class Mail_EML_Preview extends MailPreview
{
    private static final long serialVersionUID = 1748630974619659318L;
    private static Log log=LogFactory.getLog(Mail_EML_Preview.class);
    
	public Mail_EML_Preview (EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) 
    {
		super(viewData, workspace, iconFactory, enableAnnotations);
	}

    @Override
    public void setFile(File file) throws Exception
    {
        log.debug("file="+file);
        long t=System.currentTimeMillis();
    	// A new processor is built per file, so no parser state carries over between documents.
    	EMLProcessor processor = new EMLProcessor(new DefaultMailProcessorConfig(workspace)); 
    	
    	processor.processFile(file);
    	Map<String,String> fields = processor.getFields();
    	java.util.List<Attachment> attachments = processor.getAttachments();

    	setFields(fields);
    	// The temp dir must be set before writeEmbeddedPictures, which writes into mailContentDir.
    	setTempDir(file);
		try {
			// A failure here is only logged, so the mail text and attachment list still show
			// without the embedded pictures.
			processor.writeEmbeddedPictures(attachments, false, mailContentDir);
		} catch (Exception ex) {
			Mail_EML_Preview.log.warn("Cannot extract mail Attachments: "+ex);
		}

    	// The file name without extension, with illegal characters replaced and trimmed, is passed
    	// to setHtmlText next to the body.
    	String fileName= FileUtil.getNameWithoutExtension(file.getPath());
        fileName= FileUtil.replaceIllegalChars(fileName).trim();
        // showWithBrowser picks the HTML "body" field; otherwise the plain "textbody" field is
        // shown.
        setHtmlText(fields.get(showWithBrowser ? "body" : "textbody"), fileName, showWithBrowser, attachments);
        setAttachments(attachments);
		super.setFile(file);
	    // Elapsed time is measured from the start of this method, parsing included.
	    SysInfo.IX.addPreviewTime(System.currentTimeMillis()-t);
    }

    /**
     * Formats each address in order; the result has the same length as the input, and an empty
     * array gives an empty array.
     */
    private static String[] toString(Address[] addresses) {
  	  String[] result = new String[addresses.length];
  	  for (int i=0; i<addresses.length; i++)
  	    result[i] = toString(addresses[i]);
  	  return result;
  	}

  	private static String toString(Address address) {
  	  if (address instanceof InternetAddress)
  	    return toString((InternetAddress)address);
  	  else
  	    return address.toString();
  	}
  	
  	/**
  	 * Gives "Personal <address>" when a personal name is set, else the bare address.
  	 */
  	private static String toString(InternetAddress address) {
  	  if (address.getPersonal() != null)
  	    return String.format("%s <%s>", address.getPersonal(), address.getAddress());
  	  else
  	    return address.getAddress();
  	}

	/**
	 * Extract the content of a given eml-file
	 *  
	 * @param emlFile - the eml-file from where to extract 
	 * @return the content as OutlookData Object
	 */
	public static OutlookData getEmlFileContent(File emlFile, boolean replaceEmptySubject) {		
	    log.debug("emlFile="+emlFile);
	  
	  // A null file gives null without logging a warning.
	  if (emlFile == null)
	    return null;
	
	  try {
	    // Uses the JVM system properties for the mail session; no authenticator is needed because
	    // nothing is sent.
	    Properties props = System.getProperties();
	    Session session = Session.getInstance(props, null);
	    session.setDebug(false);
	    
	    // Create the InputStream
	    InputStream source = new BufferedInputStream(new FileInputStream(emlFile));
	    MimeMessage mail;
	    try {
	      // Create the Message object from a Mime Stream
	      mail = new MimeMessage(session, source);
	    } finally {
	      // we don't need the InputStream anymore
	      source.close();
	    }
	
	    // Any parse or IO failure is logged and turned into a null result, so callers must handle
	    // null.
	    return getOutlookData(mail, replaceEmptySubject);
	
	  } catch (Exception exc) {
	    log.warn("Exception while reading the content of the eml-file: ", exc);
	    return null;
	  }

	}

	/**
	 * Creates an Outlook Object (required for processing in eView/iView).
	 * Fills the Object with the metadata found in the Mime Message.
	 * 
	 * @param msg - the Mime Message object
	 * @return OutlookData object
	 */
	public static OutlookData getOutlookData(MimeMessage msg, boolean replaceEmptySubject) throws MessagingException
	{
		log.debug("called");
	
		OutlookData outlookData = new OutlookData();
		outlookData.setFrom(Mail_EML_Preview.getFromAddress(msg));
		outlookData.setTo(Mail_EML_Preview.getToAddress(msg));
		outlookData.setCc(Mail_EML_Preview.getCcAddress(msg));
		// With replaceEmptySubject, both a null and an empty subject become "No Subject";
		// otherwise the value is passed on as is, null included.
		if (replaceEmptySubject && StringUtils.isEmpty(msg.getSubject()))
			outlookData.setSubject("No Subject");
		else
			outlookData.setSubject(msg.getSubject());
		
		String messageID = msg.getMessageID();
		
		// A missing Message-ID becomes "", so the search key and message ID are never null.
		if(messageID == null)
		  messageID = "";
		
		outlookData.setSearchKey(messageID);
		outlookData.setMessageID(messageID);
		
		// The date is left unset when the message has no Date header.
		if (msg.getSentDate() != null)
			outlookData.setDate(msg.getSentDate());

		return outlookData;
	}
	
	/**
	 * returns the FROM(sender) address from MimeMessage
	 * 
	 * @param msg - MimeMessage object
	 * @return the sender of the given MimeMessage
	 */
	public static String getFromAddress(MimeMessage msg) throws MessagingException
	{
		log.debug("called");
		
	    StringBuffer faddr = new StringBuffer();
	    Address[] from = msg.getFrom();
	    if (from != null) {
	    	for(int i = 0; i < from.length; i++) {
		    	// Each sender is parsed again from its string form so it can be formatted as an
		    	// InternetAddress. Several senders are appended with no separator, and no From
		    	// header gives "".
		    	InternetAddress intAddress = new InternetAddress(from[i].toString());

		    	faddr.append(Mail_EML_Preview.toString(intAddress));
		    }      	
	    }
	    
	    return faddr.toString();
	}
	/**
	 * returns the recipients as string from a MimeMessage
	 * 
	 * @param msg - MimeMessage object
	 * @return the TO - address of the given MimeMessage
	 */
	public static String getToAddress(MimeMessage msg) throws MessagingException
	{
	    log.debug("called");
	    Address[] to = msg.getRecipients(Message.RecipientType.TO);
	    
	    if (to != null) {
	    	String[] addresses = toString(to);
	    	// Recipients are joined with "¶", e.g. two addresses give "a@x¶b@y". No TO header
	    	// gives "".
	    	return StringUtils.join(addresses, "¶");
	    	
	    } else
	    	return "";
	}
	
	/**
	 * returns the cc - recipients as string from a MimeMessage
	 * 
	 * @param msg - MimeMessage object
	 * @return the CC - address of the given MimeMessage
	 */
	public static String getCcAddress(MimeMessage msg) throws MessagingException
	{
	    log.debug("called");
	    Address[] cc = msg.getRecipients(Message.RecipientType.CC);
	    
	    if (cc != null) {
	    	String[] addresses = toString(cc);
	    	return StringUtils.join(addresses, "¶");
	    	
	    } else
	    	return "";
	}
	
	/**
	 * returns the bcc - recipients as string from a MimeMessage
	 * 
	 * @param msg - MimeMessage object
	 * @return the BCC - address of the given MimeMessage
	 */
	public static String getBccAddress(MimeMessage msg) throws MessagingException
	{
	    log.debug("called");
	    Address[] bcc = msg.getRecipients(Message.RecipientType.BCC);
	    
	    if (bcc != null) {
	    	String[] addresses = toString(bcc);
	    	return StringUtils.join(addresses, "¶");
	    } else
	    	return "";
	}
}
