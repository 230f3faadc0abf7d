// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class LoginResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private List<de.brivetor.ix.client.subs.Substitution> activeSubstitutions;
  private ClientInfo clientInfo;
  private long ticketLifetime;
  private UserInfo user;

  public LoginResult() {
  }

  public List<de.brivetor.ix.client.subs.Substitution> getActiveSubstitutions() {
    return activeSubstitutions;
  }

  public void setActiveSubstitutions(List<de.brivetor.ix.client.subs.Substitution> activeSubstitutions) {
    this.activeSubstitutions = activeSubstitutions;
  }

  public ClientInfo getClientInfo() {
    return clientInfo;
  }

  public void setClientInfo(ClientInfo clientInfo) {
    this.clientInfo = clientInfo;
  }

  public long getTicketLifetime() {
    return ticketLifetime;
  }

  public void setTicketLifetime(long ticketLifetime) {
    this.ticketLifetime = ticketLifetime;
  }

  public UserInfo getUser() {
    return user;
  }

  public void setUser(UserInfo user) {
    this.user = user;
  }
}
