// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * An outgoing interface of a COM object, to which event sinks connect.
 */
public interface IConnectionPoint extends IUnknown {
    Int32 advise(IUnknown sink) throws ComException;

    void unadvise(Int32 cookie) throws ComException;
}
