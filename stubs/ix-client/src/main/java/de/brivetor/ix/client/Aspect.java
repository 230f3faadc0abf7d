// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.Map;

public class Aspect implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private Map<String,AspectLine> lines;
  private int id;

  public Aspect() {
  }

  public Map<String,AspectLine> getLines() {
    return lines;
  }

  public void setLines(Map<String,AspectLine> lines) {
    this.lines = lines;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
}
