/*
 * Builds the virtual method table through which a COM client calls a Java-side collection of time
 * zones. The constructor gives the class metadata to the IDispatch base table and then registers
 * eight callbacks in slot order. These are the common application, class, session and parent
 * getters, a count, item lookup by key, conversion of a date between two zones, and the current
 * zone.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._TimeZoneImpl;

public class _TimeZonesVTBL extends IDispatchVTBL {

    public _TimeZonesVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);

        // Entries are reached by position, so inserting or reordering one shifts every later slot.
        // The final number in each entry matches the index of the trailing Pointer that receives
        // the result. For example, convertTime lists the date, the source zone, the target zone
        // and then the out date, giving 3, while item takes a Variant key and then its out
        // pointer, giving 1.
        addMembers(new VirtualMethodCallback[] {
                new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                        new Pointer(new _ApplicationImpl()) }, 0),
                new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] { new Pointer(new OlObjectClass()) }, 0),
                new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                        new Pointer(new _NameSpaceImpl()) }, 0),
                new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                        new Pointer(new IDispatchImpl()) }, 0),
                new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] {
                        new Pointer(new Int32()) }, 0),
                new VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new Variant(),
                        new Pointer(new _TimeZoneImpl()) }, 1),
                new VirtualMethodCallback(this, "convertTime", new HResult(), new Parameter[] { new Date(),
                        new _TimeZoneImpl(), new _TimeZoneImpl(), new Pointer(new Date()) }, 3),
                new VirtualMethodCallback(this, "getCurrentTimeZone", new HResult(), new Parameter[] {
                        new Pointer(new _TimeZoneImpl()) }, 0) });
    }

}
