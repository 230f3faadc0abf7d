package de.brivetor.client.eloview.preview.webdebug.remote;

import io.undertow.Handlers;
import io.undertow.Undertow;

import javafx.application.Platform;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lets Chrome's DevTools debug the web view: a WebSocket server on this machine whose messages go
 * to the web view's debugger, and whose answers go back to DevTools.
 */
public class DevToolsDebuggerServer {

	private static final Log log = LogFactory.getLog(DevToolsDebuggerServer.class);

	private static Undertow server;
	private static DevToolsWebSocket socket;
	private static com.sun.javafx.scene.web.Debugger debugger;

	private DevToolsDebuggerServer() {
	}

	/** Starts the server on localhost at the port; DevTools connects to ws://localhost:port/. */
	public static synchronized void startDebugServer(com.sun.javafx.scene.web.Debugger webDebugger, int port) {
		if (server != null) {
			stopDebugServer();
		}
		debugger = webDebugger;
		socket = new DevToolsWebSocket();
		server = Undertow.builder().addHttpListener(port, "localhost").setHandler(Handlers.websocket(socket)).build();
		server.start();
		debugger.setEnabled(true);
		debugger.setMessageCallback(data -> {
			if (socket != null) {
				socket.sendToChrome(data);
			}
			return null;
		});
		log.info("DevTools debug server started on port " + port);
	}

	public static synchronized boolean isRunning() {
		return server != null;
	}

	public static synchronized void stopDebugServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
		if (debugger != null) {
			com.sun.javafx.scene.web.Debugger d = debugger;
			Platform.runLater(() -> {
				synchronized (DevToolsDebuggerServer.class) {
					if (debugger != d) {
						d.setMessageCallback(null);
					}
				}
			});
			debugger = null;
		}
		socket = null;
	}

	/** Hands a message from DevTools to the web view's debugger (on the JavaFX thread). */
	public static void sendMessageToBrowser(String data) {
		com.sun.javafx.scene.web.Debugger d = debugger;
		if (d != null) {
			Platform.runLater(() -> d.sendMessage(data));
		}
	}
}
