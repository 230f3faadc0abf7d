// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class OcrResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private transient Object dbHelper;
  private long eventId;
  private String exception = "";
  private OcrResultQueryLanguages queryLanguages;
  private OcrResultRecognizeFile recognizeFile;
  private int exceptionID;

  public OcrResult() {
  }

  public Object getDbHelper() {
    return dbHelper;
  }

  public long getEventId() {
    return eventId;
  }

  public void setEventId(long eventId) {
    this.eventId = eventId;
  }

  public String getException() {
    return exception;
  }

  public void setException(String exception) {
    this.exception = exception;
  }

  public OcrResultQueryLanguages getQueryLanguages() {
    return queryLanguages;
  }

  public void setQueryLanguages(OcrResultQueryLanguages queryLanguages) {
    this.queryLanguages = queryLanguages;
  }

  public OcrResultRecognizeFile getRecognizeFile() {
    return recognizeFile;
  }

  public void setRecognizeFile(OcrResultRecognizeFile recognizeFile) {
    this.recognizeFile = recognizeFile;
  }

  public void setExceptionID(int exceptionID) {
    this.exceptionID = exceptionID;
  }
}
