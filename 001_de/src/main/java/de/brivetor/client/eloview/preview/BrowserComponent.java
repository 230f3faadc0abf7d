/*
 * Embeds a JavaFX WebView in a Swing panel so that HTML text, local files and URLs can be shown,
 * and connects page events back to the Swing side. The public setters (setFile, setContent,
 * navigateToUrl, setHighlightText) record what is shown in a volatile RequestedObj and post the
 * actual load to the FX thread, where JavaScript is switched on or off for each request. Nested
 * listeners react to the load worker (loading indicator, downloads from cancelled loads), to new
 * documents (print bridge, download patches, click handling) and to title changes, which forms use
 * as commands. JavaScript alert, confirm and prompt are answered by blocking Swing or AppleScript
 * dialogs, and downloads go through a save chooser and a background SwingWorker. Swing work must
 * run on the EDT and WebEngine work on the FX thread, so many methods hop between the two threads
 * with invokeAndWait or runLater.
 */
package de.brivetor.client.eloview.preview;

import com.sun.javafx.print.PrintHelper;
import com.sun.javafx.print.Units;

import de.brivetor.client.dialogs.opensavedialog.OpenSaveDialog;
import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.eloview.preview.communication.MessageHandlerImpl;
import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.eloview.preview.components.JFXCookieAccessor;
import de.brivetor.client.eloview.preview.components.ModifiedJFXPanel;
import de.brivetor.client.eloview.preview.helper.HTMLTextHighlighter;
import de.brivetor.client.eloview.preview.webdebug.DebuggerWindow;
import de.brivetor.client.function.FctConfirmFlow;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.guiutil.functionshelper.OSXAppleScriptUtils;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.CustomUrlHandler;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.EloDirectories;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.main.osx.AppleScriptException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.formulartemplatesdialog.SelectFormularTemplatesDialog;
import de.brivetor.ix.client.EAuthenticationType;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;
import de.brivetor.plaf.ELOLookAndFeelJFX;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Dimension2D;
import javafx.print.PageLayout;
import javafx.print.PageOrientation;
import javafx.print.Printer;
import javafx.print.PrinterJob;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.web.PopupFeatures;
import javafx.scene.web.PromptData;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;
import javafx.stage.Window;
import javafx.util.Callback;

import javax.print.PrintService;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import netscape.javascript.JSObject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeaderValueParser;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.util.encoders.Base64Encoder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * a component for displaying html files
 */
@SuppressWarnings({ "ucd", "restriction" })
public class BrowserComponent extends JPanel {

  private static final long serialVersionUID = -1908157211268427057L;
  static Logger log = LogManager.getLogger(BrowserComponent.class);
  // Separate logger under a "time." prefix; it is used only to log how long the confirm-form
  // refresh takes.
  private static Log timelog = LogFactory.getLog("time." + BrowserComponent.class.getCanonicalName());

  // Held weakly so the component does not keep the workspace alive; get() returns null once the
  // workspace is collected, and several paths below check for that before using it.
  WeakReference<Workspace> workspaceRef;
  ELODialog parentDialog;
  // Exposed through useTitleChangeListener; addTitleListener attaches the listener that routes
  // page titles into checkBrowserTitle.
  boolean addChangeListener;
  // Created in createComponents and set to null by dispose, which turns
  // setBoundsOfBrowserComponent and validateBrowser into no-ops afterwards.
  JFXPanel jfxPanel;
  WebView webView;
  WebEngine webEngine;
  MessageEngine messageEngine;
  ProgressIndicator pageLoadingIndicator;

  // Exposed to page scripts as window.java2, so the injected print() function reaches
  // printDocument.
  private JavaScriptInterface javaScriptInterface = new JavaScriptInterface();

  // Last title passed to checkBrowserTitle, used to ignore a repeated identical title;
  // browserTitle holds the latest title for getBrowserTitle and is reset by clearBrowserTitle.
  private String lastBrowserTitle = "";
  private String browserTitle = "";

  javafx.scene.Scene scene;

  private final VBox confirmationResults = new VBox();

  // Delay in milliseconds before the loading indicator appears, so a load that finishes within a
  // second never shows it.
  private static final int WAIT_BEFORE_LOADING_INDICATOR = 1000;

  ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  // May be null; in that case initLocalStorage sets up no storage folder and the id prefix becomes
  // "noname".
  final MessageHandlerImpl messHandlerImpl;

  PasswordAuthentication login = null;

  private static final String EVENT_TYPE_CLICK = "click";

  // Unique among the ids currently reserved, for example "noname_0"; it names the local storage
  // folder and tags log lines.
  final String compId;
  // Static and shared by all instances, so ids stay unique across components until resetIds clears
  // the set.
  private static HashSet<String> compIds = new HashSet<>();
  // Last file given to setFile by any instance; handleDownload passes it to OpenSaveDialog for
  // locations that are not HTTP.
  private static File targetFile;

  // Counts up from 0 and takes the first free suffix. With "noname_0" and "noname_1" taken, the
  // prefix "noname" yields "noname_2", which is reserved before it is returned.
  private static String getUniqueId(String prefix) {
    int i = 0;
    String compId;
    do {
      compId = prefix + "_" + i++;
    } while (compIds.contains(compId));
    compIds.add(compId);
    return compId;
  }

  // Describes what is currently shown. URL loads always run with JavaScript and cannot be
  // highlighted. TEXT keeps the raw HTML. FILE keeps the file and its URL, so highlighting can
  // re-read the file and reset the view.
  private static class RequestedObj {
    enum Mode {
      URL, TEXT, FILE
    }

    private Mode mode;
    private String currUrl = null;
    private String currText = null;
    /**
     * Search text of the current highlight; while it is non-null, a later short highlight text
     * restores the unhighlighted content.
     */
    private String activeHighlight = null;
    private File currFile;

    @Override
    public String toString() {
      return "RequestedObj [mode=" + mode + "]";
    }

  }

  // Assigned on the FX thread by setFile, setContent, navigateToUrl and clearCurrentUrl; it is
  // volatile because setHighlightText, canHighlight and isJSEnabled may read it from other
  // threads.
  private volatile RequestedObj target = null;

  // Registers itself with the message handler first, then derives the unique id from the handler's
  // component id and builds the Swing and FX parts.
  public BrowserComponent(Workspace workspace, ELODialog parentDialog, boolean addChangeListener,
      MessageHandlerImpl messHandlerImpl) {
    workspaceRef = new WeakReference<Workspace>(workspace);
    this.parentDialog = parentDialog;
    this.addChangeListener = addChangeListener;

    this.messHandlerImpl = messHandlerImpl;
    if (this.messHandlerImpl != null) {
      this.messHandlerImpl.setBrowserComponent(this);
    }
    this.compId = getUniqueId(messHandlerImpl != null ? messHandlerImpl.getComponentId() : "noname");
    if (log.isDebugEnabled()) {
      log.debug("init comp={} with MessageHandler={}", compId,
          messHandlerImpl == null ? "null" : messHandlerImpl.getClass().getSimpleName());
    }

    createComponents();
  }

  // Focus listeners go to the embedded panel instead of this wrapper, so they observe the embedded
  // panel's focus; jfxPanel exists from construction until dispose.
  @Override
  public synchronized void addFocusListener(FocusListener l) {
    jfxPanel.addFocusListener(l);
  }

  public boolean useTitleChangeListener() {
    return addChangeListener;
  }

  // Builds the Swing side synchronously: the embedded panel, the scene set-up (which may be posted
  // to the FX thread) and the mouse listener, then lays the panel out.
  private void createComponents() {
    log.debug("called");

    setLayout(new BorderLayout());

    jfxPanel = new ModifiedJFXPanel();
    // Keeps the JavaFX runtime running after its last window closes; with implicit exit on,
    // closing every FX window would shut the platform down and later panels could not render.
    Platform.setImplicitExit(false);

    createScene();

    addMouseListener();

    add(jfxPanel, BorderLayout.CENTER);

    revalidate();

    repaint();
  }

  // Scene construction goes through BrowserComponentInitializer, either directly or posted with
  // runLater, so a constructor called from the EDT never waits for the FX thread.
  private void createScene() {
    log.debug("called");

    // The older inline set-up; BrowserComponentInitializer (run below) does the same and more.
    Runnable init = new Runnable() {
      @Override
      public void run() {
        StackPane stackPane = new StackPane();

        webView = new WebView();
        stackPane.getChildren().add(webView);

        // add a simple activity indicator
        pageLoadingIndicator = new ProgressIndicator();
        pageLoadingIndicator.maxWidthProperty().set(50);
        pageLoadingIndicator.maxHeightProperty().set(50);
        pageLoadingIndicator.setVisible(false);
        stackPane.getChildren().add(pageLoadingIndicator);

        Workspace workspace = workspaceRef.get();
        scene = new javafx.scene.Scene(stackPane);
        ELOLookAndFeelJFX.setStyle(
            workspace != null ? workspace.getConnectionInfo().getDirectories().getTempDir() : null, scene);

        webEngine = webView.getEngine();
        JFXCookieAccessor.loadCookies();
        Authenticator.setDefault(new Authenticator() {

          @Override
          public PasswordAuthentication getPasswordAuthentication()

          {
            try {
              URL requestingURL = this.getRequestingURL();
              log.debug(requestingURL);

              URL ix = workspaceRef.get().getConnectionInfo().getArchiveLocation();
              if (requestingURL.toExternalForm().startsWith(ConnectionInfo.getBaseURL(ix.toExternalForm()))) {
                throw new IOException("Authenthication Request from Archive Server, this should not happen");
              }

              Runnable request = new Runnable() {
                @Override
                public void run() {
                  BrowserAuthenticatorDialog authDlg = new BrowserAuthenticatorDialog(workspace,
                      getRequestingURL());
                  authDlg.setVisible(true);
                  login = authDlg.getPasswordAuthentication();
                  authDlg.dispose();
                }
              };
              if (SwingUtilities.isEventDispatchThread()) {
                request.run();
              } else {
                SwingUtilities.invokeAndWait(request);
              }
              if (login != null && !StringUtils.isEmpty(login.getUserName())) {
                return login;
              }
            } catch (Exception e) {
              log.warn("Authenthicator", e);
            }
            return null;
          }

        });

        initLocalStorage();
        messageEngine = new MessageEngine(webEngine, messHandlerImpl, "ELO Java Client", "23.06.001") {

          @Override
          public void sendMessage(EventMessage message, MessageResponseHandler responseHandler) {
            log.info(message);
            super.sendMessage(message, responseHandler);
          }
        };
        if (messHandlerImpl != null) {
          messHandlerImpl.setMessageEngine(messageEngine);
        }

        webEngine.getLoadWorker().stateProperty().addListener(new LoadWorkerListener(BrowserComponent.this));
        webEngine.documentProperty()
            .addListener((InvalidationListener) observable -> log.debug("cid={} Document Invalidated: {}", compId,
                observable));
        webEngine.documentProperty().addListener(new DocumentChangeListener(BrowserComponent.this));

        webEngine.setOnError(we -> log.warn("WebView {}", compId, we.getException()));

        webEngine.setCreatePopupHandler(new Callback<PopupFeatures, WebEngine>() {
          @Override
          public WebEngine call(PopupFeatures popupFeatures) {
            log.debug("create popup");
            BrowserPopup dialog = new BrowserPopup(workspaceRef.get(), messHandlerImpl);
            return dialog.getBrowser().getEngine();
          }
        });

        setWebEngineEventHandler();

        // adjust font scale relative to the default of 14px
        double zoom = ELODPIScaler.getScaled(EloFonts.FONT_SIZE) / 14d;
        webView.setFontScale(zoom);

        if (addChangeListener) {
          addTitleListener();
        }

        jfxPanel.setScene(scene);

        jfxPanel.addKeyListener(new OpenDebuggerKeyListener(workspaceRef.get(), webEngine));

        webView.setOnContextMenuRequested(new EventHandler<ContextMenuEvent>() {

          @Override
          public void handle(final ContextMenuEvent e) {
            Iterator<Window> winIter = Window.getWindows().iterator();
            winIter.forEachRemaining(w -> {
              if (w instanceof ContextMenu) {
                String menuExtensionId = "menuExtension";
                ContextMenu menu = (ContextMenu) w;

                ObservableList<MenuItem> items = menu.getItems();
                boolean containsCustomItems = items.stream()
                    .anyMatch(i -> menuExtensionId.equals(i.getId()));

                if (!containsCustomItems) { // first call of this cm

                  // add debug, external open
                  EventHandler<ActionEvent> oldAction = menu.getOnAction();

                  MenuItem debugMenuItem = new MenuItem(commonText.getString("WebViewOpenDebugger"));
                  debugMenuItem.setOnAction(new EventHandler<ActionEvent>() {

                    @Override
                    public void handle(ActionEvent e) {
                      java.awt.Window owner = SwingUtilities.getWindowAncestor(BrowserComponent.this);
                      new DebuggerWindow(owner, workspaceRef.get(), webEngine).setVisible(true);
                    }

                  });

                  MenuItem openMenuItem = new MenuItem(commonText.getString("WebViewOpenExternal"));
                  openMenuItem.setOnAction(new EventHandler<ActionEvent>() {

                    @Override
                    public void handle(ActionEvent e) {
                      try {
                        String location = webView.getEngine().getLocation();
                        // SSO connections opening a "/wf" page externally get useSSO=true appended
                        // as a query parameter, with '&' or '?' depending on an existing query string.
                        if (workspaceRef.get() != null
                            && EAuthenticationType.SSO
                                .equals(workspaceRef.get().getConnectionInfo().getIxConnection().getAuthenticationType())
                            && location.contains("/wf")) {
                          location = location + (location.contains("?") ? "&" : "?") + "useSSO=true";
                        }
                        URI uri = new URI(location);
                        if (org.apache.commons.lang3.StringUtils.startsWith(location, "file")) {
                          uri = new File(uri).toURI();
                        }
                        BrowserOpener.openBrowser(uri);
                      } catch (Exception exc) {
                        log.warn("Exception while showing the current url in the extern window: ",
                            exc);
                      }
                    }
                  });

                  menu.setOnAction(action -> {
                    if (action.getTarget() instanceof SeparatorMenuItem || action.getTarget() == debugMenuItem
                        || action.getTarget() == openMenuItem) {
                      // own items are handled by their own actions
                    } else {
                      oldAction.handle(action);
                    }
                  });

                  SeparatorMenuItem customArea = new SeparatorMenuItem();
                  customArea.setId(menuExtensionId);
                  items.add(customArea);
                  final Workspace currentWorkspace = workspaceRef.get();
                  if (currentWorkspace != null && currentWorkspace.getConnectionInfo().hasAdminRight()) {
                    items.add(debugMenuItem);
                  }
                  if (!StringUtils.isEmpty(webView.getEngine().getLocation())) {
                    items.add(openMenuItem);
                  }
                }

                Dimension2D offset = ((ModifiedJFXPanel) jfxPanel)
                    .getSwingToFxPixelOffset(jfxPanel.getGraphicsConfiguration());

                Point swingToFXOffset = new Point(0, 0);
                SwingUtilities.convertPointToScreen(swingToFXOffset, jfxPanel);
                menu.setX(e.getX() + swingToFXOffset.x + offset.getWidth());
                menu.setY(e.getY() + swingToFXOffset.y + offset.getHeight());
              }
            });

          }

        });

      }
    };

    // When called on the FX thread, the engine exists as soon as the constructor returns; from any
    // other thread it exists only after the posted task has run.
    if (Platform.isFxApplicationThread()) {
      new BrowserComponentInitializer(this).run();
    } else {
      Platform.runLater(new BrowserComponentInitializer(this));
    }
  }

  // Runs on the FX thread once webEngine exists (see createScene and BrowserComponentInitializer).
  void initLocalStorage() {
    // Only components with a message handler get a persistent web storage folder, at the base
    // directory's "webviewstorage" folder plus the id with illegal characters replaced. Without a
    // workspace the base directory comes from EloDirectories, and any failure is only logged.
    try {
      if (messHandlerImpl != null) {
        File baseDir;
        if (workspaceRef.get() != null) {
          baseDir = workspaceRef.get().getConnectionInfo().getDirectories().getBaseDir();
        } else {
          baseDir = EloDirectories.createBaseDir(null, "");
        }
        File localStorage = new File(new File(baseDir, "webviewstorage"), FileUtil.replaceIllegalChars(compId));
        if (!localStorage.isDirectory()) {
          localStorage.mkdirs();
        }
        webEngine.setUserDataDirectory(localStorage);
      }
    } catch (Exception exc) {
      log.warn("failed to create local storage for {}", messHandlerImpl.getComponentId(), exc);
    }
  }

  // Active only when the connection option EloJ.B.JavaFX_HTML5_Download is true. Together the
  // three scripts turn Blob-based downloads made by page scripts into data: links, which
  // CustomProtocolEventListener can then save.
  private void runJSHacks(WebEngine engine) {
    Workspace workspace = workspaceRef.get();
    // patch link creation, Blob and createObjectURL for HTML5 downloads
    if (workspace != null
        && workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.JavaFX_HTML5_Download")) {
      // Every anchor created from script gets an empty download attribute when it has none, which
      // marks it as a download link.
      String injectDownloadRef = "var oldCE = document.createElement.bind(document);"
          + "if (oldCE) {"
          + "  document.createElement = function (arg) {"
          + "    var result = oldCE(arg);"
          + "    if (arg === 'a' && !result.download) {"
          + "       result.download = '';"
          + "    }"
          + "    return result;"
          + "  };"
          + "}";
      webEngine.executeScript(injectDownloadRef);
      // Wraps the Blob constructor so that each blob remembers its parts in __data; the || keeps
      // the first original constructor if the script runs again on the same window, instead of
      // wrapping the wrapper.
      String injectBlobPatch = "window.oldBlob =  window.oldBlob || window.Blob;\r\n"
          + "function EloBlob(a,b) {\r\n"
          + "  var result = new window.oldBlob(a,b);\r\n"
          + "  result.__data = a;\r\n"
          + "  return result;\r\n"
          + "}\r\n"
          + "EloBlob.prototype = window.oldBlob.prototype;\r\n"
          + "EloBlob.prototype.constructor = EloBlob;\r\n"
          + "window.Blob = EloBlob;\r\n";
      webEngine.executeScript(injectBlobPatch);
      // For a blob whose first part is a string and that has a type, returns a data URL instead of
      // an object URL: new Blob(['a,b'], {type:'text/csv'}) becomes 'data:text/csv,a%2Cb'. Any
      // other argument goes to the original function.
      String injectCreateObjPatch = "window.oldCreateObject = window.oldCreateObject || URL.createObjectURL.bind(URL);\r\n"
          + "URL.createObjectURL = function createObjectURL(a,b,c) {\r\n"
          + "  if (a && typeof a.__data !== 'undefined' && typeof a.__data[0] === 'string' && a.type) {\r\n"
          + "    var result = 'data:' + (a.type) + ',' + encodeURIComponent(a.__data.join(''));\r\n"
          + "    return result;\r\n"
          + "  }\r\n"
          + "  return window.oldCreateObject(a,b,c);\r\n"
          + "}\r\n";
      webEngine.executeScript(injectCreateObjPatch);
    }
  }

  // Detects a debugging popup by its location or by document text that starts with a fixed word,
  // so that the loading indicator stays hidden for it.
  private boolean isFirebugPopup() {
    if (webEngine != null
        && webEngine.getLocation() != null
        && webEngine.getLocation().contains("getfirebug.com"))
      return true;
    if (webEngine != null && webEngine.getDocument() != null && webEngine.getDocument().getDocumentElement() != null) {
      Element documentElement = webEngine.getDocument().getDocumentElement();
      String htmlContent = documentElement.getTextContent();
      if (htmlContent != null
          && htmlContent.startsWith("Firebug"))
        return true;
    }
    return false;
  }

  // Binds the page's alert, confirm and prompt to the blocking dialogs below; the engine calls
  // these handlers on the FX thread and uses their return values as the script results.
  void setWebEngineEventHandler() {
    log.debug("called");
    // When JavaScript calls alert(), show an alert() dialog.
    webEngine.setOnAlert(new EventHandler<WebEvent<String>>() {
      @Override
      public void handle(WebEvent<String> we) {
        alert(we.getData());
      }
    });

    // When JavaScript calls confirm(), show an confirm() dialog.
    // and let the JavaScript know how the user answered.
    webEngine.setConfirmHandler(new Callback<String, Boolean>() {
      @Override
      public Boolean call(String str) {
        Boolean confirmed = confirm(str);
        confirmationResults.getChildren().add(new Label("Confirmed? " + confirmed));
        return confirmed;
      }
    });

    // When JavaScript calls prompt(), show an prompt() dialog.
    // and let the JavaScript know the user's answer.
    webEngine.setPromptHandler(new Callback<PromptData, String>() {
      @Override
      public String call(PromptData pdata) {
        // The returned string becomes the value of prompt() in the page; it is null when showing
        // the dialog failed.
        return prompt(pdata.getMessage(), pdata.getDefaultValue());
      }
    });
  }

  // Runs when page script calls print() through the bridge; it shows the FX print dialog and
  // prints the engine's content. It returns quietly when there is no printer (a null job) or the
  // dialog is cancelled.
  private void printDocument() {
    // Create the PrinterJob
    log.debug("print");
    PrinterJob printerJob = PrinterJob.createPrinterJob();
    if (printerJob != null) {
      printerJob.getJobSettings().setJobName(webEngine.getTitle());
      boolean dialogResult = printerJob.showPrintDialog(null);
      if (!dialogResult)
        return;

      Printer jfxPrinter = printerJob.getPrinter();
      // Some printers report no paper sizes to JavaFX. In that case the AWT print service with the
      // same name supplies its default page size and orientation, which are used to build an FX
      // page layout.
      if (jfxPrinter.getPrinterAttributes().getSupportedPapers().isEmpty()) {

        PrintService[] services = java.awt.print.PrinterJob.lookupPrintServices();
        for (int i = 0; i < services.length; i++) {
          if (services[i].getName().equals(jfxPrinter.getName())) {
            try {
              log.debug("found {}", (Object) services[i]);
              PrintService awtPrinter = services[i];
              java.awt.print.PrinterJob awtJob = java.awt.print.PrinterJob.getPrinterJob();
              awtJob.setPrintService(awtPrinter);
              log.debug(awtJob.defaultPage());
              Paper defaultPaper = awtJob.defaultPage().getPaper();
              // AWT page sizes are in points (1/72 inch), for example about 595 x 842 for an
              // A4-sized default page, so the FX paper is created with Units.POINT.
              javafx.print.Paper jfxPaper = PrintHelper.createPaper("",
                  defaultPaper.getWidth(), defaultPaper.getHeight(), Units.POINT);
              PageOrientation orientation;
              switch (awtJob.defaultPage().getOrientation()) {
                case PageFormat.LANDSCAPE:
                  orientation = PageOrientation.LANDSCAPE;
                  break;
                case PageFormat.PORTRAIT:
                  orientation = PageOrientation.PORTRAIT;
                  break;
                case PageFormat.REVERSE_LANDSCAPE:
                  orientation = PageOrientation.REVERSE_LANDSCAPE;
                  break;
                // Unknown orientation codes fall back to portrait.
                default:
                  orientation = PageOrientation.PORTRAIT;
                  break;
              }
              PageOrientation pageOrientation = orientation;
              // Hardware minimum margins give the largest printable area the printer allows.
              Printer.MarginType mType = Printer.MarginType.HARDWARE_MINIMUM;
              PageLayout pageLayout = printerJob.getPrinter().createPageLayout(jfxPaper, pageOrientation, mType);
              printerJob.getJobSettings().setPageLayout(pageLayout);
              // Stops at the first service that converts without error; a PrinterException is only
              // logged, and the loop goes on to further services with the same name.
              break;
            } catch (PrinterException exc) {
              log.warn("failed to convert AWT Printing PageFormat for JFX", exc);
            }
          }
        }
      }

      // endJob finishes the job after the engine has rendered into it.
      webEngine.print(printerJob);
      printerJob.endJob();
    }
  }

  // Blocks the calling thread until the dialog is closed, which keeps the page script paused at
  // alert(); any failure is only logged.
  private void alert(String msg) {
    log.debug("called");
    try {
      if (EloLookAndFeel.isMacOSX()) {
        showOSXAlert("ELO Java Client", msg);
      } else {
        Runnable showAlert = () -> {
          // Newlines are turned into <br> before display, so "a\nb" becomes "a<br>b".
          String withLineBreaks = msg.replace("\n", "<br>");
          MessageDialog.showText(workspaceRef.get(), "ELO Java Client", withLineBreaks,
              MessageDialog.ICON_EXCLAMATION,
              0);
        };
        if (SwingUtilities.isEventDispatchThread()) {
          showAlert.run();
        } else {
          // invokeAndWait shows the dialog on the EDT and holds the calling FX thread until the
          // dialog closes.
          SwingUtilities.invokeAndWait(showAlert);
        }
      }
    } catch (Exception exc) {
      log.warn("error while showing the alert dialog: ", exc);
    }
  }

  // Builds an AppleScript display dialog with a caution icon and a single localized OK button. All
  // three texts are escaped so that quotes and backslashes inside them cannot end the script's
  // string literals early.
  private void showOSXAlert(String title, String msg)
      throws AppleScriptException {
    String okText = escapeChars(commonText.getString("OKButtonLabel"));
    title = escapeChars(title);
    msg = escapeChars(msg);
    StringBuilder sb = new StringBuilder();
    sb.append("tell application \"System Events\"\n");
    sb.append("display dialog \"" + msg + "\" ");
    sb.append("with title \"" + title + "\" ");
    sb.append("with icon caution ");
    sb.append("buttons {\"" + okText + "\"} default button \"" + okText + "\"\n");
    sb.append("end tell");

    OSXAppleScriptUtils.runAppleScript(sb.toString());
  }

  // If the system clipboard offers a string, reads it once and discards the value; prompt calls
  // this before opening the Swing input dialog.
  private void ensureClipboardFXtoAWT() throws UnsupportedFlavorException, IOException {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
      clipboard.getData(DataFlavor.stringFlavor);
    }
  }

  // Returns the entered text, or null if showing the dialog failed; on macOS the AppleScript
  // result is passed through as it is.
  private String prompt(final String msg, final String dft) {
    log.debug("called");
    final StringProperty response = new SimpleStringProperty();
    try {
      if (EloLookAndFeel.isMacOSX()) {
        response.set(showOSXPromptDialog("ELO Java Client", msg, dft));
      } else {
        Runnable showPrompt = new Runnable() {
          @Override
          public void run() {
            String result = InputDlg.get(workspaceRef.get(), "ELO Java Client", msg, dft, 0,
                -1,
                false, 2);
            response.set(result);
          }
        };

        ensureClipboardFXtoAWT();
        if (SwingUtilities.isEventDispatchThread()) {
          showPrompt.run();
        } else {
          SwingUtilities.invokeAndWait(showPrompt);
        }
      }
    } catch (Exception exc) {
      log.warn("error while showing the prompt dialog: ", exc);
    }

    return response.get();
  }

  // Shows a System Events dialog with a default answer and returns the typed text. Error -128,
  // raised when the user cancels, yields the four-letter text "null" rather than a Java null.
  private String showOSXPromptDialog(String title, String msg, String dft) throws ScriptException {
    title = escapeChars(title);
    msg = escapeChars(msg);
    dft = escapeChars(dft);
    ScriptEngineManager mgr = new ScriptEngineManager();
    // getEngineByName returns null when no engine is registered under this name; eval then throws,
    // and prompt logs the exception and returns null.
    ScriptEngine engine = mgr.getEngineByName("AppleScript");

    // This will bring up an OSX prompt dialog. With the default option set.
    StringBuilder sb = new StringBuilder();
    sb.append("tell application \"System Events\"\n");
    sb.append("try\n");
    sb.append("set theResults to (display dialog \"" + msg + "\" ");
    sb.append("with title \"" + title + "\"");
    sb.append("default answer \"" + dft + "\")\n");
    sb.append("set theReturnValue to the text returned of theResults\n");
    sb.append("on error number -128 \n");
    sb.append("set theReturnValue to \"null\"\n");
    sb.append("end try\n");
    sb.append("return theReturnValue\n");
    sb.append("end tell");
    return (String) engine.eval(sb.toString());
  }

  // Backslashes are doubled first so that the escapes added next are not doubled again. He said
  // "hi" becomes He said \"hi\", and each newline gets a backslash placed before it.
  private String escapeChars(String string) {
    string = string.replace("\\", "\\\\");
    string = string.replace("\"", "\\\"");
    string = string.replace("\n", "\\\n");
    return string;
  }

  // Starts as false, so a failing dialog counts as a refusal; otherwise the result is true only
  // when the OK button was chosen.
  private Boolean confirm(final String msg) {
    log.debug("called");
    final BooleanProperty confirmationResult = new SimpleBooleanProperty();
    try {
      if (EloLookAndFeel.isMacOSX()) {
        confirmationResult.set(showOSXConfirmDialog("ELO Java Client", msg));
      } else {
        Runnable showConfirm = () -> {
          ELODialog.Button result = MessageDialog.showText(workspaceRef.get(), "ELO Java Client", msg,
              MessageDialog.ICON_QUESTION,
              1);
          confirmationResult.set(result == ELODialog.Button.OK);
        };
        if (SwingUtilities.isEventDispatchThread()) {
          showConfirm.run();
        } else {
          SwingUtilities.invokeAndWait(showConfirm);
        }
      }
    } catch (Exception exc) {
      log.warn("error while showing the confirm dialog: ", exc);
    }
    return confirmationResult.get();
  }

  // Uses the dialog's default buttons. Completing the dialog sets "true", the cancel error -128
  // sets "false", and Boolean.valueOf turns that text into the result.
  private boolean showOSXConfirmDialog(String title, String msg) throws ScriptException {
    title = escapeChars(title);
    msg = escapeChars(msg);
    ScriptEngineManager mgr = new ScriptEngineManager();
    ScriptEngine engine = mgr.getEngineByName("AppleScript");

    // This will bring up an OSX confirm dialog.
    StringBuilder sb = new StringBuilder();

    sb.append("tell application \"System Events\"\n");
    sb.append("try\n");
    sb.append("display dialog \"" + msg + "\" ");
    sb.append("with title " + "\"" + title + "\"\n");
    sb.append("set theReturnValue to \"true\"\n");
    sb.append("on error number -128\n");
    sb.append("set theReturnValue to \"false\"\n");
    sb.append("end try\n");
    sb.append("return theReturnValue\n");
    sb.append("end tell");

    return Boolean.valueOf((String) engine.eval(sb.toString()));
  }

  private void addMouseListener() {
    log.debug("called");
    if (jfxPanel != null) {
      MouseListener mouseListener = createMouseListener();
      // Registered on both the wrapper and the embedded panel, so a click on either one reaches
      // the same listener.
      this.addMouseListener(mouseListener);
      jfxPanel.addMouseListener(mouseListener);
    }
  }

  private MouseListener createMouseListener() {
    log.debug("called");
    MouseAdapter mouseAdapter = new OpenExternalMouseListener(workspaceRef.get(), webEngine);
    return mouseAdapter;
  }

  // Every title change goes through TitleChangeListener, which stores the title and then calls
  // checkBrowserTitle.
  void addTitleListener() {
    log.debug("called");
    webEngine.titleProperty().addListener(new TitleChangeListener(this));
  }

  // Treats page titles as commands from forms: "abort" hides the parent dialog,
  // "formtemplates:..." hands the title to a template dialog, "confirm..." refreshes the task list
  // and "save" sets the view's title icon. A title equal to the previous one is ignored, so a page
  // that sets the same title twice triggers the action once.
  private void checkBrowserTitle(String currBrowserTitle) {
    log.debug("Browser title: {}", (currBrowserTitle != null) ? currBrowserTitle : "null");
    // avoid double actions of same title changes
    if (currBrowserTitle != null && currBrowserTitle.equals(lastBrowserTitle)) {
      log.debug("same browser titel");
      return;
    } else {
      lastBrowserTitle = currBrowserTitle;
    }

    // Null titles and titles ending in EmptyFile.htm carry no command. A null has already been
    // stored as the last title at this point, so the next non-null title is never treated as a
    // repeat.
    if (currBrowserTitle == null || currBrowserTitle.endsWith("EmptyFile.htm")) {
      return;
    }

    // hide the parent dialog when the form signals abort
    if (currBrowserTitle.equals("abort") && parentDialog != null) {
      parentDialog.setVisible(false);
    }

    // Posted to the EDT because the template dialog is a Swing component and this listener runs on
    // the FX thread.
    if (currBrowserTitle.startsWith("formtemplates:") && parentDialog != null
        && parentDialog instanceof SelectFormularTemplatesDialog) {
      SwingUtilities.invokeLater(() -> {
        SelectFormularTemplatesDialog selFormTemplDialog = (SelectFormularTemplatesDialog) parentDialog;
        selFormTemplDialog.addSlectedTemplatesInDesigner(currBrowserTitle);
      });
    }

    if (currBrowserTitle.startsWith("confirm")) {
      log.debug("refresh needed");

      // is a confirm-call from wd-task-form? Then remove the confirmed task from the
      // appointment list
      TasksSelectionInfo[] info = workspaceRef.get().getNavigationBar().getTasksSelectionInfo();
      // Acts only when the first selected task has appointment type 2; the workflow and node ids
      // are copied now, because the selection may change before the posted update runs.
      if (info.length > 0 && info[0].appointmentType == 2) {
        // prepare some data for the deferred update
        final int flowId = info[0].workflowId;
        final int nodeId = info[0].nodeId;

        // clear the dirty list to avoid problems with task lists and so on...
        workspaceRef.get().getView().clearDirtyList();

        // call of confirm action from wd-form. this deletes the confirmed flow in list.
        // it runs later on the event dispatch thread
        SwingUtilities.invokeLater(() -> {
          log.debug("remove the confirmed flow from the appointment list");
          final long startTime = System.currentTimeMillis();

          // regenerate list and select next row
          FctConfirmFlow.setIdToSelectAfterConfirm(workspaceRef.get(), flowId);
          FctConfirmFlow.removeFlowFromTaskViews(workspaceRef.get(), flowId, nodeId);
          // Selects the id recorded by setIdToSelectAfterConfirm, so it must run after both of the
          // calls above.
          FctConfirmFlow.selectIdAfterConfirm(workspaceRef.get());
          try {
            // repaint the tasks button
            NavigationView appointmentView = workspaceRef.get().getNavigationBar()
                .getViewForType(NavigationBar.APPOINTMENT_VIEW_TYPE);
            appointmentView.getButton().repaint();

          } catch (NavigationViewNotFoundException exc) {
            log.warn("Could not get the appointment view: ", exc);
          }

          timelog.debug(System.currentTimeMillis() - startTime + " ms confirm WD-form");

        });
      }
    }

    // Sets the view toolbar's title icon when the form reports "save".
    if (currBrowserTitle.equals("save")) {
      workspaceRef.get().getView().getEViewToolbar().setTitleIcon(true);
    }
  }

  // True for TEXT and FILE content; URL pages and a component showing nothing cannot be
  // highlighted.
  public boolean canHighlight() {
    return target != null && target.mode != RequestedObj.Mode.URL;
  }

  public MessageHandlerImpl getMessHandler() {
    return messHandlerImpl;
  }

  // URL pages always run JavaScript. TEXT and FILE content, or no target at all, follow the option
  // EloJ.B.EnableJavaScriptInHTMLPreview, and JavaScript stays off when the workspace is gone.
  private boolean isJSEnabled() {
    log.debug(target);
    if (target != null && target.mode == RequestedObj.Mode.URL) {
      return true;
    }
    Workspace w = workspaceRef.get();
    return w != null && w.getConnectionInfo().getOptions().getBoolean("EloJ.B.EnableJavaScriptInHTMLPreview");
  }

  // A text longer than two characters reloads the current TEXT or FILE content with matches marked
  // by HTMLTextHighlighter. A shorter text, such as "ab", restores the unmarked content, but only
  // while a highlight is active.
  public void setHighlightText(String highlightText) {
    String text = null;
    if (highlightText.length() > 2) {
      if (target != null) {
        switch (target.mode) {
          case URL:
            log.debug("can't set highlight on {}", target.currUrl);
            break;

          case TEXT:
            text = target.currText;
            break;

          case FILE:
            try {
              // Files are always read as UTF-8 for highlighting; a read failure leaves text null,
              // so nothing is reloaded.
              text = FileUtils.readFileToString(target.currFile, Charset.forName("UTF-8"));
            } catch (IOException exc) {
              log.warn("can't read file", exc);
            }
            break;

          default:
            log.debug("not supported {}", target.mode);
            break;
        }
      }
      if (text != null) {
        target.activeHighlight = highlightText;
        final String finalText = HTMLTextHighlighter.highlight(text, highlightText);
        // The highlighted HTML is loaded as content on the FX thread, and JavaScript is set again
        // for each load because the setting applies to the whole engine.
        Platform.runLater(() -> {
          webEngine.setJavaScriptEnabled(isJSEnabled());
          webEngine.loadContent(finalText);
        });
      }
    } else if (target != null && target.activeHighlight != null) {
      switch (target.mode) {
        case TEXT:
          Platform.runLater(() -> {
            webEngine.setJavaScriptEnabled(isJSEnabled());
            webEngine.loadContent(target.currText);
          });
          break;

        case FILE:
          Platform.runLater(() -> {
            webEngine.setJavaScriptEnabled(isJSEnabled());
            webEngine.load(target.currUrl);
          });
          break;

        default:
          break;
      }

    }
  }

  // The new target and the load are both handled on the FX thread. A file whose extension is "URL"
  // (in any case) is loaded in URL mode, so JavaScript is forced on and highlighting is
  // unavailable.
  public void setFile(File file) {
    log.debug(file);
    Platform.runLater(() -> {
      try {
        target = new RequestedObj();
        target.mode = RequestedObj.Mode.FILE;
        target.currFile = file;
        targetFile = file;
        if (FileUtil.getExt(file).equalsIgnoreCase("URL")) {
          target.mode = RequestedObj.Mode.URL;
        }

        // This URL is what gets loaded now, and it is reused later to reset a highlight.
        String fileUrl = FileUtil.getUrl(file);
        target.currUrl = fileUrl;
        log.info("WebView {} show File: {}", compId, file.getPath());
        webEngine.setJavaScriptEnabled(isJSEnabled());
        webEngine.load(fileUrl);
      } catch (Exception exc) {
        log.warn("Exception while creating file url: ", exc);
      }
    });
  }

  // Posts the target reset first and the new content second; runLater runs tasks in the order they
  // were posted, so the reset can never overwrite the TEXT target set here.
  public void setContent(final String content) {
    log.debug("called");
    clearCurrentUrl();
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        target = new RequestedObj();
        target.mode = RequestedObj.Mode.TEXT;
        target.currText = content;
        webEngine.setJavaScriptEnabled(isJSEnabled());
        webEngine.loadContent(content);
      }
    });

  }

  // Runs inline on the FX thread and is posted from any other thread; each call starts with an
  // empty history and refreshes the session cookie before loading.
  public void navigateToUrl(final String url) {
    log.debug("called");
    Runnable load = new Runnable() {
      @Override
      public void run() {
        log.debug("run");
        target = new RequestedObj();
        target.mode = RequestedObj.Mode.URL;
        target.currUrl = url;
        // clear the history
        webEngine.getHistory().setMaxSize(0);
        webEngine.getHistory().setMaxSize(20);
        // recreate valid session-cookie
        Workspace workspace = workspaceRef.get();
        if (workspace != null) {
          workspaceRef.get().getConnectionInfo().updateSessionCookie();
        }
        log.info("{} show URL: {}", compId, url);
        webEngine.setJavaScriptEnabled(isJSEnabled());
        webEngine.load(url);
      }
    };

    if (Platform.isFxApplicationThread()) {
      load.run();
    } else {
      Platform.runLater(load);
    }
  }

  // Cancels any running load and loads null on the FX thread, which leaves the engine empty; later
  // loads can still use the engine.
  public void disposeBrowser() {
    log.debug("called");
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        log.debug("exit/runLater/run");
        webEngine.getLoadWorker().cancel();
        webEngine.load(null);
      }
    });
  }

  // Posts the engine shutdown, then detaches and drops the Swing panel, the web view and the
  // message engine, and finally removes this panel from its parent. A second call skips the first
  // part because jfxPanel is already null. The webEngine field is kept, so the posted shutdown
  // still finds the engine.
  public void dispose() {
    if (jfxPanel != null) {
      disposeBrowser();
      jfxPanel.removeAll();
      jfxPanel.setSize(2, 2);
      jfxPanel.revalidate();
      this.remove(jfxPanel);
      jfxPanel = null;
      webView = null;
      messageEngine = null;
    }
    Container parent = this.getParent();
    if (parent != null) {
      parent.remove(this);
    }
  }

  // After the reset, canHighlight returns false and isJSEnabled falls back to the connection
  // option.
  public void clearCurrentUrl() {
    log.debug("called");
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        // Reset on the FX thread, so it is ordered before the load posted by setContent.
        target = null;
      }
    });
  }

  public void closeDocument() {
    log.debug("called");
  }

  public void setBrowserVisible(boolean visible) {
    log.debug("visible={}", visible);
  }

  public void setParentDialog(ELODialog parentDialog) {
    log.debug("called");
    this.parentDialog = parentDialog;
  }

  // Setting the maximum to zero on the FX thread drops the existing entries and stores no new ones
  // until navigateToUrl sets the size back to 20.
  public void disableHistory() {
    Platform.runLater(() -> {
      webEngine.getHistory().setMaxSize(0);
    });
  }

  public void validateBrowser() {
    log.debug("called");
    if (jfxPanel != null) {
      jfxPanel.validate();
      jfxPanel.repaint();
    }
  }

  /**
   * Handles filedownloads
   */
  private static void handleDownload(Workspace workspace, final String url)
      throws IOException, InvocationTargetException, InterruptedException, URISyntaxException {
    log.debug(url);

    // open connection and check headers for downloadable file
    HttpURLConnection connection = null;
    try {
      URL u = new URI(url).toURL();
      URLConnection openConnection = u.openConnection();
      // Locations that are not HTTP, such as file URLs, skip all header checks; unless their
      // extension contains "htm", the OpenSaveDialog is shown for them together with the last file
      // given to setFile.
      if (!(openConnection instanceof HttpURLConnection)) {
        // might be a file-url, the length won't be provided in this case
        if (!FileUtil.getExt(url).contains("htm")) {
          SwingUtilities.invokeLater(() -> new OpenSaveDialog(workspace, url, targetFile).show());
        }
        return; // no download to do
      }
      connection = (HttpURLConnection) openConnection;
      connection.setRequestMethod("HEAD");
      int code = connection.getResponseCode();
      // 405 means HEAD is not allowed; a new connection uses the default GET method, and its
      // status replaces the first one.
      if (code == 405) {
        log.debug("HTTP HEAD not allowed");
        // fallback is get
        connection.disconnect();
        connection = (HttpURLConnection) u.openConnection();
        code = connection.getResponseCode();
      }
      if (code != 200) {
        return; // no download on error responses
      }
      String mimeType = connection.getHeaderField("Content-Type");
      // A missing type, or any other type such as text/html, ends here; "application/pdf" and
      // "text/csv; charset=UTF-8" pass.
      if (mimeType == null
          || (!mimeType.startsWith("application") && !mimeType.startsWith("text/csv"))) {
        log.debug("abort download: only download Content-Type text/csv and application/*");
        return;
      }
      long contentLength = connection.getContentLengthLong();
      // html and other pages might not provide correct content-length
      if (contentLength != 0) {
        // A length of -1 (unknown) also passes the check, since only an explicit zero stops the
        // download. For a path "/files/report.pdf" the suggested name starts as "report.pdf".
        String fileName = "";
        if (!org.apache.commons.lang3.StringUtils.isEmpty(u.getPath())) {
          fileName = new File(u.getPath()).getName();
        }
        String contentDisp = connection.getHeaderField("Content-Disposition");
        if (contentDisp != null) {
          String filenameFromDisp = getFilenameFromHeader(contentDisp);
          if (filenameFromDisp != null) {
            fileName = filenameFromDisp;
          }
        }
        final String finalFilename = fileName;
        final long finalContentLength = contentLength;
        Runnable showChooser = () -> {
          final DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
          JFileChooser fileChooser = dirForSavingFiles.createFileChooser();
          fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
          fileChooser.setSelectedFile(new File(finalFilename));

          int ret = fileChooser.showSaveDialog(null);
          if (ret == JFileChooser.APPROVE_OPTION) {
            // start the download in the background and show the progress
            new DownloadThread(workspace, u, fileChooser.getSelectedFile(), finalContentLength).execute();
          }
        };
        if (SwingUtilities.isEventDispatchThread()) {
          showChooser.run();
        } else {
          // Blocks the calling thread until the chooser closes, so the probing connection is
          // disconnected in finally only after the user has chosen.
          SwingUtilities.invokeAndWait(showChooser);
        }
      } else {
        log.debug("abort download: contentLength is 0");
      }
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  // Saves the decoded payload of a data: URL through a save chooser and ignores every other URL.
  // For "data:text/csv;charset=UTF-8,a%2Cb" the parameters are text/csv and charset=UTF-8, the
  // payload is URL-decoded with UTF-8 to "a,b", and the chooser filters on *.csv.
  private static void handleDataURL(final Workspace workspace, final String url, final String fileName)
      throws IOException, InvocationTargetException, InterruptedException {
    if (!url.startsWith("data:")) {
      return;
    }

    // extract mime, params and data from url
    int dataIndex = url.indexOf(',');
    String[] params = url.substring("data:".length(), dataIndex).split(";");
    final String mimetype;

    // The first parameter counts as the MIME type unless it starts with base64, as in a URL that
    // carries only the base64 flag.
    if (params.length > 0 && !params[0].startsWith("base64")) {
      mimetype = params[0];
    } else {
      mimetype = null;
    }

    // Without a charset parameter, the payload is decoded as US-ASCII.
    final String charset = Stream.of(params).filter((e) -> e.startsWith("charset"))
        .map((e) -> e.substring(e.indexOf('=') + 1))
        .findFirst().orElse("US-ASCII");
    final byte[] decoded;
    // Base64 is recognised only as the last parameter and without regard to case;
    // "data:application/pdf;base64,..." is base64-decoded and gets the pdf filter.
    boolean base64 = params.length > 0 && params[params.length - 1].equalsIgnoreCase("base64");
    String data = url.substring(dataIndex + 1);
    if (base64) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      new Base64Encoder().decode(data, bos);
      decoded = bos.toByteArray();
    } else {
      // Literal plus signs are protected as %2B so that URLDecoder does not turn them into spaces.
      data = URLDecoder.decode(data.replace("+", "%2B"), charset);
      decoded = data.getBytes(charset);
    }
    final String ext;
    // default: any filetype
    switch (mimetype != null ? mimetype : "") {

      // Only these four MIME types get an extension filter; any other type, or none, leaves the
      // chooser unfiltered.
      case "text/plain":
        ext = "txt";
        break;

      case "text/csv":
        ext = "csv";
        break;

      case "application/pdf":
        ext = "pdf";
        break;

      case "image/tiff":
        ext = "tif";
        break;

      default:
        ext = null;

    }

    Runnable showChooser = () -> {
      final DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
      JFileChooser fileChooser = dirForSavingFiles.createFileChooser();
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      if (ext != null) {
        fileChooser.setFileFilter(new FileExtensionFilter(ext, "*." + ext));
      }
      if (fileName != null) {
        fileChooser.setSelectedFile(new File(fileName));
      }

      int ret = fileChooser.showSaveDialog(null);
      if (ret == JFileChooser.APPROVE_OPTION) {
        File target = fileChooser.getSelectedFile();
        // A file already at the chosen path is overwritten; write failures are only logged.
        try (FileOutputStream fos = new FileOutputStream(target);) {
          fos.write(decoded);
          fos.flush();
        } catch (IOException exc) {
          log.warn("can't write file", exc);
        }
      }
    };
    if (SwingUtilities.isEventDispatchThread()) {
      showChooser.run();
    } else {
      SwingUtilities.invokeAndWait(showChooser);
    }
  }

  public void setBoundsOfBrowserComponent(int x, int y, int width, int height) {
    log.debug("x={}, y={}, width={}, height={}", x, y, width, height);
    if (jfxPanel != null) {
      jfxPanel.setBounds(x, y, width, height);
    }
  }

  public Document getDocument() {
    log.debug("called");
    if (webView.getEngine() != null) {
      return webView.getEngine().getDocument();
    }
    return null;
  }

  public MessageEngine getMessageEngine() {
    return messageEngine;
  }

  public String getBrowserTitle() {
    return browserTitle;
  }

  public void clearBrowserTitle() {
    browserTitle = "";
  }

  // Follows the page's load state. It tracks whether the current load has finished, shows the
  // loading indicator after a second of loading, turns cancelled loads into download handling and
  // hides the indicator for every state other than RUNNING. The parent is held weakly and is
  // fetched again in each callback.
  static final class LoadWorkerListener implements ChangeListener<Worker.State> {
    WeakReference<BrowserComponent> parent;
    /**
     * Set on SUCCEEDED and cleared on READY; while it is set, RUNNING schedules no indicator, and
     * an indicator task already waiting sees the flag and leaves the indicator hidden.
     */
    AtomicBoolean wasFinished = new AtomicBoolean(false);

    public LoadWorkerListener(BrowserComponent parentBrowser) {
      this.parent = new WeakReference<BrowserComponent>(parentBrowser);
    }

    @Override
    public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState,
        Worker.State newState) {
      final WebEngine webEngine = parent.get().webEngine;
      final WeakReference<Workspace> workspace = parent.get().workspaceRef;

      log.debug("cid={} state: {} -> {} uri= {}", parent.get().compId,
          oldState, newState, webEngine.getLocation());
      switch (newState) {
        case SUCCEEDED:
          wasFinished.set(true);
          break;

        case READY:
          // a new load starts, reset the finished flag
          wasFinished.set(false);
          break;

        case CANCELLED:
          // Only a cancel that interrupts a running load is treated as a possible download;
          // cancels from other states only hide the indicator.
          if (Worker.State.RUNNING.equals(oldState)) {
            // a cancelled load may be a download
            final String url = webEngine.getLocation();
            log.debug("cancelled [{}]", url);
            try {
              if (url == null || url.isEmpty()) {
                // Nothing to download; the indicator hiding at the end of the method still runs.
                break;
              } else if (!url.startsWith("data")) {
                // URLs that are not data URLs go to handleDownload; data URLs fall through to
                // handleDataURL without a suggested file name.
                handleDownload(workspace.get(), url);
                break;
              }
              // DataURLs
              handleDataURL(workspace.get(), url, null);
              // The indicator hiding below also runs after a data URL download.
              break;

            } catch (Exception exc) {
              // Download failures are logged, and the indicator is then hidden as for any other
              // state that is not RUNNING.
              log.warn("starting download failed", exc);
            }
          }
          break;

        case RUNNING:
          // ok we have to show the loading indicator
          if (!wasFinished.get()) {
            // A virtual thread does the waiting so the FX thread is not held; the visibility
            // change itself is posted back to the FX thread.
            Thread.startVirtualThread(() -> {
              try {
                Thread.sleep(WAIT_BEFORE_LOADING_INDICATOR);
              } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
              }
              Platform.runLater(() -> {
                // double check if we are still loading
                if (webEngine.getLoadWorker().getState() == javafx.concurrent.Worker.State.RUNNING && !wasFinished.get()) {
                  // hide for firebug popup
                  if (!parent.get().isFirebugPopup()) {
                    parent.get().pageLoadingIndicator.setVisible(true);
                  }
                }

              });
            });
          }
          break;

        default:
          break;
      }
      // hide the indicator once loading is no longer running
      if (!Worker.State.RUNNING.equals(newState)) {
        // Runs for every state other than RUNNING after the switch, including the breaks out of
        // the download branch.
        if (parent.get().pageLoadingIndicator.isVisible()) {
          parent.get().pageLoadingIndicator.setVisible(false);
        }
      }
    }

  }

  // For each new non-null document it prepares the message engine, installs the print bridge and
  // runs the download patches (except for about:blank), then registers a click listener on the
  // root element. This is repeated for each document because every load replaces the page's
  // scripts and DOM.
  static final class DocumentChangeListener implements ChangeListener<Document> {
    WeakReference<BrowserComponent> parent;

    public DocumentChangeListener(BrowserComponent parentBrowser) {
      this.parent = new WeakReference<BrowserComponent>(parentBrowser);
    }

    @Override
    public void changed(ObservableValue<? extends Document> observable,
        Document oldValue, Document newValue) {
      log.debug("cid={} Document changed: {} -> {}, {}", parent.get().compId,
          oldValue, newValue, observable);
      final WebEngine webEngine = parent.get().webEngine;

      if (newValue != null) {
        if (!"about:blank".equals(webEngine.getLocation())) {
          // initOnLoad runs before the injections, so a failure while injecting does not prevent
          // the message set-up.
          parent.get().messageEngine.initOnLoad();
          try {
            // route window.print() to the java printing
            JSObject window = (JSObject) webEngine.executeScript("window");
            window.setMember("java2", parent.get().javaScriptInterface);
            // A global function declaration named print replaces window.print in the page, so
            // print calls reach printDocument through java2.
            webEngine.executeScript("function print(){ window.java2.printPage(); }");

            parent.get().runJSHacks(webEngine);
          } catch (Exception exc) {
            log.warn("could not inject js to java interface.", exc);
          }
        }

        Document doc = webEngine.getDocument();
        if (doc != null && doc.getDocumentElement() instanceof EventTarget) {
          EventTarget eventTarget = (EventTarget) doc.getDocumentElement();
          // Uses the bubble phase (false) on the root element, so clicks anywhere in the page
          // arrive here after any inner handlers have run.
          eventTarget.addEventListener(EVENT_TYPE_CLICK,
              new CustomProtocolEventListener(parent.get().workspaceRef.get()), false);
        }
      }
    }

  }

  // Stores the new title before calling checkBrowserTitle, so getBrowserTitle already returns it
  // while the title's command runs.
  private static final class TitleChangeListener implements ChangeListener<String> {
    WeakReference<BrowserComponent> parent;

    public TitleChangeListener(BrowserComponent parent) {
      this.parent = new WeakReference<BrowserComponent>(parent);
    }

    @Override
    public void changed(ObservableValue<? extends String> observableValue, String oldValue,
        final String newTitle) {
      parent.get().browserTitle = newTitle;
      parent.get().checkBrowserTitle(newTitle);
    }
  }

  // Ctrl+F12 or Meta+F12 opens a DebuggerWindow for the engine, owned by the window that contains
  // the key event's source.
  static final class OpenDebuggerKeyListener extends KeyAdapter {
    WeakReference<Workspace> workspace;
    WeakReference<WebEngine> webEngine;

    public OpenDebuggerKeyListener(Workspace workspace, WebEngine webEngine) {
      this.workspace = new WeakReference<Workspace>(workspace);
      this.webEngine = new WeakReference<WebEngine>(webEngine);
    }

    @Override
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_F12 && ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0
          || (e.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0)) {
        Component source = (Component) e.getSource();
        java.awt.Window owner = SwingUtilities.getWindowAncestor(source);
        new DebuggerWindow(owner, workspace.get(), webEngine.get()).setVisible(true);
      }
    }
  }

  // Every click first lets FocusHelper clear the global focus if needed; only a left click with
  // Ctrl held opens the current location in the system browser, and only when that location is not
  // empty.
  private static final class OpenExternalMouseListener extends MouseAdapter {
    private WeakReference<Workspace> workspaceRef;
    private WeakReference<WebEngine> webEngine;

    public OpenExternalMouseListener(Workspace workspace, WebEngine webEngine) {
      this.workspaceRef = new WeakReference<Workspace>(workspace);
      this.webEngine = new WeakReference<WebEngine>(webEngine);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
      log.debug("called");

      Workspace workspace = workspaceRef.get();
      if (workspace != null) {
        FocusHelper.clearGlobalFocusIfNeeded(workspace, (JComponent) e.getSource());
      }

      if (e.getButton() != MouseEvent.BUTTON1 || (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0
          || webEngine.get() == null || StringUtils.isEmpty(webEngine.get().getLocation())) {
        return;
      }

      try {
        BrowserOpener.openBrowser(new URI(webEngine.get().getLocation()));
      } catch (Exception exc) {
        log.warn("Exception while showing the current url in the extern window: ", exc);
      }
    }
  }

  static class Delta {
    double x, y;
  }

  // Public because page script calls it through the JavaScript bridge, which reaches only public
  // members; printPage runs printDocument on the calling FX thread.
  public class JavaScriptInterface {
    public void printPage() {
      printDocument();
    }
  }

  public WebEngine getEngine() {
    return webEngine;
  }

  // Focuses the Swing wrapper at once and the web view later on the FX thread, so keyboard input
  // reaches the page.
  @Override
  public void requestFocus() {
    super.requestFocus();
    Platform.runLater(new Runnable() {
      @Override
      public void run() {
        webView.requestFocus();
      }
    });
  }

  // Handles clicks inside page documents: links whose scheme the JRE does not handle go to
  // CustomUrlHandler, and data: links are saved through handleDataURL. Both cases prevent the
  // default navigation.
  private static class CustomProtocolEventListener implements EventListener {

    private final WeakReference<Workspace> workspace;

    public CustomProtocolEventListener(final Workspace workspace) {
      this.workspace = new WeakReference<Workspace>(workspace);
    }

    // The click target may be nested inside a link, so the nearest enclosing anchor is used.
    private static Element findLink(Element element) {
      // Walks up from the clicked node, so a click on a span inside a link yields the anchor; when
      // no anchor encloses the node, the clicked element itself is returned, and the tag checks
      // below then skip it.
      for (Node n = element; n != null; n = n.getParentNode()) {
        if (n instanceof Element && "a".equalsIgnoreCase(((Element) n).getTagName())) {
          return (Element) n;
        }
      }
      return element;
    }

    @Override
    public void handleEvent(org.w3c.dom.events.Event ev) {
      final String domEventType = ev.getType();
      final Element clicked = findLink((Element) ev.getTarget());
      if (domEventType.equals(EVENT_TYPE_CLICK)) {
        String tag = clicked.getTagName();
        String href = clicked.getAttribute("href");
        // Fragment links (#...), root-relative paths (/...) and hrefs without a colon, such as
        // "page.html", keep the browser's normal handling.
        if ("a".equalsIgnoreCase(tag) && (href != null && !href.startsWith("#")
            && !href.startsWith("/") && href.contains(":") && !CustomUrlHandler.isHandledByJre(href))) {
          CustomUrlHandler.handleUrlRequest(workspace.get(), href);
          ev.preventDefault();
        }
      }

      // data-URI-download
      String tag = clicked.getTagName();
      String href = clicked.getAttribute("href");
      if (href == null) {
        log.debug("click on a without href");
      }
      String download = clicked.getAttribute("download");
      // Data links are saved with the download attribute's value as the suggested name; the
      // default navigation is prevented even when saving fails.
      if ("a".equalsIgnoreCase(tag) && (href != null && href.startsWith("data"))) {
        try {
          handleDataURL(workspace.get(), href, download);
        } catch (Exception exc) {
          log.warn("can't load data-URI", exc);
        }
        ev.preventDefault();
      }

    }

  }

  /**
   * Downloads a file from an internet url.
   */
  public static class DownloadThread extends SwingWorker<File, Void> {

    private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    File target;
    URL url;
    private ThreadInfoObject ti;
    private Workspace workspace;

    /**
     * The thread info object is created with a start message naming the URL, before execute starts
     * the background work.
     */
    public DownloadThread(Workspace workspace, URL url, File target, long contentSize) {
      this.url = url;
      this.target = target;
      ti = new ThreadInfoObject(commonText.getString("TI_FileDownload"),
          StringUtils.insertParameter(commonText.getString("TI_FileDownloadStart"), url));
      this.workspace = workspace;
    }

    @Override
    protected File doInBackground() throws Exception {
      // Uses a 60000 ms connect timeout and a 30000 ms read timeout; the file at target is created
      // or overwritten.
      FileUtils.copyURLToFile(url, target, 60000, 30000);
      return target;
    }

    @Override
    protected void done() {
      // get() rethrows any failure from doInBackground, which sends control to the error branch;
      // on success the thread info is marked finished and the target's folder is opened.
      try {
        get();
        ti.setState(ThreadInfoObject.ThreadState.FINISHED, 0,
            StringUtils.insertParameter(commonText.getString("TI_FileDownloadDone"), target.getName()));
        FctOpenDocument.open(workspace, target.getParentFile(), true);
      } catch (Exception ex) {
        // A failure gets a fresh protocol with one error entry and the STOPPED state, with a
        // message naming the URL.
        ti.setProtocoll(new ThreadProtocoll());
        ti.getProtocoll().addEntry(CONSTANTS.PROTOCOL_LEVEL.ERROR, ex.getLocalizedMessage());
        ti.setState(ThreadInfoObject.ThreadState.STOPPED, 1,
            StringUtils.insertParameter(commonText.getString("TI_FileDownloadError"), url));
      }
    }

  }

  /**
   * Extracts the filename from the {@code Content-Disposition} header. If a
   * parameter name ends with a asterisk then it is handles as header-value in RFC
   * 5987 encoding. If it is not a RFC 5987 encoded Value the normal filename is
   * extracted, if the '*' is omitted.
   *
   * @param headerContent
   * @return the parsed filename or null in case of any error.
   */
  private static String getFilenameFromHeader(String headerContent) {
    // The whole header is URL-decoded first, with literal plus signs kept. For attachment;
    // filename*=UTF-8''report.pdf the parameter filename* has a value starting with utf, so the
    // text after the second quote, report.pdf, is decoded again and returned; for filename="a.csv"
    // the value a.csv is returned.
    if (headerContent == null)
      return null;
    log.debug(headerContent);
    // URL-decode the header before parsing its parameters
    try {
      headerContent = URLDecoder.decode(headerContent.replace("+", "%2B"), "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException exc) {
      log.warn("URLdecoding header failed", exc);
    }
    NameValuePair[] nameValues = BasicHeaderValueParser.parseParameters(headerContent, null);
    // Whichever of filename and filename* comes first in the header wins, and parameter names are
    // matched without regard to case.
    Optional<NameValuePair> attr = Arrays.stream(nameValues)
        .filter(e -> e.getName().equalsIgnoreCase("filename") || e.getName().equalsIgnoreCase("filename*"))
        .findFirst();
    if (attr.isPresent()) {
      NameValuePair filenameAttr = attr.get();
      try {
        // A starred value that does not start with utf, such as one declaring ISO-8859-1, is
        // URL-decoded and returned whole, charset and quote prefix included.
        if (filenameAttr.getName().endsWith("*") && filenameAttr.getValue().toLowerCase(Locale.ENGLISH).startsWith("utf")) {
          // RFC 5987 says: charset'language'urlencoded...
          final String value = filenameAttr.getValue();
          final int langDef = value.indexOf('\'');
          final int name = value.indexOf('\'', langDef + 1);
          return URLDecoder.decode(value.substring(name + 1).replace("+", "%2B"), "UTF-8");
        }
        return URLDecoder.decode(filenameAttr.getValue().replace("+", "%2B"), "UTF-8");
      } catch (UnsupportedEncodingException | IllegalArgumentException exc) {
        log.warn("URLdecoding header failed", exc);
      }
    }
    return null;
  }

  // Clears every reserved id, so new components start again at suffix 0 even while older
  // components with those ids still exist.
  public static void resetIds() {
    compIds.clear();
  }

}
