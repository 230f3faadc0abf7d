// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class OcrInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private long busId;
  private long eventId;
  private int messagesLanguage;
  private OcrInfoQueryLanguages queryLanguages;
  private OcrInfoRecognizeFile recognizeFile;

  public OcrInfo() {
  }

  public long getBusId() {
    return busId;
  }

  public void setBusId(long busId) {
    this.busId = busId;
  }

  public long getEventId() {
    return eventId;
  }

  public void setEventId(long eventId) {
    this.eventId = eventId;
  }

  public int getMessagesLanguage() {
    return messagesLanguage;
  }

  public void setMessagesLanguage(int messagesLanguage) {
    this.messagesLanguage = messagesLanguage;
  }

  public OcrInfoQueryLanguages getQueryLanguages() {
    return queryLanguages;
  }

  public void setQueryLanguages(OcrInfoQueryLanguages queryLanguages) {
    this.queryLanguages = queryLanguages;
  }

  public OcrInfoRecognizeFile getRecognizeFile() {
    return recognizeFile;
  }

  public void setRecognizeFile(OcrInfoRecognizeFile recognizeFile) {
    this.recognizeFile = recognizeFile;
  }
}
