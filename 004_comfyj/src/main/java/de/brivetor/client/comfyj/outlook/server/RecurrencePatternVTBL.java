/*
 * Lays out the native method table for a recurrence pattern, appending one callback per method
 * after the inherited IDispatch slots. Almost all of these are paired getters and setters for the
 * values that define how an appointment repeats. Getters write through a single Pointer out
 * parameter and setters take the bare value. Dates are carried as COM Date, flags as VariantBool,
 * the weekday mask and recurrence kind as their own types, and counts as Int32. Beyond the common
 * application, session and parent accessors, only getExceptions and getOccurrence return object
 * references.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlDaysOfWeek;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRecurrenceType;
import de.brivetor.client.comfyj.outlook.impl.ExceptionsImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AppointmentItemImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Has no fields or overrides; everything it describes is fixed in the constructor.
 */
public class RecurrencePatternVTBL extends IDispatchVTBL {
    public RecurrencePatternVTBL(CoClassMetaInfo toleratedMetaInfo) {
            // The metadata is passed straight to the base before any member is added, as Java
            // requires the super call to come first.
            super(toleratedMetaInfo);
        
        
        // Callers index slots by position, so this array order must match the interface's slot
        // order exactly. Each property's getter sits directly before its setter here.
        // getExceptions has no setter entry, so it can only be read from the native side.
        // getOccurrence comes last: its Date input sits at index 0 and the _AppointmentItemImpl
        // result at index 1, hence the trailing 1. Every plain getter uses 0 because its Pointer
        // is its only parameter.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDayOfMonth", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setDayOfMonth", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDayOfWeekMask", new HResult(), new Parameter[]{new Pointer(new OlDaysOfWeek())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setDayOfWeekMask", new HResult(), new Parameter[]{new OlDaysOfWeek()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDuration", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setDuration", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getEndTime", new HResult(), new Parameter[]{new Pointer(new Date())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setEndTime", new HResult(), new Parameter[]{new Date()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getExceptions", new HResult(), new Parameter[]{new Pointer(new ExceptionsImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getInstance", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setInstance", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getInterval", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setInterval", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMonthOfYear", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setMonthOfYear", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getNoEndDate", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setNoEndDate", new HResult(), new Parameter[]{new VariantBool()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getOccurrences", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setOccurrences", new HResult(), new Parameter[]{new Int32()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getPatternEndDate", new HResult(), new Parameter[]{new Pointer(new Date())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setPatternEndDate", new HResult(), new Parameter[]{new Date()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getPatternStartDate", new HResult(), new Parameter[]{new Pointer(new Date())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setPatternStartDate", new HResult(), new Parameter[]{new Date()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecurrenceType", new HResult(), new Parameter[]{new Pointer(new OlRecurrenceType())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setRecurrenceType", new HResult(), new Parameter[]{new OlRecurrenceType()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getRegenerate", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setRegenerate", new HResult(), new Parameter[]{new VariantBool()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getStartTime", new HResult(), new Parameter[]{new Pointer(new Date())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setStartTime", new HResult(), new Parameter[]{new Date()}), new CoInterfaceVTBL.VirtualMethodCallback(this, "getOccurrence", new HResult(), new Parameter[]{new Date(), new Pointer(new _AppointmentItemImpl())}, 1)});
    }
}
