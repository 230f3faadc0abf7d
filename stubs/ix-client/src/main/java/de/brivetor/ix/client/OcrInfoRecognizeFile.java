// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class OcrInfoRecognizeFile implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int accuracy;
  private int encoding;
  private FileData imageData;
  private int minCharConfidence;
  private String objId = "";
  private int outputFormat;
  private int pageNo;
  private int pageTimeout;
  private int pdfCompliance;
  private int pdfQuality;
  private String[] recognizeLangs;
  private OcrRect[] recognizeRects;
  private int rectUnit;
  private int replaceChar;
  private int spaces;
  private int timeoutSeconds;
  private int whitespace;
  private boolean singleColumnMode;
  private String originalFileName = "";

  public OcrInfoRecognizeFile() {
  }

  public int getAccuracy() {
    return accuracy;
  }

  public void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
  }

  public int getEncoding() {
    return encoding;
  }

  public void setEncoding(int encoding) {
    this.encoding = encoding;
  }

  public FileData getImageData() {
    return imageData;
  }

  public void setImageData(FileData imageData) {
    this.imageData = imageData;
  }

  public int getMinCharConfidence() {
    return minCharConfidence;
  }

  public void setMinCharConfidence(int minCharConfidence) {
    this.minCharConfidence = minCharConfidence;
  }

  public String getObjId() {
    return objId;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public int getOutputFormat() {
    return outputFormat;
  }

  public void setOutputFormat(int outputFormat) {
    this.outputFormat = outputFormat;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public int getPageTimeout() {
    return pageTimeout;
  }

  public void setPageTimeout(int pageTimeout) {
    this.pageTimeout = pageTimeout;
  }

  public int getPdfCompliance() {
    return pdfCompliance;
  }

  public void setPdfCompliance(int pdfCompliance) {
    this.pdfCompliance = pdfCompliance;
  }

  public int getPdfQuality() {
    return pdfQuality;
  }

  public void setPdfQuality(int pdfQuality) {
    this.pdfQuality = pdfQuality;
  }

  public String[] getRecognizeLangs() {
    return recognizeLangs;
  }

  public void setRecognizeLangs(String[] recognizeLangs) {
    this.recognizeLangs = recognizeLangs;
  }

  public OcrRect[] getRecognizeRects() {
    return recognizeRects;
  }

  public void setRecognizeRects(OcrRect[] recognizeRects) {
    this.recognizeRects = recognizeRects;
  }

  public int getRectUnit() {
    return rectUnit;
  }

  public void setRectUnit(int rectUnit) {
    this.rectUnit = rectUnit;
  }

  public int getReplaceChar() {
    return replaceChar;
  }

  public void setReplaceChar(int replaceChar) {
    this.replaceChar = replaceChar;
  }

  public int getSpaces() {
    return spaces;
  }

  public void setSpaces(int spaces) {
    this.spaces = spaces;
  }

  public int getTimeoutSeconds() {
    return timeoutSeconds;
  }

  public void setTimeoutSeconds(int timeoutSeconds) {
    this.timeoutSeconds = timeoutSeconds;
  }

  public int getWhitespace() {
    return whitespace;
  }

  public void setWhitespace(int whitespace) {
    this.whitespace = whitespace;
  }

  public boolean isSingleColumnMode() {
    return singleColumnMode;
  }

  public void setSingleColumnMode(boolean singleColumnMode) {
    this.singleColumnMode = singleColumnMode;
  }

  public void setOriginalFileName(String originalFileName) {
    this.originalFileName = originalFileName;
  }
}
