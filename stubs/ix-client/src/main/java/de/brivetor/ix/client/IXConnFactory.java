// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import de.brivetor.utils.net.RemoteException;

/**
 * Creates logged-in connections to the document server at the URL of its connection properties.
 * Name/password and single sign-on logins are sent to the server (see {@link IXConnection}); Kerberos and
 * cookie logins cannot be carried out by this stand-in and fail with the API's exception.
 */
public class IXConnFactory {

  /** Connection property: the archive URL (ends in {@code /ix}). */
  public static final String PROP_URL = "connection.url";
  /** Connection property: number of connections kept open (not used by this stand-in). */
  public static final String PROP_NB_OF_CNNS = "connection.nbOfCnns";
  /** Connection property: timeout of one call in seconds. */
  public static final String PROP_TIMEOUT_SECONDS = "connection.timeoutSeconds";
  /** Session option: name of the client application. */
  public static final String PROP_APP_NAME = "clientApp.name";
  /** Session option: version of the client application. */
  public static final String PROP_APP_VERSION = "clientApp.version";

  private static final IXServicePortC CONST = IXServicePortC.INSTANCE;

  private final Properties connProps;
  private final Properties sessionOptions;
  private final List<IXConnection> connections = new ArrayList<>();

  public IXConnFactory(Properties connProps, Properties sessionOptions) {
    this.connProps = connProps == null ? new Properties() : connProps;
    this.sessionOptions = sessionOptions == null ? new Properties() : sessionOptions;
  }

  public static Properties createConnProps(String url, int nbOfCnns, int timeoutSeconds) {
    Properties props = new Properties();
    props.setProperty(PROP_URL, url);
    props.setProperty(PROP_NB_OF_CNNS, Integer.toString(nbOfCnns));
    props.setProperty(PROP_TIMEOUT_SECONDS, Integer.toString(timeoutSeconds));
    return props;
  }

  public static Properties createSessionOptions(String appName, String appVersion) {
    Properties props = new Properties();
    props.setProperty(PROP_APP_NAME, appName);
    props.setProperty(PROP_APP_VERSION, appVersion);
    return props;
  }

  public IXServicePortC getCONST() {
    return CONST;
  }

  String getUrl() {
    String url = connProps.getProperty(PROP_URL);
    if (url == null || url.isEmpty()) {
      throw new IllegalStateException("connection property " + PROP_URL + " is missing");
    }
    return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
  }

  int getTimeoutSeconds() {
    try {
      return Integer.parseInt(connProps.getProperty(PROP_TIMEOUT_SECONDS, "600"));
    } catch (NumberFormatException e) {
      return 600;
    }
  }

  Properties getSessionOptions() {
    return sessionOptions;
  }

  /** Name/password login. */
  public IXConnection create(String userName, String password, String computerName, String runAsUser)
      throws RemoteException {
    return create(new ClientInfo(), userName, password, computerName, runAsUser);
  }

  /** Name/password login. */
  public IXConnection create(ClientInfo clientInfo, String userName, String password, String computerName,
      String runAsUser) throws RemoteException {
    IXConnection conn = new IXConnection(this, clientInfo, EAuthenticationType.NAME_PASSWORD);
    conn.login(userName, password, computerName, runAsUser, false);
    return register(conn);
  }

  /** Single sign-on as the user of this process; the server accepts it only for a user it knows. */
  public IXConnection createSso(String computerName) throws RemoteException {
    return createSso(new ClientInfo(), computerName);
  }

  /** Single sign-on as the user of this process; the server accepts it only for a user it knows. */
  public IXConnection createSso(ClientInfo clientInfo, String computerName) throws RemoteException {
    IXConnection conn = new IXConnection(this, clientInfo, EAuthenticationType.SSO);
    conn.login(System.getProperty("user.name"), null, computerName, null, true);
    return register(conn);
  }

  /** Kerberos login: not available in this stand-in. */
  public IXConnection createKrb(ClientInfo clientInfo, String realm, String kdc, String servicePrincipal,
      String computerName) throws RemoteException {
    throw new RemoteException(IXExceptionParser.format(IXExceptionParser.UNSUPPORTED,
        "Kerberos login is not supported by this server connection"));
  }

  /** Login with a session cookie of another application: not available in this stand-in. */
  public IXConnection createFromCookie(ClientInfo clientInfo, HttpCookie cookie) throws RemoteException {
    throw new RemoteException(IXExceptionParser.format(IXExceptionParser.UNSUPPORTED,
        "Login from a session cookie is not supported by this server connection"));
  }

  private synchronized IXConnection register(IXConnection conn) {
    connections.add(conn);
    return conn;
  }

  /** Closes the connections created by this factory. */
  public void done() {
    List<IXConnection> open;
    synchronized (this) {
      open = new ArrayList<>(connections);
      connections.clear();
    }
    for (IXConnection conn : open) {
      conn.close();
    }
  }
}
