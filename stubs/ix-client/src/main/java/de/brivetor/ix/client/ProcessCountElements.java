// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ProcessCountElements implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private CountResult countResult;

  public ProcessCountElements() {
  }

  public CountResult getCountResult() {
    return countResult;
  }

  public void setCountResult(CountResult countResult) {
    this.countResult = countResult;
  }
}
