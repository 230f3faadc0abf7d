// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class SordHistKey implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String keyData = "";
  private int keyId;
  private String keyName = "";
  private int keyNo;

  public SordHistKey() {
  }

  public String getKeyData() {
    return keyData;
  }

  public void setKeyData(String keyData) {
    this.keyData = keyData;
  }

  public int getKeyId() {
    return keyId;
  }

  public void setKeyId(int keyId) {
    this.keyId = keyId;
  }

  public String getKeyName() {
    return keyName;
  }

  public void setKeyName(String keyName) {
    this.keyName = keyName;
  }

  public int getKeyNo() {
    return keyNo;
  }

  public void setKeyNo(int keyNo) {
    this.keyNo = keyNo;
  }
}
