/*
 * Shows a document file inside the preview area, choosing between an embedded Internet Explorer
 * component, a JavaFX based browser component and separate mail previews for msg and eml files.
 * setFile is the entry point: it sends mail files to a new mail preview, and otherwise decides
 * through useIE which browser kind to use, creates it lazily in initialize and hands it the file.
 * Browser components sit in the center of mainPanel below the highlighter toolbar, while mail
 * previews are added to this panel itself; Swing container changes are posted to the event
 * dispatch thread. The nested listener classes inject a Java bridge into each loaded page so that
 * anchors with target _blank open through the client's message handler instead of inside the web
 * view.
 */
package de.brivetor.client.eloview.preview;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.eloview.preview.communication.GenericMessageHandler;
import de.brivetor.client.eloview.preview.components.HighlighterToolbar;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.jsutils.communication.data.EventMessage;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.web.WebEngine;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLAnchorElement;

/**
 * Stellt die Dateien mit einem Browser dar.
 */
public class BrowserPreview extends DocumentPreview implements HighlightablePreview {

	private static final long serialVersionUID = 1207631752111118191L;
	private static Log log = LogFactory.getLog(BrowserPreview.class);
	private BrowserComponent browserComponent;
	private InternetExplorerComponent ieComponent;
	/**
	 * Set only while the current file is a mail; setFile clears both mail previews before it shows
	 * any other file.
	 */
	private Mail_MSG_Preview msgMailPreview;
	private Mail_EML_Preview emlMailPreview;
	/**
	 * Result of useIE for the last non-mail file, which initialize uses to pick the component
	 * kind.
	 */
	private boolean useIE;
	private JPanel mainPanel;
	/**
	 * Holds the highlight panel once updateHighlighter has created it; its visibility follows
	 * canHighlight.
	 */
	private HighlighterToolbar toolbar;
	/**
	 * Set by setCompareVersionsComponent and never reset here, so every later mail preview is
	 * switched to compare mode as well.
	 */
	private boolean isCompereVersions = false;

	/**
	 * Konstruktor. Erzeugt die Preview.
	 * 
	 * @param viewData
	 *            Referenz aufs EView
	 * @param workspace
	 *            Referenz aufs Main-Dialog
	 * @param iconFactory
	 *            Zugriff auf Bilder
	 * @param enableAnnotations
	 *            true: Annotationen sind aktiviert
	 */
	public BrowserPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);

		// Create the highlighter toolbar
		toolbar = new HighlighterToolbar(workspace);

		// Create the main panel and add the toolbar to it
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(false);
		mainPanel.setBorder(null);
		mainPanel.add(toolbar, BorderLayout.NORTH);

		// mainPanel is in place before any file arrives, and the browser component is added to its
		// center later.
		this.add(mainPanel, BorderLayout.CENTER);
		this.setBorder(null);
	}

	/**
	 * Creates a component only when neither kind exists yet, so useIE matters only on that first
	 * call; later calls keep the component already in mainPanel. The non-IE path reuses the
	 * browser component held by the workspace view rather than creating its own.
	 */
	private void initialize() {
		log.debug("called");
		if (ieComponent == null && browserComponent == null) {
			try {
				if (useIE) {
					ieComponent = new InternetExplorerComponent(workspace, null, false);
				} else {
					browserComponent = workspace.getView().getBrowserComponent();
					// on macOS the shared browser starts with an empty page
					if (EloLookAndFeel.isMacOSX()) {
						browserComponent.setContent("<html></html>");
					}
				}
				addBrowserComponent();
			} catch (Throwable exc) {
				log.error("Exception while loading the native browser: ", exc);
			}
		}
	}

	/**
	 * The component fields are already set when this returns, but the panel change runs later on
	 * the event dispatch thread.
	 */
	private void addBrowserComponent() {
		log.debug("called");
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				addBrowserToPanel();
			}
		});
	}

	/**
	 * Hides the browser while it is added and shows it again after layout. An existing IE
	 * component takes precedence, so browserComponent is only added when ieComponent is null.
	 */
	private void addBrowserToPanel() {
		log.debug("called");
		setBrowserComponentVisible(false);
		if (ieComponent != null) {
			mainPanel.add(ieComponent, BorderLayout.CENTER);
		} else {
			mainPanel.add(browserComponent, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
		setBrowserComponentVisible(true);
	}

	/**
	 * Switches to version compare mode. For files other than msg and eml it removes the current
	 * browser from mainPanel and creates a new component of the kind useIE picks, not the shared
	 * workspace browser, and clears the other field, so initialize later finds a component and
	 * creates nothing.
	 */
	public void setCompareVersionsComponent(File file) {
		log.debug("called");
		isCompereVersions = true;
		if (!FileUtil.getExt(file).equalsIgnoreCase("msg") && !FileUtil.getExt(file).equalsIgnoreCase("eml")) {
			removeBrowserComponent();

			useIE = useIE(file);
			if (useIE) {
				ieComponent = new InternetExplorerComponent(workspace, null, false);
				browserComponent = null;
			} else {
				ieComponent = null;
				browserComponent = new BrowserComponent(workspace, null, false, null);
			}
			addBrowserComponent();
		}
	}

	@Override
	public void setFile(File file) throws Exception {
		log.debug("file=" + file);
		// An empty file is rejected with an IllegalArgumentException before any component is
		// touched.
		Validate.isTrue(file.length() > 0, "The file must not be empty.");

		if (FileUtil.getExt(file).equalsIgnoreCase("msg")) {
			showMsgFile(file);
			return;
		} else if (FileUtil.getExt(file).equalsIgnoreCase("eml")) {
			showEmlFile(file);
			return;
		}
		// With the mail previews cleared, canHighlight, setHighlightText and closeDocument address
		// the browser components again.
		msgMailPreview = null;
		emlMailPreview = null;
		useIE = useIE(file);
		initialize();

		if (ieComponent != null) {
			ieComponent.setFile(file);
		}
		if (browserComponent != null) {
			browserComponent.setFile(file);
		}

		// Errors from the base class are logged and swallowed, so the browser keeps showing the
		// file even if the base preview fails.
		try {
			super.setFile(file);
		} catch (Exception e) {
			log.warn(e);
		}
	}

	/**
	 * Returns true only on Windows, and there unless the file is a web format and the option
	 * EloJ.B.UseWebviewForHTMLPreview is on. Example: on Windows with the option on, 'html'
	 * contains 'htm', so the result is false and the JavaFX browser is used, while 'pdf' gives
	 * true. The test is a substring match on the lowercased extension, so 'mhtml' also counts as a
	 * web format.
	 */
	private boolean useIE(final File file) {
		boolean isWebFormat =
			FileUtil.getExt(file).toLowerCase(Locale.ENGLISH).contains("htm")
					|| FileUtil.getExt(file).toLowerCase(Locale.ENGLISH).contains("url");
		boolean use =
			EloLookAndFeel.isWindows()
					&& (!workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UseWebviewForHTMLPreview") || !isWebFormat);
		return use;
	}

	/**
	 * Forwards the text to each mail preview and browser component that exists; the IE component
	 * receives nothing, in line with canHighlight.
	 */
	@Override
	public void setHighlightText(String text) {
		if (msgMailPreview != null) {
			msgMailPreview.setHighlightText(text);
		}

		if (emlMailPreview != null) {
			emlMailPreview.setHighlightText(text);
		}

		if (browserComponent != null) {
			browserComponent.setHighlightText(text);
		}
	}

	@Override
	public boolean canHighlight() {
		boolean canHighlight =
			msgMailPreview != null
					|| emlMailPreview != null
					|| (browserComponent != null && browserComponent.canHighlight());
		return canHighlight;
	}

	/**
	 * Mail-Preview
	 */
	private void showMsgFile(final File msgFile) throws Exception {
		log.debug("called");
		try {
			removeBrowserComponent();

			msgMailPreview = new Mail_MSG_Preview(viewData, workspace, iconFactory, false);
			msgMailPreview.setShowWithBrowser(true);
			if (isCompereVersions) {
				msgMailPreview.setCompareVersionsComponent();
			}
			msgMailPreview.setFile(msgFile);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					add(msgMailPreview, BorderLayout.CENTER);
					revalidate();
					repaint();
				}
			});
		} catch (Exception exc) {
			log.warn("Exception while showing the msg file in the embedded browser: ", exc);
			throw exc;
		}
	}

	/**
	 * Mail-Preview
	 */
	private void showEmlFile(final File emlFile) throws Exception {
		log.debug("called");
		try {
			removeBrowserComponent();

			emlMailPreview = new Mail_EML_Preview(viewData, workspace, iconFactory, false);
			emlMailPreview.setShowWithBrowser(true);
			if (isCompereVersions) {
				emlMailPreview.setCompareVersionsComponent();
			}
			emlMailPreview.setFile(emlFile);

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					add(emlMailPreview, BorderLayout.CENTER);
					revalidate();
					repaint();
				}
			});
		} catch (Exception exc) {
			log.warn("Exception while showing the eml file in the embedded browser: ", exc);
			throw exc;
		}
	}

	private void removeBrowserComponent() {
		log.debug("called");
		if (ieComponent != null) {
			mainPanel.remove(ieComponent);
		}

		if (browserComponent != null) {
			mainPanel.remove(browserComponent);
		}
	}

	@Override
	public void closeDocument() {
		// A mail preview, when present, takes precedence and the browser components are left open;
		// otherwise each browser kind that exists is closed.
		log.debug("called");
		if (msgMailPreview != null) {
			msgMailPreview.closeDocument();
		} else if (emlMailPreview != null) {
			emlMailPreview.closeDocument();
		} else {
			if (ieComponent != null) {
				ieComponent.closeDocument();
			}
			if (browserComponent != null) {
				browserComponent.closeDocument();
			}
		}
	}

	public void setBrowserComponentVisible(boolean visible) {
		// The IE component takes precedence; the JavaFX browser is only toggled when no IE
		// component exists.
		log.debug("visible=" + visible);
		if (ieComponent != null) {
			ieComponent.setActiveXContainerVisible(visible);
		} else if (browserComponent != null) {
			browserComponent.setBrowserVisible(visible);
		}
	}

	@Override
	public boolean isDeactivatePreviewOnOpen() {
		return true;
	}

	@Override
	public void updateHighlighter() {
		// The highlight panel is created and added to the toolbar on the first call only; each
		// call then refreshes it and shows the toolbar only when the current content can be
		// highlighted.
		if (highlightPanel == null) {
			highlightPanel = new HighlightPanel(workspace, this);
			toolbar.addHighlightPanel(highlightPanel);
		}

		highlightPanel.updateHighlighter();
		toolbar.setVisible(canHighlight());
	}

	@Override
	public boolean hasToolbar() {
		return canHighlight();
	}

	/**
	 * Listener, der nach dem Laden einer Seite allen Links einen Klick-Listener hinzufügt,
	 * damit Links mit target = '_blank' im Default Browser geöffnet werden.
	 * 
	 */
	public static class RegisterOpenBrowserListener implements ChangeListener<Worker.State> {
		/**
		 * The listener holds the workspace and the engine only weakly, so it does not by itself
		 * keep them reachable.
		 */
		private WeakReference<Workspace> workspaceRef;
		private WeakReference<WebEngine> webEngine;

		public RegisterOpenBrowserListener(WeakReference<Workspace> workspaceRef, WeakReference<WebEngine> webEngine) {
			this.workspaceRef = workspaceRef;
			this.webEngine = webEngine;
		}

		@Override
		public void changed(final ObservableValue<? extends Worker.State> observable, final Worker.State oldValue,
				final Worker.State newValue) {
			final WebEngine webEngine = this.webEngine.get();
			// only inject js if current location is not "about:blank" (About blank is the default
			// page when the engine is created).
			if (Worker.State.SUCCEEDED.equals(newValue) && !"about:blank".equals(webEngine.getLocation())) {
				try {
					final JSObject window = (JSObject) webEngine.executeScript("window");
					final JFXInterface jfxInterface = new JFXInterface(workspaceRef);
					// Exposes the bridge to page scripts as window.JFXInterface.
					window.setMember("JFXInterface", jfxInterface);
					// register the click listener on all anchors.
					final Document document = webEngine.getDocument();
					final NodeList anchors = document.getElementsByTagName("a");
					for (int anchorIdx = 0; anchorIdx < anchors.getLength(); anchorIdx++) {
						final Node node = anchors.item(anchorIdx);
						final EventTarget eventTarget = (EventTarget) node;
						// false registers for the bubbling phase, so a click on a child inside the
						// anchor, such as an image, also reaches this listener.
						eventTarget.addEventListener("click", new OpenPopupInSystemBrowser(jfxInterface), false);
					}
				} catch (Exception exc) {
					// Script or DOM failures are only logged; the page stays loaded without the
					// bridge and the anchor listeners.
					log.warn("could not inject js to java interface.", exc);
				}
			}
		}
	}

	/**
	 * Listener für jeden A Tag, das im Target "_blank" hat.
	 * 
	 */
	private static final class OpenPopupInSystemBrowser implements EventListener {
		private final JFXInterface jfxInterface;

		private OpenPopupInSystemBrowser(final JFXInterface jfxInterface) {
			this.jfxInterface = jfxInterface;
		}

		@Override
		public void handleEvent(final Event event) {
			// Besten Fall: User klickt auf anchor mit target = _blank
			// In diesem Fall ist der currenttarget von dem event, das jeweilige
			// Anchorelement. handleEvent wird aber auch f?r jedes Kind-Element des A-Tags
			// aufgerufen, also auch z.b. f?r alle Img-Tags in einem A Tag.
			final HTMLAnchorElement anchorElement = (HTMLAnchorElement) event.getCurrentTarget();
			if ("_blank".equalsIgnoreCase(anchorElement.getTarget())) {
				final String href = anchorElement.getHref();
				jfxInterface.openBrowser(href);
				// Cancelling the default action keeps the web view from following the link itself.
				event.preventDefault();
			}
		}

	}

	/**
	 * Klasse die über den WebEngine Member 'JFXInterface' in Javascript bereitgestellt
	 * wird, um Javascriptwerte wieder zu Java nach 'außen' zu tragen.
	 * 
	 */
	public static class JFXInterface {
		private WeakReference<Workspace> workspaceRef;

		public JFXInterface(final WeakReference<Workspace> workspaceRef) {
			this.workspaceRef = workspaceRef;
		}

		/**
		 * Methode die von Javascript aufgerufen werden kann, um eine URL im Default
		 * Browser zu öffnen.
		 * 
		 * @param url
		 *            URL, die im Browser angezeigt werden soll
		 */
		public void openBrowser(final String url) {
			// Builds the OPENBROWSER message a page could also send and passes it to a new
			// GenericMessageHandler for the referenced workspace.
			final EventMessage message = new EventMessage();
			message.setType("MESSAGE");
			message.setName("OPENBROWSER");
			final JsonObject data = new JsonObject();
			// Forder immer Öffnen im System Browser an.
			data.addProperty("internal", false);
			data.addProperty("url", url);
			message.setData(data);
			final GenericMessageHandler mainGuiHandler = new GenericMessageHandler(workspaceRef.get(), "");
			mainGuiHandler.onOpenBrowserFunction(data, message);
		}
	}
}
