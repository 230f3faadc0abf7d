/*
 * Shows a file or URL in an embedded Internet Explorer ActiveX control ("Shell.Explorer") inside a
 * Swing panel, driven through the IWebBrowser2 automation interface. The constructor creates and
 * configures the control. When addChangeListener is set, it also links a COM event sink
 * (ExplorerEvents) to the control's connection point, so title changes come back into this panel's
 * fields. setFile and closeDocument run their browser calls on the OLE message loop through
 * invokeAndWait, so the caller waits until those calls have returned. closeDocument detaches the
 * event sink, releases the automation interface and destroys the control, which ends the browser's
 * use. Special page titles such as "abort", "formtemplates:", "confirm" and "save" are turned into
 * actions that are posted to the Swing event thread.
 */
package de.brivetor.client.eloview.preview;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleContainer;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IConnectionPoint;
import com.jniwrapper.win32.ole.IConnectionPointContainer;
import com.jniwrapper.win32.ole.impl.IConnectionPointContainerImpl;

import de.brivetor.client.comfyj.shdocvw.IWebBrowser2;
import de.brivetor.client.comfyj.shdocvw.WebBrowser;
import de.brivetor.client.comfyj.shdocvw.server.DWebBrowserEvents2Server;
import de.brivetor.client.eloview.preview.components.OleContainerLW;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.listener.OleToAwtEventMapper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.formulartemplatesdialog.SelectFormularTemplatesDialog;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;

public class InternetExplorerComponent extends JPanel {

	private static final long serialVersionUID = 1027571830074117999L;
	private static Log log = LogFactory.getLog(InternetExplorerComponent.class);

    /**
     * The container's getOleObject is shared by the automation interface, the connection point
     * lookup and the late-bound Navigate2 call.
     */
    private OleContainer browser = new OleContainerLW();
    private IWebBrowser2 browserAutomation;
    private IConnectionPoint connectionPoint;
    /**
     * Returned by advise and passed back to unadvise in closeDocument; it stays null unless the
     * event sink was registered.
     */
    private Int32 adviseCookie;

    private Workspace workspace;
    private ELODialog parentDialog;
    private boolean addChangeListener;
    /**
     * Written by ExplorerEvents.titleChange from the COM callback and read through
     * getBrowserTitle.
     */
    private String browserTitle = "";
    /**
     * Read by closeDocument to choose the Excel and PDF handling, and cleared there.
     */
    private File lastLoadedFile = null;
    private String currentUrl;
    
    static {
		// Runs once when the class loads, before any instance creates its OLE control.
		OleToAwtEventMapper.init();
	}

    public InternetExplorerComponent(Workspace workspace, ELODialog parentDialog, boolean addChangeListener) {
        this.workspace = workspace;
        this.parentDialog = parentDialog;
        this.addChangeListener = addChangeListener;
        initialize();
    }

    /**
     * The object must be created before queryInterface can wrap it. Any exception is only logged,
     * and because add(browser) is the last step in the try, a failure leaves the panel without the
     * browser component.
     */
    private void initialize() {
    	log.debug("called");
    	
    	browser.setFocusable(false);
        
        try {
            this.setLayout(new BorderLayout());

            browser.createObject("Shell.Explorer");
            browserAutomation = WebBrowser.queryInterface(browser.getOleObject());
            browserAutomation.setAddressBar(VariantBool.TRUE);
            browserAutomation.setStatusBar(VariantBool.TRUE);
            browserAutomation.setTheaterMode(VariantBool.TRUE);
            browserAutomation.setSilent(VariantBool.TRUE);
            browserAutomation.setResizable(VariantBool.TRUE);

            if ( addChangeListener ) {
                // register the event listener on the browser's connection point
                IClassFactoryServer server = new IClassFactoryServer(ExplorerEvents.class);

                server.registerInterface(com.jniwrapper.win32.automation.IDispatch.class, new IDispatchVTBL(server));
                server.setDefaultInterface(com.jniwrapper.win32.automation.IDispatch.class);

                IClassFactory factory = server.createIClassFactory();

                IDispatchImpl handler = new IDispatchImpl();
                factory.createInstance(null, handler.getIID(), handler);

                // createInstance made the sink inside the server, so it is taken back with pop.
                // setParent must run before advise, because titleChange dereferences parent.
                ExplorerEvents webBrowserEventsHandler = (ExplorerEvents) server.getInstances().pop();
                webBrowserEventsHandler.setParent(this);

                IConnectionPointContainer connectionPointContainer = new IConnectionPointContainerImpl(browser.getOleObject());
                // The connection point is found by a fixed interface ID, and advise hooks the
                // handler to it. The cookie is kept so that closeDocument can unadvise.
                connectionPoint = connectionPointContainer.findConnectionPoint(new IID("{34A715A0-6587-11D0-924A-0020AFC7AC4D}"));
                adviseCookie = connectionPoint.advise(handler);
            }

            add(browser, BorderLayout.CENTER);

        } catch (Exception exc) {
            log.warn("Exception while creating the internet explorer component: ", exc);
        }
    }

    public void setActiveXContainerVisible(boolean visible) {
    	log.debug("visible=" + visible);
        browser.setVisible(visible);
    }
    
    public void setParentDialog(ELODialog parentDialog) {
    	log.debug("called");
        this.parentDialog = parentDialog;
    }
    
    /**
     * The same listener goes on both the panel and the OLE container, so a left click on either
     * moves focus to the workspace's display component.
     */
    public void addMouseListener() {
    	log.debug("called");
    	MouseListener mouseListener = createMouseListener();
    	addMouseListener(mouseListener);
    	browser.addMouseListener(mouseListener);
    }
    
    private MouseListener createMouseListener() {
    	log.debug("called");
    	MouseListener mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
            	log.debug("called");
                if (e.getButton() == MouseEvent.BUTTON1) {
                	log.debug("set focus in current display component");
                	workspace.setFocusToDisplayComponent();
                }
            }
        };
    	return mouseListener;
    }

    public void setFile(File file) {
        log.debug("file=" + file);
        try {
            if (browser != null) {
                String url = FileUtil.getUrl(file);
                if ( url.startsWith("file:////") ) { // UNC-Windows path: file:////server/my-folder/file.ext
                    // transform url to common-shell-browser style: file://server/my-folder/file.ext
                    url = url.replace("%20", " ");
                    url = url.replace("file:////", "file://");

                    log.debug(url);
                }
                // url is reassigned above, so the lambda needs this effectively final copy.
                String finalUrl = url;
				OleMessageLoop.invokeAndWait(() -> {
					browserAutomation.navigate2(new Variant(finalUrl));
				});
                // These fields are updated only after navigate2 returns without an exception; on
                // failure the previous values remain.
                this.lastLoadedFile = file;
                this.currentUrl = url;
            }
        } catch (Exception exc) {
            log.warn("Exception while showing the file: ", exc);
        }
    }

    /**
     * Navigate2 is invoked by name through late-bound Automation and runs on the calling thread,
     * not through invokeAndWait.
     */
    public void navigateToUrl(String url) {
        log.debug("url=" + url);
        try {
            new Automation(browser.getOleObject()).invoke("Navigate2", new Variant(url));
            this.currentUrl = url;
        } catch (Exception exc) {
            log.warn("Exception by the navigation to url: " + url, exc);
        }
    }

    public String getBrowserTitle() {
        return browserTitle;
    }

    public void clearBrowserTitle() {
        this.browserTitle = "";
    }

    public void closeDocument() {
    	log.debug("called");
        if (browser != null) {
            // The flags are read before lastLoadedFile is cleared on the next line.
            boolean isXls = FileUtil.isExcelFile(lastLoadedFile);
            boolean isPDF = FileUtil.isPdfFile(lastLoadedFile);
            lastLoadedFile = null;
            try {
                browser.setVisible(false);

				OleMessageLoop.invokeAndWait(() -> {

					browserAutomation.navigate2(new Variant("about:blank"));
					browserAutomation.stop();
					// connectionPoint is nulled after unadvise, so a later call skips this step.
					if (connectionPoint != null) {
						connectionPoint.unadvise(adviseCookie);
						connectionPoint = null;
					}
					browserAutomation.release();
					browser.destroyObject();
					if (isPDF) {
						// Only direct child processes of this JVM whose command contains
						// "Acrobat.exe" are killed forcibly.
						ProcessHandle.current().children()
								.filter(p -> p.info().command().orElse("").contains("Acrobat.exe"))

								.forEach(acrobatChild -> {
									log.debug("killing " + acrobatChild.info());
									acrobatChild.destroyForcibly();
								});
					}
				});
				
                if ( isXls ) {
                    Thread.sleep(2000);
                }
            } catch (Exception exc) {
                log.warn("Exception while stopping the internet explorer: ", exc);
            }
        }
    }

    public void clearCurrentUrl() {
    	log.debug("called");
    	this.currentUrl = null;
    }
    
    public void stopLoading() {
    	log.debug("called");
        try {
            browserAutomation.stop();
        } catch (Exception exc) {
            log.warn("Exception while stopping the internet explorer: ", exc);
        }
    }
    
    public void reload() {
    	try {
			browserAutomation.refresh2(new Variant(0x3));
		} catch (Exception e) {
			log.warn("Exception while reloading the webpage in the internet explorer: ", e);
		}
    }
    
    /**
     * A failed call or a failed cast to the W3C Document is logged, and null is returned.
     */
    public Document getDocument() {
    	log.debug("called");
    	Document document = null;
    	try {
			document = (Document) browserAutomation.getDocument();
		} catch (Exception exc) {
			log.warn("Exception while reading the dom document: ", exc);
		}
    	return document;
    }
    
    /**
     * The COM event sink is instantiated by IClassFactoryServer through its CoClassMetaInfo
     * constructor. Being nested, it writes the parent's private fields directly.
     */
    public static class ExplorerEvents extends DWebBrowserEvents2Server {
        private InternetExplorerComponent parent;

        public ExplorerEvents(CoClassMetaInfo metaInfo) {
            super(metaInfo);
        }

        public void setParent(InternetExplorerComponent parent) {
            this.parent = parent;
        }

        public void navigateComplete2(IDispatch pDisp, Variant urlContainer) {
            log.debug("URL=" + urlContainer.toString());
        }

        /**
         * The raw title is stored before any filtering, so getBrowserTitle also returns ignored
         * titles such as those ending in "EmptyFile.htm".
         */
        public void titleChange(BStr title) {
            parent.browserTitle = title.toString();
            checkBrowserTitle(title.toString());
        }

        /**
         * The checks below are independent if-statements, not a chain. Every UI action is posted
         * with invokeLater instead of touching Swing inside the COM callback.
         */
        private void checkBrowserTitle(String currBrowserTitle) {
            
        	log.debug("Browser title: " + currBrowserTitle);
        	// that the "Empty HTM-File" shouldn't fire a browser title change
        	if (currBrowserTitle == null || currBrowserTitle.endsWith("EmptyFile.htm")) { // the title should not be null
        		return;
        	}
        	
            // The dialog is hidden on the Swing event thread through invokeLater.
            if (currBrowserTitle.equals("abort") && parent.parentDialog != null) { // the parent dialog should not null
                final ELODialog dialog = parent.parentDialog;
                SwingUtilities.invokeLater(() -> dialog.setVisible(false));
            }

            // The whole title, including its "formtemplates:" prefix, is passed to the dialog.
            if (currBrowserTitle.startsWith("formtemplates:") && parent.parentDialog != null && parent.parentDialog instanceof SelectFormularTemplatesDialog) {
            	SwingUtilities.invokeLater(new Runnable() {
                   	public void run() {
                   		SelectFormularTemplatesDialog selFormTemplDialog = (SelectFormularTemplatesDialog) parent.parentDialog;                	
                    	selFormTemplDialog.addSlectedTemplatesInDesigner(currBrowserTitle);
                   	}
                });            	
            }
            
            if (currBrowserTitle.startsWith("confirm")) {
            	log.debug("refresh needed");
               	SwingUtilities.invokeLater(new Runnable() {
               		public void run() {
               			log.debug("starting refresh");
               			// Function 4 of the workspace's function manager is the action the log
               			// describes as a refresh.
               			parent.workspace.getFunctionManager().performFct(4, UserTracking.FctCaller.OtherFct);
               		}
               	});
            }

            if (currBrowserTitle.equals("save")) {
            	SwingUtilities.invokeLater(() -> parent.workspace.getView().getEViewToolbar().setTitleIcon(true));
            }
        }
    }
}
