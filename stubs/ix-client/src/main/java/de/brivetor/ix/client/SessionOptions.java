// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class SessionOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private KeyValue[] options;

  public SessionOptions() {
  }

  public KeyValue[] getOptions() {
    return options;
  }

  public void setOptions(KeyValue[] options) {
    this.options = options;
  }
}
