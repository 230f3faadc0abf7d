// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CryptInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int id;
  private String name = "";
  private String pwd = "";

  public CryptInfo() {
  }

  public CryptInfo(CryptInfo other) {
    this.id = other.id;
    this.name = other.name;
    this.pwd = other.pwd;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }
}
