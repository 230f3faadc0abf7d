/*
 * Collects the settings for a recognition run: languages, work directory, time limits, confidence
 * threshold and layout options. Values are set through setters or copied from another instance by
 * the copy constructor, and toRaw returns the same instance. toString builds a one-line summary of
 * the settings.
 */
package de.brivetor.ix.ocr;

@SuppressWarnings("all")
public class RecognizeContext {

	/** Version number for Java serialization. */
	private static final long serialVersionUID = 1732030808L;

	protected boolean fastMode;

	protected String recognizeLanguages;

	protected String workDir;

	/**
	 * Kept separate from pageTimeout; both are plain ints with no range check.
	 */
	protected int timeoutSeconds;

	protected MessagesLanguage messagesLanguage;

	protected int minCharConfidence;

	protected int replaceChar;

	protected boolean singleColumnMode;

	protected OcrSpacesC spaces;

	protected int pageTimeout = 0;


	public RecognizeContext() {
	}

	/**
	 * Copies every field, but objects are shared rather than cloned: the copy and the source point
	 * to the same MessagesLanguage, so setValue on it changes both.
	 */
	public RecognizeContext(RecognizeContext __obj__) {
	this.recognizeLanguages = __obj__.recognizeLanguages;
	this.workDir = __obj__.workDir;
	this.timeoutSeconds = __obj__.timeoutSeconds;
	this.pageTimeout = __obj__.pageTimeout;
	this.messagesLanguage = __obj__.messagesLanguage;
	this.minCharConfidence = __obj__.minCharConfidence;
	this.replaceChar = __obj__.replaceChar;
	this.fastMode = __obj__.fastMode;
	this.singleColumnMode = __obj__.singleColumnMode;
	this.spaces = __obj__.spaces;
}

	public String getRecognizeLanguages() {
		return recognizeLanguages;
	}
	
	public void setRecognizeLanguages(
		String recognizeLanguages) {
		this.recognizeLanguages = recognizeLanguages;
	}

	public String getWorkDir() {
		return workDir;
	}
	
	public void setWorkDir(
		String workDir) {
		this.workDir = workDir;
	}

	public int getTimeoutSeconds() {
		return timeoutSeconds;
	}

	public int getPageTimeout() {
		return pageTimeout;
	}
	
	public void setTimeoutSeconds(
		int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	public void setPageTimeout(
		int pageTimeout) {
		this.pageTimeout = pageTimeout;
	}

	public MessagesLanguage getMessagesLanguage() {
		return messagesLanguage;
	}
	
	public void setMessagesLanguage(
		MessagesLanguage messagesLanguage) {
		this.messagesLanguage = messagesLanguage;
	}

	public int getMinCharConfidence() {
		return minCharConfidence;
	}
	
	public void setMinCharConfidence(
		int minCharConfidence) {
		this.minCharConfidence = minCharConfidence;
	}

	public int getReplaceChar() {
		return replaceChar;
	}
	
	public void setReplaceChar(
		int replaceChar) {
		this.replaceChar = replaceChar;
	}

	@Deprecated
	public boolean isFastMode() {
		return fastMode;
	}
	
	@Deprecated
	public void setFastMode(
		boolean fastMode) {
		this.fastMode = fastMode;
	}

	public boolean isSingleColumnMode() {
		return singleColumnMode;
	}
	
	public void setSingleColumnMode(
		boolean singleColumnMode) {
		this.singleColumnMode = singleColumnMode;
	}

	public OcrSpacesC getSpaces() {
		return spaces;
	}
	
	public void setSpaces(
		OcrSpacesC spaces) {
		this.spaces = spaces;
	}

	/**
	 * Null strings and a null messagesLanguage are left out, while every other field is always
	 * printed, with a null spaces shown as "null". A new instance prints
	 * "[fastMode=false,timeoutSeconds=0,minCharConfidence=0,replaceChar=0,singleColumnMode=false,spaces=null,pageTimeout=0]".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("fastMode");
		sb.append("=");
		sb.append(fastMode);
		if (recognizeLanguages!=null) { sb.append(",recognizeLanguages").append("=").append(recognizeLanguages); }
		if (workDir!=null) { sb.append(",workDir").append("=").append(workDir); }
		sb.append(",");
		sb.append("timeoutSeconds");
		sb.append("=");
		sb.append(timeoutSeconds);
		// Appends the wrapper's own bracketed form, so language 2 shows as messagesLanguage=[2].
		if (messagesLanguage!=null) { sb.append(",messagesLanguage").append("=").append(messagesLanguage); }
		sb.append(",");
		sb.append("minCharConfidence");
		sb.append("=");
		sb.append(minCharConfidence);
		sb.append(",");
		sb.append("replaceChar");
		sb.append("=");
		sb.append(replaceChar);
		sb.append(",");
		sb.append("singleColumnMode");
		sb.append("=");
		sb.append(singleColumnMode);
		sb.append(",");
		sb.append("spaces");
		sb.append("=");
		sb.append(spaces);
		sb.append(",");
		sb.append("pageTimeout");
		sb.append("=");
		sb.append(pageTimeout);
		sb.append("]");
		return sb.toString();
	}


	/**
	 * This object in the form that is sent to the OCR service.
	 */
	public RecognizeContext toRaw() {
		// Returns this very instance, not a copy, so changes to the result also change the
		// original.
		return this;
	}
}
