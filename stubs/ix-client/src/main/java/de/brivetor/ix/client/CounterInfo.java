// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CounterInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String name = "";
  private int value;

  public CounterInfo() {
  }

  public CounterInfo(String name, int value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
