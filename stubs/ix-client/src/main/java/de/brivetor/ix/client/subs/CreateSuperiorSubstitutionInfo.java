// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

public class CreateSuperiorSubstitutionInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int userToSubstituteId;
  private String userToSubstituteName = "";

  public CreateSuperiorSubstitutionInfo() {
  }

  public void setUserToSubstituteId(int userToSubstituteId) {
    this.userToSubstituteId = userToSubstituteId;
  }

  public void setUserToSubstituteName(String userToSubstituteName) {
    this.userToSubstituteName = userToSubstituteName;
  }
}
