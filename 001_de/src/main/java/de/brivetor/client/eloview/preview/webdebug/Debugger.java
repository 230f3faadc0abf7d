/*
 * Connects a JavaFX WebEngine to the WebKit debugger inside it and relays protocol messages both
 * ways. attach finds the engine's internal debugger by reflection, registers an
 * InternalDebuggerCallback built with this object, and enables the debugger. sendCommand passes a
 * Command's text to the debugger, and detach disables the debugger and removes the callback. Every
 * call on the internal debugger is queued with Platform.runLater to run on the JavaFX application
 * thread, so a command queued after attach runs after the enable step.
 */
package de.brivetor.client.eloview.preview.webdebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javafx.application.Platform;
import javafx.scene.web.WebEngine;

/**
 * WebKit debugger harness.
 * 
 */
public class Debugger
{
	public interface Callback
	{
		public void addResponse(String response);
	}

	private WebEngine webEngine;
	private com.sun.javafx.scene.web.Debugger internalDebugger;
	private InternalDebuggerCallback internalCallback;
	protected Callback callback;

	public com.sun.javafx.scene.web.Debugger getInternalDebugger()
	{
		return internalDebugger;
	}

	public Debugger(WebEngine webEngine, Callback callback)
	{
		this.webEngine = webEngine;
		this.callback = callback;
	}

	public void attach() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		// start debugger
		Method getDebugger = null;
		try
		{
			// Tries the public impl_getDebugger first; if that does not exist, it falls back to
			// the declared getDebugger and makes it accessible.
			getDebugger = WebEngine.class.getMethod("impl_getDebugger");
		}
		catch (NoSuchMethodException exc)
		{
			try
			{
				getDebugger = WebEngine.class.getDeclaredMethod("getDebugger");
				getDebugger.setAccessible(true);
			}
			catch (NoSuchMethodException e)
			{}

		}

		internalDebugger = (com.sun.javafx.scene.web.Debugger) getDebugger.invoke(webEngine);

		// The callback is created with this object, which gives it access to the Callback held
		// here.
		internalCallback = new InternalDebuggerCallback(this);

		Platform.runLater(new Runnable()
		{
			@Override
			public void run()
			{
				// The message callback is registered before the debugger is enabled.
				internalDebugger.setMessageCallback(internalCallback);
				internalDebugger.setEnabled(true);
			}
		});
	}

	public void detach()
	{
		Platform.runLater(new Runnable()
		{
			@Override
			public void run()
			{
				// A null check is needed because detach can run before attach has set the field,
				// or without attach ever being called.
				if (internalDebugger != null)
				{
					internalDebugger.setEnabled(false);
					internalDebugger.setMessageCallback(null);
				}
			}
		});
	}

	/**
	 * Sends command to the debugger
	 * 
	 * @param command
	 */
	public void sendCommand(final Command command)
	{
		Platform.runLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// A command sent while the debugger is disabled or not yet attached is dropped
					// without any notice.
					if (internalDebugger != null && internalDebugger.isEnabled())
					{
						internalDebugger.sendMessage(command.toString());
					}
				}

				catch (Throwable t)
				{
					// Any Throwable from sending is caught on the FX thread and passed to the
					// callback as a text response prefixed "DebuggerException:".
					callback.addResponse("DebuggerException:" + t.getMessage());
				}
			}
		});
	}
}
