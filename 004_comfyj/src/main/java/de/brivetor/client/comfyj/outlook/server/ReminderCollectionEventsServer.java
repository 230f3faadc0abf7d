/*
 * Receives reminder-collection events as an IDispatch sink. The constructor registers the
 * ReminderCollectionEvents methods for dispatch. Each handler has an empty body, so events arrive
 * and are ignored unless a subclass overrides them.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ReminderCollectionEvents;
import de.brivetor.client.comfyj.outlook._Reminder;

public class ReminderCollectionEventsServer extends IDispatchServer implements ReminderCollectionEvents {
    public ReminderCollectionEventsServer(CoClassMetaInfo toleratedMetaInfo) {
            super(toleratedMetaInfo);
        
        
        registerMethods(ReminderCollectionEvents.class);
    }

    /**
     * cancel is left exactly as received, since nothing here writes to it.
     */
    public void beforeReminderShow( VariantBool cancel) {}
    public void reminderAdd( _Reminder reminder) {}
    public void reminderChange( _Reminder reminder) {}
    public void reminderFire( _Reminder reminder) {}
    /**
     * Takes no argument, so a handler cannot tell which reminder went away.
     */
    public void reminderRemove() {}
    public void snooze( _Reminder reminder) {}
}
