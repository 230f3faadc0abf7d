/*
 * Holds file content for OCR either as a byte array or as an input stream, together with its
 * content type.
 */
package de.brivetor.ix.ocr;

import java.io.InputStream;
import java.io.Serializable;

@SuppressWarnings("all")
public class OcrFileData implements Serializable {

	/** Version number for Java serialization. */
	private static final long serialVersionUID = 424246863L;

	public byte[] data;

	public InputStream stream;

	public String contentType;


	public OcrFileData() {
	}

	/**
	 * Each constructor sets only one of data or stream; the other stays null, so readers must
	 * check both.
	 */
	public OcrFileData(String contentType, final byte[] data) {
		this.contentType = contentType;
		this.data = data;
	}

	public OcrFileData(String contentType, final InputStream stream) {
		this.contentType = contentType;
		this.stream = stream;
	}

	@Deprecated
	public void setData(final byte[] data) {
		this.data = data;
	}

	public void setStream(final InputStream stream) {
		this.stream = stream;
	}

	public void setContentType(final String contentType) {
		this.contentType = contentType;
	}

	public byte[] getData() {
		return data;
	}

	public InputStream getStream() {
		return stream;
	}

	/**
	 * A null content type is returned as an empty string.
	 */
	public String getContentType() {
		return contentType == null ? "" : contentType;
	}

}
