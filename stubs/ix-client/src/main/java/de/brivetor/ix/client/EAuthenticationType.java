// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public enum EAuthenticationType {
  SSO, KERBEROS, NAME_PASSWORD, FROM_COOKIE;
}
