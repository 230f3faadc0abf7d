/*
 * Watches the web view's page title and finishes a browser-based login once the title becomes the
 * success marker. It reads the session cookie for the selected profile's server, builds a
 * connection from it, refreshes serial and registry info, and queues the workspace start on the
 * Swing event thread. For profiles with the Auth2 plug-in it also takes the code parameter from
 * the current page location and fetches a token on a virtual thread. Failures are turned into
 * status messages on the dialog, chosen by exception class or by the parsed IX exception type.
 */
package de.brivetor.client.main.authlogin.pages.auth;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.guiutil.exception.NoInteractiveLoginException;
import de.brivetor.client.guiutil.exception.WrongMainReleaseException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.web.WebEngine;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class TitleChangeListener implements ChangeListener<String> {
	
	private static final Log log = LogFactory.getLog(TitleChangeListener.class);
	private LoginDialog parent;
	private WebEngine webEngine;
	
	public TitleChangeListener(LoginDialog loginDialog, WebEngine webEngine) {
		this.parent = loginDialog;
		this.webEngine = webEngine;
	}

	@Override
	public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
		// Any other title, including null, is ignored; only an exact match goes on.
		if (!"ELOauth success".equals(newValue))
			return;

		// Nothing happens if the dialog is no longer showing, for example when it was closed
		// before the page finished.
		if (parent.isShowing()) {
			try {
				URI eloAuthURI = new URI(parent.getSelectedProfile().getProfileIndexServerUrl());

				String sessionId = ConnectionInfo.getSessionCookie(eloAuthURI);
				// Without a session cookie the listener returns quietly: the page stays as it is
				// and no status is shown.
				if (sessionId != null) {
					parent.setupPage(LoginDialog.Pages.LOADING);

					parent.setStatusResource("WaitForConnect");

					ConnectionInfo connection = ConnectionInfo.fromCookie(parent.getSelectedProfile(), sessionId);

					LoginDlg.updateSernoInfo(connection);
					Start.updateRegistryInfo();
					
					if (parent.getSelectedProfile().hasAuth2PlugIn()) {
						List<NameValuePair> urlParams = URLEncodedUtils.parse(new URI(webEngine.getLocation()),
								StandardCharsets.UTF_8);
						// Picks one parameter named code, case-insensitively. The token request
						// runs off this thread and calls setAuth2Token when it finishes,
						// independent of the workspace start queued below; a failed request sets
						// null.
						urlParams.stream().filter(nvp -> "code".equalsIgnoreCase(nvp.getName())).findAny().ifPresent(nvp -> {
							log.info("auth2 code received");
							Thread.startVirtualThread(() -> {
								connection.setAuth2Token(Auth2Helper.getToken(parent.getSelectedProfile(), nvp.getValue(), true));
							});
						});
					}
					
					// The title listener runs on the JavaFX thread, so the workspace start is
					// handed to the Swing event thread.
					SwingUtilities.invokeLater(() -> GlobalInfo.startWorkspace(connection, parent, parent.showWorkspaceFrame));
				}
			} catch (WrongMainReleaseException wmre) {
				log.info("wrong version, abort by user");
				// The user declined a version mismatch, so the dialog goes back to profile
				// selection.
				parent.setupPage(LoginDialog.Pages.PROFILES);
			} catch (NoInteractiveLoginException niLoginEx) {
				log.info("no interactive login allowed for user [" + niLoginEx.getUserName() + "]");

				parent.setStatusResource("NoInteractiveLogin", parent.getSelectedProfile().getProfileName());
			} catch (BaseDirException e) {
				log.info("BaseDirException : " + e);
				parent.setStatusResource("BaseDirFailure");
			} catch (Throwable e) {

				// Any other error is parsed from its string form into an IX exception type. For
				// example, type 404 falls in 200 to 999 and shows HttpConnectionError with 404,
				// while type 150 (below 200) and type 1500 (above 999 and not matched earlier)
				// both show ConnectFailed.
				IXExceptionData exData = IXExceptionParser.parse(e.toString());
				int extType = exData.getExceptionType();
				if ((extType == 5023) || (extType == 3008)) {
					// unknown user or wrong password
					log.info("unknown user or wrong password");
					parent.setStatusResource("LoginFailure", StatusInterface.Status.YELLOW, parent.getSelectedProfile().getProfileName());
				} else if (extType == 5024) {
					// administration mode
					log.info("administration mode is active", e);
					// Here the exception's own message text is passed as the status instead of a
					// resource key.
					parent.setStatusResource(exData.getMessage(), StatusInterface.Status.YELLOW);
				} else if (extType == 2) {
					// unknown link or server error
					log.info("could not create connection: ", e);
					parent.setStatusResource("ConnectFailed", StatusInterface.Status.RED, parent.getSelectedProfile().getProfileName());
				} else if (extType == 1001) {
					log.info("wrong main release, no login possible: ", e);
					parent.setStatusResource("WrongMainRelease", StatusInterface.Status.RED, parent.getSelectedProfile().getProfileName());
				} else {
					if ((extType >= 200) && (extType < 1000)) {
						// HTTP-Connection-Error
						log.warn("Connection error with HTTP code: " + extType);
						parent.setStatusResource("HttpConnectionError", StatusInterface.Status.RED, parent.getSelectedProfile().getProfileName(),
								extType);
					} else if (extType < 200) {
						// unknown link
						log.warn("could not connect: ", e);
						parent.setStatusResource("ConnectFailed", StatusInterface.Status.RED, parent.getSelectedProfile().getProfileName());
					} else {
						// unknown link or server error
						log.warn("could not create connection: ", e);
						parent.setStatusResource("ConnectFailed", StatusInterface.Status.RED, parent.getSelectedProfile().getProfileName());
					}
				}
			}
		}
	}
}
