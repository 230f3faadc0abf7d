/*
 * Declares the Java contract for a view field object behind IDispatch. It exposes its schema name
 * as BStr and its _ColumnFormat, plus links to the application, session and parent, all as getters
 * that may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for ViewField class item
 */
public interface _ViewField extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{000630A0-0000-0000-C000-000000000046}";

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getViewXMLSchemaName() throws ComException;

    public _ColumnFormat getColumnFormat() throws ComException;
}
