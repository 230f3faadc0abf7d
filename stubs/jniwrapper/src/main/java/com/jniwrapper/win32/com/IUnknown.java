// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.types.IID;

/**
 * The base COM interface.
 */
public interface IUnknown extends Parameter {
    IID getIID();

    /** Whether no COM object is attached. */
    boolean isNull();

    /** Asks the object for the interface iid and attaches it to result. */
    void queryInterface(IID iid, IUnknown result) throws ComException;

    void release() throws ComException;
}
