/*
 * Parses one MIME message per call into a field map and an attachment list. processStream clears
 * per-message state, builds a MimeMessage and walks it with dumpPart. dumpPart records envelope
 * headers, recurses into multiparts, appends text and HTML parts to two body buffers, and routes
 * attached, named, application, image and nested-message parts to getAttachment. finalizeRead then
 * picks the body field from the buffers and, for signed or encrypted mail, passes fields and
 * attachments to SMIMEExtractor. Results stay on the instance until the next stream.
 */
package de.brivetor.client.mailprocessor;

import jakarta.mail.Address;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimePart;
import jakarta.mail.internet.ParseException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.net.BCodec;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

public class EMLProcessor extends MailProcessor {
	private static Log log = LogFactory.getLog(EMLProcessor.class);

	/**
	 * Header values keyed by the Fields constants plus "searchkey"; cleared at the start of each
	 * stream and returned live by getFields.
	 */
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Attachment> attachments = new Vector<Attachment>();
	// the counter is used to give nested messages unique entry names
	private int messagePartCounter = 0;

	private static final String rfcMessageType = "message/rfc822";
	private static final String rfcMessageNamePrefix = "message";
	private final String MIME_PLAINTEXT = "text/plain";
	private final String MIME_HTML = "text/html";
	private final String MIME_MULTIPART = "multipart/*";
	private final String MIME_RFC822 = "message/rfc822";
	private final String MIME_IMAGE = "image/*";

	/**
	 * Body buffers: dumpPart appends to them part by part, and finalizeRead picks one for the BODY
	 * field.
	 */
	private String textBody = "";
	private String htmlBody = "";
	private boolean bodyIsSet = false;

	private MailProcessorConfig config;
	/**
	 * Set by dumpEnvelope from the top-level message's MIME type; triggers S/MIME extraction in
	 * finalizeRead.
	 */
	private boolean isSignedOrCrypted = false;

	/**
	 * Markers of a name parameter in a Content-Type; a text part carrying one is handled as an
	 * attachment.
	 */
	static final String ATTACH_TYPE_TEXT1 = "name=";
	static final String ATTACH_TYPE_TEXT2 = "name =";

	public EMLProcessor(MailProcessorConfig config) {
		this.config = config;
	}

	@Override
	public void processFile(File file) throws Exception {
		InputStream inputStream = null;

		try {
			if (!file.exists()) {
				throw new Exception(file.getPath() + " does not exist.");
			}

			inputStream = new FileInputStream(file);
			processStream(inputStream); 
		} finally {
			closeInputStream(inputStream);
		}
	}

	/**
	 * Fields, attachments, the body buffers and the signed flag are cleared per stream.
	 */
	@Override
	public void processStream(InputStream stream) throws Exception {
		log.debug("called");
		
		InputStream inputStream = null;
		
		try {
			fields.clear();
			attachments.clear();
			textBody = "";
			htmlBody = "";
			bodyIsSet = false;
			isSignedOrCrypted = false;
			Properties props = System.getProperties();
			// Writes into the JVM-wide system properties, so lenient address parsing applies
			// beyond this session.
			props.put("mail.mime.address.strict", "false");
			Session session = Session.getInstance(props, null);
			session.setDebug(false);
			log.debug("now create message");
			// Closing this wrapper in the finally block also closes the caller's stream.
			inputStream = new BufferedInputStream(stream);
			MimeMessage msg = new MimeMessage(session, inputStream);
			// finalizeRead must follow the walk, because it works on the buffers and flags the
			// walk fills.
			dumpPart(msg);

			finalizeRead();
		} finally {
			closeInputStream(inputStream);
		}
	}

	/**
	 * Closes the given InputStream without ever throwing an error.
	 * @param inputStream InputStream that is going to be closed
	 */
	private void closeInputStream(InputStream inputStream) {
		log.debug("called");
		
		if(inputStream !=null) {
			try {
				inputStream.close();
			
			} catch (Exception exc) {
				log.warn("Exception while closing the input stream: ", exc);
				
			}
		}
	}
	
	private void dumpPart(Part p) throws Exception {
		log.debug("called");

		String contentType = p.getContentType();
		log.debug("Content type: " + contentType);

		// Envelope fields are read only for Message instances, which here is the top-level
		// message; multipart children are body parts.
		if (p instanceof Message)
			dumpEnvelope((Message) p);

		// An explicit attachment disposition wins over every content-type branch below.
		if (p instanceof MimePart && isAttachmentDisposition(p) )
			getAttachment((MimePart) p);
		else if (p.isMimeType(MIME_PLAINTEXT)) {
			log.debug("This is plain text");
			String content = (String) p.getContent();
			// Plain text starting with "<!DOCTYPE" goes to the HTML buffer; a name parameter makes
			// it an attachment; otherwise it is escaped into the text buffer.
			if (isHtml(content)) {
				htmlBody += removeDocType(content);
			} else if (!containsAttachmentType(contentType)) {
				printPlaintext(content);
			}else{
				getAttachment((MimeBodyPart)p);
			}
		} else if (p.isMimeType(MIME_MULTIPART)) {
			log.debug("This is a Multipart");
			Multipart mp = (Multipart) p.getContent();
			int count = mp.getCount();
			for (int i = 0; i < count; i++)
				dumpPart(mp.getBodyPart(i));
		} else if (p.isMimeType("application/*") || p.getContentType().startsWith("application/") ){
			// application content is always handled as an attachment
			getAttachment((MimePart) p);
		}else if (p.isMimeType(MIME_RFC822)) {
			log.debug("This is a Nested Message");
			// A nested message is stored as an attachment rather than walked, so its headers and
			// body don't reach the fields.
			getAttachment((MimeBodyPart)p);
		} else if (p.isMimeType(MIME_HTML)) {
			if(!containsAttachmentType(contentType)){
				htmlBody += removeDocType((String) p.getContent());
			}

		} else if (p.isMimeType(MIME_IMAGE) || p.getContentType().startsWith("image/") ) {
			// Image parts become attachments; a part matching none of these branches is skipped
			// entirely.
			getAttachment((MimeBodyPart) p);
		} 
	}

	private boolean containsAttachmentType(String contentType) {
		log.debug("called");
		return contentType.contains(EMLProcessor.ATTACH_TYPE_TEXT1)
				|| contentType.contains(EMLProcessor.ATTACH_TYPE_TEXT2);
	}

	private boolean isAttachmentDisposition(Part p) {
		try {
			final String disposition = p.getDisposition();
			return (disposition != null && disposition
					.equalsIgnoreCase(Part.ATTACHMENT));
		} catch (MessagingException e) {
			return false;
		}
	}

	private void dumpEnvelope(Message message) throws Exception {
		log.debug("called");
		
		String recipients = "";
		String cc ="";
		String bcc = "";
		String date = "";
		try {
			Address[] a;
			// Each sender overwrites FROM and FROM_ADDR, so with several senders the last one is
			// kept.
			if ((a = message.getFrom()) != null)
				for (int j = 0; j < a.length; j++) {
					InternetAddress address = new InternetAddress(a[j].toString());
					print(Fields.FROM, toString(address, true));
					print(Fields.FROM_ADDR, toString(address, false));
				}
		} catch (Exception e) {
			log.warn("Exception", e);
			// Only FROM is reset to empty on failure; FROM_ADDR keeps whatever was written before
			// the error.
			print(Fields.FROM, "");
		}
		try {
			Address[] a;
			if ((a = message.getRecipients(Message.RecipientType.TO)) != null){
				// Recipients are joined with ";", once in display form and once in address form.
				recipients = StringUtils.join(toString(a, true), ";");
				print(Fields.TO, recipients);
				recipients = StringUtils.join(toString(a, false), ";");
				print(Fields.TO_ADDR, recipients);
			}
		} catch (MessagingException e1) {
			log.warn("Could not set TO",e1);
		}
		try {
			Address[] a;
			if ((a = message.getRecipients(Message.RecipientType.CC)) != null){
				cc = StringUtils.join(toString(a, true), ";");
				print(Fields.CC, cc);
				cc = StringUtils.join(toString(a, false), ";");
				print(Fields.CC_ADDR, cc);
			}
		} catch (MessagingException e) {
			log.warn("Could not set CC: ", e);
		}
		try {
			Address[] a;
			if ((a = message.getRecipients(Message.RecipientType.BCC)) != null){
				bcc = StringUtils.join(toString(a, true), ";");
				print(Fields.BCC, bcc);
				bcc = StringUtils.join(toString(a, false), ";");
				print(Fields.BCC_ADDR, bcc);
			}
		} catch (MessagingException e) {
			log.warn("Could not set BCC: ", e);
		}

		// The date falls back from the parsed sent date to the first raw Date header, then to
		// "UNKNOWN".
		Date d = message.getSentDate();
		if (d != null) {
			date = formatDate(d);
		} else {
			String[] dateHeaders = message.getHeader("Date");

			if (dateHeaders != null && dateHeaders.length > 0) {
				date = dateHeaders[0];
			} else {
				date = "UNKNOWN";
			}
		}

		print(Fields.DATE, date);
		print(Fields.SUBJECT, message.getSubject());
		// Only the top-level message's type is checked, against two multipart and two PKCS#7 MIME
		// types.
		if(message.isMimeType("multipart/signed") || message.isMimeType("multipart/encrypted")
			|| message.isMimeType("application/pkcs7-mime") || message.isMimeType("application/x-pkcs7-mime")){
				isSignedOrCrypted = true;
		}
		if(message instanceof MimeMessage){
			// The message ID is stored under "searchkey" as well as MESSAGEID.
			print("searchkey", ((MimeMessage)message).getMessageID());
			print(Fields.MESSAGEID, ((MimeMessage)message).getMessageID());
		}
	}

	private void print(String key, String value) {
		try {
			BCodec bcodec = new BCodec("UTF-8");
			// Decodes a B-encoded word as UTF-8; if the codec rejects the value, the finally block
			// stores it unchanged.
			value = bcodec.decode(value);
		} catch (DecoderException e) {
			log.debug("Exception writing the value: ", e);
		}finally{
			this.fields.put(key, value);
		}
	}

	public void finalizeRead(){
		// HTML wins when it is non-blank and longer than 250 characters or longer than the text
		// buffer. Example: 100 HTML characters against 300 text characters selects text, while 300
		// against 1000 selects HTML.
		if(!StringUtils.isBlank(this.htmlBody) && ( this.htmlBody.length() > 250 || this.htmlBody.length() > this.textBody.length())){
			this.bodyIsSet = true;
			fields.put(Fields.BODY, this.htmlBody);
		}else if(!StringUtils.isBlank(this.textBody)){
			this.bodyIsSet = true;
			fields.put(Fields.BODY, this.textBody);
		}
		// PLAINTEXT always gets the text buffer, pre tags included, even when HTML became the
		// body.
		this.fields.put(Fields.PLAINTEXT, this.textBody);
		
		if(!this.bodyIsSet){
			// With neither buffer usable, the body is a placeholder text obtained from the config
			// callback.
			this.fields.put(Fields.BODY, config.getTextCallback().apply(MailProcessorConfig.TextKeys.NO_MAIL_BODY));
		}

		if (isSignedOrCrypted)
			SMIMEExtractor.extractSignedContent(config, attachments, fields);
	}

	private void printPlaintext(String text) {
		log.debug("called");
		
		// Each plain part is HTML-escaped and wrapped in its own pre block, so several text parts
		// concatenate as separate blocks.
		this.textBody += "<pre>" + StringEscapeUtils.escapeHtml4(text) + "</pre>";
	}

	private void getAttachment(MimePart part) throws MessagingException {
		log.debug("called");
		
		String disposition = null;
		
		try {
			disposition = part.getDisposition();
		} catch (ParseException pe) {
			log.debug("getDisposition:", pe);
		}
		
		// Attachments or inline images are attached.
		if (disposition == null
				|| disposition.equalsIgnoreCase(Part.ATTACHMENT)
				|| disposition.equalsIgnoreCase(Part.INLINE)) {
			// Only parts with no disposition, including one that failed to parse, or with
			// attachment or inline get here; any other disposition is dropped without logging.
			try {
				EMLAttachment attachment = new EMLAttachment(part);

				// Without a name, a part whose content type is exactly "message/rfc822" is parsed
				// to name it; other unnamed parts are dropped.
				String name = attachment.getFileName();
				/* if there is no filename and we are dealing with a nested message, construct the filename from
				 * the containing Subject.
				 */
				if (name == null && part.getContentType().equals(rfcMessageType)) {
					// setup session
					Properties props = System.getProperties();
					props.put("mail.mime.address.strict", "false");
					Session session = Session.getInstance(props, null);
					InputStream partStream = attachment.getInputStream();
					MimeMessage mime;
					try {
						mime = new MimeMessage(session, partStream);
					} finally {
						closeInputStream(partStream);
					}
					
					if (mime.getSubject() != null && mime.getSubject().trim().length() > 0) {
						name = Attachment.toLegalFilename(mime.getSubject() + ".eml");
					} else {
						// The counter is pre-incremented and never reset by processStream, so the
						// first subject-less nested message gets "message_1.eml" and numbering
						// continues across messages.
						name = rfcMessageNamePrefix + "_" + (++messagePartCounter) + ".eml";
					}
					attachment.setFileName(name);
				}
				
				attachment.setContentType(part.getContentType());
				
				// if a name exists, then add the attachment
				if (name != null) {
					String contentId = part.getContentID();
					// Drops the first and last characters, so "<abc@host>" becomes "abc@host";
					// without an ID the current counter is used, so several attachments can share
					// an ID such as "0".
					if (contentId != null) {
						/* The library wraps the content id with angle brackets '<' and '>' 
					     * We don't need them so keep just the string in the middle of the content id.
					     */
						attachment.setContentId(contentId.substring(1,contentId.length()-1));
					}else{
						// without a content id, the current message part counter is used
						attachment.setContentId(Integer.toString(messagePartCounter));
					}
					// add the attachment to the collection
					attachments.add(attachment);
				}
			} catch (Exception exc) {
				log.warn("Exception while reading the eml attachment: ", exc);
			}
		}
	}

	private static boolean isHtml(String content) {
		log.debug("called");
		// Case-sensitive and without skipping leading whitespace, so " <!DOCTYPE" or "<!doctype"
		// stays plain text.
		return content.startsWith("<!DOCTYPE");
	}

	private static String removeDocType(String htmlString) {
		log.debug("called");

		String removeDocTypeRegExp = "<!DOCTYPE.*?>";
		// Removes only the first declaration, across lines and in any case: "<!DOCTYPE
		// html><p>x</p>" becomes "<p>x</p>".
		return Pattern.compile(removeDocTypeRegExp,
				Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE)
				.matcher(htmlString).replaceFirst("");
	}

	private static String[] toString(Address[] addresses , boolean personal) {
		log.debug("called");
		String[] result = new String[addresses.length];
		for(int i=0; i < addresses.length; i++) {
			result[i] = toString(addresses[i], personal);
		}
		return result;
	}
	
	private static String toString(Address address , boolean personal) {
		log.debug("called");
		if(address instanceof InternetAddress) {
			InternetAddress internetAddress = (InternetAddress) address;
			return toString(internetAddress, personal);
		} else {
			return address.toString();
		}
	}
	
	private static String toString(InternetAddress address , boolean personal) {
		log.debug("called");
		// With personal true the display name alone is returned; with false the result is "Name
		// <address>". Without a display name, both return the bare address.
		if (address.getPersonal() != null && personal) {
			return address.getPersonal();
		} else if (address.getPersonal() != null) {
			return String.format("%s <%s>", address.getPersonal(), address.getAddress());
		} else {
			return address.getAddress();
		}
	}

	@Override
	public List<Attachment> getAttachments() {
		log.debug("called");
		return attachments;
	}

	@Override
	public Map<String, String> getFields() {
		log.debug("called");
		return fields;
	}

}
