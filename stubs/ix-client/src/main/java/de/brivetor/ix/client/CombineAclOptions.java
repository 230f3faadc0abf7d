// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class CombineAclOptions implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String lhsAclStr = "";

  public CombineAclOptions() {
  }

  public void setLhsAclStr(String lhsAclStr) {
    this.lhsAclStr = lhsAclStr;
  }
}
