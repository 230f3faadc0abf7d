/*
 * Acts as a COM dispatch sink for shortcut-collection events on the Outlook bar. The constructor
 * registers the event interface's methods. The add, before-add and before-remove handlers all have
 * empty bodies, so a subclass must override them to react.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OutlookBarShortcut;
import de.brivetor.client.comfyj.outlook.OutlookBarShortcutsEvents;

/**
 * Server implementation for an {@link OutlookBarShortcutsEvents} COM interface.
 */
public class OutlookBarShortcutsEventsServer extends IDispatchServer implements OutlookBarShortcutsEvents {

    public OutlookBarShortcutsEventsServer(CoClassMetaInfo metaInfo) {
        super(metaInfo);
        // Registers the methods declared by the event interface so that incoming dispatch calls
        // can reach the handlers below.
        registerMethods(OutlookBarShortcutsEvents.class);
    }

    @Override
    public void shortcutAdd(OutlookBarShortcut outlookBarShortcut) {

    }

    @Override
    public void beforeShortcutAdd(VariantBool variantBool) {

    }

    @Override
    public void beforeShortcutRemove(OutlookBarShortcut outlookBarShortcut, VariantBool variantBool) {

    }
}
