// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

import java.util.ArrayList;

public class DeleteSubstitutionsInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private ArrayList<String> substitutionGuids;

  public DeleteSubstitutionsInfo() {
  }

  public void setSubstitutionGuids(ArrayList<String> substitutionGuids) {
    this.substitutionGuids = substitutionGuids;
  }
}
