// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class IXExceptionData implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String details = "";
  private int exceptionType;
  private String message = "";

  public IXExceptionData() {
  }

  public String getDetails() {
    return details;
  }

  public void setDetails(String details) {
    this.details = details;
  }

  public int getExceptionType() {
    return exceptionType;
  }

  public void setExceptionType(int exceptionType) {
    this.exceptionType = exceptionType;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
