/*
 * Drives a MessageEngine with JSON messages. One test sends them as the page does, through the
 * bridge; the other sends them directly. A dynamic-proxy handler records each callback, with its
 * data. The first test checks that nothing is dispatched before the handshake and that each
 * message name is routed to its own callback. The second checks that a response reaches only the
 * callback of the request whose ID it carries, and that a response matching no request fails with
 * an IOException. The JavaFX platform is started once for the whole class.
 */
package de.brivetor.jsutils.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.scene.web.WebEngine;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import de.brivetor.jsutils.communication.data.EventMessage;

/**
 * Messages from the web page reach the handler through the bridge the page calls (javaclient.onMessageReceived).
 */
class MessageEngineTest {

    private static WebEngine webEngine;

    @BeforeAll
    static void startFx() throws Exception {
        CompletableFuture<WebEngine> created = new CompletableFuture<>();
        // The WebEngine is created on the JavaFX thread, which Platform.startup runs the runnable
        // on. The future hands the engine to the test thread and waits at most 30 seconds.
        // Platform.startup may be called only once per JVM, which is why this runs in @BeforeAll.
        Platform.startup(() -> created.complete(new WebEngine()));
        webEngine = created.get(30, TimeUnit.SECONDS);
    }

    /**
     * Every handler method records its name, followed by its first argument as JSON if there is
     * one. A callback without arguments gets null args, so onHandshake is recorded as just
     * "onHandshake".
     */
    private static MessageHandlerInterface recorder(List<String> calls) {
        return (MessageHandlerInterface) Proxy.newProxyInstance(MessageHandlerInterface.class.getClassLoader(),
                new Class<?>[] {MessageHandlerInterface.class}, (proxy, method, args) -> {
                    JsonObject data = args == null ? null : (JsonObject) args[0];
                    calls.add(method.getName() + (data == null ? "" : " " + data));
                    return null;
                });
    }

    private static void flushEdt() throws Exception {
        // invokeAndWait with an empty task returns only after every task queued earlier on the
        // Swing event thread has run. Handler calls posted there are therefore recorded before the
        // asserts read the list.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void pageMessagesAreDispatchedOnlyAfterTheHandshake() throws Exception {
        List<String> calls = new ArrayList<>();
        MessageEngine engine = new MessageEngine(webEngine, recorder(calls), "app", "1.0");
        CommunicationInterface bridge = new CommunicationInterfaceImpl(engine);
        String gotoMessage = "{\"type\":\"message\",\"msg\":{\"type\":\"MESSAGE\",\"name\":\"GOTO\",\"data\":{\"guid\":\"(1)\"}}}";

        // Before the handshake the GOTO message is dropped, so nothing may be recorded.
        bridge.onMessageReceived(gotoMessage);
        flushEdt();
        assertTrue(calls.isEmpty(), "no message before the handshake");

        // Handshake success triggers onHandshake. After it, GOTO goes to onGotoFunction with its
        // data, an unknown name goes to onUnknownMessage without data, and CUSTOMMESSAGE goes to
        // onCustomMessage. They arrive in the order sent.
        bridge.onMessageReceived("{\"type\":\"handshake-success\"}");
        bridge.onMessageReceived(gotoMessage);
        bridge.onMessageReceived("{\"type\":\"message\",\"msg\":{\"type\":\"MESSAGE\",\"name\":\"NOSUCH\"}}");
        bridge.onMessageReceived("{\"type\":\"message\",\"msg\":{\"type\":\"CUSTOMMESSAGE\",\"name\":\"x\",\"data\":{\"a\":1}}}");
        flushEdt();

        assertEquals(List.of("onHandshake", "onGotoFunction {\"guid\":\"(1)\"}", "onUnknownMessage",
                "onCustomMessage {\"a\":1}"), calls);
    }

    @Test
    void responsesGoToTheHandlerOfTheirRequest() throws Exception {
        List<String> calls = new ArrayList<>();
        MessageEngine engine = new MessageEngine(webEngine, recorder(calls), "app", "1.0");
        // Marks the handshake as done directly, so sendMessage works without a page.
        engine.setAfterHandshake(true);
        List<String> responses = new ArrayList<>();

        EventMessage request = EventMessageFactory.createGetUser("who?");
        engine.sendMessage(request, (data, event) -> responses.add("first " + data));
        engine.sendMessage(EventMessageFactory.createGetUser("again"), (data, event) -> responses.add("second " + data));
        // sendMessage stores a request ID in the message's meta data, and the first request of a
        // fresh engine gets 1.
        assertEquals(1, request.getMeta().get("requestId").getAsInt());

        JsonObject data = new JsonObject();
        data.addProperty("userName", "Anna");
        EventMessage answer = EventMessageFactory.createCustomResponse(request, data);
        // The response built from the first request carries that request's ID. Only the "first"
        // callback runs, even though a second request is pending.
        engine.onMessageReceived(answer);
        assertEquals(List.of("first {\"userName\":\"Anna\"}"), responses);

        EventMessage stray = new EventMessage();
        stray.setType(EventMessage.TYPE_RESPONSE);
        stray.setName("GETUSER");
        // A response without a request ID matches no pending request and throws. No handler method
        // is called for it.
        assertThrows(IOException.class, () -> engine.onMessageReceived(stray));
        assertTrue(calls.isEmpty());
    }
}
