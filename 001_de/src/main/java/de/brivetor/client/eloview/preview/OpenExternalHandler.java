/*
 * Context-menu action that opens the page currently shown in the web view in an external browser,
 * logging any failure instead of passing it on.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.ix.client.EAuthenticationType;

import java.io.File;
import java.net.URI;
import java.util.Objects;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import org.apache.commons.lang3.Strings;

class OpenExternalHandler implements EventHandler<ActionEvent> {

  final ContextMenuHandler menuHandler;

  OpenExternalHandler(final ContextMenuHandler menuHandler) {
    this.menuHandler = Objects.requireNonNull(menuHandler);
  }

  @Override
  public void handle(ActionEvent e) {
    try {
      String location = this.menuHandler.initializer.browserComponent.webView.getEngine().getLocation();

      // With single sign-on and a location containing "/wf", useSSO=true is appended as a query
      // parameter, with '&' or '?' depending on an existing query string.
      if (this.menuHandler.initializer.browserComponent.workspaceRef.get() != null && EAuthenticationType.SSO
              .equals(this.menuHandler.initializer.browserComponent.workspaceRef.get().getConnectionInfo().getIxConnection().getAuthenticationType()) && location.contains("/wf")) {
        location += (location.contains("?") ? "&" : "?") + "useSSO=true";
      }

      URI uri = new URI(location);
      // File locations are rebuilt through File, so the opener receives the URI in File's own
      // form.
      if (Strings.CS.startsWith(location, "file")) {
        uri = new File(uri).toURI();

      }

      BrowserOpener.openBrowser(uri);
    } catch (Exception exc) {
      BrowserComponent.log.warn("Exception while showing the current url in the extern window: ", exc);
    }
  }
}
