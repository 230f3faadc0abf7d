package de.brivetor.client.main.login;

import com.sun.javafx.application.PlatformImpl;

import de.brivetor.client.eloview.preview.BrowserPopup;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.exception.NoInteractiveLoginException;
import de.brivetor.client.guiutil.exception.WrongMainReleaseException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.authlogin.pages.auth.Auth2Helper;
import de.brivetor.ix.client.IXConnection;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Browser popup for web-based login; success is signalled only by the page title becoming
 * AUTH_SUCCESS_TITLE, which hides the modal dialog with OK.
 */
public class AuthDialog extends BrowserPopup {

	private static final long serialVersionUID = 5348869069550430999L;

	private static final Log log = LogFactory.getLog(AuthDialog.class);

	public static final String AUTH_SUCCESS_TITLE = "ELOauth success";

	public AuthDialog() {
		super(null, null, true);
		setModal(true);
		// The listener is attached on the JavaFX thread because the web engine may only be touched
		// there; until it runs, title changes are not observed.
		PlatformImpl.runLater(() -> getBrowser().getEngine().titleProperty().addListener(new TitleChangeListener()));
	}

	/**
	 * Listener to check if login was successful. The title of the page in the
	 * browser has to be changed to {@link AuthDialog#AUTH_SUCCESS_TITLE} via
	 * html, to indicate the successful login.
	 *
	 */
	private class TitleChangeListener implements ChangeListener<String> {

		@Override
		public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
			log.info("newTitle=" + newValue);
			if (AUTH_SUCCESS_TITLE.equals(newValue)) {
				// Setting OK before hiding matters: setVisible(true) on the modal dialog returns
				// once hidden, and callers then read buttonPressed.
				buttonPressed = ELODialog.Button.OK;
				setVisible(false);
			}
		}

	}

    /**
     * Der empfangene Rückgabe-Wert ist ein String mit der Session-Data.
     * 
     * @param archive
     * @return null oder ConnectionInfo
     * @throws WrongMainReleaseException
     * @throws RemoteException
     * @throws NoInteractiveLoginException
     */
    public static ConnectionInfo loginAuthPlugin(ArchiveProfile archive)
            throws WrongMainReleaseException, RemoteException, NoInteractiveLoginException {
        try {
            // Parsed before the dialog opens so a malformed URL returns null without showing a
            // browser.
            URI eloAuthURI = new URI(archive.getProfileIndexServerUrl());
            AuthDialog authDialog = new AuthDialog();

            authDialog.getBrowser().navigateToUrl(archive.getProfileIndexServerUrl());
            // Blocks until the dialog is hidden, either by the success title or by the user
            // closing it.
            authDialog.setVisible(true);
            if (authDialog.getButtonPressed() != ELODialog.Button.OK) {
                // if the user cancels the login during the logon dialog,
                // null will be returned
                return null;
            }
            // The session is read from the cookie the browser stored for the index server URI; no
            // cookie means no login and null.
            String S_SessionData = ConnectionInfo.getSessionCookie(eloAuthURI);
            if (S_SessionData == null) {
                return null;
            }
            return ConnectionInfo.fromCookie(archive, S_SessionData);
        } catch (RemoteException exc) {
            // RemoteException is an IOException, so it is rethrown here before the broader catch
            // below would swallow it into null.
            throw exc;
        } catch (IOException | URISyntaxException exc) {
            log.warn("no session cookie", exc);
            return null;
        }
    }

	/**
	 * If cookie is expired, ie connection not possible, then try to
	 * re-obtained the cookie. If possible the user is not asked for
	 * his credentials, but rather take the cookie from the AuthPlugin
	 * server (if he is still logged in there).
	 *
	 * @param archive
	 * @param reconnect
	 *               connection whose ELOauth2 token is used and updated
	 * @return
	 * @throws byps.RemoteException
	 * @throws AbortByUserException
	 */
    public static IXConnection reloginAuthPlugin(ArchiveProfile archive, ConnectionInfo reconnect)
            throws byps.RemoteException, AbortByUserException {

        // if we have ELOauth2 token use this first
        if (archive.hasAuth2PlugIn() && reconnect.getAuth2Token() != null
                && !StringUtils.isEmpty(reconnect.getAuth2Token().getRefreshToken())) {
            // A failed refresh only falls through to the interactive dialog below; it never ends
            // the relogin.
            try {
                Auth2Helper.Token token = Auth2Helper.getToken(archive, reconnect.getAuth2Token().getRefreshToken(), false);
                if (token != null) {
                    // The refreshed token replaces the old one in the connection so the next
                    // relogin uses the new refresh token.
                    reconnect.setAuth2Token(token);
                    return ConnectionInfo.fromCookieIXC(archive, token.getSession());
                }
                log.debug("can't refresh token");
            } catch (IOException | URISyntaxException exc) {
                log.debug("can't refresh token", exc);
            }
        }

		try {

			URI eloAuthURI = new URI(archive.getProfileIndexServerUrl());
			AuthDialog authDialog = new AuthDialog();

			// With the auth2 plugin the dialog starts at its login URL, so the final location
			// carries the authorization code read below.
			String url = archive.hasAuth2PlugIn() ? Auth2Helper.getLoginURL(archive)
					: archive.getProfileIndexServerUrl();
			authDialog.getBrowser().navigateToUrl(url);
			authDialog.setVisible(true);
			if (authDialog.getButtonPressed() != ELODialog.Button.OK) {
				// Cancelling is reported by exception here, unlike loginAuthPlugin, which returns
				// null.
				throw new AbortByUserException();
			}
			String cookie = ConnectionInfo.getSessionCookie(eloAuthURI);
			if (cookie == null)
				throw new byps.RemoteException("No Cookie found");

			// Copies the session into the default cookie handler under the base URL, so later
			// requests to the index server send it as JSESSIONID.
			replaceCookie(archive, cookie);

            if (archive.hasAuth2PlugIn()) { // get token after login
                List<NameValuePair> urlParams = URLEncodedUtils.parse(
                        new URI(authDialog.getBrowser().getEngine().getLocation()), StandardCharsets.UTF_8);
                urlParams.stream().filter(nvp -> "code".equalsIgnoreCase(nvp.getName())).findAny().ifPresent(nvp -> {
                    log.debug("received authorization code");
                    // The token is fetched on a virtual thread, so the connection is returned
                    // before reconnect holds the new token; a relogin right after may still see
                    // the old one.
                    Thread.startVirtualThread(() -> reconnect.setAuth2Token(Auth2Helper.getToken(archive, nvp.getValue(), true)));
                });
            }
            return ConnectionInfo.fromCookieIXC(archive, cookie);
		} catch (URISyntaxException | IOException exc) {
			throw new byps.RemoteException("Reconnect failed.", exc);
		}


	}

	/**
	 * Both header names carry the same value so handlers that read either one store the cookie.
	 */
	private static void replaceCookie(ArchiveProfile profile, String cookie) throws IOException, URISyntaxException {
		LinkedHashMap<String, List<String>> headers = new LinkedHashMap<>();
		headers.put("Set-Cookie", Arrays.asList("JSESSIONID=" + cookie + "; HttpOnly"));
		headers.put("Set-Cookie2", Arrays.asList("JSESSIONID=" + cookie + "; HttpOnly"));
		CookieHandler.getDefault().put(new URI(ConnectionInfo.getBaseURL(profile.getProfileIndexServerUrl())), headers);
	}

	public static class AbortByUserException extends Exception {
		private static final long serialVersionUID = -7581109051509103571L;
	}
}
