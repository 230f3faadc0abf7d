/*
 * Receives the events and function calls that a web page sends through the message engine, and
 * turns them into client actions. Most handlers first write an info log line tagged with the
 * component name. They then delegate to MessageHelper with the workspace and the tracking caller,
 * plus the message engine for queries that need an answer. Several handlers only log; subclasses
 * override them to add behaviour. The workspace is held weakly, so getWorkspace returns null once
 * the workspace has been collected. Log events go to the scripting logger, at a level taken from
 * the message data.
 */
package de.brivetor.client.eloview.preview.communication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import de.brivetor.client.eloview.preview.BrowserPopup;
import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloPanel;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.Collections;
import java.util.ResourceBundle;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenericMessageHandler extends MessageHandlerImpl {

    private static final Logger log = LogManager.getLogger(GenericMessageHandler.class);
    /*
     * this logger is dedicated to log the output of the scripting functions.
     */
    Logger scriptingLogger = LogManager.getLogger(EloScript.class);

    /**
     * Held as a weak reference, so the handler alone does not keep the workspace reachable; get
     * returns null after the workspace has been collected.
     */
    protected WeakReference<Workspace> workspace;
    protected String browserComponentName;
    /**
     * Passed to MessageHelper for user tracking; subclasses such as the feed handler replace this
     * WebView default.
     */
    protected UserTracking.FctCaller caller = UserTracking.FctCaller.WebView;

    public GenericMessageHandler(Workspace workspace, String browserComponentName) {
        this.workspace = new WeakReference<>(workspace);
        this.browserComponentName = browserComponentName;
    }

    public final Workspace getWorkspace() {
        return workspace.get();
    }

    public void onCustomMessage(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);

        // The component name and the browser component are handed to the shared helper together
        // with the message.
        MessageHelper.handleCustomMessage(getWorkspace(), message, browserComponentName, browserComponent);
    }

    public void onDirtyEvent(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
    }

    public void onDoneEvent(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
    }

    public void onGetGuidFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        // The message engine is passed along so the helper can send the answer back to the page.
        MessageHelper.handleGetGuidEvent(getWorkspace(), caller, messageEngine, message);
    }

    public void onGotoFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        MessageHelper.handleGotoEvent(getWorkspace(), caller, data);
    }

    public void onSavedEvent(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
    }

    /**
     * Unknown messages are logged at WARN rather than through the usual info line.
     */
    public void onUnknownMessage(JsonObject data, EventMessage message) {
        log.warn("[" + browserComponentName + "] unknown message received: " + message);
    }

    /**
     * This is the shared info-level log line used by most handlers; log events and unknown
     * messages write their own lines instead.
     */
    private void onMessageReceived(JsonObject data, EventMessage message) {

        log.info("[" + browserComponentName + "] message=" + message);
    }

    public void onLogEvent(JsonObject data, EventMessage message) {
        /*
         * some log events will deliver a log-level, so we can't only log at "INFO" level because some of them
         * need different levels. These can be passed within the message data object.
         */
        if (data != null && data.has("txt")) {
            // A primitive value is logged as its plain string, so a string appears without JSON
            // quotes; objects and arrays are logged in JSON form. Example: txt "abc" logs abc,
            // while txt {"a":1} logs {"a":1}.
            String logTxt = (data.get("txt") instanceof JsonPrimitive prim) ? prim.getAsString() : data.get("txt").toString();
            String logLevel = "info";
            if (data.has("level")) {
                // The level is matched case-sensitively in the switch below, so "WARN" falls to
                // the default and logs at INFO.
                logLevel = data.get("level").getAsString();
            }
            // only debug, info, warn and error are mapped, everything else logs at INFO
            Level level;
            switch (logLevel) {
                case "debug":
                    level = Level.DEBUG;
                break;
                case "info":
                    level = Level.INFO;
                break;
                case "warn":
                    level = Level.WARN;
                break;
                case "error":
                    level = Level.ERROR;
                break;
                default:
                    level = Level.INFO;
                break;
            }
            Level l4jLevel = level;
    
            // log with the scripting logger instead of the regular logger
            scriptingLogger.log(l4jLevel, "[" + browserComponentName + "] " + logTxt);
        } else {
            // Without a txt entry, including when data is null, the whole message is logged at
            // INFO through the regular logger.
            log.info("[" + browserComponentName + "] message=" + message);
        }
    }

    public void onGetUserFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        MessageHelper.handleGetUserEvent(getWorkspace(), caller, messageEngine, message);
    }

    public void onSetOcrDataFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
    }

    public void onConfigurationEvent(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
    }

    public void onShowUserFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        MessageHelper.handleShowUserEvent(getWorkspace(), caller, message);
    }

    public void onTrackEvent(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        MessageHelper.handleTrackEvent(getWorkspace(), caller, message);
    }

    /**
     * Tries three outcomes in order: select, then view, then goto. It stops at the first helper
     * that reports it handled the message.
     */
    public void onSelectFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        boolean isSelected = MessageHelper.handleSelectEvent(getWorkspace(), caller, message);
        if (!isSelected) {
            boolean isViewed = MessageHelper.handleViewEvent(getWorkspace(), caller, message);
            if (!isViewed) {
                MessageHelper.handleGotoEvent(getWorkspace(), caller, data);
            }
        }
    }

    public void onViewFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        boolean isViewed = MessageHelper.handleViewEvent(getWorkspace(), caller, message);
        if (!isViewed) {
            MessageHelper.handleGotoEvent(getWorkspace(), caller, data);
        }
    }

    public void onCloseViewFunction(JsonObject data, EventMessage message) {
        onMessageReceived(data, message);
        // Acts only when the active navigation view has a preview. It clears the selection if the
        // display is a MyElo panel and minimises the view if it is not already minimised;
        // otherwise nothing happens.
        NavigationView view = getWorkspace().getNavigationBar().getActive();
        if (view != null) {
            if (view.hasPreview()) {
                if (view.getDisplayComponent() instanceof MyEloPanel myEloPanel) {
                    myEloPanel.clearSelection();
                }
                if (!getWorkspace().getView().isMinimized()) {
                    getWorkspace().getView().setMinimized(true);
                }
                return;
            }
        }
    }

    public void onChangedEvent(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
    }

    public void onOpenBrowserFunction(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
        // url is required: if it is missing, url is null, the call on it throws, and the catch
        // block below logs the failure.
        JsonElement url = data.get("url");
        JsonElement internal = data.get("internal");
        try {
            URI uri = new URI(url.getAsString());
            String scheme = uri.getScheme();
            // Only http and https are opened, compared case-insensitively; a relative URL without
            // a scheme is rejected as well. Example: "file:/x" and "mailto:a" are logged and
            // ignored.
            if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                log.warn("could not open url, unsupported scheme: " + scheme);
                return;
            }
            // When internal is true, the page opens in an in-app popup, but only if the external
            // URL check passes. Otherwise the system browser is used.
            if (internal != null && internal.getAsBoolean()) {
                if (BrowserOpener.checkExternalURL(GlobalInfo.getCurrentWorkspace(), uri)) {
                    BrowserPopup dialog = new BrowserPopup(getWorkspace(), this);
                    dialog.getBrowser().navigateToUrl(url.getAsString());
                    dialog.setVisible(true);
                }
            } else {
                BrowserOpener.openBrowser(uri);
            }
        } catch (Exception exc) {
            log.warn("could not open url: ", exc);
        }
    }

    /**
     * Runs when the handshake with the page completes; subclasses override it to send pending
     * data, and they call this method first.
     */
    public void onHandshake() {
        log.debug("done");
    }

    public void onShowWorkflowFunction(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
        // Without a flowId nothing happens; nodeId defaults to -1 when absent.
        if (data.has("flowId")) {
            int flowId = data.get("flowId").getAsInt();
            int nodeId = data.has("nodeId") ? data.get("nodeId").getAsInt() : -1;
            try {
                // Opens the active workflow in edit mode. Failures while building or showing the
                // dialog are logged and reported in an error dialog.
                FlowDesignDialog flow = new FlowDesignDialog(getWorkspace(), getWorkspace().getConnectionInfo(), FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE,
                        flowId, nodeId, WFTypeC.ACTIVE);
                flow.setVisible(true);
            } catch (Exception exc) {
                log.warn("Exception while showing the flow design dialog: ", exc);
                MessageDialog.showException(getWorkspace(), exc, "ShowFlowDesignDialogErrorTitel", "ShowFlowDesignDialogErrorText");
            }
        }
    }

    /**
     * The component id reported to the inherited machinery is the browser component name given at
     * construction.
     */
    @Override
    public String getComponentId() {
        return browserComponentName;
    }

    public void onInitFunction(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
    }

    public void onIsValidFunction(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
    }

    public void onShowDashboardFunction(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
    }

    public void onOpenMailFunction(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
        // arguments are all optional
        String to = data.has("to") ? data.get("to").getAsString() : "";
        String subject = data.has("subject") ? data.get("subject").getAsString() : "";
        String body = data.has("body") ? data.get("body").getAsString() : "";
        ResourceBundle messDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
        try {
            // Each missing key becomes an empty string, so the mail is started with blank fields,
            // and it never has attachments.
            SendMailHelper.send(getWorkspace(), subject, to, body, Collections.emptyList(), messDialogText);
        } catch (Exception exc) {
            log.warn("failed opening mail", exc);
            ExceptionDialog.showExceptionDialog(getWorkspace(), "FctErrorTitle", "FctErrorText", exc);
        }
    }

    public void onTeamroomRegionFunction(JsonObject data, EventMessage event) {
        onMessageReceived(data, event);
    }

}
