// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IConnectionPoint;
import com.jniwrapper.win32.ole.IConnectionPointContainer;

/**
 * Client wrapper of IConnectionPointContainer.
 */
public class IConnectionPointContainerImpl extends IUnknownImpl implements IConnectionPointContainer {
    public IConnectionPointContainerImpl(IUnknown object) throws ComException {
        super(object);
    }

    /**
     * Throws E_POINTER in this stub; the real wrapper returns the attached object's connection
     * point.
     */
    public IConnectionPoint findConnectionPoint(IID iid) throws ComException {
        throw new ComException(ComException.E_POINTER, "FindConnectionPoint " + iid + ": no COM object attached");
    }
}
