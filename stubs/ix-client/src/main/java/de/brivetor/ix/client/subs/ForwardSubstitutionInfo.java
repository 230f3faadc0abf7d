// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

import java.util.List;

public class ForwardSubstitutionInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int newSubstituteId;
  private String substitutionGuid = "";
  private List<SubstitutionPeriod> substitutionPeriods;
  private boolean transferSubstitution;

  public ForwardSubstitutionInfo() {
  }

  public void setNewSubstituteId(int newSubstituteId) {
    this.newSubstituteId = newSubstituteId;
  }

  public void setSubstitutionGuid(String substitutionGuid) {
    this.substitutionGuid = substitutionGuid;
  }

  public void setSubstitutionPeriods(List<SubstitutionPeriod> substitutionPeriods) {
    this.substitutionPeriods = substitutionPeriods;
  }

  public void setTransferSubstitution(boolean transferSubstitution) {
    this.transferSubstitution = transferSubstitution;
  }
}
