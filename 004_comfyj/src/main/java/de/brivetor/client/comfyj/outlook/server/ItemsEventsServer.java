/*
 * Serves the ItemsEvents dispatch interface as a COM sink. The constructor registers the
 * interface's methods for dispatch, and the three handlers have empty bodies, so add, change and
 * remove notifications have no effect.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ItemsEvents;

public class ItemsEventsServer extends IDispatchServer implements ItemsEvents {
    public ItemsEventsServer(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        registerMethods(ItemsEvents.class);
    }

    @Override
    public void itemAdd(IDispatch item) {
    }

    @Override
    public void itemChange(IDispatch item) {
    }

    @Override
    public void itemRemove() {
    }
}
