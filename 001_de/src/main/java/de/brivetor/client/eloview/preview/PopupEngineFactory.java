/*
 * Answers web view popup requests by opening a new browser dialog for the current workspace that
 * shares the component's message handler. It returns that dialog's engine so the popup content
 * loads there; the requested popup features are not used.
 */
package de.brivetor.client.eloview.preview;

import java.util.Objects;

import javafx.scene.web.PopupFeatures;
import javafx.scene.web.WebEngine;
import javafx.util.Callback;

class PopupEngineFactory implements Callback<PopupFeatures, WebEngine> {

  final BrowserComponentInitializer initializer;

  PopupEngineFactory(final BrowserComponentInitializer initializer) {
    this.initializer = Objects.requireNonNull(initializer);
  }

  @Override
  public WebEngine call(PopupFeatures popupFeatures) {
    BrowserComponent.log.debug("create popup");
    BrowserPopup dialog = new BrowserPopup(initializer.browserComponent.workspaceRef.get(), initializer.browserComponent.messHandlerImpl);
    return dialog.getBrowser().getEngine();
  }
}
