/*
 * Exposes an extended application event interface. It carries the same six events as
 * ApplicationEventsImpl, plus two search events and a logon event. Each is invoked by name on the
 * wrapped dispatch object through the jniwrapper Automation helper, and object arguments that are
 * null are sent as PTR_NULL.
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

import de.brivetor.client.comfyj.outlook.ApplicationEvents_10;
import de.brivetor.client.comfyj.outlook.PropertyPages;
import de.brivetor.client.comfyj.outlook.Search;

public class ApplicationEvents_10Impl extends IDispatchImpl implements ApplicationEvents_10
{
    /**
     * Text form of the interface id; keep it equal to the string _iid is parsed from.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006300E-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create("{0006300E-0000-0000-C000-000000000046}");

    public ApplicationEvents_10Impl()
    {
    }

    protected ApplicationEvents_10Impl(IUnknownImpl unkImpl) throws ComException
    {
        super(unkImpl);
    }

    public ApplicationEvents_10Impl(IUnknown unk) throws ComException
    {
        super(unk);
    }

    public ApplicationEvents_10Impl(CLSID clsid, ClsCtx ctx) throws ComException
    {
        super(clsid, ctx);
    }

    public ApplicationEvents_10Impl(CLSID clsid, IUnknownImpl unkImpl, ClsCtx ctx) throws ComException
    {
        super(clsid, unkImpl, ctx);
    }

    public void itemSend(IDispatch item, VariantBool cancel) throws ComException
    {
        // Passing cancel through a Pointer hands the callee its address, so a value written back
        // reaches the caller's VariantBool.
        Automation.invokeDispatch(this, "ItemSend", new Parameter[]{item == null ? PTR_NULL : (Parameter) item, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class);
    }

    public void newMail() throws ComException
    {
        Automation.invokeDispatch(this, "NewMail", new Parameter[]{}, void.class);
    }

    public void reminder(IDispatch item) throws ComException
    {
        Automation.invokeDispatch(this, "Reminder", new Parameter[]{item == null ? PTR_NULL : (Parameter) item}, void.class);
    }

    public void optionsPagesAdd(PropertyPages pages) throws ComException
    {
        // PropertyPages is cast to Parameter to fit the array, and a null page set is sent as
        // PTR_NULL.
        Automation.invokeDispatch(this, "OptionsPagesAdd", new Parameter[]{pages == null ? PTR_NULL : (Parameter) pages}, void.class);
    }

    public void startup() throws ComException
    {
        Automation.invokeDispatch(this, "Startup", new Parameter[]{}, void.class);
    }

    public void quit() throws ComException
    {
        Automation.invokeDispatch(this, "Quit", new Parameter[]{}, void.class);
    }

    public void advancedSearchComplete(Search searchObject)
    {
        // The Search object is cast to Parameter, and null becomes PTR_NULL; AdvancedSearchStopped
        // below sends the same one-argument shape.
        Automation.invokeDispatch(this, "AdvancedSearchComplete", new Parameter[]{searchObject == null ? PTR_NULL : (Parameter) searchObject}, void.class);
    }

    public void advancedSearchStopped(Search searchObject)
    {
        Automation.invokeDispatch(this, "AdvancedSearchStopped", new Parameter[]{searchObject == null ? PTR_NULL : (Parameter) searchObject}, void.class);
    }

    public void MAPILogonComplete()
    {
        // Takes no arguments, so an empty Parameter array is sent.
        Automation.invokeDispatch(this, "MAPILogonComplete", new Parameter[]{}, void.class);
    }


    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper of this class from this instance instead of using Object.clone.
        return new ApplicationEvents_10Impl(this);
    }


}
