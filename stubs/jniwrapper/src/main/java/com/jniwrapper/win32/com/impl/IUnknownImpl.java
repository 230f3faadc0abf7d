// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

/**
 * Client wrapper of a COM interface pointer. No COM host is here, so a wrapper never holds an
 * object: creating one fails with REGDB_E_CLASSNOTREG and calls through an empty one with E_POINTER.
 */
public class IUnknownImpl implements IUnknown {
    private static final IID IID_IUNKNOWN = IID.create("{00000000-0000-0000-C000-000000000046}");

    private boolean autoDelete = true;

    /** An empty wrapper, to be attached by queryInterface. */
    public IUnknownImpl() {
    }

    /** Creates an object of the class clsid. */
    public IUnknownImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {
        this(clsid, null, clsCtx);
    }

    /** Creates an object of the class clsid, aggregated by outer when given. */
    public IUnknownImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx) throws ComException {
        throw new ComException(ComException.REGDB_E_CLASSNOTREG, "Class " + clsid + " is not registered");
    }

    /** Wraps the object of another wrapper. */
    public IUnknownImpl(IUnknown that) throws ComException {
    }

    protected IUnknownImpl(IUnknownImpl that) throws ComException {
        this((IUnknown) that);
    }

    public IID getIID() {
        return IID_IUNKNOWN;
    }

    public boolean isNull() {
        return true;
    }

    public void queryInterface(IID iid, IUnknown result) throws ComException {
        throw noObject("queryInterface");
    }

    public void release() throws ComException {
        throw noObject("release");
    }

    /** Whether the interface is released when this wrapper is dropped. */
    public void setAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
    }

    /** Calls the method at vtable slot index with the given arguments. */
    public HResult invokeStandardVirtualMethod(int index, byte callingConvention, Parameter[] arguments)
            throws ComException {
        throw noObject("vtable method " + index);
    }

    private ComException noObject(String call) {
        return new ComException(ComException.E_POINTER, call + ": no COM object attached");
    }
}
