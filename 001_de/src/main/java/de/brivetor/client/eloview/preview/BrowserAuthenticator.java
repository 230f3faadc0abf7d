/*
 * Supplies credentials to the JVM's HTTP authentication for pages loaded in the embedded browser.
 * Challenges from the archive server's base URL are refused. For all others the credential prompt
 * runs on the Swing event thread, and this method waits for it to finish. The login the prompt
 * leaves on the browser component is then returned.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Objects;

import javax.swing.SwingUtilities;

class BrowserAuthenticator extends Authenticator {

  final Workspace workspace;
  final BrowserComponentInitializer initializer;

  BrowserAuthenticator(final BrowserComponentInitializer initializer, final Workspace workspace) {
    this.workspace = workspace;
    this.initializer = Objects.requireNonNull(initializer);
  }

  @Override
  public PasswordAuthentication getPasswordAuthentication() {
    try {
      URL requestingURL = getRequestingURL();
      BrowserComponent.log.debug(requestingURL);

      URL ix = this.initializer.browserComponent.workspaceRef.get().getConnectionInfo().getArchiveLocation();
      // Throwing here lands in the catch below, so archive-server challenges are only logged and
      // get null instead of a prompt.
      if (requestingURL.toExternalForm().startsWith(ConnectionInfo.getBaseURL(ix.toExternalForm()))) {
        throw new IOException("Authenthication Request from Archive Server, this should not happen");
      }

      Runnable request = new BrowserAuthenticatorRequest(this, workspace);
      if (SwingUtilities.isEventDispatchThread()) {
        request.run();
      } else {
        SwingUtilities.invokeAndWait(request);
      }
      // A null login or an empty user name counts as cancelled, and null means no credentials are
      // offered for this challenge.
      if (this.initializer.browserComponent.login == null || StringUtils.isEmpty(this.initializer.browserComponent.login.getUserName())) {
        return null;
      }
      else {
        return this.initializer.browserComponent.login;
      }


    } catch (Exception e) {
      BrowserComponent.log.warn("Authenthicator", e);
      return null;
    }
  }

  // getRequestingURL is protected in Authenticator; this lets BrowserAuthenticatorRequest read it.
  URL requestingURL() {
    return getRequestingURL();
  }
}
