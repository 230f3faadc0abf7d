/*
 * Bridges a JavaFX WebEngine page and Java code. initOnLoad must run once the page is loaded: it
 * exposes a CommunicationInterfaceImpl as window.javaclient and runs a handshake script. When the
 * page answers, the after-handshake flag is set, and that flag gates both directions. sendMessage
 * wraps an EventMessage, serializes it with Gson and injects it into a page script on the FX
 * thread, optionally registering a handler under a numbered requestId. onMessageReceived routes a
 * RESPONSE to that handler and sends everything else, by type and name, to the
 * MessageHandlerInterface callback.
 */
package de.brivetor.jsutils.communication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import de.brivetor.jsutils.communication.data.EventMessage;
import de.brivetor.jsutils.communication.data.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.scene.web.WebEngine;

import netscape.javascript.JSObject;

/**
 * Message engine.
 */
public class MessageEngine {

    /**
     * Callback for the reply to one sent message; it runs at most once, because its entry is
     * removed when the reply is looked up.
     */
    public interface MessageResponseHandler {

        public void onResponseMessageReceived(JsonObject data, EventMessage event);
    }

    /**
     * The %s is replaced by the Gson JSON of a Message. Script errors are caught inside the page,
     * so a page without the handler object turns a send into a no-op.
     */
    private static final String JS_SEND_MESSAGE = "try {if (elo && elo.communication && elo.communication.PostMessageHandler){elo.communication.PostMessageHandler.handleMessage({data: %s});}} catch (e){}";
    /**
     * Asks the page to start the handshake; CommunicationInterfaceImpl treats a reply of type
     * handshake-success as completion.
     */
    private static final String JS_START_HANDSHAKE = "try {var msg = {type: 'handshake-frameparent',referenceId: 'JAVA'};if (elo && elo.communication && elo.communication.PostMessageHandler){elo.communication.PostMessageHandler.handleMessage({data: JSON.stringify(msg)});}} catch (e){}";
    private static final String JSON_REQUEST_ID = "requestId";

    /**
     * Weak reference: after the WebEngine is collected, initOnLoad and sendMessage do nothing and
     * getUrl returns null.
     */
    private final WeakReference<WebEngine> mEngine;
    private JSObject mWindow;
    private boolean mAfterHandshake;
    /**
     * Last issued request id, starting at 0, so the first registered handler gets id 1; guarded by
     * this together with mResponseListeners.
     */
    private int mRequestCount;
    /**
     * Pending reply handlers keyed by request id; an entry leaves the map when a RESPONSE with
     * that id arrives.
     */
    private HashMap<Integer, MessageResponseHandler> mResponseListeners;
    private final MessageHandlerInterface mCallback;
    /**
     * Keeps the object handed to the page strongly reachable from this engine, while that object
     * holds only a soft reference back.
     */
    private CommunicationInterface mPreventGCReference;

    /**
     * Create a new message engine.
     *
     * @param engine      Holds a webEngine weak reference to avoid Memory Leaks.
     * @param listener    MessageHandlerInterface implementation.
     * @param application Application identifier
     * @param version     Application version
     */
    public MessageEngine(WebEngine engine, MessageHandlerInterface listener, String application, String version) {
        if (engine == null) {
            throw new IllegalArgumentException("WebEngine is null.");
        }
        // JavaScript is needed because every exchange runs through executeScript.
        engine.setJavaScriptEnabled(true);
        mEngine = new WeakReference<>(engine);
        mCallback = listener;
        mRequestCount = 0;
        mResponseListeners = new HashMap<>();
        // The factory stores these values statically, so the most recently constructed engine's
        // name and version appear in all messages built afterwards.
        EventMessageFactory.setAppData(application, version);
    }

    /**
     * Initialize message engine on load.
     */
    public void initOnLoad() {
        WebEngine engine = mEngine.get();
        if (engine != null) {
            // If the window object is null, no javaclient is registered, yet the handshake script
            // below still runs with nothing in Java to answer.
            mWindow = (JSObject) engine.executeScript("window");
            if (mWindow != null) {
                mPreventGCReference = new CommunicationInterfaceImpl(this);
                mWindow.setMember("javaclient", mPreventGCReference);
            }
            engine.executeScript(JS_START_HANDSHAKE);
        }
    }

    /**
     * Set after handshake flag. By default it is false.
     *
     * @param val True if called after handshake.
     */
    public void setAfterHandshake(boolean val) {
        mAfterHandshake = val;
    }

    /**
     * Returns after handshake flag.
     *
     * @return True if after handshake.
     */
    public boolean getAfterHandshake() {
        return mAfterHandshake;
    }

    /**
     * Send a message to the parent frame.
     *
     * @param event           Message.
     * @param responseHandler A message response callback handler.
     */
    public void sendMessage(EventMessage event, final MessageResponseHandler responseHandler) {
        // Before the handshake the message is dropped silently and no handler is registered.
        if (mAfterHandshake == true) {
            if (responseHandler != null) {
                // Set response id for listening on response.
                JsonObject meta = event.getMeta();
                if (meta == null) {
                    meta = new JsonObject();
                }
                int requestId;
                // Increment and registration happen together under the lock shared with
                // onMessageReceived, so two concurrent sends get distinct ids such as 1 and 2.
                synchronized (this) {
                    requestId = ++mRequestCount;
                    mResponseListeners.put(requestId, responseHandler);
                }
                // For example, the third registered request carries meta {"requestId":3} alongside
                // the app info that the factory put there.
                meta.addProperty(JSON_REQUEST_ID, requestId);
                event.setMeta(meta);
            }
            // Same Message wrapper shape that CommunicationInterfaceImpl parses on the way in.
            Message msg = new Message("message", event);
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.serializeNulls().create();
            final String script = String.format(JS_SEND_MESSAGE, gson.toJson(msg));
            WebEngine engine = mEngine.get();
            if (engine != null) {
                // WebEngine may only be used on the FX application thread; from any other thread
                // the script is queued, and the engine is fetched again because it may be
                // collected before the runnable runs.
                if (Platform.isFxApplicationThread()) {
                    engine.executeScript(script);
                } else {
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            WebEngine engine = mEngine.get();
                            if (engine != null) {
                                engine.executeScript(script);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Message received from parent frame.
     *
     * @param event Message from parent frame.
     * @throws IOException On error.
     */
    public void onMessageReceived(EventMessage event) throws IOException {
        String type = event.getType();
        String name = event.getName();
        if (type.equals("RESPONSE")) {
            JsonObject meta = event.getMeta();
            // A RESPONSE without a requestId raises IOException; one whose id is unknown or was
            // already answered is ignored.
            if ((meta != null) && (meta.has(JSON_REQUEST_ID))) {
                int requestId = meta.get(JSON_REQUEST_ID).getAsInt();
                MessageResponseHandler callback;
                synchronized (this) {
                    callback = mResponseListeners.get(requestId);
                    // Removing the entry makes a duplicate response with the same id find no
                    // handler.
                    mResponseListeners.remove(requestId);
                }
                if (callback != null) {
                    callback.onResponseMessageReceived(event.getData(), event);
                }
            } else {
                throw new IOException("Response received, but no responseHandler found: " + event.getName());
            }
        } else if (mCallback != null) {
            if ("MESSAGE".equals(type)) {
                // Each known name goes to its own handler with the data and the full event; any
                // other name falls to onUnknownMessage.
                switch (name) {
                    case "SAVED":
                        mCallback.onSavedEvent(event.getData(), event);
                        break;
                    case "DONE":
                        mCallback.onDoneEvent(event.getData(), event);
                        break;
                    case "DIRTY":
                        mCallback.onDirtyEvent(event.getData(), event);
                        break;
                    case "CHANGED":
                        mCallback.onChangedEvent(event.getData(), event);
                        break;
                    case "LOG":
                        mCallback.onLogEvent(event.getData(), event);
                        break;
                    case "TRACK":
                        mCallback.onTrackEvent(event.getData(), event);
                        break;
                    case "CONFIGURATION":
                        mCallback.onConfigurationEvent(event.getData(), event);
                        break;
                    case "GOTO":
                        mCallback.onGotoFunction(event.getData(), event);
                        break;
                    case "VIEW":
                        mCallback.onViewFunction(event.getData(), event);
                        break;
                    case "CLOSEVIEW":
                        mCallback.onCloseViewFunction(event.getData(), event);
                        break;
                    case "GETGUID":
                        mCallback.onGetGuidFunction(event.getData(), event);
                        break;
                    case "GETUSER":
                        mCallback.onGetUserFunction(event.getData(), event);
                        break;
                    case "SHOWUSER":
                        mCallback.onShowUserFunction(event.getData(), event);
                        break;
                    case "SETOCRDATA":
                        mCallback.onSetOcrDataFunction(event.getData(), event);
                        break;
                    case "OPENBROWSER":
                        mCallback.onOpenBrowserFunction(event.getData(), event);
                        break;
                    case "SHOWWORKFLOW":
                        mCallback.onShowWorkflowFunction(event.getData(), event);
                        break;
                    case "ISVALID":
                        mCallback.onIsValidFunction(event.getData(), event);
                        break;
                    case "INIT":
                        mCallback.onInitFunction(event.getData(), event);
                        break;
                    case "SELECT":
                        mCallback.onSelectFunction(event.getData(), event);
                        break;
                    case "TEAMROOMREGION":
                        mCallback.onTeamroomRegionFunction(event.getData(), event);
                        break;
                    case "SHOWDASHBOARD":
                        mCallback.onShowDashboardFunction(event.getData(), event);
                        break;
                    case "OPENMAIL":
                        mCallback.onOpenMailFunction(event.getData(), event);
                        break;

                    default:
                        mCallback.onUnknownMessage(event.getData(), event);
                        break;
                }
            } else if ("CUSTOMMESSAGE".equals(type)) {
                // Custom messages bypass the name switch and go to a single handler that must
                // interpret the name itself.
                mCallback.onCustomMessage(event.getData(), event);
            } else {
                // Unknown message was received.
                mCallback.onUnknownMessage(event.getData(), event);
            }
        }
    }

    /**
     * Called on handshake.
     */
    public void onHandshake() {
        // Invoked by CommunicationInterfaceImpl right after it sets the handshake flag, so the
        // callback may already send messages.
        if (mCallback != null) {
            mCallback.onHandshake();
        }
    }

    /**
     * Current page location, or null once the WebEngine has been collected.
     */
    public String getUrl() {
        WebEngine engine = mEngine.get();
        if (engine != null) {
            return engine.getLocation();
        }
        return null;
    }
}
