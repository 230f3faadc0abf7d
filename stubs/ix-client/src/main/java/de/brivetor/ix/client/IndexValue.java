// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class IndexValue implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int colorId;
  private String displayData = "";
  private de.brivetor.ix.client.esearch.query.data.DoubleValue doubleValue;
  private String fixedPointNumberValue = "";
  private de.brivetor.ix.client.esearch.query.data.IntValue intValue;
  private String stringValue = "";
  private String timeValue = "";
  private int type;
  private String userValue = "";

  public IndexValue() {
  }

  public IndexValue(String stringValue) {
    this.stringValue = stringValue;
  }

  public IndexValue(int type, String stringValue) {
    this.type = type;
    this.stringValue = stringValue;
  }

  public int getColorId() {
    return colorId;
  }

  public String getDisplayData() {
    return displayData;
  }

  public void setDisplayData(String displayData) {
    this.displayData = displayData;
  }

  public de.brivetor.ix.client.esearch.query.data.DoubleValue getDoubleValue() {
    return doubleValue;
  }

  public void setDoubleValue(de.brivetor.ix.client.esearch.query.data.DoubleValue doubleValue) {
    this.doubleValue = doubleValue;
  }

  public String getFixedPointNumberValue() {
    return fixedPointNumberValue;
  }

  public de.brivetor.ix.client.esearch.query.data.IntValue getIntValue() {
    return intValue;
  }

  public void setIntValue(de.brivetor.ix.client.esearch.query.data.IntValue intValue) {
    this.intValue = intValue;
  }

  public String getStringValue() {
    return stringValue;
  }

  public void setStringValue(String stringValue) {
    this.stringValue = stringValue;
  }

  public String getTimeValue() {
    return timeValue;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getUserValue() {
    return userValue;
  }
}
