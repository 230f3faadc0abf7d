// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com;

/**
 * A failed COM call, carrying its HRESULT.
 */
public class ComException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /** Not implemented. */
    public static final int E_NOTIMPL = 0x80004001;
    /** The interface pointer is null: no COM object is attached. */
    public static final int E_POINTER = 0x80004003;
    /** The class is not registered. */
    public static final int REGDB_E_CLASSNOTREG = 0x80040154;
    /** The ProgID names no registered class. */
    public static final int CO_E_CLASSSTRING = 0x800401F3;

    private final int hResult;

    public ComException(int hResult) {
        this(hResult, "COM call failed");
    }

    public ComException(int hResult, String message) {
        super(message + " (HRESULT 0x" + Integer.toHexString(hResult).toUpperCase() + ")");
        this.hResult = hResult;
    }

    public int getHResult() {
        return hResult;
    }
}
