// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** A value of any kind, as registered functions and events of the server take and give it. */
public class Any implements java.io.Serializable {
  private static final long serialVersionUID = 1L;

  public static final int TYPE_NULL = 0;
  public static final int TYPE_STRING = 1;
  public static final int TYPE_INT = 2;
  public static final int TYPE_LONG = 3;
  public static final int TYPE_DOUBLE = 4;
  public static final int TYPE_BOOLEAN = 5;
  public static final int TYPE_ARRAY = 6;
  public static final int TYPE_OBJECT = 7;

  private int type;
  private String stringValue = "";
  private int intValue;
  private long longValue;
  private double doubleValue;
  private boolean booleanValue;
  private Any[] anyArray;
  private Object objectValue;

  public Any() {
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getStringValue() {
    return stringValue;
  }

  public void setStringValue(String stringValue) {
    this.stringValue = stringValue;
  }

  public int getIntValue() {
    return intValue;
  }

  public void setIntValue(int intValue) {
    this.intValue = intValue;
  }

  public long getLongValue() {
    return longValue;
  }

  public void setLongValue(long longValue) {
    this.longValue = longValue;
  }

  public double getDoubleValue() {
    return doubleValue;
  }

  public void setDoubleValue(double doubleValue) {
    this.doubleValue = doubleValue;
  }

  public boolean isBooleanValue() {
    return booleanValue;
  }

  public void setBooleanValue(boolean booleanValue) {
    this.booleanValue = booleanValue;
  }

  public Any[] getAnyArray() {
    return anyArray;
  }

  public void setAnyArray(Any[] anyArray) {
    this.anyArray = anyArray;
  }

  public Object getObjectValue() {
    return objectValue;
  }

  public void setObjectValue(Object objectValue) {
    this.objectValue = objectValue;
  }
}
