/*
 * Exposes the _DRecipientControlEvents interface as a COM IDispatch server. The constructor passes
 * the coclass metadata to the base class and then registers that interface's methods for dispatch.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook._DRecipientControlEvents;

public class _DRecipientControlEventsServer extends IDispatchServer
	implements _DRecipientControlEvents
{
    public _DRecipientControlEventsServer(CoClassMetaInfo coclass)
    {
        super(coclass);
        registerMethods(_DRecipientControlEvents.class);
    }

}
