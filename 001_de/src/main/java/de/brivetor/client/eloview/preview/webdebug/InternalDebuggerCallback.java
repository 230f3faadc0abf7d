/*
 * Adapts a JavaFX String callback by passing each received string to the owning debugger's
 * callback.addResponse, then returning null.
 */
package de.brivetor.client.eloview.preview.webdebug;

import javafx.util.Callback;

class InternalDebuggerCallback implements Callback<String,Void> {
	private Debugger debugger;

	public InternalDebuggerCallback(Debugger parentDebugger) {
		debugger = parentDebugger;
	}

	public Void call(String param) {
		debugger.callback.addResponse(param);
		return null;
	}
}
