// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class KeyValue implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String key = "";
  private String value = "";

  public KeyValue() {
  }

  public KeyValue(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
