// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class AclAccessResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int access;

  public AclAccessResult() {
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }
}
