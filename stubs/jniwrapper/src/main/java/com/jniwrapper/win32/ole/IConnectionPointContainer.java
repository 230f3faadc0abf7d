// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

/**
 * A COM object offering connection points.
 */
public interface IConnectionPointContainer extends IUnknown {
    IConnectionPoint findConnectionPoint(IID iid) throws ComException;
}
