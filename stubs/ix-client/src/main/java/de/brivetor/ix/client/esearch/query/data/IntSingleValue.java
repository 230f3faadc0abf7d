// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

public class IntSingleValue extends IntValue {
  private static final long serialVersionUID = 1L;
  private int value;

  public IntSingleValue() {
  }

  public IntSingleValue(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
