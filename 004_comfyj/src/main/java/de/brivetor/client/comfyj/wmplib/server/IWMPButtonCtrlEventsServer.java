/*
 * Acts as a Java COM event sink for button-control events, dispatching IDispatch calls to the
 * IWMPButtonCtrlEvents methods registered at construction.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.wmplib.IWMPButtonCtrlEvents;

public class IWMPButtonCtrlEventsServer extends IDispatchServer implements IWMPButtonCtrlEvents
{
	public IWMPButtonCtrlEventsServer(CoClassMetaInfo coClass)
	{
		super(coClass);
		
		// Registers the interface's methods with the dispatch server, so incoming calls are
		// matched to them.
		registerMethods(IWMPButtonCtrlEvents.class);
	}
	
	/**
	 * The body is empty, so a click is accepted, succeeds and has no effect.
	 */
	public void onclick() throws ComException
	{
	}
}
