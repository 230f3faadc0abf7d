/*
 * Wraps one e-mail file for scripts. The constructor picks an EML or MSG processor by file type
 * and parses the file once; each getter then reads a named entry from that processor's field map.
 * When the map holds a from_addr key, the address-style keys (from_addr, to_addr, cc_addr,
 * bcc_addr) are read, otherwise the plain from, to, cc and bcc keys. Attachments are wrapped
 * lazily and kept in a field.
 */
package de.brivetor.client.scripting.items;

import de.brivetor.client.eloview.preview.mail.DefaultMailProcessorConfig;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.mailprocessor.EMLProcessor;
import de.brivetor.client.mailprocessor.MSGProcessor;
import de.brivetor.client.mailprocessor.MailProcessor;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailItem {
  private MailProcessor processor;
  private Workspace workspace;
  private AttachmentItem[] attachments;
  private static Log      log      = LogFactory.getLog(MailItem.class);
  
  @SuppressWarnings("deprecation")
  public MailItem(Workspace workspace, File file) throws Exception {
    this.workspace = workspace;
    // Callers must pass an .eml or .msg file, since no processor is created for any other type and
    // the getters all go through it.
    if(FileUtil.isEmlFile(file)) {
      processor = new EMLProcessor(new DefaultMailProcessorConfig(workspace));
      processor.processFile(file);
    } else if(FileUtil.isMsgFile(file)) {
      processor = new MSGProcessor(new DefaultMailProcessorConfig(workspace), false);
      processor.processFile(file);
    }
  }
  
  /**
   * @return Body der E-Mails
   */
  public String getBody() {
    // The getters read the field map afresh on each call; only the attachment array is kept
    // between calls.
    return processor.getFields().get("body");
  }
  
  /**
   * @return CC als String.
   */
  public String getCc() {
    if(processor.getFields().containsKey("from_addr")) {
      return processor.getFields().get("cc_addr");
    } else {
      return processor.getFields().get("cc");
    }
  }
  
  /**
   * @return BCC als String.
   */
  public String getBCC() {
    if(processor.getFields().containsKey("from_addr")) {
      return processor.getFields().get("bcc_addr");
    } else {
      return processor.getFields().get("bcc");
    }
  }
  
  /**
   * @return Datum der E-Mail als String.
   */
  public String getDate() {
    return processor.getFields().get("date");
  }

  public String getFrom() {
    if(processor.getFields().containsKey("from_addr")) {
      return processor.getFields().get("from_addr");
    } else {
      return processor.getFields().get("from");
    }
  }
  
  /**
   * @return Betreff der E-Mail
   */
  public String getSubject() {
    return processor.getFields().get("subject");
  }

  /**
   * @return Empfänger der E-Mail
   */
  public String getTo() {
    if(processor.getFields().containsKey("from_addr")) {
      return processor.getFields().get("to_addr");
    } else {
      return processor.getFields().get("to");
    }
  }
  
  /**
   * @return Datum der E-Mail im ISO-Format
   */
  public String getDateIso() {
    String dateString = processor.getFields().get("date");
    Date date = null;
    // The string is parsed with the default locale's LONG date and SHORT time format, so it must
    // match that exact pattern. A null or empty value gives an empty string. An unparseable value
    // also gives an empty string, after logging the ParseException.
    if(dateString != null && !dateString.isEmpty()) {
      try {
        date = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).parse(dateString);
        return DateUtil.isoFromDate(date);
      } catch (ParseException e) {
        log.error("Error while parsing E-Mail date", e);
      }
    }
    return "";
    
  }
  
  /**
   * @return Anhänge der E-Mail
   */
  public AttachmentItem[] getAttachments() {
    // The array is built on the first call only; later calls return the same array instance, so a
    // change a caller makes to it is seen by every later caller.
    if(attachments == null) {
      List<AttachmentItem> attachmentList = new ArrayList<AttachmentItem>();
      for(Attachment attachment : processor.getAttachments()) {
        attachmentList.add(new AttachmentItem(attachment, workspace));
      }
      attachments = attachmentList.toArray(new AttachmentItem[]{});
    }
    return attachments;
  }
  
  /**
   * @return interne ID für die E-Mail
   */
  public String getSearchId() {
    return processor.getFields().get("searchkey");
  }
  
  /**
   * @return Microsoft Conversation ID
   */
  public String getConversationId() {
    return processor.getFields().get("conversationId");
  }
  
  
  
}
