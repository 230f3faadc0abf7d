/*
 * Java proxy for a COM dispatch interface of five parameterless notifications. Each method
 * forwards to the object by member name through Automation.invokeDispatch, so it relies on
 * IDispatch late binding rather than on vtable slots. Instances either wrap an existing COM
 * pointer or are built from a class id and a creation context. The interface id returned by getIID
 * identifies which interface the wrapper represents.
 */
package de.brivetor.client.comfyj.previewlib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.previewlib.DPreviewEvents;

public class DPreviewEventsImpl
    extends IDispatchImpl
    implements DPreviewEvents
{
    /**
     * Both identifier fields hold the same GUID text and must be kept equal: the string is the
     * public form, and _iid is what getIID reports.
     */
    public static final String INTERFACE_IDENTIFIER = "{1B490296-50DF-11D1-8B44-00C04FC3183B}";
    private static final IID _iid = IID.create("{1B490296-50DF-11D1-8B44-00C04FC3183B}");

    public DPreviewEventsImpl()
    {
    }

    protected DPreviewEventsImpl(IUnknownImpl impl)
        throws ComException
    {
        super(impl);
    }

    public DPreviewEventsImpl( IUnknown impl)
        throws ComException
    {
        super(impl);
    }

    public DPreviewEventsImpl(CLSID clsid, ClsCtx clsctx)
        throws ComException
    {
        super(clsid, clsctx);
    }

    public DPreviewEventsImpl( CLSID clsid,  IUnknownImpl impl, ClsCtx clsctx)
        throws ComException
    {
        super(clsid, impl, clsctx);
    }

    @Override
    public void onClose()
    {
        // The name string is resolved on the COM side at call time, so a misspelled name fails
        // only when the event is invoked. Void.TYPE tells Automation that no result is expected.
        Automation.invokeDispatch(this, "OnClose", new Parameter[] {}, Void.TYPE);
    }

    @Override
    public void onPreviewReady()
    {
        Automation.invokeDispatch(this, "OnPreviewReady", new Parameter[] {}, Void.TYPE);
    }

    @Override
    public void onError()
    {
        Automation.invokeDispatch(this, "OnError", new Parameter[] {}, Void.TYPE);
    }

    @Override
    public void onBestFitPress()
    {
        Automation.invokeDispatch(this, "OnBestFitPress", new Parameter[] {}, Void.TYPE);
    }

    @Override
    public void onActualSizePress()
    {
        Automation.invokeDispatch(this, "OnActualSizePress", new Parameter[] {}, Void.TYPE);
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // clone builds a new wrapper by passing this instance to the protected IUnknownImpl
        // constructor.
        return new DPreviewEventsImpl(this);
    }

}
