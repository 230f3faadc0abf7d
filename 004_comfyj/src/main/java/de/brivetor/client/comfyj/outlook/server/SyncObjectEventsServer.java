/*
 * Serves four sync-object event callbacks (start, progress, error and end) as an IDispatch server.
 * The constructor passes the metadata to the base class and then registers the event interface.
 * Every handler body is empty, so each call returns without effect.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlSyncState;
import de.brivetor.client.comfyj.outlook.SyncObjectEvents;

public class SyncObjectEventsServer
        extends IDispatchServer
        implements SyncObjectEvents
    {
        public SyncObjectEventsServer(CoClassMetaInfo coClassMetaInfo) 
        {
            super(coClassMetaInfo);
            registerMethods(de.brivetor.client.comfyj.outlook.SyncObjectEvents.class);
        }

        public void syncStart()
        {
            
        }
        
        /**
         * None of the COM-typed arguments is read, so nothing converts them to Java values.
         */
        public void progress(OlSyncState state, BStr description, Int32 value, Int32 max) 
        {
            
        }
        
        public void onError(Int32 code, BStr description)
        {
            
        }
        
        public void syncEnd()
        {
            
        }        
    }
