/*
 * Forwards Outlook reminder-collection event calls to a dispatch object by member name, using
 * Automation.invokeDispatch with void results. Reminder arguments are cast to Parameter and sent
 * as they are, and a null argument is replaced by PTR_NULL so that each call still carries its
 * argument. BeforeReminderShow instead passes Cancel through a Pointer. None of the event methods
 * declares ComException, and the class keeps no state besides the wrapped object and its static
 * interface id.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.ReminderCollectionEvents;
import de.brivetor.client.comfyj.outlook._Reminder;

public class ReminderCollectionEventsImpl extends IDispatchImpl implements ReminderCollectionEvents {
    public static final String INTERFACE_IDENTIFIER = "{000630B2-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public ReminderCollectionEventsImpl() {
    }

    protected ReminderCollectionEventsImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    public ReminderCollectionEventsImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public ReminderCollectionEventsImpl(CLSID classID, ClsCtx clsCtx) throws ComException {
        super(classID, clsCtx);
    }

    public ReminderCollectionEventsImpl(CLSID classID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
        super(classID, unknown, clsCtx);
    }

    /**
     * Wrapping Cancel in a Pointer passes its address rather than its value, so a value written by
     * the callee lands in the caller's VariantBool; a null Cancel is sent as PTR_NULL instead.
     */
    public void beforeReminderShow(VariantBool Cancel) {
        Automation.invokeDispatch(
        	this,"BeforeReminderShow",
            new Parameter[] {
            	Cancel == null ? PTR_NULL : new Pointer((com.jniwrapper.Parameter) Cancel)
            }, void.class);
    }

    /**
     * The _Reminder must also be a Parameter, or the cast throws ClassCastException before the
     * dispatch call; the same applies to the other reminder events below.
     */
    public void reminderAdd(_Reminder Reminder) {
        Automation.invokeDispatch(
            this,"ReminderAdd",
            new Parameter[] {
            	Reminder == null ? PTR_NULL : (Parameter) Reminder
            }, void.class);
    }

    public void reminderChange(_Reminder Reminder) {
        Automation.invokeDispatch(
            this,"ReminderChange",
            new Parameter[] {
            	Reminder == null ? PTR_NULL : (Parameter) Reminder
            }, void.class);
    }

    public void reminderFire(_Reminder Reminder) {
        Automation.invokeDispatch(
            this,"ReminderFire",
            new Parameter[] {
            	Reminder == null ? PTR_NULL : (Parameter) Reminder
            }, void.class);
    }

    /**
     * Takes no arguments, so an empty parameter array is sent.
     */
    public void reminderRemove() {
        Automation.invokeDispatch(this,"ReminderRemove", new Parameter[] {}, void.class);
    }

    public void snooze(_Reminder Reminder) {
        Automation.invokeDispatch(
            this,"Snooze",
            new Parameter[] {
            	Reminder == null ? PTR_NULL : (Parameter) Reminder
            }, void.class);
    }

    public IID getIID() {
        return _iid;
    }

    /**
     * The new wrapper is built over this same object; nothing is copied.
     */
    public Object clone() {
        return new ReminderCollectionEventsImpl(this);
    }
}
