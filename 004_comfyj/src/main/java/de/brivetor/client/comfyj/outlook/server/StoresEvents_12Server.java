/*
 * Receives store add and remove notifications as COM dispatch calls. The constructor hands the
 * class metadata to IDispatchServer and registers the event interface's methods, and both handlers
 * have empty bodies, so each event returns with no effect.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.StoresEvents_12;
import de.brivetor.client.comfyj.outlook._Store;

public class StoresEvents_12Server
        extends IDispatchServer
        implements StoresEvents_12
    {
        public StoresEvents_12Server(CoClassMetaInfo coClassMetaInfo) 
        {
            super(coClassMetaInfo);
            registerMethods(de.brivetor.client.comfyj.outlook.StoresEvents_12.class);
        }
        /**
         * The cancel flag is never touched here.
         */
        public void beforeStoreRemove(_Store store, VariantBool cancel)
        {
            
        }
        
        public void storeAdd(_Store store)
        {
            
        }
    }
