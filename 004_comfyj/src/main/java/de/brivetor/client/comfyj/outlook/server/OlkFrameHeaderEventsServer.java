/*
 * Registers the OlkFrameHeaderEvents interface with an IDispatch server that declares no handlers
 * of its own, so anything it answers comes from that interface or the base class.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlkFrameHeaderEvents;

public class OlkFrameHeaderEventsServer extends IDispatchServer implements OlkFrameHeaderEvents {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkFrameHeaderEventsServer(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        registerMethods(OlkFrameHeaderEvents.class);
    }


}
