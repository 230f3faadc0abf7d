// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class KeyInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int id;
  private String name = "";

  public KeyInfo() {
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
}
