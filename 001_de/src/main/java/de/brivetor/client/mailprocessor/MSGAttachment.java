/*
 * Holds one attachment's name, stream, IDs and flags, all filled in through setters. A name
 * without a dot gets the stored extension appended when it is read.
 */
package de.brivetor.client.mailprocessor;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

public class MSGAttachment extends Attachment {

	private String fileName;
	private InputStream inputStream;
	private boolean isPOIContent = false;
	private String contentId;
	private String contentType;
	private boolean isInline;
	private File attachmentFile;
	private String extension = null;
	
	@Override
	public String getFileName() {
		// Example: the name "report" with extension "pdf" gives "report.pdf", while "a.b" is
		// returned unchanged.
		if (fileName != null && fileName.indexOf(".") < 0 && extension != null) {
			return fileName + "." + extension;
		} else {
			return this.fileName;
		}
	}

	@Override
	public String getContentId() {
		return this.contentId;
	}
	
	public void setLongFileName(String fileName) {
		this.fileName = toLegalFilename(fileName.trim());
	}
	
	public void setFileName(String fileName) {
		// Only fills an empty name, while setLongFileName always overwrites, so the long name wins
		// in either call order.
		if (this.fileName == null) this.fileName = toLegalFilename(fileName.trim());
	}

	/**
	 * Updates the filename
	 * @param adjustedName
	 */
	@Override
	public void updateName(String adjustedName) {
		// Stored without trimming or sanitizing.
		this.fileName=adjustedName;
	}
	
	public boolean isComplete() {
		// Complete when it has a name or an S/MIME content type, and a stream or the POI-content
		// flag.
		return (fileName != null || SMIMEExtractor.isSMIMEContent(contentType))
				&& (inputStream != null || isPOIContent);
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	@Override
	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setIsPOIContent(boolean isPOIContent) {
		this.isPOIContent = isPOIContent;
	}

	public void setContentType(String content) {
		this.contentType = content;
	}
	
	@Override
	public String getContentType() {
		return this.contentType;
	}
	
	public void setFile(File file) {
		this.attachmentFile = file;
	}
	
	public File getFile() {
		return attachmentFile;
	}
	@Override
	public boolean isDispositionInline(){
		return this.isInline; 
	}
	
	public void setDispositionInline(boolean inline){
		this.isInline=inline;
	}
	
	public void setExtension(String ext) {
		// The first non-empty extension sticks; later ones are ignored.
		if (!StringUtils.isEmpty(ext) && extension == null) {
			extension = ext;
		}
	}
}
