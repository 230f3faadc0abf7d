/*
 * Extends the late-bound IPreviewImpl wrapper with four more automation members. An IPreview2Impl
 * therefore answers both the inherited ShowFile, Show and property calls and the ones added here.
 * Every added method calls Automation.invokeDispatch with the member name and its arguments, and
 * discards the result through Void.TYPE.
 */
package de.brivetor.client.comfyj.previewlib.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.previewlib.IPreview2;

public class IPreview2Impl
    extends IPreviewImpl
    implements IPreview2
{
    public static final String INTERFACE_IDENTIFIER = "{0AE0A2B1-3A34-11D3-9626-00C04F8EEC8C}";
    private static final IID _iid = IID.create("{0AE0A2B1-3A34-11D3-9626-00C04F8EEC8C}");

    public IPreview2Impl()
    {
    }

    protected IPreview2Impl(IUnknownImpl impl)
        throws ComException
    {
        super(impl);
    }

    public IPreview2Impl(IUnknown impl)
        throws ComException
    {
        super(impl);
    }

    public IPreview2Impl(CLSID clsid, ClsCtx clsctx)
        throws ComException
    {
        super(clsid, clsctx);
    }

    public IPreview2Impl(CLSID clsid, IUnknownImpl impl, ClsCtx clsctx)
        throws ComException
    {
        super(clsid, impl, clsctx);
    }

    @Override
    public void zoom( Int parameter0)
        throws ComException
    {
        // The Int argument is passed as given, as the only element of the dispatch parameter
        // array.
        Automation.invokeDispatch(this, "Zoom", new Parameter[] {
            parameter0
        }
, Void.TYPE);
    }

    @Override
    public void bestFit()
        throws ComException
    {
        Automation.invokeDispatch(this, "BestFit", new Parameter[] {}
, Void.TYPE);
    }

    @Override
    public void actualSize()
        throws ComException
    {
        Automation.invokeDispatch(this, "ActualSize", new Parameter[] {}
, Void.TYPE);
    }

    @Override
    public void slideShow()
        throws ComException
    {
        Automation.invokeDispatch(this, "SlideShow", new Parameter[] {}
, Void.TYPE);
    }

    /**
     * getIID is overridden so that a wrapper of this class reports the IPreview2 interface id
     * instead of the one inherited from IPreviewImpl.
     */
    @Override
    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        return new IPreview2Impl(this);
    }

}
