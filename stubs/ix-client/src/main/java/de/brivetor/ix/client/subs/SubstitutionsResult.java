// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

import java.util.List;

public class SubstitutionsResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private List<Substitution> substitutions;

  public SubstitutionsResult() {
  }

  public List<Substitution> getSubstitutions() {
    return substitutions;
  }

  public void setSubstitutions(List<Substitution> substitutions) {
    this.substitutions = substitutions;
  }
}
