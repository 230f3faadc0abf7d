/*
 * Wraps a COM dispatch object and forwards three item notifications to it by name through
 * Automation.invokeDispatch, with no return value. Each call looks the member up by its string
 * name at run time, so a wrong name only shows up when the call is made. The interface identity
 * comes from a single IID built once when the class loads.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.ItemsEvents;

public class ItemsEventsImpl extends IDispatchImpl implements ItemsEvents
{
    public static final String INTERFACE_IDENTIFIER = "{00063077-0000-0000-C000-000000000046}";

    /**
     * Parsed once from INTERFACE_IDENTIFIER when the class loads; getIID hands out this same
     * instance on every call.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public ItemsEventsImpl()
    {
    }

    protected ItemsEventsImpl(IUnknownImpl source) throws ComException
    {
        super(source);
    }

    public ItemsEventsImpl(IUnknown source) throws ComException
    {
        super(source);
    }

    public ItemsEventsImpl(CLSID clsId, ClsCtx context) throws ComException
    {
        super(clsId, context);
    }

    public ItemsEventsImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx context) throws ComException
    {
        super(clsid, controllingUnknown, context);
    }

    public void itemAdd(IDispatch item)
    {
        // A null item becomes PTR_NULL, so the call still sends exactly one argument; otherwise
        // the wrapper itself is passed, cast to Parameter.
        Automation.invokeDispatch(this, "ItemAdd", new Parameter[]{item == null ? PTR_NULL : (Parameter) item}, void.class);
    }

    public void itemChange(IDispatch item)
    {
        Automation.invokeDispatch(this, "ItemChange", new Parameter[]{item == null ? PTR_NULL : (Parameter) item}, void.class);
    }

    public void itemRemove()
    {
        Automation.invokeDispatch(this, "ItemRemove", new Parameter[0], void.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        return new ItemsEventsImpl(this);
    }
}
