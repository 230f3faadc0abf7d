// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class LinkSordInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean linkPermanent;

  public LinkSordInfo() {
  }

  public void setLinkPermanent(boolean linkPermanent) {
    this.linkPermanent = linkPermanent;
  }
}
