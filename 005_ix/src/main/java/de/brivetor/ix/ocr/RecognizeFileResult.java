/*
 * Carries the outcome of recognizing a file: page geometry, page count, a result handle, optional
 * returned file data and an error text. toString marks a handle equal to RESULT_HANDLE_FINISHED as
 * ready, and hasExecption tells whether the error text is set. Fields are filled by setters or
 * copied from another result.
 */
package de.brivetor.ix.ocr;

@SuppressWarnings("all")
public class RecognizeFileResult {

	/** Version number for Java serialization. */
	private static final long serialVersionUID = 1352120475L;

	public static final int RESULT_HANDLE_FINISHED = 0;

	protected double skewAngle;

	protected int width;

	protected int height;

	protected int pageCount;

	protected int resultHandle;

	protected OcrFileData fileData;

	protected java.lang.String exception;

	
	public RecognizeFileResult() {
	}

	/**
	 * Copies every field; the OcrFileData is shared with the source, not duplicated.
	 */
	public RecognizeFileResult(RecognizeFileResult __obj__) {
	this.skewAngle = __obj__.skewAngle;
	this.width = __obj__.width;
	this.height = __obj__.height;
	this.resultHandle = __obj__.resultHandle;
	this.fileData = __obj__.fileData;
	this.exception = __obj__.exception;
	this.pageCount = __obj__.pageCount;
}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(
		int pageCount) {
		this.pageCount = pageCount;
	}

	public double getSkewAngle() {
		return skewAngle;
	}

	public void setSkewAngle(
		double skewAngle) {
		this.skewAngle = skewAngle;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(
		int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(
		int height) {
		this.height = height;
	}

	public int getResultHandle() {
		return resultHandle;
	}

	public void setResultHandle(
		int resultHandle) {
		this.resultHandle = resultHandle;
	}

	public OcrFileData getFileData() {
		return fileData;
	}

	public void setFileData(
		OcrFileData fileData) {
		this.fileData = fileData;
	}

	/**
	 * True only for a non-null, non-empty text, so an empty string counts as no error;
	 * getException returns an empty string in place of null.
	 */
	public boolean hasExecption() {
		return exception!=null && exception.length()>0;
	}
	
	public java.lang.String getException() {
		return exception!=null ? exception : "";
	}

	public void setException(
		java.lang.String exception) {
		this.exception = exception;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("resultHandle");
		sb.append("=");
		sb.append(resultHandle);
		// A handle of 0 adds "=READY", so a new instance prints "[resultHandle=0=READY,
		// pageCount=0, width=0, height=0, skewAngle=0.0]".
		if (resultHandle == RESULT_HANDLE_FINISHED) { sb.append("=").append("READY"); }
		sb.append(", ");
		sb.append("pageCount");
		sb.append("=");
		sb.append(pageCount);
		sb.append(", ");
		sb.append("width");
		sb.append("=");
		sb.append(width);
		sb.append(", ");
		sb.append("height");
		sb.append("=");
		sb.append(height);
		sb.append(", ");
		sb.append("skewAngle");
		sb.append("=");
		sb.append(skewAngle);
		if (fileData!=null) { sb.append(", fileData").append("="); 
		// Shows the byte count after "#" and the word "stream" for a stream; with both set they
		// run together, as "#1024stream", and with neither only "fileData=" remains.
		if (fileData.getData() != null)
			sb.append("#").append(fileData.getData().length);
		if (fileData.getStream() != null)
			sb.append("stream");
		}
		// Unlike hasExecption, this prints an empty exception text too.
		if (exception!=null) { sb.append(", exception").append("=").append(exception); }
		sb.append("]");
		return sb.toString();
	}

}
