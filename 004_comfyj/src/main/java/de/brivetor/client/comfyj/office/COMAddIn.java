/*
 * Dispatch interface for one entry of the COMAddIns collection. It has a settable description,
 * read-only program id and guid strings, a Connect flag, an object slot that can be read and
 * replaced, and the parent.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface COMAddIn extends _IMsoDispObj
{

    public abstract BStr getDescription()
        throws ComException;

    public abstract void setDescription(BStr value)
        throws ComException;

    public abstract BStr getProgId()
        throws ComException;

    public abstract BStr getGuid()
        throws ComException;

    public abstract VariantBool getConnect()
        throws ComException;

    public abstract void setConnect(VariantBool value)
        throws ComException;

    /**
     * The object is exchanged as an untyped IDispatch in both directions.
     */
    public abstract IDispatch getObject()
        throws ComException;

    public abstract void setObject(IDispatch value)
        throws ComException;

    public abstract IDispatch getParent()
        throws ComException;

    public static final String INTERFACE_IDENTIFIER = "{000C033A-0000-0000-C000-000000000046}";
}
