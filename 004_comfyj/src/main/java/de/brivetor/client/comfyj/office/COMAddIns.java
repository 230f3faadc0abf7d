/*
 * Collection interface for COMAddIn entries. item looks one up by index, getCount gives the size
 * as Int32, get_NewEnum returns a raw IUnknown, and update and setAppModal act on the whole set.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface COMAddIns extends _IMsoDispObj
{

    /**
     * The index is a Variant, so this signature does not fix which forms it accepts.
     */
    public abstract COMAddIn item(Variant index)
        throws ComException;

    public abstract void update()
        throws ComException;

    public abstract void setAppModal(VariantBool value)
        throws ComException;

    public abstract Int32 getCount()
        throws ComException;

    public abstract IUnknown get_NewEnum()
        throws ComException;

    public abstract IDispatch getParent()
        throws ComException;

    public static final String INTERFACE_IDENTIFIER = "{000C0339-0000-0000-C000-000000000046}";
}
