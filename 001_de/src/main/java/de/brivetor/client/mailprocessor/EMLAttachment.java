/*
 * Wraps one mail part as an attachment and derives its file name. A name set by setFileName or
 * updateName wins. Otherwise getFileName takes the part's file name or the name parameter of its
 * Content-Type, decodes MIME encoded words and replaces characters the file system rejects.
 * Content ID and type come from the caller, disposition and data from the part.
 */
package de.brivetor.client.mailprocessor;

import jakarta.mail.MessagingException;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeUtility;
import jakarta.mail.internet.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EMLAttachment extends Attachment {
	private static Log log = LogFactory.getLog(EMLAttachment.class);

	private Part attachment;
	private String contentId;
	private String localName = null;
	private String contentType;

	public EMLAttachment(Part attachment) {
		this.attachment = attachment;
	}
	
	/**
	 * Trims and sanitizes the name, unlike updateName, which stores the name exactly as given.
	 */
	public void setFileName(String name) {
		this.localName = toLegalFilename(name.trim());
	}
	
	/**
	 * Updates the filename
	 * @param adjustedName
	 */
	@Override
	public void updateName(String adjustedName) {
		this.localName=adjustedName;
	}
	
	@Override
	public String getFileName() throws MessagingException {
		// A stored name is returned as is; a derived name is recomputed on every call and never
		// cached.
		if (this.localName != null) {
			return this.localName;
		}
		try {
			String name = null;
			try {
				name = attachment.getFileName();
			} catch (ParseException pe) {
				log.debug("getFileName:", pe);
			}
			if (name == null) {
				String contentType = attachment.getContentType();
				// Takes the text after the first "name=" or "name =" up to the first line break,
				// trimmed.
				int nameidx = contentType.indexOf(EMLProcessor.ATTACH_TYPE_TEXT1);
				if (nameidx > -1) {
					name = contentType.substring(
							nameidx + EMLProcessor.ATTACH_TYPE_TEXT1.length());
				} else {
					nameidx = contentType.indexOf(EMLProcessor.ATTACH_TYPE_TEXT2);
					if (nameidx > -1) {
						name = contentType
						.substring(nameidx
								+ EMLProcessor.ATTACH_TYPE_TEXT2
								.length());
					}
				}
				
				
				int lineBreakIdx = name != null ? name.indexOf('\n') : -1;
				if (lineBreakIdx > -1) {
					name = name.substring(0, lineBreakIdx).trim();
				}
			}
			
			if (name == null) return null;
			
			// several adjacent encoded words are decoded one by one
			if (name.contains("==?") && name.startsWith("=?") && name.endsWith("=") ) {
				StringBuilder sb = new StringBuilder();
				int idx=0, tkn=-1;
				do {
					// indexOf yields -1 when no separator is left, so the rest of the name is
					// taken.
					tkn = name.indexOf("?==?", idx);
					tkn = (tkn < 0) ? name.length() : tkn + 2;
					sb.append(MimeUtility.decodeText(name.substring(idx, tkn)));
					idx = tkn;
				} while (tkn < name.length());
				name = sb.toString();
			} else {
				name = MimeUtility.decodeText(name);
			}
			
			name = toLegalFilename(name.trim());
			return name;
		} catch (UnsupportedEncodingException e) {
			// On an unknown charset the part's raw, undecoded file name is returned, without
			// sanitizing.
			return attachment.getFileName();
		}
	}

	@Override
	public InputStream getInputStream() throws MessagingException, IOException {
		return attachment.getInputStream();
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	@Override
	public String getContentId() {
		return this.contentId;
	}

	public void setContentType(String content) {
		this.contentType = content;
	}
	
	@Override
	public String getContentType() {
		return this.contentType;
	}
	
	@Override
	public boolean isDispositionInline() {
		try {
			// Counts as inline when the disposition is "inline" in any case or a Content-Id header
			// exists; a read failure counts as not inline.
			return "inline".equalsIgnoreCase(this.attachment.getDisposition()) || this.attachment.getHeader("Content-Id")!=null;
		} catch (MessagingException exc) {
			log.debug("exception on reading disposition", exc);
		}
		return false;
	}
}
