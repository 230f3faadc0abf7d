/*
 * Adds a single forceOnline call to the members inherited from IWMPExternalImpl and invokes it by
 * name with no arguments and no return value. getIID and clone are overridden, so an instance
 * reports its interface id and copies itself as this subtype rather than as its parent.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPOfflineExternal;

/**
 * This class provides the implementation of the 
 * <code>{3148E685-B243-423D-8341-8480D6EFF674}</code> COM interface as an IDispatch 
 * interface. 
 */
public class IWMPOfflineExternalImpl extends IWMPExternalImpl implements IWMPOfflineExternal
{
        /**
         * Unique identifier of the interface.
         */
        public static final String INTERFACE_IDENTIFIER = "{3148E685-B243-423D-8341-8480D6EFF674}";
                
        /**
         * IID of the interface.
         */
        private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /******************************************************************************************
     * Construction                                                                           *
     ******************************************************************************************/
    
    public IWMPOfflineExternalImpl()
    {
        super();
    }

    protected IWMPOfflineExternalImpl(IUnknownImpl unknownProxy) throws ComException
    {
        // clone uses this constructor to build a new wrapper around an existing one.
        super(unknownProxy);
    }

    public IWMPOfflineExternalImpl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }

    public IWMPOfflineExternalImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        super(clsid, clsctx);
    }

    public IWMPOfflineExternalImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
    {
        super(clsid, outer, clsctx);
    }

    /******************************************************************************************
     * IWMPOfflineExternal implementation                                                         *
     ******************************************************************************************/

    public void forceOnline() throws ComException
    {
        // The empty parameter array and void.class mean nothing is sent and nothing is read back,
        // so the caller only ever sees a ComException from the call.
        Automation.invokeDispatch(this, "forceOnline", new Parameter[] {}, void.class);
    }

    /******************************************************************************************
     * IUnknownImpl implementation
     ******************************************************************************************/

    public IID getIID()
    {
        // Overrides the parent's getIID, so the identifier reported is this interface's rather
        // than IWMPExternalImpl's.
        return _iid;
    }

    public Object clone()
    {
        // The copy is built around this wrapper and keeps the IWMPOfflineExternalImpl type.
        return new IWMPOfflineExternalImpl(this);
    }
}
