// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFNodeAssoc implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int nodeFrom;
  private int nodeTo;
  private int type;
  private boolean done;

  public WFNodeAssoc() {
  }

  public int getNodeFrom() {
    return nodeFrom;
  }

  public void setNodeFrom(int nodeFrom) {
    this.nodeFrom = nodeFrom;
  }

  public int getNodeTo() {
    return nodeTo;
  }

  public void setNodeTo(int nodeTo) {
    this.nodeTo = nodeTo;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setDone(boolean done) {
    this.done = done;
  }
}
