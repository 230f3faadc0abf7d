// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.types.IID;

/**
 * Creates instances of a COM class.
 */
public interface IClassFactory extends IUnknown {
    void createInstance(IUnknown outer, IID iid, IUnknown result) throws ComException;
}
