// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.subs;

public enum SubstitutionStatus {
  ACTIVATED_MANUALLY, DEACTIVATED, ACTIVATED_BY_PERIOD;
}
