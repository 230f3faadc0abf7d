// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ClientInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String language = "";
  private String ticket = "";
  private String timeZone = "";

  public ClientInfo() {
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getTicket() {
    return ticket;
  }

  public void setTicket(String ticket) {
    this.ticket = ticket;
  }

  public String getTimeZone() {
    return timeZone;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }
}
