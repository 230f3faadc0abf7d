// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Parameter;

/**
 * A COM date value.
 */
public class Date implements Parameter {
    /** Day 0 of COM dates: 30 December 1899. */
    private static final long EPOCH_MILLIS = -2209161600000L;

    private final java.util.Date value = new java.util.Date(EPOCH_MILLIS);

    public Date() {
    }

    public java.util.Date toDate() {
        return new java.util.Date(value.getTime());
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
