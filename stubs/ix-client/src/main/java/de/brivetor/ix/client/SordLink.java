// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class SordLink implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String id = "";
  private boolean permanent;

  public SordLink() {
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public boolean isPermanent() {
    return permanent;
  }

  public void setPermanent(boolean permanent) {
    this.permanent = permanent;
  }
}
