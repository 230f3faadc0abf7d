package com.mitavik.FREngine;

public final class IPDFExportFeatures implements AutoCloseable {
	static private native IPDFExportFeatures queryInterface(Object obj, String uuid);

	/**
	 * Specifies page rotation and mirroring of the result page after export.
	 *
	 * @return Property value
	 */
	public native PageOrientationEnum getPageOrientation();

	/**
	 * Specifies page rotation and mirroring of the result page after export.
	 *
	 * @param val Property value
	 */
	public native void setPageOrientation(PageOrientationEnum val);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Gets PDF encryption parameters.
	 *
	 * @return Returns PDF encryption parameters.
	 */
	public native IPDFEncryptionInfo getEncryptionInfo();

	/**
	 * Font embedding mode.
	 *
	 * @return Property value
	 */
	public native FontEmbeddingModeEnum getFontEmbeddingMode();

	/**
	 * Font embedding mode.
	 *
	 * @param val Property value
	 */
	public native void setFontEmbeddingMode(FontEmbeddingModeEnum val);

	/**
	 * Version of the PDF format used when saving.
	 *
	 * @return Property value
	 */
	public native PDFVersionEnum getPDFVersion();

	/**
	 * Version of the PDF format used when saving.
	 *
	 * @param val Property value
	 */
	public native void setPDFVersion(PDFVersionEnum val);

	/**
	 * Specifies whether the text to which the engine is not sure about must be stored
	 * as an image when saving to PDF.
	 *
	 * @return Property value
	 */
	public native boolean getReplaceUncertainWordsWithImage();

	/**
	 * Specifies whether the text to which the engine is not sure about must be stored
	 * as an image when saving to PDF.
	 *
	 * @param val Property value
	 */
	public native void setReplaceUncertainWordsWithImage(boolean val);

	/**
	 * Specifies whether heading text and page numbers must be written into headings of
	 * a PDF document or not.
	 *
	 * @return Property value
	 */
	public native boolean getWriteRunningTitles();

	/**
	 * Specifies whether heading text and page numbers must be written into headings of
	 * a PDF document or not.
	 *
	 * @param val Property value
	 */
	public native void setWriteRunningTitles(boolean val);

	/**
	 * Specifies whether the exported PDF document becomes tagged (create structure
	 * tree) for better accessibility.
	 *
	 * @return Property value
	 */
	public native ThreeStatePropertyValueEnum getWriteTaggedPDF();

	/**
	 * Specifies whether the exported PDF document becomes tagged (create structure
	 * tree) for better accessibility.
	 *
	 * @param val Property value
	 */
	public native void setWriteTaggedPDF(ThreeStatePropertyValueEnum val);

	/**
	 * Gets the paper size settings for PDF file.
	 *
	 * @return Returns paper size settings for PDF file.
	 */
	public native IPaperSizeParams getPaperSizeParams();

	/**
	 * Specifies whether text links will be written to PDF file or not.
	 *
	 * @return Property value
	 */
	public native boolean getWriteLinks();

	/**
	 * Specifies whether text links will be written to PDF file or not.
	 *
	 * @param val Property value
	 */
	public native void setWriteLinks(boolean val);

	/**
	 * Gets document metadata writing parameters.
	 *
	 * @return Returns document metadata writing parameters.
	 */
	public native IDocumentContentInfoWritingParams getMetaDataWritingParams();

	/**
	 * Specifies if xmp packet must be written to metadata of exported file
	 *
	 * @return Property value
	 */
	public native ThreeStatePropertyValueEnum getWriteXmpMetadata();

	/**
	 * Specifies if xmp packet must be written to metadata of exported file
	 *
	 * @param val Property value
	 */
	public native void setWriteXmpMetadata(ThreeStatePropertyValueEnum val);

	/**
	 * Specifies whether PDF file must be linearized or not.
	 *
	 * @return Property value
	 */
	public native boolean getEnableLinearization();

	/**
	 * Specifies whether PDF file must be linearized or not.
	 *
	 * @param val Property value
	 */
	public native void setEnableLinearization(boolean val);

	/**
	 * Specifies whether the document outline of source file must be transferred into result
	 * file as is or not.
	 *
	 * @return Property value
	 */
	public native boolean getWriteSourceOutline();

	/**
	 * Specifies whether the document outline of source file must be transferred into result
	 * file as is or not.
	 *
	 * @param val Property value
	 */
	public native void setWriteSourceOutline(boolean val);

	/**
	 * Specifies how text and background colors must be transferred into exported file.
	 *
	 * @return Property value
	 */
	public native TextAndBackgroundColorModeEnum getTextAndBackgroundColorMode();

	/**
	 * Specifies how text and background colors must be transferred into exported file.
	 *
	 * @param val Property value
	 */
	public native void setTextAndBackgroundColorMode(TextAndBackgroundColorModeEnum val);

	/**
	 * Specifies whether document embedded files must be transferred into result file as
	 * is or not.
	 *
	 * @return Property value
	 */
	public native boolean getWriteSourceAttachments();

	/**
	 * Specifies whether document embedded files must be transferred into result file as
	 * is or not.
	 *
	 * @param val Property value
	 */
	public native void setWriteSourceAttachments(boolean val);

	/**
	 * Specifies which time zone will be used as a base for filling DateTime property
	 * for XMP meta data.
	 *
	 * @return Property value
	 */
	public native TimeZoneTypeEnum getReferenceTimeZone();

	/**
	 * Specifies which time zone will be used as a base for filling DateTime property
	 * for XMP meta data.
	 *
	 * @param val Property value
	 */
	public native void setReferenceTimeZone(TimeZoneTypeEnum val);

	/**
	 * Specifies whether the exported PDF file must be compliant with Zugferd standard
	 * or not.
	 *
	 * @return Property value
	 */
	public native boolean getEnableZugferdCompliance();

	/**
	 * Specifies whether the exported PDF file must be compliant with Zugferd standard
	 * or not.
	 *
	 * @param val Property value
	 */
	public native void setEnableZugferdCompliance(boolean val);

	/**
	 * Specifies whether the exported PDF file must be compliant with PDF/UA standard
	 * or not.
	 *
	 * @return Property value
	 */
	public native boolean getEnablePDFUACompliance();

	/**
	 * Specifies whether the exported PDF file must be compliant with PDF/UA standard
	 * or not.
	 *
	 * @param val Property value
	 */
	public native void setEnablePDFUACompliance(boolean val);

	static public IPDFExportFeatures QueryInterface(Object obj) {
		return queryInterface(obj, "{12001071-0000-1056-976e-008048d53ae3}");
	}

	private long handle;
	private boolean isDetached;

	private native void release(long handle);

	public void Release() {
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	@Override
	public void close() {
		Release();
	}

	public void detach() {
		isDetached = true;
	}

	@Override
	public int hashCode() {
		return (int) handle;
	}

	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IPDFExportFeatures other = (IPDFExportFeatures) obj;
		return handle == other.handle;
	}

	private IPDFExportFeatures(long handle) {
		this.handle = handle;
		this.isDetached = false;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}
}
