// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

import java.util.List;

public class CheckoutSubstitutionsInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean includeSubstitutesGroups;
  private List<Integer> substituteIds;
  private List<String> substitutionGuids;
  private List<Integer> userIds;

  public CheckoutSubstitutionsInfo() {
  }

  public void setIncludeSubstitutesGroups(boolean includeSubstitutesGroups) {
    this.includeSubstitutesGroups = includeSubstitutesGroups;
  }

  public void setSubstituteIds(List<Integer> substituteIds) {
    this.substituteIds = substituteIds;
  }

  public void setSubstitutionGuids(List<String> substitutionGuids) {
    this.substitutionGuids = substitutionGuids;
  }

  public void setUserIds(List<Integer> userIds) {
    this.userIds = userIds;
  }
}
