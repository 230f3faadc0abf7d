/*
 * Registers the OlkPageControlEvents interface with an IDispatch server that declares no handlers
 * of its own, so anything it answers comes from that interface or the base class.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlkPageControlEvents;

public class OlkPageControlEventsServer extends IDispatchServer implements OlkPageControlEvents {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkPageControlEventsServer(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        registerMethods(OlkPageControlEvents.class);
    }


}
