// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FindByAcl implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String[] acls;
  private boolean distinctAcl;

  public FindByAcl() {
  }

  public void setAcls(String[] acls) {
    this.acls = acls;
  }

  public void setDistinctAcl(boolean distinctAcl) {
    this.distinctAcl = distinctAcl;
  }
}
