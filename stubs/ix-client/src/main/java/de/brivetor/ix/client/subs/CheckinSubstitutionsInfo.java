// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

import java.util.ArrayList;

public class CheckinSubstitutionsInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private ArrayList<Substitution> substitutions;

  public CheckinSubstitutionsInfo() {
  }

  public void setSubstitutions(ArrayList<Substitution> substitutions) {
    this.substitutions = substitutions;
  }
}
