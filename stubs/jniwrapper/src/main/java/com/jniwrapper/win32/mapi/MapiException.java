// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.mapi;

/**
 * A failed Simple MAPI call, carrying its MAPI error code.
 */
public class MapiException extends Exception {
    private static final long serialVersionUID = 1L;

    /** MAPI_E_FAILURE: no mail client could be reached. */
    public static final int MAPI_E_FAILURE = 2;

    private final int errorCode;

    public MapiException(int errorCode, String message) {
        super(message + " (MAPI error " + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
