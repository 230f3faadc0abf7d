/*
 * Shows a credentials dialog for the URL that asked for authentication. It stores the result on
 * the browser component, where the authenticator reads it once this runnable has finished.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.maindialog.Workspace;

import java.util.Objects;

class BrowserAuthenticatorRequest implements Runnable {

  final Workspace workspace;
  final BrowserAuthenticator authenticator;

  BrowserAuthenticatorRequest(final BrowserAuthenticator authenticator, final Workspace workspace) {
    this.workspace = workspace;
    this.authenticator = Objects.requireNonNull(authenticator);

  }

  @Override
  public void run() {
    BrowserAuthenticatorDialog authDlg = new BrowserAuthenticatorDialog(workspace, authenticator.requestingURL());
    authDlg.setVisible(true);
    this.authenticator.initializer.browserComponent.login = authDlg.getPasswordAuthentication();
    authDlg.dispose();
  }
}
