// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** A logged-in connection to the document server. */
public interface IXConnectionIF {

  IXConnIXServicePortIF_2 ix();

  LoginResult getLoginResult();

  String getVersion();

  EventBusApi getEventBusApi();
}
