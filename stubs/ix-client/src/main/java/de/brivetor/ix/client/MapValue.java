// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class MapValue implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String value = "";

  public MapValue() {
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
