package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook._DDocSiteControlEvents;

/**
 * Server-side implementation of interface for dispinterface _DDocSiteControlEvents.
 */
public class _DDocSiteControlEventsServer extends IDispatchServer implements _DDocSiteControlEvents
{
    /**
     * Construct object for specifed coclass.
     */
    public _DDocSiteControlEventsServer(CoClassMetaInfo cmi)
    {
        // The base constructor must run before methods can be registered on this object.
        super(cmi);
        // Dispatch entries are built from the event interface's declared methods. A method missing
        // from that interface is never reachable through dispatch.
        registerMethods(_DDocSiteControlEvents.class);
    }
}
