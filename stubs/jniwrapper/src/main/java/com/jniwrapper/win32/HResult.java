// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32;

import com.jniwrapper.IntegerParameter;

/**
 * A COM result code (32 bits, negative on failure).
 */
public class HResult extends IntegerParameter {
    public HResult() {
    }

    public HResult(long value) {
        super(value);
    }

    @Override
    protected int getBits() {
        return 32;
    }
}
