/*
 * Serves Outlook bar pane events over COM dispatch. Construction registers the event interface's
 * methods. The navigation and group-switch handlers have empty bodies, so their VariantBool
 * argument stays as it arrived unless a subclass overrides them.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OutlookBarGroup;
import de.brivetor.client.comfyj.outlook.OutlookBarPaneEvents;
import de.brivetor.client.comfyj.outlook.OutlookBarShortcut;

/**
 * Server implementation for an {@link OutlookBarPaneEvents} COM interface.
 */
public class OutlookBarPaneEventsServer extends IDispatchServer implements OutlookBarPaneEvents {

    public OutlookBarPaneEventsServer(CoClassMetaInfo metaInfo) {
        super(metaInfo);
        // Registers the methods declared by the event interface so that incoming dispatch calls
        // can reach these handlers.
        registerMethods(OutlookBarPaneEvents.class);
    }

    @Override
    public void beforeNavigate(OutlookBarShortcut outlookBarShortcut, VariantBool variantBool) {

    }

    @Override
    public void beforeGroupSwitch(OutlookBarGroup outlookBarGroup, VariantBool variantBool) {

    }
}
