// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

public class SubstitutionSettings implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private boolean activatedManually;
  private boolean activatePeriodsAutomatically;
  private boolean canAccessPersonalTasks;
  private boolean canAccessPostbox;
  private boolean canBeActivatedManually;
  private boolean canBeForwarded;
  private boolean inheritEffectivePrincipalRights;
  private boolean superiorSubstitution;
  private boolean isActivatedManually;

  public SubstitutionSettings() {
  }

  public boolean isActivatedManually() {
    return activatedManually;
  }

  public boolean isActivatePeriodsAutomatically() {
    return activatePeriodsAutomatically;
  }

  public void setActivatePeriodsAutomatically(boolean activatePeriodsAutomatically) {
    this.activatePeriodsAutomatically = activatePeriodsAutomatically;
  }

  public boolean isCanAccessPersonalTasks() {
    return canAccessPersonalTasks;
  }

  public void setCanAccessPersonalTasks(boolean canAccessPersonalTasks) {
    this.canAccessPersonalTasks = canAccessPersonalTasks;
  }

  public boolean isCanAccessPostbox() {
    return canAccessPostbox;
  }

  public void setCanAccessPostbox(boolean canAccessPostbox) {
    this.canAccessPostbox = canAccessPostbox;
  }

  public boolean isCanBeActivatedManually() {
    return canBeActivatedManually;
  }

  public void setCanBeActivatedManually(boolean canBeActivatedManually) {
    this.canBeActivatedManually = canBeActivatedManually;
  }

  public boolean isCanBeForwarded() {
    return canBeForwarded;
  }

  public void setCanBeForwarded(boolean canBeForwarded) {
    this.canBeForwarded = canBeForwarded;
  }

  public boolean isInheritEffectivePrincipalRights() {
    return inheritEffectivePrincipalRights;
  }

  public void setInheritEffectivePrincipalRights(boolean inheritEffectivePrincipalRights) {
    this.inheritEffectivePrincipalRights = inheritEffectivePrincipalRights;
  }

  public boolean isSuperiorSubstitution() {
    return superiorSubstitution;
  }

  public void setIsActivatedManually(boolean isActivatedManually) {
    this.isActivatedManually = isActivatedManually;
  }
}
