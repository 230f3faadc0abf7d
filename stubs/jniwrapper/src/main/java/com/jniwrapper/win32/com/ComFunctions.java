// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.RegCls;

/**
 * The COM library calls. There is no COM library here: each call fails with E_NOTIMPL.
 */
public final class ComFunctions {
    private ComFunctions() {
    }

    public static void coInitialize() throws ComException {
        throw noCom("CoInitialize");
    }

    public static void coUninitialize() throws ComException {
        throw noCom("CoUninitialize");
    }

    public static void coRegisterClassObject(CLSID clsid, IClassFactory factory, ClsCtx clsCtx, RegCls flags)
            throws ComException {
        throw noCom("CoRegisterClassObject " + clsid);
    }

    private static ComException noCom(String call) {
        return new ComException(ComException.E_NOTIMPL, call + ": no COM library on this system");
    }
}
