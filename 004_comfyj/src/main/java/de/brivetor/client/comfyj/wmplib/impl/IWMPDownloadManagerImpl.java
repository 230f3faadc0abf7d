/*
 * Wraps a COM dispatch interface so Java code can reach its two collection-returning methods
 * through late-bound Automation calls. Each method packs its arguments into a Parameter array and
 * passes it to Automation.invokeDispatch with the method name and the class used to build the
 * result, then casts what comes back. Members are found by their string names at run time, so each
 * string must match the COM member name exactly or the call fails with a ComException.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPDownloadCollection;
import de.brivetor.client.comfyj.wmplib.IWMPDownloadManager;

public class IWMPDownloadManagerImpl extends IDispatchImpl implements IWMPDownloadManager
{
    public final static String INTERFACE_IDENTIFIER = "{E15E9AD1-8F20-4CC4-9EC7-1A328CA86A0D}";
    /**
     * Parsed once from the identifier string when the class loads; getIID hands out this same
     * instance on every call.
     */
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IWMPDownloadManagerImpl()
    {
        super();
    }


    protected IWMPDownloadManagerImpl(IUnknownImpl unknown) throws ComException
    {
        super(unknown);
    }


    public IWMPDownloadManagerImpl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }


    public IWMPDownloadManagerImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        super(clsid, clsctx);
    }


    public IWMPDownloadManagerImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
    {
        super(clsid, outer, clsctx);
    }


    public IWMPDownloadCollection getDownloadCollection(Int32 nType)
        throws ComException
    {
        // The Int32 type code is passed through unchanged, and the returned interface pointer is
        // wrapped as IWMPDownloadCollectionImpl before being cast to the interface type.
        return (IWMPDownloadCollection) Automation.invokeDispatch(this, "getDownloadCollection",
                                                                   new Parameter[] { nType },
                                                                   IWMPDownloadCollectionImpl.class);
    }


    public IWMPDownloadCollection createDownloadCollection()
        throws ComException
    {
        // An empty Parameter array, rather than null, is how a call with no arguments is
        // expressed.
        return (IWMPDownloadCollection) Automation.invokeDispatch(this, "createDownloadCollection",
                                                                   new Parameter[0],
                                                                   IWMPDownloadCollectionImpl.class);
    }


    public IID getIID()
    {
        return _iid;
    }


    public Object clone()
    {
        return new IWMPDownloadManagerImpl(this);
    }


}
