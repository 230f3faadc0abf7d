/*
 * Reads one MSG file through Outlook over COM and turns it into header fields and attachment
 * objects for the mail preview. processFile starts COM and opens the file as a mail item. It
 * copies the subject, sender, sent date, entry ID and the To and CC recipients into the fields
 * map. It then saves each attachment to a temp file, reads it back into memory and decides whether
 * it is inline. getFields and getAttachments return the two collections that processFile fills, so
 * they hold data only after it has run. convertX400toSmtp is a separate static lookup that also
 * drives Outlook over COM.
 */
package de.brivetor.client.eloview.preview.mail;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.types.ClsCtx;

import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.Application;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.MailItem;
import de.brivetor.client.comfyj.outlook.OlBodyFormat;
import de.brivetor.client.comfyj.outlook.Recipient;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ExchangeUser;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.guiutil.functionshelper.AWTDesktopHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.mailprocessor.MSGAttachment;
import de.brivetor.client.mailprocessor.MailProcessor;
import de.brivetor.client.mailprocessor.MapiDataTypes;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for parsing a single MSG file using COM.
 */
public class COMMSGProcessor extends MailProcessor {

  private static Log log = LogFactory.getLog(COMMSGProcessor.class);

  /**
   * Header values under the keys subject, from_addr, date, searchkey, to_addr and cc_addr.
   * getFields returns this map itself, and nothing clears it, so a later processFile call
   * overwrites these keys.
   */
  private final Map<String, String> fields = new HashMap<String, String>();

  /**
   * Filled by processFile and never cleared, so a second processFile call appends to the
   * attachments of the first.
   */
  private final List<Attachment> attachments = new Vector<Attachment>();

  /**
   * Supplies the temp directory that attachment files are saved into.
   */
  private Workspace workspace;

  public COMMSGProcessor(Workspace workspace) {
    super();
    this.workspace = workspace;
  }

  @Override
  public void processFile(File file) throws Exception {
    // A missing file is rejected before COM is touched, so this path needs no coUninitialize.
    if (!file.exists()) {
      throw new Exception(file.getPath() + " does not exist.");
    }
    
    // A failure here is only logged, because COM may already be initialized on this thread;
    // processing continues either way.
    try {
      ComFunctions.coInitialize();
    } catch (ComException exc) {
      log.debug("Can't init COM, maybe already initialized: ", exc);
    }

    try {
    // LOCAL_SERVER runs Outlook out of process, and createItemFromTemplate loads the MSG file as a
    // mail item that can be read through the typed wrapper.
    _Application application = Application.create(ClsCtx.LOCAL_SERVER);
    _MailItem mailItem = MailItem.queryInterface(application.createItemFromTemplate(new BStr(file
        .getAbsolutePath())));

    // subject
    fields.put("subject", mailItem.getSubject().toString());

    // from
    String senderName = mailItem.getSenderName().toString();
    String senderEmailAddress = mailItem.getSenderEmailAddress().toString();
    // A sender name N with address A gives "N <A>".
    fields.put("from_addr", senderName + " <" + senderEmailAddress + ">");

    // date
    Date sentDate = mailItem.getSentOn().toDate();
    String formattedDate = formatDate(sentDate);
    fields.put("date", formattedDate);

    // entry id
    String entryId = mailItem.getEntryID().toString();
    // The mail item's entry ID is stored under the searchkey key.
    fields.put("searchkey", entryId);

    // recipients
    Recipients recipients = mailItem.getRecipients();
    // COM collections are 1-based, so the loop runs from 1 to the count inclusive.
    int countRecipients = recipients.getCount().toLong().intValue();
    StringBuilder sbRecipientsTo = new StringBuilder();
    StringBuilder sbRecipientsCC = new StringBuilder();
    for (int i = 1; i <= countRecipients; i++) {
      Recipient recipient = recipients.item(new Variant(i));
      StringBuilder currList = null;
      // Type 1 goes to the To list and type 2 to the CC list; types 0 and 3 leave the iteration
      // through continue before anything is appended.
      switch ((int)recipient.getType().getValue()) {
      case 1: // To
        currList = sbRecipientsTo;
        break;
      case 2: // CC
        currList = sbRecipientsCC;
        break;
      case 0: // originator
        continue; // skip this recipient
      case 3: // BCC
        continue; // skip this recipient
      default:
        break;
      }
      // A separator is added only when the list already has an entry, so two To recipients give
      // "N1 <A1>;N2 <A2>".
      if (currList.length() > 0) {
        currList.append(";");
      }
      currList.append(recipient.getName().toString());

      String recipientAddress = recipient.getAddress().toString();
      currList.append(" <" + recipientAddress + ">");
    }
    // With no matching recipients both values are empty strings, not missing keys.
    fields.put("to_addr", sbRecipientsTo.toString());
    fields.put("cc_addr", sbRecipientsCC.toString());

    // attachments
    Attachments attachments = mailItem.getAttachments();
    int attachCount = attachments.getCount().toLong().intValue();

    // The body format is read once and decides which inline test each attachment gets.
    OlBodyFormat bodyFormat = mailItem.getBodyFormat();
    File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
    for (int i = 1; i <= attachCount; i++) {
      MSGAttachment eloAttachment = null;
      de.brivetor.client.comfyj.outlook.Attachment attachment = attachments.item(new Variant(i));
      _PropertyAccessor accessor = attachment.getPropertyAccessor();
      
      // Determine the attachment name: long file name, file name, display name
      Variant prDisplayName = getProperty(accessor, 14087,
          MapiDataTypes.PT_UNICODE);
      if (prDisplayName==null) {
        prDisplayName = getProperty(accessor, 14087,
            MapiDataTypes.PT_STRING8);
      }
      if (prDisplayName==null) {
        prDisplayName = getProperty(accessor, 14084,
            MapiDataTypes.PT_UNICODE);
      }
      if (prDisplayName==null) {
        prDisplayName = getProperty(accessor, 14084,
            MapiDataTypes.PT_STRING8);
      }
      if (prDisplayName==null) {
        prDisplayName = getProperty(accessor, 12289, MapiDataTypes.PT_UNICODE);
      }
      if (prDisplayName==null) {
        prDisplayName = getProperty(accessor, 12289, MapiDataTypes.PT_STRING8);
      }

      String attachmentFileName;
      if (prDisplayName != null) {
        attachmentFileName = prDisplayName.getBstrVal().getValue();
      } else {
        attachmentFileName = "unknown";
      }

      // toLocalFileName strips any directory part, and getUniqueFile picks a name that does not
      // clash in the temp directory, so the temp file name can differ from the name stored as long
      // file name.
      File attachmentTempFile = FileUtil.getUniqueFile(tempDir, toLocalFileName(attachmentFileName));
      attachment.saveAsFile(new BStr(attachmentTempFile.getAbsolutePath()));

      eloAttachment = new MSGAttachment();
      // The whole saved file is read into memory, so the attachment's stream does not depend on
      // the file staying open; the file itself is still kept through setFile.
      ByteArrayInputStream bais = new ByteArrayInputStream(
          FileUtils.readFileToByteArray(attachmentTempFile));
      eloAttachment.setInputStream(bais);
      eloAttachment.setFileName(attachmentTempFile.getName());
      eloAttachment.setLongFileName(attachmentFileName);
      eloAttachment.setFile(attachmentTempFile);

      // Get the content type (MIME tag)
      Variant prAttachMimeTag = getProperty(accessor, 14094,
          MapiDataTypes.PT_UNICODE);
      // The content type stays null when the attachment has no MIME tag.
      String contentType = prAttachMimeTag != null ? prAttachMimeTag.getBstrVal().toString() : null;
      eloAttachment.setContentType(contentType);

      boolean isInline = false;
      // Only HTML (2) and rich text (3) bodies can mark an attachment inline; every other format
      // leaves isInline false.
      switch ((int)bodyFormat.getValue()) {
      case 2: // HTML
        Variant prAttachFlags = getProperty(accessor, 14100,
            MapiDataTypes.PT_LONG);
        if (prAttachFlags != null) {
          // check cid in html body
          long flags = prAttachFlags.getLVal() != null ? prAttachFlags.getLVal().getValue() : 0;

          // With bit 4 set, the attachment is inline when its content ID appears in the HTML body
          // (the 8-bit value is preferred over Unicode); if it has no content ID, any content
          // location makes it inline.
          if ((flags & 4) == 4) {
            Variant prAttachContentIdA = getProperty(accessor,
                14098, MapiDataTypes.PT_STRING8);
            Variant prAttachContentIdW = getProperty(accessor,
                14098, MapiDataTypes.PT_UNICODE);

            if (prAttachContentIdA != null || prAttachContentIdW != null) {
              BStr cid;
              if (prAttachContentIdA != null) {
                cid = prAttachContentIdA.getBstrVal();
              } else {
                cid = prAttachContentIdW.getBstrVal();
              }
              isInline = mailItem.getHTMLBody().getValue().contains(cid.getValue());
            } else {
              Variant prAttachContentLocationA = getProperty(accessor,
                  14099, MapiDataTypes.PT_STRING8);
              Variant prAttachContentLocationW = getProperty(accessor,
                  14099, MapiDataTypes.PT_UNICODE);
              isInline = prAttachContentLocationA != null || prAttachContentLocationW != null; 
            }
          } else {
            // The disposition must equal "inline" exactly, so the check is case-sensitive; the
            // Unicode value is tried first, then the 8-bit one.
            Variant prAttachDisposition = getProperty(accessor,
                14102, MapiDataTypes.PT_UNICODE);
            if (prAttachDisposition != null && "inline".equals(prAttachDisposition.getBstrVal().getValue())) {
              isInline = true;
            } else {
              prAttachDisposition = getProperty(accessor, 14102,
                  MapiDataTypes.PT_STRING8);
              isInline = prAttachDisposition != null ? "inline".equals(prAttachDisposition.getBstrVal().getValue()) : false;
            }
          }
        } else {
          // When the flags property is absent, the same disposition check decides.
          Variant prAttachDisposition = getProperty(accessor,
              14102, MapiDataTypes.PT_UNICODE);
          if (prAttachDisposition != null && "inline".equals(prAttachDisposition.getBstrVal().getValue())) {
            isInline = true;
          } else {
            prAttachDisposition = getProperty(accessor, 14102,
                MapiDataTypes.PT_STRING8);
            isInline = prAttachDisposition != null ? "inline".equals(prAttachDisposition.getBstrVal().getValue()) : false;
          }
        }
        break;
      case 3: // rich text: OLE attachments are inline
        Variant prAttachMethod = getProperty(accessor, 14085,
            MapiDataTypes.PT_LONG);
        if (prAttachMethod != null) {
          // If the attach-method property is missing, the attachment stays non-inline.
          isInline = prAttachMethod.getLVal().getValue() == 6;
        }
        break;
      default:
        break;
      }
      
      eloAttachment.setDispositionInline(isInline);
      this.attachments.add(eloAttachment);
    }
    
    } finally {
      // Runs on success and when an exception is thrown earlier in the method.
      AWTDesktopHelper.coUninitialize();
    }
  }

  /**
   * Reduces a name to its last path element. For example, "dir/sub/a.pdf" gives "a.pdf"; null,
   * blank, "." and ".." all give "unknown", so the saved file always lands directly in the temp
   * directory.
   */
  private static String toLocalFileName(String name) {
    String baseName = name != null ? FilenameUtils.getName(name) : null;
    if (baseName == null || baseName.trim().isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
      return "unknown";
    }
    return baseName;
  }

  /**
   * Builds the MAPI proptag schema path from the tag and the type, each as at least four
   * upper-case hex digits. For example, tag 14087 gives "3707" and a type of 2 gives "0002",
   * ending in 0x37070002. A ComException becomes null, which callers treat as "property not
   * present".
   */
  private static Variant getProperty(_PropertyAccessor accessor, int tag, int type) {
    String tagHex = StringUtils.leftPad(Integer.toHexString(tag), 4, "0").toUpperCase(Locale.ENGLISH);
    String typeHex = StringUtils.leftPad(Integer.toHexString(type), 4, "0").toUpperCase(Locale.ENGLISH);
    String path =  "http://schemas.microsoft.com/mapi/proptag/0x" + tagHex + typeHex;
    try {
      return accessor.getProperty(new BStr(path));
    } catch (ComException exc) {
      return null;
    }
  }
  
  @Override
  public Map<String, String> getFields() {
    // The live map is returned, not a copy.
    return fields;
  }

  @Override
  public List<Attachment> getAttachments() {
    return attachments;
  }

  /**
   * Converts a X.400 email address to SMTP using the Outlook API.
   */
  public static String convertX400toSmtp(String x400Address) throws Exception {
    // On Windows a successful lookup replaces the input with the primary SMTP address; any failing
    // COM call propagates to the caller instead of returning the input.
    log.debug("called");
    String returnValue = x400Address;
    if (EloLookAndFeel.isWindows()) {
      try {
        // As in processFile, a failed initialization is tolerated because COM may already be
        // active on this thread.
        ComFunctions.coInitialize();
      } catch (ComException e) {
        // COM may already be initialized for this thread
        log.debug("coInitializeEx", e);
      }
      try {
      _Application application = Application.create(ClsCtx.LOCAL_SERVER);
      // The address is resolved through the MAPI namespace as a recipient, then its address entry,
      // then the Exchange user that owns the primary SMTP address.
      _NameSpace nameSpace = application.getNamespace(new BStr("MAPI"));
      Recipient recipient = nameSpace.createRecipient(new BStr(x400Address));
      AddressEntry addressEntry = recipient.getAddressEntry();
      _ExchangeUser exchangeUser = addressEntry.getExchangeUser();
      returnValue = exchangeUser.getPrimarySmtpAddress().toString();
      } finally {
        AWTDesktopHelper.coUninitialize();
      }
    } else {
      throw new RuntimeException("OS is not supported. Only Windows is supported.");
    }
    return returnValue;
  }

  @Override
  public void processStream(InputStream stream) throws Exception {
    // Only file input is supported, because Outlook loads the MSG from a path.
    throw new UnsupportedOperationException();
  }

}
