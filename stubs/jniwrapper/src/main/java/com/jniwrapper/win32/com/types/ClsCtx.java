// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

/**
 * The contexts in which a COM object may run (a bit mask).
 */
public class ClsCtx extends ComEnumeration {
    /** A separate process on this machine. */
    public static final ClsCtx LOCAL_SERVER = new ClsCtx(4);

    public ClsCtx(long value) {
        super(value);
    }
}
