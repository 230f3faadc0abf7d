/*
 * Bridges a DevTools WebSocket client and the browser. On connect it stores the channel and
 * registers a listener that hands each complete text message to
 * DevToolsDebuggerServer.sendMessageToBrowser. sendToChrome writes text back on the stored
 * channel. Only one channel is held, so a later connection replaces the earlier one, and
 * sendToChrome needs onConnect to have run first, which isRunning checks.
 */
package de.brivetor.client.eloview.preview.webdebug.remote;

import io.undertow.websockets.WebSocketConnectionCallback;
import io.undertow.websockets.core.AbstractReceiveListener;
import io.undertow.websockets.core.BufferedTextMessage;
import io.undertow.websockets.core.WebSocketChannel;
import io.undertow.websockets.core.WebSockets;
import io.undertow.websockets.spi.WebSocketHttpExchange;

/**
 * Implements a WebSocket endpoint for the DevTools protocol. Text messages
 * received on the socket are forwarded to the browser.
 */
public class DevToolsWebSocket implements WebSocketConnectionCallback {

    private WebSocketChannel channel;

    @Override
    public void onConnect(WebSocketHttpExchange exchange, WebSocketChannel channel) {
        this.channel = channel;
        channel.getReceiveSetter().set(new AbstractReceiveListener() {
            @Override
            protected void onFullTextMessage(WebSocketChannel channel, BufferedTextMessage message) {
                String data = message.getData();
                DevToolsDebuggerServer.sendMessageToBrowser(data);                
            }
        });
        // Receiving starts only after the listener is set, so no message arrives before a handler
        // exists.
        channel.resumeReceives();
    }

    public void sendToChrome(String data) {
        WebSockets.sendText(data, channel, null);
    }
    
    public boolean isRunning() {
        return channel != null && channel.isOpen();
    }
}
