// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ProcessReplSet implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private IdName[] addReplSets;
  private IdName[] subReplSets;
  private IdName[] andReplSets;
  private IdName[] setReplSets;

  public ProcessReplSet() {
  }

  public IdName[] getAddReplSets() {
    return addReplSets;
  }

  public void setAddReplSets(IdName[] addReplSets) {
    this.addReplSets = addReplSets;
  }

  public IdName[] getSubReplSets() {
    return subReplSets;
  }

  public void setSubReplSets(IdName[] subReplSets) {
    this.subReplSets = subReplSets;
  }

  public void setAndReplSets(IdName[] andReplSets) {
    this.andReplSets = andReplSets;
  }

  public void setSetReplSets(IdName[] setReplSets) {
    this.setReplSets = setReplSets;
  }
}
