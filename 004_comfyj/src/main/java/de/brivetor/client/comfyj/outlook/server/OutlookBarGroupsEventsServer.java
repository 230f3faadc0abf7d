/*
 * Receives the group-collection events of an Outlook bar as a COM dispatch server. The constructor
 * registers the event interface's methods, and all three handlers have empty bodies, so a subclass
 * overrides the ones it needs to react to.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OutlookBarGroup;
import de.brivetor.client.comfyj.outlook.OutlookBarGroupsEvents;

/**
 * Server implementation for an {@link OutlookBarGroupsEvents} COM interface.
 */
public class OutlookBarGroupsEventsServer extends IDispatchServer implements OutlookBarGroupsEvents {

    public OutlookBarGroupsEventsServer(CoClassMetaInfo metaInfo) {
        super(metaInfo);
        // Registers the methods declared by the event interface so that incoming dispatch calls
        // can reach the handlers below.
        registerMethods(OutlookBarGroupsEvents.class);
    }

    @Override
    public void groupAdd(OutlookBarGroup outlookBarGroup) {
    }

    @Override
    public void beforeGroupAdd(VariantBool variantBool) {

    }

    @Override
    public void beforeGroupRemove(OutlookBarGroup outlookBarGroup, VariantBool variantBool) {
    }
}
