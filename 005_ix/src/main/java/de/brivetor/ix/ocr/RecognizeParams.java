/*
 * Collects the inputs of one recognition request: input, output and original file names, page
 * number, output format and text options, PDF settings, recognition areas with their unit, inline
 * file data and a profile name. Fields are set through setters or copied from another instance,
 * and toRaw returns the same object. Only getInFName and getOcrProfile turn null into an empty
 * string; the other getters return stored values as they are, null included.
 */
package de.brivetor.ix.ocr;

import java.util.Arrays;

@SuppressWarnings("all")
public class RecognizeParams {

	/** Version number for Java serialization. */
	private static final long serialVersionUID = 1088925614L;

	protected java.lang.String originalFName;

	protected java.lang.String inFName;

	protected int pageNo;

	protected java.lang.String outFName;

	protected OcrEncodingE encoding;

	protected WhitespaceE whitespace;

	protected OcrPdfQualityE pdfQuality;

	protected OcrPdfComplianceE pdfCompliance;

	protected OutputFormat outputFormat;

	protected boolean detectOrientation;

	protected boolean detectInvertedImage;

	protected boolean recognizeImage;

	protected RectangleUnit rectangleUnit;

	/**
	 * The area array is passed and returned by reference; getRc and setRc neither copy nor check
	 * it, and it may be null.
	 */
	protected OcrRectangle[] rc;

	/**
	 * Inline file content for the request; RecognizeFileResult carries the same type back.
	 */
	protected OcrFileData fileData;

	/**
	 * A plain string, so nothing ties it to the names defined in OcrProfile.
	 */
	protected java.lang.String ocrProfile;


	public RecognizeParams() {
	}

	/**
	 * Copies every field by assignment, so the copy shares the rc array and the OcrFileData with
	 * the source; replacing an element of rc affects both.
	 */
	public RecognizeParams(RecognizeParams __obj__) {
	this.inFName = __obj__.inFName;
	this.pageNo = __obj__.pageNo;
	this.outFName = __obj__.outFName;
	this.originalFName = __obj__.originalFName;
	this.outputFormat = __obj__.outputFormat;
	this.encoding = __obj__.encoding;
	this.whitespace = __obj__.whitespace;
	this.detectOrientation = __obj__.detectOrientation;
	this.detectInvertedImage = __obj__.detectInvertedImage;
	this.recognizeImage = __obj__.recognizeImage;
	this.rectangleUnit = __obj__.rectangleUnit;
	this.rc = __obj__.rc;
	this.fileData = __obj__.fileData;
	this.ocrProfile = __obj__.ocrProfile;
	this.pdfQuality = __obj__.pdfQuality;
	this.pdfCompliance = __obj__.pdfCompliance;
	}

	public java.lang.String getInFName() {
		// Null becomes an empty string, yet toString prints the raw field, showing null as "null".
		return inFName != null ? inFName : "";
	}

	public void setInFName(
		java.lang.String inFName) {
		this.inFName = inFName;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(
		int pageNo) {
		this.pageNo = pageNo;
	}

	public java.lang.String getOutFName() {
		return outFName;
	}

	public void setOutFName(
		java.lang.String outFName) {
		this.outFName = outFName;
	}

	public OutputFormat getOutputFormat() {
		return outputFormat;
	}

	public void setOutputFormat(
		OutputFormat outputFormat) {
		this.outputFormat = outputFormat;
	}

	public boolean isDetectOrientation() {
		return detectOrientation;
	}

	public void setDetectOrientation(
		boolean detectOrientation) {
		this.detectOrientation = detectOrientation;
	}

	public boolean isDetectInvertedImage() {
		return detectInvertedImage;
	}

	public void setDetectInvertedImage(
		boolean detectInvertedImage) {
		this.detectInvertedImage = detectInvertedImage;
	}

	public boolean isRecognizeImage() {
		return recognizeImage;
	}

	public void setRecognizeImage(
		boolean recognizeImage) {
		this.recognizeImage = recognizeImage;
	}

	public RectangleUnit getRectangleUnit() {
		return rectangleUnit;
	}

	public void setRectangleUnit(
		RectangleUnit rectangleUnit) {
		this.rectangleUnit = rectangleUnit;
	}

	public OcrRectangle[] getRc() {
		return rc;
	}

	public void setRc(
		OcrRectangle[] rc) {
		this.rc = rc;
	}

	public OcrFileData getFileData() {
		return fileData;
	}

	public void setFileData(
		OcrFileData fileData) {
		this.fileData = fileData;
	}

	public void setOcrProfile(String ocrProfile) {
		this.ocrProfile = ocrProfile;
	}

	public java.lang.String getOcrProfile() {
		// Null becomes an empty string, so callers cannot tell an unset profile from an empty one.
		return ocrProfile != null ? ocrProfile : "";
	}

	public OcrEncodingE getEncoding() {
		return encoding;
	}

	public void setEncoding(
		OcrEncodingE encoding) {
		this.encoding = encoding;
	}

	public WhitespaceE getWhitespace() {
		return whitespace;
	}

	public void setWhitespace(
		WhitespaceE whitespace) {
		this.whitespace = whitespace;
	}

	public OcrPdfQualityE getPdfQuality() {
		return pdfQuality;
	}

	public void setPdfQuality(OcrPdfQualityE pdfQuality) {
		this.pdfQuality = pdfQuality;
	}

	public OcrPdfComplianceE getPdfCompliance() {
		return pdfCompliance;
	}

	public void setPdfCompliance(OcrPdfComplianceE pdfCompliance) {
		this.pdfCompliance = pdfCompliance;
	}

	public String getOriginalFName() {
		return originalFName;
	}

	public void setOriginalFName(String originalName) {
		this.originalFName = originalName;

	}

	/**
	 * Prints only the file names, page number and rectangles, leaving out format, options and file
	 * data. Arrays.toString writes a null rc as "null" and each rectangle through its own
	 * toString.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("originalFName");
		sb.append("=");
		sb.append(originalFName);
		sb.append(",");
		sb.append("inFName");
		sb.append("=");
		sb.append(inFName);
		sb.append(",");
		sb.append("pageNo");
		sb.append("=");
		sb.append(pageNo);
		sb.append(",");
		sb.append("outFName");
		sb.append("=");
		sb.append(outFName);
		sb.append(",");
		sb.append("rc");
		sb.append("=");
		sb.append(Arrays.toString(rc));
		sb.append("]");
		return sb.toString();
	}


	/**
	 * This object in the form that is sent to the OCR service.
	 */
	public RecognizeParams toRaw() {
		// Returns this instance itself, so edits to the result change the original.
		return this;
	}
}
