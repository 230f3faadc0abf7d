/*
 * Declares a read-only Java contract for a time zone object behind IDispatch. It offers only
 * getters: names and designations as BStr, biases as Int32, transition dates as Date, and an ID.
 * Links to the application, session and parent are included. Any call may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for TimeZone class item
 */
public interface _TimeZone extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{000630FD-0000-0000-C000-000000000046}";

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getName() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getDaylightDesignation() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getStandardDesignation() throws ComException;

    /**
     * Bias, standard bias and daylight bias are each an Int32. No setters exist, so these values
     * cannot be changed through this interface.
     */
    public Int32 getBias() throws ComException;

    public Int32 getStandardBias() throws ComException;

    public Int32 getDaylightBias() throws ComException;

    /**
     * Standard and daylight transition points are returned as COM Date wrappers.
     */
    public com.jniwrapper.win32.com.types.Date getStandardDate() throws ComException;

    public com.jniwrapper.win32.com.types.Date getDaylightDate() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getID() throws ComException;
}
