package de.brivetor.client.comfyj.acctrllib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.acctrllib._IAcCtrlEvents;

/**
 * _IAcCtrlEvents implementation.
 * <p>
 * This class implements the _IAcCtrlEvents COM interface.
 *
 */
public class _IAcCtrlEventsImpl
        extends IDispatchImpl
        implements _IAcCtrlEvents
{
    /**
     * _IAcCtrlEvents interface IID.
     */
    public final static String INTERFACE_IDENTIFIER = "{89284B78-F995-43D5-B52D-058615D6C833}"; //$NON-NLS-1$

    /**
     * Protected constructor for the coclass.
     *
     * @param original object to copy
     */
    protected _IAcCtrlEventsImpl(IUnknownImpl original)
            throws ComException
    {
        // Copy path used by clone, sharing the same interface pointer.
        super(original);
    }

    /**
     * Creates an instance of the coclass from the IUnknown implementation.
     *
     * @param unknown source unknown
     * @throws ComException if source or IID not supported
     */
    public _IAcCtrlEventsImpl(IUnknown unknown)
            throws ComException
    {
        // Queries the object for the event interface IID; ComException if it is not supported.
        super(unknown);
    }

    /**
     * Creates an instance of the given coclass.
     *
     * @param clsid coclass id
     * @param clsCtx CLASSCTX flags
     * @throws ComException if source or IID not supported
     */
    public _IAcCtrlEventsImpl(CLSID clsid, ClsCtx clsCtx)
            throws ComException
    {
        // Creates a COM object of the given class and binds it to the event interface.
        super(clsid, clsCtx);
    }

    /**
     * Creates an instance of the given coclass.
     *
     * @param clsid              coclass id
     * @param parentUnknownImpl  server application creating object (used for embedding)
     * @param clsCtx             CLASSCTX flags
     * @throws ComException      if source or IID not supported
     */
    public _IAcCtrlEventsImpl(CLSID clsid, IUnknownImpl parentUnknownImpl, ClsCtx clsCtx)
            throws ComException
    {
        // Forwards the parent unknown for embedding.
        super(clsid, parentUnknownImpl, clsCtx);
    }

    /**
     * Default constructor for the coclass.
     */
    public _IAcCtrlEventsImpl()
    {
    }

    /**
     * Event wrapper for the <i>OnFileResolve</i> method.
     *
     * @param acctrlFileResolveArgs acctrl file resolve args
     * @param threeDViewArgs 3d view args
     * @param templateFileResolveArgs template file resolve args
     * @param style style
     */
    public void onFileResolve(BStr acctrlFileResolveArgs, BStr threeDViewArgs, BStr templateFileResolveArgs, Int32 style)
    {
        // Events are dispatched by name through IDispatch rather than by vtable slot, so the name
        // must match the server's member name exactly. The last two arguments are by-reference so
        // a handler can write back into them.
        Automation.invokeDispatch(this, "OnFileResolve", new Parameter[] {(acctrlFileResolveArgs == null ? PTR_NULL : acctrlFileResolveArgs),(threeDViewArgs == null ? PTR_NULL : threeDViewArgs),(templateFileResolveArgs == null ? PTR_NULL : new Pointer(templateFileResolveArgs)),(style == null ? PTR_NULL : new Pointer(style))}, void.class); //$NON-NLS-1$
    }

    /**
     * Event wrapper for the <i>OnImageResolve</i> method.
     *
     * @param acctrlImageResolveArgs acctrl image resolve args
     * @param templateImageResolveArgs template image resolve args
     * @param result result, passed by reference
     * @param n n
     */
    public void onImageResolve(BStr acctrlImageResolveArgs, BStr templateImageResolveArgs, BStr result, Int32 n)
    {
        // The handler may write into result and n through their pointers; null arguments are sent
        // as null pointers. No value is returned, as void.class shows.
        Automation.invokeDispatch(this, "OnImageResolve", new Parameter[] {(acctrlImageResolveArgs == null ? PTR_NULL : acctrlImageResolveArgs),(templateImageResolveArgs == null ? PTR_NULL : templateImageResolveArgs),(result == null ? PTR_NULL : new Pointer(result)),(n == null ? PTR_NULL : new Pointer(n))}, void.class); //$NON-NLS-1$
    }

    /**
     * Gets IID of this interface.
     *
     * @return IID of this interface
     */
    public IID getIID()
    {
        // Static IID identifying the event interface when connecting or querying.
        return _IAcCtrlEventsImpl._iid;
    }

    /**
     * Create a full copy of this object.
     *
     * @return a full copy of this object.
     */
    public Object clone()
    {
        // The copy wraps the same interface pointer as this object.
        return new _IAcCtrlEventsImpl(this);
    }

    // Interface ID
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
}
