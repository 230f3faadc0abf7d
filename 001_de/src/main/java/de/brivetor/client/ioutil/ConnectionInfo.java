/*
 * Holds one logged-in index-server session together with the caches, managers and permission
 * checks built on it. The static entry points connect, loginKerberos, loginSso and fromCookie pick
 * the primary or alternate URL and build a connection through a shared static IXConnFactory. They
 * then check the server release and the user's interactive-login flag before constructing the
 * object, while internalConnect can instead rewire an existing instance on reconnect. Session
 * cookies are read from, copied into and expired in the JVM-wide default CookieHandler. A
 * background thread keeps the session alive, setAsyncResult handles the outcome of a re-login, and
 * disconnect tears everything down and empties local directories.
 */
package de.brivetor.client.ioutil;

import byps.BClient;
import byps.RemoteException;

import com.sun.webkit.network.CookieManager;

import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.constants.DefaultPopupMenus;
import de.brivetor.client.dialogs.serverlostdialog.ServerLostDialog;
import de.brivetor.client.eloview.EViewHelper;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.guiutil.exception.NoInteractiveLoginException;
import de.brivetor.client.guiutil.exception.WrongMainReleaseException;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.archiveprofiles.IndexServerUrlChecker;
import de.brivetor.client.main.authlogin.pages.auth.Auth2Helper;
import de.brivetor.client.main.kerberos.KerberosProperties;
import de.brivetor.client.main.login.AuthDialog;
import de.brivetor.client.main.login.roles.RoleUtils;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.mask.MaskMappingModel;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.ClientInfo;
import de.brivetor.ix.client.CounterInfo;
import de.brivetor.ix.client.EAuthenticationType;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindUserInfo;
import de.brivetor.ix.client.IXAuthenticationListener;
import de.brivetor.ix.client.IXConnFactory;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.IXServicePortC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LoginResult;
import de.brivetor.ix.client.ServerInfo;
import de.brivetor.ix.client.TranslateTerm;
import de.brivetor.ix.client.TranslateTermC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.ocr.client.OCR;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registers itself as the authentication listener of its own connection and answers every
 * UserPermissions query by testing bits of the logged-in user's flags or flags2 word.
 */
public class ConnectionInfo extends IXAuthenticationListener implements UserPermissions {
	private static final Log logger = LogFactory.getLog(ConnectionInfo.class);

	private final EloDirectories eloDirectories;
	private final ArchiveProfile archive;
	private final ClientInfo ixClientInfo;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private Auth2Helper.Token auth2Token;
	private IXConnection ixConnection;
	private ServerInfo serverInfo;
	/**
	 * Constants of the factory that produced the current connection; internalConnect replaces them
	 * on reconnect so they match the new connection.
	 */
	private IXServicePortC CONST;
	private final Options options;
	private ImageCache imageCache;
	private final ListCache listCache;
	private MaskMappingModel maskMappingModel;
	private final KeywordCache keywordCache;
	private final KeyInfoCache keyInfoCache;
	private final DocumentCache documentCache;
	private final EncryptionCache encryptionCache;
	private final CheckOutManager checkOutManager;
	private final IntrayManager intrayManager;
	/**
	 * Keep-alive thread started at the end of the constructor and interrupted by disconnect.
	 */
	private KeepConnectionThread keeper;
	/**
	 * Listeners told after a reconnect or a successful re-login that the ticket changed; they are
	 * called in insertion order, and one listener's exception does not stop the rest.
	 */
	private List<ConnectionTicketListener> ticketListeners;
	private final UserLogin userLogin;
	/**
	 * Selects the profile's second URL instead of the first for reconnect, logout, auth-plugin
	 * detection and getArchiveLocation.
	 */
	private boolean usesAlternateUrl;
	/**
	 * When true, getTicket returns the cookie marker ticket instead of the real ticket unless
	 * forced.
	 */
	private boolean useProxy;
	/**
	 * Shared by all instances: each login overwrites it, and reconnect and disconnect call done()
	 * on whichever factory was set last.
	 */
	private static IXConnFactory factory;
	/**
	 * Empty until isSuperior runs its first server query; afterwards it holds the cached answer,
	 * including false after a failed query.
	 */
	Optional<Boolean> isSuperior = Optional.empty();

	/**
	 * Includes the "=" so the same constant both finds the cookie in a header and is cut off to
	 * leave only the value.
	 */
	public static final String SESSION_COOKIE = "JSESSIONID=";

	public ConnectionInfo(IXConnection ixConnection, IXServicePortC CONST, ArchiveProfile archive, UserLogin userLogin,
						  boolean useAlternateUrl, boolean useProxy) throws BaseDirException, RemoteException {

		this.archive = archive;
		this.ixConnection = ixConnection;
		this.CONST = CONST;
		this.userLogin = userLogin;
		ixClientInfo = ixConnection.getLoginResult().getClientInfo();
		usesAlternateUrl = useAlternateUrl;
		this.useProxy = useProxy;

		// Options is built first because RoleUtils and the caches below receive this object and
		// may read options through it.
		options = new Options(this);
		// Roles left active from an earlier session are reset to an empty list before any cache
		// loads data under them.
		if (!RoleUtils.getActiveRoles(this).isEmpty()) {
			RoleUtils.updateRoles(this, Collections.emptyList());
		}
		keywordCache = new KeywordCache(this);
		keyInfoCache = new KeyInfoCache(this);
		listCache = new ListCache(this);
		eloDirectories = new EloDirectories(this, archive.getProfileName());
		documentCache = new DocumentCache(this, eloDirectories.getDocCacheDir());
		encryptionCache = new EncryptionCache(this);
		intrayManager = new IntrayManager(this);
		checkOutManager = new CheckOutManager(this);
		imageCache = new ImageCache(this);
		ticketListeners = new ArrayList<>();
		packageCache = new PackageCache(this);

		// From here on the connection reports re-login results to setAsyncResult.
		ixConnection.addAuthenticationListener(this);
		updateSessionCookie();

		OCR.setIXConnection(ixConnection);

		// Started last, so the first keep-alive call finds every field already initialised; it
		// fires sixty seconds after construction.
		keeper = new KeepConnectionThread();
		keeper.setName("Keep IX Connection");
		keeper.start();
	}

	/**
	 * Prefers the session id the connection reports; when that is null or empty it falls back to
	 * the JSESSIONID stored in the cookie store for the endpoint URI, which may also be null.
	 */
	public String getSessionCookie() throws IOException, URISyntaxException {
		String sessionCookie = ixConnection.getHttpSession();

		if (StringUtils.isEmpty(sessionCookie)) {
			// try to read cookie of http connection
			sessionCookie = getSessionCookie(new URI(ixConnection.getEndpointUrl()));
		}
		return sessionCookie;
	}

	/**
	 * Copies the connection's session id into the default cookie store under the server base URL,
	 * so later HTTP requests to that base carry it. Any failure, including a missing session id,
	 * is only logged as a warning.
	 */
	public void updateSessionCookie() {
		try {
			// without a default CookieHandler there is nothing to update
			if (CookieHandler.getDefault() == null) {
				return;
			}

			String sessionCookie = getSessionCookie();

			// The base is the endpoint cut at the first "/ix" plus a trailing slash, e.g. an
			// endpoint path "/repo/ix" gives the base path "/repo/".
			URI baseUrl = new URI(ixConnection.getEndpointUrl().substring(0, ixConnection.getEndpointUrl().indexOf("/ix")) + "/");
			// Skips the write when the store already holds the same id for the base URL, avoiding
			// a redundant update.
			if (sessionCookie.equals(getSessionCookie(baseUrl))) {
				return;
			}

			LinkedHashMap<String, List<String>> headers = new LinkedHashMap<>();
			// Both header styles are supplied with HttpOnly, so the cookie store accepts the
			// cookie whichever header it parses.
			headers.put("Set-Cookie", Arrays.asList("JSESSIONID=" + sessionCookie + "; HttpOnly"));
			headers.put("Set-Cookie2", Arrays.asList("JSESSIONID=" + sessionCookie + "; HttpOnly"));

			CookieHandler.getDefault().put(baseUrl, headers);
		} catch (Exception exc) {
			logger.warn("failed to set session cookie", exc);
		}
	}

	/**
	 * Expects a default CookieHandler to be installed. Takes the stored "Cookie" header values,
	 * splits them on ";", trims each part and returns the first JSESSIONID value, e.g. "a=1;
	 * JSESSIONID=XYZ" yields "XYZ"; it returns null when no such cookie exists.
	 */
	public static String getSessionCookie(URI uri) throws IOException {
		Map<String, List<String>> cookieHeaders = CookieHandler.getDefault().get(uri, Collections.emptyMap());

		String sessionCookie = cookieHeaders.getOrDefault("Cookie", Collections.<String>emptyList())
				.stream().flatMap(e -> Arrays.stream(e.split(";"))).map(e -> e.trim())
				.filter(e -> e.startsWith(SESSION_COOKIE)).findFirst().orElse(null);
		if (sessionCookie != null) {
			sessionCookie = sessionCookie.substring(SESSION_COOKIE.length());
		}

		return sessionCookie;
	}


	/**
	 * Expires the session cookie by storing an empty JSESSIONID whose expiry lies in the past,
	 * under the base URL that getBaseURL derives from the given URI.
	 */
	public static void removeSessionCookie(URI uri) throws IOException {

		// without a default CookieHandler there is nothing to remove
		if (CookieHandler.getDefault() == null) {
			return;
		}

		LinkedHashMap<String, List<String>> headers = new LinkedHashMap<>();
		headers.put("Set-Cookie", Arrays.asList("JSESSIONID=;expires=Thu, 01 Jan 1970 00:00:00 GMT;"));
		headers.put("Set-Cookie2", Arrays.asList("JSESSIONID=;expires=Thu, 01 Jan 1970 00:00:00 GMT;"));

		CookieHandler.getDefault().put(URI.create(getBaseURL(uri.toString())), headers);
	}

	/**
	 * Makes sure the default cookie handler is a CookieManager before the factory exists, then
	 * builds connection properties from the URL and the registry timeout.
	 */
	private static IXConnFactory createConnFactory(URL url) throws RemoteException {
		if (! (CookieHandler.getDefault() instanceof CookieManager)) {
			CookieHandler.setDefault(new CookieManager());
		}
		Properties connProps = IXConnFactory.createConnProps(url.toString(), 20, Registry.getTimeout());
		// Session options identify the client and switch on server-side term translation,
		// document-mask workflow start and document encryption and decryption; the ix URL base is
		// also passed along.
		Properties sessProps = IXConnFactory.createSessionOptions("ELO Java Client", "23.06.001");
		sessProps.put("clientApp.type", "WCLB");
		sessProps.put("ix.translateTerms", "true"); // enable
		sessProps.put("ix.startDocMaskWorkflows", "true");
		sessProps.put("ix.encryptDocuments", "true");
		sessProps.put("ix.decryptDocuments", "true");
		sessProps.put("ix.ixUrlBase", url.toString()); 

		return new IXConnFactory(connProps, sessProps);
	}

	/**
	 * Creates a connection for a fresh login when reconnect is null. Otherwise it repeats the
	 * authentication type of the old connection and swaps the new connection into the existing
	 * instance, so every object holding that instance keeps working.
	 */
	private static ConnectionInfo internalConnect(ArchiveProfile ixArchive, UserLogin ixUserLogin, ConnectionInfo reconnect, boolean useAlternateUrl) throws RemoteException, UnknownHostException, WrongMainReleaseException,
	BaseDirException, AuthDialog.AbortByUserException, NoInteractiveLoginException {

		// do not log the password
		if (logger.isDebugEnabled()) {
			logger.debug("Create new IXConnection");
			String localHostName = getLocalHostName();
			String userName = System.getProperties().getProperty("user.name", "");
			logger.debug("Local/User Name : " + localHostName + " : " + userName);
		}

		// Uses the second profile URL when the caller found the primary unreachable.
		URL url = useAlternateUrl ? ixArchive.getProfileIndexServerURL2() : ixArchive.getProfileIndexServerURL();
		boolean useProxy = IndexServerUrlChecker.checkProxy(url.toExternalForm());
		// With a proxy and no ticket use configured in the registry, the client info carries the
		// cookie marker ticket, so the session travels in the cookie.
		boolean forceSession = useProxy && !Registry.useTicket();

		IXConnection ixConnection;

		String computerName = InetAddress.getLocalHost().getHostName();
		logger.info("computer name : " + computerName);

		// Any authentication type without a case here fails the reconnect with a RemoteException.
		if (reconnect != null) {
			EAuthenticationType type = reconnect.getIxConnection().getAuthenticationType();
			switch (type) {
			case SSO:
				factory = createConnFactory(url);
				ixConnection = factory.createSso(createClientInfo(forceSession), computerName);
				break;
			case KERBEROS:
				KerberosProperties properties;
				try {
					properties = new KerberosProperties();
				} catch (IOException e) {
					throw new RemoteException("Can't read Kerberos Properties.");
				}
				// Kerberos creates only a new IXConnection on the factory for this call's URL.
				factory = createConnFactory(url);
				ixConnection = factory.createKrb(createClientInfo(forceSession),
						properties.getRealm(),
						properties.getKdc(),
						properties.getServicePrincipal(),
						computerName);
				break;
			case NAME_PASSWORD:
				factory = createConnFactory(url);
				ixConnection = ixUserLogin.connection(factory, createClientInfo(forceSession), computerName);
				break;
			case FROM_COOKIE:
				// This branch does not create a factory, so the static factory from the previous
				// login stays in place and its constants are reused below.
				ixConnection = AuthDialog.reloginAuthPlugin(ixArchive, reconnect);
				break;
			default:
				throw new RemoteException("Reconnect not possible for login type " + type + ".");
			}
		} else {
			factory = createConnFactory(url);
			ixConnection = ixUserLogin.connection(factory, createClientInfo(forceSession), computerName);
		}

		// Runs for new and reconnected sessions alike; a refused check closes the new connection
		// before throwing.
		checkVersionAndUserFlags(ixConnection);

		if (reconnect == null) {
			ConnectionInfo newConnection = new ConnectionInfo(ixConnection, factory.getCONST(), ixArchive, ixUserLogin, useAlternateUrl, useProxy);
			return newConnection;
		} else {
			// Roles are read while the instance still holds the old connection, then applied to
			// the new one after the swap.
			List<UserName> oldRoles = RoleUtils.getAvailableOldRoles(reconnect);
			// The listener is moved from the old connection to the new one, so only the live
			// connection reports re-login results.
			reconnect.getIxConnection().removeAuthenticationListener(reconnect);
			reconnect.ixConnection = ixConnection;
			RoleUtils.updateRoles(reconnect, oldRoles);
			reconnect.updateSessionCookie();

			// re-initialize the OCR instances with the new connection
			OcrHelper.disposeOCRInstance();
			OCR.setIXConnection(ixConnection);

			reconnect.getIxConnection().addAuthenticationListener(reconnect);
			reconnect.CONST = factory.getCONST();
			return reconnect;
		}
	}

	private static void checkVersionAndUserFlags(IXConnection ixConnection)
			throws NoInteractiveLoginException, WrongMainReleaseException, RemoteException {
		String version = ixConnection.ix().getServerInfo().getVersion();
		logger.debug("ix version:" + version);

		// The main release is the integer before the first dot of each version, e.g. a server
		// version "23.04.010" gives 23, compared with 23 from the client's own version string.
		int ixMainRelease = Integer.parseInt(version.substring(0, version.indexOf('.')));
		int jcMainRelease = Integer.parseInt("23.06.001".substring(0, "23.06.001".indexOf('.')));
		logger.info("ixMainRelease:" + ixMainRelease +" jcMainRelease:" + jcMainRelease);

		//Check version
		if (ixMainRelease != jcMainRelease || isOldIxClient(ixConnection)) {

			//for mac, show a non-modal warning
			if (EloLookAndFeel.isMacOSX()) {
				// On macOS the warning is non-modal and the login continues whatever the user
				// does.
				ConnectionInfo.showOldIxClientWarningForMac();
			}
			//for all other OS
			else {
				// Elsewhere the dialog blocks; pressing Abort closes the connection and throws
				// WrongMainReleaseException, while any other button continues the login.
				MessageDialog dlg = ConnectionInfo.createOldIxClientMessageDialog();
				ELODialog.Button pressedButton = dlg.doDialog();
				if (pressedButton.equals(ELODialog.Button.ABORT)) {
					ixConnection.close();
					throw new WrongMainReleaseException();
				}
			}
		}

		// check user flag for interactive login
		if ((ixConnection.getLoginResult().getUser().getFlags2() & 1) == 0) {
			// A user whose lowest flags2 bit is clear is refused: the connection is closed first,
			// then the exception carries the user record.
			ixConnection.close();
			throw new NoInteractiveLoginException(ixConnection.getLoginResult().getUser());
		}
	}

	/**
	 * Shows the old-server warning only once the workspace content pane is on screen.
	 */
	private static void showOldIxClientWarningForMac() {
		// Re-queues itself on the Swing event queue each time until the workspace exists and is
		// showing.
		if (GlobalInfo.getCurrentWorkspace() == null || !GlobalInfo.getCurrentWorkspace().getContentPane().isShowing()) {
			//If the workspace is not fully initialized or not visible yet, we call the method later
			SwingUtilities.invokeLater(ConnectionInfo::showOldIxClientWarningForMac);
			return;
		}

		MessageDialog dlg = ConnectionInfo.createOldIxClientMessageDialog();

		//Show a non-modal dialog window
		dlg.setVisible(true);

		// Focus is requested in a later event so it lands after the dialog has become visible.
		SwingUtilities.invokeLater(() ->
			//Focus the ok button of this message dialog
			dlg.getButtonOk().requestFocus()
		);
	}


    /**
     * Compares the two given version strings versionNeeded and versionIX part by part
     *
     * @return the compare result:
     *      a negative value if versionNeeded < versionIX
     *      0 if versionNeeded == versionIX
     *      a positive value if versionNeeded > versionIX or a version is not parsable
     */
	public static int compareVersions(String versionNeeded, String versionIX) {
		String[] needed = versionNeeded.split("\\.");
		String[] is = versionIX.split("\\.");
		return compareVersions(needed, is);
	}

	/**
	 * Compares numerically over the shorter length and returns the first nonzero difference, not
	 * just its sign.
	 */
	private static int compareVersions(String[] needed, String[] is) {
		try {
			int length = Math.min(needed.length, is.length);
			for (int i = 0; i < length; i++) {
				int cmp = Integer.parseInt(needed[i]) - Integer.parseInt(is[i]);
				if (cmp != 0) {
					return cmp;
				}
			}
			// Only the first surplus component of needed is checked, e.g. "10.1.1" against "10.1"
			// gives 1 while "10.1.0" against "10.1" gives 0; surplus components of the server
			// version are ignored.
			if (needed.length > length && Integer.parseInt(needed[length]) > 0) {
				return 1;
			}
			return 0;
		} catch (Exception exc) {
			logger.warn("not parsable version string:", exc);
			// Any unparsable component makes the result 1, so callers treat the server as too old.
			return 1;
		}
	}

	/**
	 * checks if actual version is minimum one of neededSortedbyMajor
	 */
	public static boolean checkVersion(String[] neededSortedbyMajor, String versionIX) {
		// Walks the needed versions in order and uses the first whose major is at least the
		// server's major, e.g. needed {"9.0.2","10.1"} against "10.0.5" skips 9, compares with
		// "10.1", gets 1 and returns false. It returns false when no entry qualifies.
		String[] is = versionIX.split("\\.");
		for (int i = 0; i < neededSortedbyMajor.length; i++) {
			String[] needed = neededSortedbyMajor[i].split("\\.");
			// Parses only the major parts here; a non-numeric major throws instead of being
			// caught.
			if (Integer.parseInt(needed[0]) >= Integer.parseInt(is[0])) {
				return compareVersions(needed, is) <= 0;
			}
		}
		return false;
	}

	/**
	 * Reports the server as old when either its stream version or its own version is below the
	 * minimum written here.
	 */
	private static boolean isOldIxClient(IXConnection ixConnection) throws RemoteException {
		String ixClientStreamVers = ixConnection.getStreamVersion();
		String ixVers = ixConnection.ix().getServerInfo().getVersion();

		String javaClientStreamVers = "23.05.000.000";
		String javaClientIxVers = "23.05.000.000";
		logger.info("IX stream-version: " + ixClientStreamVers);
		logger.info("IX version: " + ixVers);

		// A positive result means the minimum is greater than the server value, or one of the two
		// could not be parsed.
		if (compareVersions(javaClientStreamVers, ixClientStreamVers) > 0) {
			logger.warn("old IX detected : ix-stream-version " + ixClientStreamVers +  " , needed is " + javaClientStreamVers);
			return true;
		}

		if (compareVersions(javaClientIxVers, ixVers) > 0) {
			logger.warn("old IX detected : ix-version " + ixVers +  " , needed is " + javaClientIxVers);
			return true;
		}

		return false;
	}

	public static ConnectionInfo connect(ArchiveProfile ixArchive, UserLogin ixUserLogin) throws RemoteException,
	UnknownHostException, WrongMainReleaseException, BaseDirException, AuthDialog.AbortByUserException, NoInteractiveLoginException {

		// The alternate URL is used only when the profile has a second URL and the primary check
		// fails.
		boolean useAlternateUrl = ixArchive.hasSecondIxUrl() ? checkPrimaryConnection(ixArchive) : false;
		return internalConnect(ixArchive, ixUserLogin, null, useAlternateUrl);
	}

	/**
	 * Returns true when the primary URL cannot be reached, i.e. the answer is whether to use the
	 * alternate URL.
	 */
	public static boolean checkPrimaryConnection(ArchiveProfile ixArchive) {
		logger.info("Check primary connection start.");
		String url = ixArchive.getProfileIndexServerUrl();
		boolean useAlternateUrl = !IndexServerUrlChecker.checkConnection(url);

		logger.info("Check primary connection done.");
		return useAlternateUrl;
	}

	/**
	 * Closes the current connection and factory before internalConnect builds new ones, so on
	 * failure this instance is left with a closed connection and the exception goes to the caller.
	 * On success it clears encrypted data, notifies ticket listeners and reloads scripts.
	 */
	public void reconnect(Workspace workspace) throws Exception {
		logger.info("reconnect");

		ixConnection.close();
		factory.done();
		internalConnect(archive, userLogin, this, usesAlternateUrl);

		getEncryptionCache().clear();

		notifyTicketListeners();
		workspace.getScripting().loadScripts(false, true);
	}

	/**
	 * Falls back to the literal "unknown host" so logging and SSO never see an exception here.
	 */
	private static String getLocalHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			logger.warn("getLocalHost() failed", e);
			return "unknown host";
		}
	}

	/**
	 * Language and time zone come from the JVM defaults; the marker ticket is set only for
	 * cookie-based sessions.
	 */
	private static ClientInfo createClientInfo(boolean useCookie) {
		ClientInfo ixClientInfo = new ClientInfo();
		ixClientInfo.setLanguage(Locale.getDefault().toLanguageTag());
		ixClientInfo.setTimeZone(TimeZone.getDefault().getID());

		if (useCookie) {
			ixClientInfo.setTicket("de.brivetor.ix.client.ticket_from_cookie");
		}

		return ixClientInfo;
	}

	/**
	 * Runs the primary check without looking for a second URL and stores no UserLogin, so the
	 * instance's userLogin is null.
	 */
	public static ConnectionInfo loginKerberos(String realm, String kdc, String servicePrincipal, ArchiveProfile archive) throws RemoteException, BaseDirException, WrongMainReleaseException, NoInteractiveLoginException {

		boolean useAlternateUrl = checkPrimaryConnection(archive);
		URL url = useAlternateUrl ? archive.getProfileIndexServerURL2() : archive.getProfileIndexServerURL();
		boolean useProxy = IndexServerUrlChecker.checkProxy(url.toExternalForm());
		boolean forceSession = useProxy && !Registry.useTicket();

		logger.info("archive location: " + url);

		factory = createConnFactory(url);
		IXConnection ixConnection = factory.createKrb(createClientInfo(forceSession), realm, kdc, servicePrincipal, getLocalHostName());
		checkVersionAndUserFlags(ixConnection);
		return new ConnectionInfo(ixConnection, factory.getCONST(), archive, null, useAlternateUrl, useProxy);
	}

	/**
	 * Same flow as loginKerberos but authenticates through SSO using the local host name.
	 */
	public static ConnectionInfo loginSso(ArchiveProfile archive) throws RemoteException, BaseDirException, WrongMainReleaseException, NoInteractiveLoginException{
		boolean useAlternateUrl = checkPrimaryConnection(archive);
		URL url = useAlternateUrl ? archive.getProfileIndexServerURL2() : archive.getProfileIndexServerURL();
		boolean useProxy = IndexServerUrlChecker.checkProxy(url.toExternalForm());
		boolean forceSession = useProxy && !Registry.useTicket();

		logger.info("archive location: " + url);

		factory = createConnFactory(url);

		String localHostName = getLocalHostName();
		logger.info("local host name: " + localHostName);

		IXConnection iXConnection = factory.createSso(createClientInfo(forceSession), localHostName);
		checkVersionAndUserFlags(iXConnection);
		return new ConnectionInfo(iXConnection, factory.getCONST(), archive, null, useAlternateUrl, useProxy);

	}

	/**
	 * Depends on fromCookieIXC having assigned the static factory, whose constants are passed to
	 * the constructor; the alternate URL is never used here.
	 */
	public static ConnectionInfo fromCookie(ArchiveProfile archive, String sessionId) throws NoInteractiveLoginException, RemoteException, WrongMainReleaseException, BaseDirException, MalformedURLException, URISyntaxException {
		String localHostName = getLocalHostName();
		logger.info("local host name: " + localHostName);

		IXConnection iXConnection = fromCookieIXC(archive, sessionId);
		checkVersionAndUserFlags(iXConnection);


		boolean useAlternateUrl = false;
		boolean useProxy = IndexServerUrlChecker.checkProxy(iXConnection.getEndpointUrl());
		return new ConnectionInfo(iXConnection, factory.getCONST(), archive, null, useAlternateUrl, useProxy);

	}

	/**
	 * creates an IX connection object using a cookie
	 */
	public static IXConnection fromCookieIXC(ArchiveProfile archive, String sessionId) throws RemoteException, MalformedURLException, URISyntaxException {

        // The IX URL is rebuilt from the profile URL, e.g.
        // ".../ix-Archive/plugin/de.brivetor.ix.plugin.auth/login" gives ".../ix-Archive/ix".
        URL ixUrl = new URI(getBaseURL(archive.getProfileIndexServerUrl()) + "/ix")
                .toURL();
        logger.info("archive location: " + ixUrl);

        factory = createConnFactory(ixUrl);

        // Decides, as the other logins do, whether the client info carries the cookie marker
        // ticket.
        boolean useProxy = IndexServerUrlChecker.checkProxy(ixUrl.toExternalForm());
		boolean forceSession = useProxy && !Registry.useTicket();

        // The cookie is scoped to the server host and to the path above "/ix", so the factory
        // sends it with every request to that server.
        HttpCookie cookie = new HttpCookie("JSESSIONID", sessionId);
        cookie.setDomain(ixUrl.getHost());
        // e.g. path is "/9.11.373.002/ix" => remove "/ix"
        String path = ixUrl.getPath();
        path = path.substring(0, path.length() - "/ix".length());
        cookie.setPath(path);

        IXConnection iXConnection = factory.createFromCookie(createClientInfo(forceSession), cookie);
		return iXConnection;

	}

	public boolean useProxy() {
		return useProxy;
	}


	public String getTicket() {
		return getTicket(false);
	}

	/**
	 * In proxy mode the marker ticket is returned so callers rely on the session cookie;
	 * forceTicket still yields the real ticket held in the login result.
	 */
	public String getTicket(boolean forceTicket) {
		if (useProxy() && !forceTicket) {
			return "de.brivetor.ix.client.ticket_from_cookie";
		} else {
			return ixConnection.getLoginResult().getClientInfo().getTicket();
		}
	}

	public boolean hasFulltextLicence() {
		try {
			return getServerInfo().getLicense().isFultext();
		} catch (RemoteException rex) {
			logger.warn("could not get serverInfo, disable fulltext");
			return false;
		}
	}

	/**
	 * False when no login result exists, e.g. after disconnect has cleared the connection.
	 */
	private boolean hasRight(int flag) {
		LoginResult loginResult = ixConnection.getLoginResult();
		return (loginResult != null) && ((loginResult.getUser().getFlags() & flag) != 0);
	}

	private boolean hasRight2(int flag2) {
		LoginResult loginResult = ixConnection.getLoginResult();
		return (loginResult != null) && ((loginResult.getUser().getFlags2() & flag2) != 0);
	}

	@Override
	public boolean hasAuthorRight() {
		return hasRight(536870912);
	}

	/**
	 * Reads the last character of the license option "product"; requires serverInfo to have been
	 * loaded by getServerInfo, since this reads the field directly.
	 */
	public boolean isOfficeLicense() {
		return ((String) serverInfo.getLicense().getLicenseOptions().get("product")).endsWith("o");
	}

	public boolean isEnterpriceLicense() {
		return ((String) serverInfo.getLicense().getLicenseOptions().get("product")).endsWith("e");
	}

	public boolean isProfessionalLicense() {
		return ((String) serverInfo.getLicense().getLicenseOptions().get("product")).endsWith("p");
	}

	/**
	 * Denied on an office license even when the user flag is set.
	 */
	@Override
	public boolean hasEditWorkflowRight() {
		return hasRight(128) && !isOfficeLicense();
	}

	@Override
	public boolean hasStartWorkflowRight() {
		return hasRight(256);
	}

	@Override
	public boolean hasDeleteDocumentRight() {
		return hasRight(512);
	}

	@Override
	public boolean hasDeleteDocVersionRight() {
		return hasRight(268435456);
	}

	@Override
	public boolean hasDeleteStructureRight() {
		return hasRight(1024);
	}

	@Override
	public boolean hasAddStructureRight() {
		return hasRight(4);
	}

	@Override
	@Deprecated
	public boolean hasShowDocumentRight() {
		return hasRight(1073741824);
	}

	@Override
	public boolean hasEditDocumentRight() {
		return hasRight(8);
	}

	/**
	 * Tests the same flag as hasAddStructureRight.
	 */
	@Override
	public boolean hasEditArchiveRight() {
		return hasRight(4);
	}

	/**
	 * Checks whether the current user has the permission to change the mask of a node.
	 * @return True if allowed, false otherwise
	 */
	@Override
	public boolean hasChangeMaskRight() {
		return hasRight(16777216);
	}

	@Override
	public boolean hasChangeDelDateRight() {
		return hasRight(131072);
	}

	@Override
	public boolean hasChangeRevLevelRight() {
		return hasRight(32);
	}

	@Override
	public boolean hasChangePermissionsRight() {
		return hasRight(2097152);
	}

	@Override
	public boolean hasEditKeywordListsRight() {
		return hasRight(262144);
	}

	@Override
	public boolean hasImportRight() {
		return hasRight(8192);
	}

	@Override
	public boolean hasExportRight() {
		return hasRight(16384);
	}

	@Override
	public boolean hasChangePasswordRight() {
		return hasRight(16);
	}

	@Override
	public boolean hasEditReplSetsRight() {
		return hasRight(1048576);
	}

	@Override
	public boolean hasAdminRight() {
		return hasRight(1);
	}

	@Override
	public boolean hasSubAdminRight() {
		return hasRight(64);
	}

	@Override
	public boolean hasEditScriptRight() {
		return hasRight(65536);
	}

	@Override
	public boolean hasEditScanRight() {
		return hasRight(8388608);
	}

	@Override
	public boolean hasEditFillingPathRight() {
		return hasRight(67108864);
	}

	public boolean isDmsDesktopUser() {
		return hasRight2(8);
	}

	public boolean hasAdditionalInfoRight() {
		return hasRight2(16);
	}

	/**
	 * Asks the server once whether any user lists the active user as superior and caches the
	 * result; a failed query is cached as false and never retried.
	 */
	public boolean isSuperior() {
		if (!isSuperior.isPresent()) {
			FindUserInfo findUserInfo = new FindUserInfo();
			findUserInfo.setName("*");
			findUserInfo.setCheckoutUsersZ(CheckoutUsersC.USERS_OF_SUPERIOR);
			// The search is limited to the active user's id with any name; one result is enough,
			// hence the limit of 1.
			findUserInfo.setUserIds(new String[] { Integer.toString(getActiveUserId()) });
			try {
				FindResult fr = getIx().findFirstUsers(findUserInfo, 1);
				isSuperior = Optional.of(fr.getCount() > 0);
			} catch (RemoteException exc) {
				logger.warn("can't check of user is superior", exc);
				isSuperior  = Optional.of(false);
			}
		}
		return isSuperior.get();
	}

	/**
	 * Assigned in the constructor like the other caches.
	 */
	private PackageCache packageCache;

	public PackageCache getPackageCache() {
		return packageCache;
	}

	public EloDirectories getDirectories() {
		return eloDirectories;
	}

	public DocumentCache getDocumentCache() {
		return documentCache;
	}

	public IntrayManager getIntrayManager() {
		return intrayManager;
	}

	public EncryptionCache getEncryptionCache() {
		return encryptionCache;
	}

	/**
	 * Created on first request because it needs the options that exist only after construction.
	 */
	public MaskMappingModel getMaskMappingModel() {
		if (maskMappingModel == null) {
			maskMappingModel = new MaskMappingModel(options, this);
		}
		return maskMappingModel;
	}

	public ClientInfo getClientInfo() {
		return ixClientInfo;
	}

	public IXConnection getIxConnection() {
		return ixConnection;
	}

	public IXConnIXServicePortIF_2 getIx() {
		return ixConnection.ix();
	}

	/**
	 * Fetched once and kept; reconnect does not reset it.
	 */
	public ServerInfo getServerInfo() throws RemoteException {
		if (serverInfo == null) {
			serverInfo = getIx().getServerInfo();
		}
		return serverInfo;
	}

	public IXServicePortC getConst() {
		return CONST;
	}

	public ListCache getListCache() {
		return listCache;
	}

	public KeywordCache getKeywordCache() {
		return keywordCache;
	}

	public KeyInfoCache getKeyInfoCache() {
		return keyInfoCache;
	}

	public LoginResult getLoginResult() {
		return ixConnection != null ? ixConnection.getLoginResult() : null;
	}

	/**
	 * Returns -1 when there is no login result, e.g. after disconnect.
	 */
	public int getActiveUserId() {
		if (getLoginResult() == null) {
			return -1;
		}
		return getLoginResult().getUser().getId();
	}

	public String getActiveUserGuid() {
		if (getLoginResult() == null) {
			return "";
		}
		return getLoginResult().getUser().getGuid();
	}

	/**
	 * returns the {@link UserName#getName()} of the user that is logged in to IXServer
	 * @return The {@link UserName#getName()} of the current user, or <code>null</code> if not logged in
	 */
	public String getActiveUserName() {
		if (getLoginResult() == null) {
			return null;
		}
		return getLoginResult().getUser().getName();
	}

	public String getActiveUserMail() {
		if (getLoginResult() == null) {
			// maybe the connection is lost at this moment
			return null;
		}
		return getLoginResult().getUser().getUserProps()[1];
	}

	public Options getOptions() {
		return options;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	/**
	 * Stops background work first, then logs out and closes the connection, then empties caches
	 * and local directories. Returns false only when closing the connection failed, and the local
	 * cleanup runs regardless.
	 */
	public boolean disconnect(Workspace workspace) {
		checkOutManager.stopUpdater();
		checkOutManager.cleanup();
		keeper.interrupt();
		DefaultPopupMenus.dispose();
		OcrHelper.disposeOCRInstance();

		boolean result = true;
		if (ixConnection != null) {
			try {
				logger.info("save options to server");
				// Options are flushed while the connection is still open, since they are saved to
				// the server.
				options.flush();
				logger.info("logout on server");
				disconnectELOauth();
				ixConnection.close();
				factory.done();
			} catch (Exception e) {
				logger.warn("Exception by closing the connection to EloIX: ", e);
				// A failure here is reported through the return value, and the local cleanup below
				// still runs.
				result = false;
			}
		}
		listCache.dispose();
		imageCache.dispose();

		// The document cache survives the session unless this option is set; the encryption cache
		// and temp directories are cleared in all cases.
		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ClearCacheOnExit")) {
			documentCache.clear();
		}
		encryptionCache.clear();
		clearTempDirRecursive(eloDirectories.getTempDir());
		clearTempDir(eloDirectories.getStampsDir());
		clearTempDir(eloDirectories.getTrashDir());
		clearTempDir(eloDirectories.getUserImagesDir());
		IntrayHelper.removeUnneededIntrayFiles(workspace);
		checkDeleteThumbsOption();
		EViewHelper.disposeBrowserIfNeeded(workspace);

		// Clearing the connection makes getLoginResult return null and isConnectedTo return false
		// from now on.
		ixConnection = null;
		imageCache = null;
		return result;
	}

	/**
	 * logs out from the ELO auth app
	 */
	private void disconnectELOauth() {
		// With the Auth2 plugin a plain GET of the logout URL is sent and its body logged;
		// otherwise the logout page is opened in the auth dialog's browser.
		if (isELOAuth()) {
			if (archive.hasAuth2PlugIn()) {
				String logoutURL = archive.getAuth2URL() + "logout";
				try {
					String logoutResult = IOUtils.toString(new URI(logoutURL).toURL(), StandardCharsets.UTF_8);
					logger.debug(logoutResult);
				}
				catch(IOException | URISyntaxException exc) {
					logger.warn("Auth2 Logout failed", exc);
				}
			} else {
				String loginUrl = usesAlternateUrl ? archive.getProfileIndexServerUrl2() : archive.getProfileIndexServerUrl();
				// String.replace changes every "login" in the URL, not only the last path segment.
				String logoutURL = loginUrl.replace("login", "logout");

				// make sure that session is closed in backend
				AuthDialog authDialog = new AuthDialog();
				authDialog.getBrowser().navigateToUrl(logoutURL);
				authDialog.setVisible(true);
			}
		}
	}

	/**
	 * True for a profile with the Auth2 plugin or a login URL that contains either auth-plugin
	 * path; the URL checked follows usesAlternateUrl.
	 */
	public boolean isELOAuth() {
		if (archive.hasAuth2PlugIn()) {
			return true;
		}
		String loginUrl = usesAlternateUrl ? archive.getProfileIndexServerUrl2() : archive.getProfileIndexServerUrl();
		int authPlugin = loginUrl.indexOf("/plugin/de.brivetor.ix.plugin.auth");
		if (authPlugin == -1) {
			authPlugin = loginUrl.indexOf("/plugin/de.brivetor.ix.plugin.rest/auth2/");
		}
		return authPlugin > -1;
	}

	/**
	 * Option value 0 deletes every thumbnail now, value 1 leaves pruning to deleteOldThumbnails,
	 * and any other value keeps the cache; errors are only logged.
	 */
	private void checkDeleteThumbsOption() {
		try
		{
			File thumbsDir = eloDirectories.getThumbsDir();
			int delOption = options.getInteger("EloJ.I.DeleteThumbsCache");
			logger.debug("delOption=" + delOption);

			int DELETE_BY_CLIENT_END = 0;
			int DELETE_AFTER_30_DAYS = 1;

			if (delOption == DELETE_BY_CLIENT_END)
			{
				logger.info("clear local thumbs directory: " + thumbsDir.getPath());
				File[] thumbFiles = thumbsDir.listFiles();
				for (File thumbFile : thumbFiles)
				{
					FileUtil.delete(thumbFile, "deleting thumbnail");
				}
			} else if (delOption == DELETE_AFTER_30_DAYS)
			{
				eloDirectories.deleteOldThumbnails();
			}
		} catch (Exception exc)
		{
			logger.warn("exception while deleting local thumb-files:", exc);
		}
	}

	/**
	 * Deletes only the direct entries of the directory through FileUtil.delete.
	 */
	public void clearTempDir(File dir) {
		logger.info("clear local temp directory: " + dir);

		for (File file : dir.listFiles()) {
			FileUtil.delete(file, "deleting temp file");
		}
	}

	/**
	 * Depth-first: each subdirectory is emptied by the recursive call before the attempt to delete
	 * the directory itself.
	 */
	public void clearTempDirRecursive(File dir) {
		logger.info("clear local temp directory recursive: " + dir);

		File[] files = dir.listFiles();
		if (files == null) {
			logger.debug("files is null, execution will be aborted");
			return;
		}

		// Local to one directory level: holds full names of entries whose deletion failed.
		HashSet<String> notDeletedFiles = new HashSet<>();
		for (File file : files) {
			if (file != null) {
				if (file.isDirectory()) {
					clearTempDirRecursive(file);
				}
				// Skips an entry whose name without extension equals the full name of an entry
				// that failed earlier in this directory, e.g. after "report" fails, "report.tmp"
				// is left alone.
				if (notDeletedFiles.contains(FileUtil.getNameWithoutExtension(file.getName()))) {
					logger.debug("File still opened, not deleting: " + file);
				} else {
					try {
						Files.delete(file.toPath());
					} catch (IOException exc) {
						logger.debug("Could not delete the file: " + file, exc);
						notDeletedFiles.add(file.getName());
					}
				}
			}
		}
	}

	/**
	 * Uses Objects.equals because Kerberos, SSO and cookie logins store a null UserLogin.
	 */
	public boolean isConnectedTo(ArchiveProfile ixArchive, UserLogin ixUserLogin) {
		return (ixConnection != null) && Objects.equals(userLogin, ixUserLogin) && archive.equals(ixArchive);
	}

	public ArchiveProfile getArchive() {
		return archive;
	}

	/**
	 * Takes the name of the sord that the list cache returns for id 1.
	 */
	public String getArchiveName() {
		return getListCache().getEditInfo(1, false).getSord().getName();
	}

	public String getServerName() {
		try {
			return getServerInfo().getInstanceName();
		} catch (RemoteException e) {
			return "";
		}
	}

	/**
	 * Rebuilds the ix service URL from the active profile URL, e.g. ".../ix-A/plugin/.../login"
	 * gives ".../ix-A/ix"; returns null when the result cannot be parsed.
	 */
	public URL getArchiveLocation() {
		String url = usesAlternateUrl ? archive.getProfileIndexServerUrl2() : archive.getProfileIndexServerUrl();
		try {
			return new URI(getBaseURL(url) + "/ix").toURL();
		} catch (MalformedURLException | URISyntaxException e) {
			logger.warn("can't parse ix url", e);
		}
		return null;
	}

	/**
	 * Cuts the URL before an auth-plugin path, or removes a trailing "/ix", e.g. ".../ix-A/ix"
	 * gives ".../ix-A"; any other URL is returned unchanged.
	 */
	public static String getBaseURL(String url) {
		int idx = url.indexOf("/plugin/de.brivetor.ix.plugin.auth");
		if (idx == -1) {
			idx = url.indexOf("/plugin/de.brivetor.ix.plugin.rest/auth2/");
		}
		if (idx > -1) {
			return url.substring(0, idx);
		}
		if (url.endsWith("/ix")) {
			return url.substring(0, url.length() - "/ix".length());
		}
		return url;
	}

	public CheckOutManager getCheckOutManager() {
		return checkOutManager;
	}

	public UserLogin getUserLogin() {
		return userLogin;
	}

	/**
	 * Checks out the named counter and returns its value. If the server reports type 5023, the
	 * counter is created with defaultValue and checked out again; any other failure or empty
	 * answer returns -1.
	 */
	public int incCounter(String counterName, int defaultValue) {
		try {
			CounterInfo[] info = getIx().checkoutCounters(new String[] { counterName }, true, LockC.NO);
			if (info != null && info.length > 0) {
				return info[0].getValue();
			}
			logger.warn("empty result");
		} catch (RemoteException ex) {
			IXExceptionData exData = IXExceptionParser.parse(ex.toString());
			if (exData != null && exData.getExceptionType() == 5023) { // cannot find 5023
				logger.info("counter " + counterName + " not found, creating now");
				CounterInfo[] info = new CounterInfo[] { new CounterInfo(counterName, defaultValue) };
				try {
					getIx().checkinCounters(info, CONST.getLOCK().getNO());
					info = getIx().checkoutCounters(new String[] { counterName }, true, LockC.NO);
					if (info != null && info.length > 0) {
						return info[0].getValue();
					}
					logger.warn("empty result");
				} catch (RemoteException ex1) {
					logger.warn("Cannot create counter: " + ex1.toString());
				}
			} else {
				logger.warn("Error reading counter info: " + ex.toString());
			}
		}
		return -1;
	}

	public UserName getActiveUser() {
		return getListCache().getUserName(getActiveUserId());
	}

	/**
	 * Every sixty seconds it makes one cheap server call so the session does not expire. An
	 * interrupt during the sleep ends the thread, which is how disconnect stops it.
	 */
	class KeepConnectionThread extends Thread {
		@Override
		public void run() {
			while (!isInterrupted()) {
				try {
					sleep(60 * 1000); // 60s
				} catch (InterruptedException ex) {
					return;
				}
				logger.debug("keep alive");
				try {
					EditInfoC editInfoC = ixConnection.getCONST().getEDIT_INFO();
					// Creating an empty sord with the mask-only id serves as the keep-alive
					// request.
					ixConnection.ix().createSord("", "", editInfoC.getMbOnlyId());
				} catch (RemoteException exc) {
					logger.warn("Cannot extend ticket lifetime or relogin", exc);
					IXExceptionData exd = IXExceptionParser.parse(exc.toString());
					// Only these three parsed exception types open the server-lost dialog; every
					// other failure is just logged and the loop goes on.
					if (exd != null && (exd.getExceptionType() == 2 ||
						exd.getExceptionType() == 2001 ||
						exd.getExceptionType() == 19)
					) {
						ServerLostDialog.openDialogIfNeeded(exc);
					}
				}
			}
		}
	}

	/**
	 * Called after the connection re-logged in. On success the cookie, encryption cache and roles
	 * are refreshed, and listeners and scripts are updated later on the Swing thread. On failure
	 * at most one server-lost dialog is started, and only while the workspace is running.
	 */
	@Override
	public void setAsyncResult(BClient result, Throwable exception) {
		Workspace workspace = GlobalInfo.getCurrentWorkspace();

		//Re-login was successful
		if (exception == null) {
			updateSessionCookie();
			getEncryptionCache().clear();
			List<UserName> availableOldRoles = RoleUtils.getAvailableOldRoles(this);
			// Roles active before the re-login are applied again to the new session.
			RoleUtils.updateRoles(this, availableOldRoles);

			SwingUtilities.invokeLater(() -> {
				notifyTicketListeners();
				workspace.getScripting().loadScripts(false, true);
			});
		} else if (exception instanceof Exception exc) {
			if (workspace != null && workspace.isRunning()
					&& !ServerLostDialog.isDialogPending()
					&& !ServerLostDialog.isDialogVisible()
					) {

				// otherwise show the server lost dialog
				ServerLostDialog.setDialogPending(true);
				// The pending flag is set before the dialog is queued, so a second failure
				// arriving before it shows does not open another one.
				SwingUtilities.invokeLater(() -> {
					ServerLostDialog sld = new ServerLostDialog(workspace, exc);
					sld.checkServerLostForever();
				});
			} else {
				// Also reached when a dialog is already pending or visible, so repeated failures
				// produce only log entries.
				logger.info("Workspace is closed, message ignored:", exception);
			}
		}
	}

	public void addTicketListener(ConnectionTicketListener ticketListener) {
		ticketListeners.add(ticketListener);
	}

	public void removeTicketListener(ConnectionTicketListener ticketListener) {
		ticketListeners.remove(ticketListener);
	}

	/**
	 * Copies nothing before iterating, so listeners must not add or remove themselves from within
	 * ticketChanged.
	 */
	private void notifyTicketListeners() {
		logger.info("notify: " + ticketListeners.size());
		for (ConnectionTicketListener listener : ticketListeners) {
			try {
				listener.ticketChanged();
			} catch (Exception exc) {
				logger.warn("exception on TicketListener:", exc);
			}
		}
	}

	/*
	 * Creates a MessageDialog with ok- and cancel button, where if operating systems is OSX, only an ok button is displayed
	 */
	private static MessageDialog createOldIxClientMessageDialog() {
		ResourceBundle messDialResources = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
		String dialogTitle = messDialResources.getString("oldIXClientVersionTitle");
		String dialogText = messDialResources.getString("oldIXClientVersionText");
		int buttons = EloLookAndFeel.isMacOSX() ? 0 : 1;

		MessageDialog dlg = MessageDialog.createDialog((Window) null, dialogTitle, dialogText, DialogIcons.ICON_EXCLAMATION, buttons);

		Dimension verySmall = ELODialog.DialogSize.VERYSMALL.getDimension();
		dlg.setSize(verySmall);
		dlg.setMinimumSize(verySmall);
		dlg.setPreferredSize(verySmall);

		return dlg;
	}

	/*
	 * holds the supported system languages
	 */
	private String[] systemLanguages = null;

	/*
	 * returns all of the supported system languages
	 */
	public String[] getSystemLanguages() {
		// Loaded once from the first translate term of the system-language task ids; an empty
		// result or a failure leaves an empty array cached.
		if (systemLanguages == null) {
			try {
				TranslateTerm[] languagesTerm = getIx().checkoutTranslateTerms(TranslateTermC.TASKIDS_FOR_SYSTEM_LANGUAGES, LockC.NO);
				if (languagesTerm != null && languagesTerm.length > 0) {
					systemLanguages = languagesTerm[0].getLangs();
				}
				else {
					systemLanguages = new String[0]; // dont retry
				}
			}
			catch (RemoteException exc) {
				logger.warn("can't read system languages", exc);
				systemLanguages = new String[0]; // dont retry
			}
		}
		return systemLanguages;
	}

	/**
	 * Only stored and returned here; a caller must set it before reading it, otherwise null comes
	 * back.
	 */
	public Auth2Helper.Token getAuth2Token() {
		return auth2Token;
	}

	public void setAuth2Token(Auth2Helper.Token auth2Token) {
		this.auth2Token = auth2Token;
	}
}
