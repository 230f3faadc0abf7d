/*
 * Exposes an application event interface as callable methods. Each one invokes the member of the
 * same name on the wrapped dispatch object through the jniwrapper Automation helper and returns
 * nothing. Object arguments that are null go out as PTR_NULL.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.ApplicationEvents;
import de.brivetor.client.comfyj.outlook.PropertyPages;

public class ApplicationEventsImpl extends IDispatchImpl implements ApplicationEvents
{
    /**
     * Text form of the interface id; _iid is parsed from the same string.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006304E-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create("{0006304E-0000-0000-C000-000000000046}");

    public ApplicationEventsImpl()
    {
    }

    protected ApplicationEventsImpl(IUnknownImpl unkImpl) throws ComException
    {
        super(unkImpl);
    }

    public ApplicationEventsImpl(IUnknown unk) throws ComException
    {
        super(unk);
    }

    public ApplicationEventsImpl(CLSID clsid, ClsCtx ctx) throws ComException
    {
        super(clsid, ctx);
    }

    public ApplicationEventsImpl(CLSID clsid, IUnknownImpl unkImpl, ClsCtx ctx) throws ComException
    {
        super(clsid, unkImpl, ctx);
    }

    public void itemSend(IDispatch item, VariantBool cancel)
    {
        // cancel is wrapped in a Pointer so the callee receives its address, and a value written
        // through it lands in the caller's VariantBool. A null item or cancel is sent as PTR_NULL.
        Automation.invokeDispatch(this, "ItemSend", new Parameter[]{item == null ? PTR_NULL : (Parameter) item, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class);
    }

    public void newMail()
    {
        Automation.invokeDispatch(this, "NewMail", new Parameter[]{}, void.class);
    }

    public void reminder(IDispatch item)
    {
        // item is an interface type, so it is cast to Parameter to fit the array.
        Automation.invokeDispatch(this, "Reminder", new Parameter[]{item == null ? PTR_NULL : (Parameter) item}, void.class);
    }

    public void optionsPagesAdd(PropertyPages pages)
    {
        // pages is cast to Parameter the same way as item, and null becomes PTR_NULL.
        Automation.invokeDispatch(this, "OptionsPagesAdd", new Parameter[]{pages == null ? PTR_NULL : (Parameter) pages}, void.class);
    }

    public void startup()
    {
        Automation.invokeDispatch(this, "Startup", new Parameter[]{}, void.class);
    }

    public void quit()
    {
        Automation.invokeDispatch(this, "Quit", new Parameter[]{}, void.class);
    }


    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper of this class from this instance instead of using Object.clone.
        return new ApplicationEventsImpl(this);
    }


}
