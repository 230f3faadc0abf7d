/*
 * Declares the Java contract for a collection of time zone objects behind IDispatch. It provides
 * lookup by index, a count, the current zone and conversion of a time between two zones. Every
 * member may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for TimeZones class item
 */
public interface _TimeZones extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{000630FC-0000-0000-C000-000000000046}";

    /**
     * The index is a Variant, so the parameter type allows more than one kind of key. The result
     * is typed as _TimeZone.
     */
    public _TimeZone item(com.jniwrapper.win32.automation.types.Variant LPINDEX) throws ComException;

    /**
     * Converts LPTIME from zone LPFROM to zone LPTO. Both zones are passed as _TimeZone objects,
     * such as ones returned by item or getCurrentTimeZone.
     */
    public com.jniwrapper.win32.com.types.Date convertTime(com.jniwrapper.win32.com.types.Date LPTIME,
                                                          _TimeZone LPFROM, _TimeZone LPTO)
            throws ComException;

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public Int32 getCount() throws ComException;

    public _TimeZone getCurrentTimeZone() throws ComException;
}
