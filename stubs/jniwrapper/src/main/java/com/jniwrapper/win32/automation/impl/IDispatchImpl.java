// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

/**
 * Client wrapper of an IDispatch pointer.
 */
public class IDispatchImpl extends IUnknownImpl implements IDispatch {
    private static final IID IID_IDISPATCH = IID.create("{00020400-0000-0000-C000-000000000046}");

    public IDispatchImpl() {
    }

    public IDispatchImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {
        super(clsid, clsCtx);
    }

    public IDispatchImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx) throws ComException {
        super(clsid, outer, clsCtx);
    }

    public IDispatchImpl(IUnknown that) throws ComException {
        super(that);
    }

    protected IDispatchImpl(IUnknownImpl that) throws ComException {
        super(that);
    }

    @Override
    public IID getIID() {
        return IID_IDISPATCH;
    }
}
