/*
 * Acts as an IDispatch event sink for search results. registerMethods binds the ResultsEvents
 * methods, and all three handlers are empty, so each event is ignored unless a subclass overrides
 * it.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ResultsEvents;

public class ResultsEventsServer extends IDispatchServer implements ResultsEvents {
    public ResultsEventsServer(CoClassMetaInfo toleratedMetaInfo) {
            super(toleratedMetaInfo);
        
        
        registerMethods(ResultsEvents.class);
    }

    public void itemAdd( IDispatch item) {}
    public void itemChange( IDispatch item) {}
    /**
     * Receives no argument identifying the removed item.
     */
    public void itemRemove() {}
}
