/*
 * Declares the Java contract for one user-defined property object behind IDispatch. Apart from
 * delete, it offers only getters: formula, name, type and display format, plus links to the
 * application, session and parent. Calls may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for UserDefinedProperty class item
 */
public interface _UserDefinedProperty extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{0006305C-0000-0000-C000-000000000046}";

    public void delete() throws ComException;

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getFormula() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getName() throws ComException;

    public OlUserPropertyType getType() throws ComException;

    /**
     * Display format is returned as a plain Int32, while the type uses OlUserPropertyType.
     */
    public Int32 getDisplayFormat() throws ComException;
}
