// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class KeywordList implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Keyword[] children;
  private String id = "";
  private String tStamp = "";

  public KeywordList() {
  }

  public Keyword[] getChildren() {
    return children;
  }

  public void setChildren(Keyword[] children) {
    this.children = children;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTStamp() {
    return tStamp;
  }

  public void setTStamp(String tStamp) {
    this.tStamp = tStamp;
  }
}
