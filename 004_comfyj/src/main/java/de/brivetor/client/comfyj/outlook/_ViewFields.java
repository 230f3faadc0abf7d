/*
 * Declares the Java contract for a collection of view field objects behind IDispatch. It supports
 * lookup, add, insert before another field, removal and a count, along with links to the
 * application, session and parent. Every call may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for ViewFields class item
 */
public interface _ViewFields extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{000630A1-0000-0000-C000-000000000046}";

    /**
     * Lookup and removal both take a Variant index, so the same key can be used for item and
     * remove.
     */
    public _ViewField item(com.jniwrapper.win32.automation.types.Variant LPINDEX) throws ComException;

    public _ViewField add(com.jniwrapper.win32.automation.types.BStr LPFIELDNAME) throws ComException;

    /**
     * Adds the field named by LPFIELDNAME ahead of the field that LPBEFOREFIELD identifies. The
     * new field is returned as a _ViewField.
     */
    public _ViewField insert(com.jniwrapper.win32.automation.types.BStr LPFIELDNAME,
                             com.jniwrapper.win32.automation.types.Variant LPBEFOREFIELD) throws ComException;

    public void remove(com.jniwrapper.win32.automation.types.Variant LPINDEX) throws ComException;

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public Int32 getCount() throws ComException;
}
