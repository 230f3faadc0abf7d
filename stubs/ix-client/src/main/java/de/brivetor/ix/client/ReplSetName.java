// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ReplSetName implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String desc = "";
  private int id;
  private int image;
  private int mobile;
  private String name = "";
  private String tStamp = "";

  public ReplSetName() {
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getImage() {
    return image;
  }

  public void setImage(int image) {
    this.image = image;
  }

  public int getMobile() {
    return mobile;
  }

  public void setMobile(int mobile) {
    this.mobile = mobile;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTStamp() {
    return tStamp;
  }

  public void setTStamp(String tStamp) {
    this.tStamp = tStamp;
  }
}
