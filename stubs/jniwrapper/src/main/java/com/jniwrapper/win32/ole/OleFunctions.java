// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * The OLE library calls.
 */
public final class OleFunctions {
    private OleFunctions() {
    }

    /** Puts the object into the running state; it fails like any call on an empty wrapper. */
    public static void oleRun(IUnknown object) throws ComException {
        throw new ComException(ComException.E_POINTER, "OleRun: no COM object attached");
    }
}
