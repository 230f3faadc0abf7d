/*
 * Builds the JavaFX side of a browser component and fills its fields in place. It creates a web
 * view stacked under a hidden loading spinner in a styled scene, then the web engine. It loads
 * cookies, installs the process-wide authenticator, prepares local storage and creates a message
 * engine linked to the component's message handler. It then attaches the engine's listeners, popup
 * handler, font scaling and title listener. Finally it installs the scene into the Swing panel,
 * with a key listener and a context menu handler.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.preview.components.JFXCookieAccessor;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.client.main.authlogin.pages.common.CustomizedImages;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOLookAndFeelJFX;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.io.File;
import java.net.Authenticator;
import java.util.Objects;

import javafx.beans.InvalidationListener;
import javafx.scene.Scene;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.StackPane;
import javafx.scene.web.WebView;

class BrowserComponentInitializer implements Runnable {

  final BrowserComponent browserComponent;

  BrowserComponentInitializer(final BrowserComponent browserComponent) {
    this.browserComponent = Objects.requireNonNull(browserComponent);
  }

  @Override
  public void run() {
    StackPane stackPane = new StackPane();

    this.browserComponent.webView = new WebView();
    stackPane.getChildren().add(this.browserComponent.webView);

    // Create progress indicator and add it to the Stack Pane
    this.browserComponent.pageLoadingIndicator = new ProgressIndicator();
    // Capped at 50x50 so the StackPane centres a small spinner instead of stretching it across the
    // page.
    this.browserComponent.pageLoadingIndicator.maxWidthProperty().set(50);
    this.browserComponent.pageLoadingIndicator.maxHeightProperty().set(50);
    this.browserComponent.pageLoadingIndicator.setVisible(false);
    stackPane.getChildren().add(this.browserComponent.pageLoadingIndicator);

    // May be null; the style then gets no temp directory, and the authenticator is built with a
    // null workspace.
    Workspace workspace = this.browserComponent.workspaceRef.get();
    this.browserComponent.scene = new Scene(stackPane);
    ELOLookAndFeelJFX.setStyle(workspace != null ? workspace.getConnectionInfo().getDirectories().getTempDir() : null, this.browserComponent.scene);

    this.browserComponent.webEngine = this.browserComponent.webView.getEngine();

    JFXCookieAccessor.loadCookies();
    // Authenticator.setDefault is JVM-wide, so every initialisation replaces the authenticator for
    // all HTTP connections of the process, not just this component.
    Authenticator.setDefault(new BrowserAuthenticator(this, workspace));
    this.browserComponent.initLocalStorage();
    // The anonymous subclass only logs each outgoing message before delegating to the normal send.
    this.browserComponent.messageEngine = new MessageEngine(this.browserComponent.webEngine, this.browserComponent.messHandlerImpl, "ELO Java Client", "25.00.041") {
      @Override
      public void sendMessage(EventMessage message, MessageResponseHandler responseHandler) {
        BrowserComponent.log.info(message);
        super.sendMessage(message, responseHandler);
      }
    };

    // Without a handler the message engine is still created, but no handler is given it.
    if (this.browserComponent.messHandlerImpl != null) {
      this.browserComponent.messHandlerImpl.setMessageEngine(this.browserComponent.messageEngine);
    }


    this.browserComponent.webEngine.getLoadWorker().stateProperty().addListener(new BrowserComponent.LoadWorkerListener(this.browserComponent));
    // In dark mode, pages under an auth2 plugin path get the generated profile or archive
    // stylesheet when it exists as a file, and the bundled auth2.css otherwise. Every other page
    // has its user stylesheet cleared. In light mode the stylesheet is left unchanged.
    this.browserComponent.webEngine.locationProperty().addListener((value, oldValue, newValue) -> {
      if (ELOColors.mode.isDark()) {
        if (newValue.contains("plugin/de.brivetor.ix.plugin.rest/auth2") || newValue.contains("plugin/auth2")) {

          File generatedCSS = null;

          ELODialog parent = this.browserComponent.parentDialog;

          // Inside a login dialog the selected profile chooses the stylesheet; otherwise the
          // current workspace's archive decides.
          if (parent instanceof LoginDialog) {
            LoginDialog l = (LoginDialog) parent;
            generatedCSS = CustomizedImages.getInstance().getCSSFile(l.getSelectedProfile());
          }
          else {
            generatedCSS = CustomizedImages.getInstance().getCSSFile(GlobalInfo.getCurrentWorkspace().getConnectionInfo().getArchive());
          }

          if (generatedCSS != null && generatedCSS.isFile()) {
            this.browserComponent.webEngine.setUserStyleSheetLocation(generatedCSS.toURI().toString());

          }
          else {
            this.browserComponent.webEngine.setUserStyleSheetLocation(BrowserComponent.class.getResource("resources/auth2.css").toString());
          }
        }
        else {
          this.browserComponent.webEngine.setUserStyleSheetLocation(null);
        }
      }

      BrowserComponent.log.debug("sheet {} -> {}", oldValue, newValue);
    });
    this.browserComponent.webEngine.documentProperty().addListener((InvalidationListener) (observable) -> BrowserComponent.log.debug("cid={} Document Invalidated: {}", this.browserComponent.compId, observable));

    this.browserComponent.webEngine.documentProperty().addListener(new BrowserComponent.DocumentChangeListener(this.browserComponent));

    this.browserComponent.webEngine.setOnError(event -> BrowserComponent.log.warn("WebView {}", this.browserComponent.compId, event.getException()));

    this.browserComponent.webEngine.setCreatePopupHandler(new PopupEngineFactory(this));

    this.browserComponent.setWebEngineEventHandler();

    // Scale fonts relative to the default size of 14px
    double zoom = (double) ELODPIScaler.getScaled(EloFonts.FONT_SIZE) / 14D;
    // For example, a scaled font size of 21 gives a zoom of 21 / 14 = 1.5, so page text renders
    // 50% larger.
    this.browserComponent.webView.setFontScale(zoom);

    if (this.browserComponent.addChangeListener) {
      this.browserComponent.addTitleListener();
    }

    // The scene is set only after all listeners and handlers are attached, so the panel never
    // shows a partly wired web view.
    this.browserComponent.jfxPanel.setScene(this.browserComponent.scene);
    this.browserComponent.jfxPanel.addKeyListener(new BrowserComponent.OpenDebuggerKeyListener(this.browserComponent.workspaceRef.get(), this.browserComponent.webEngine));
    this.browserComponent.webView.setOnContextMenuRequested(new ContextMenuHandler(this));
  }
}
