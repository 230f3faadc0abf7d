// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.feed;

public class Action implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String text = "";

  public Action() {
  }

  public void setText(String text) {
    this.text = text;
  }
}
