// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class AspectAssoc implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int aspectId;
  private Cardinality cardinality;
  private String displayName = "";
  private String name = "";

  public AspectAssoc() {
  }

  public int getAspectId() {
    return aspectId;
  }

  public Cardinality getCardinality() {
    return cardinality;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
