// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * Unsigned 32-bit integer.
 */
public class UInt32 extends IntegerParameter {
    public UInt32() {
    }

    public UInt32(long value) {
        super(value);
    }

    public UInt32(IntegerParameter base) {
        super(base);
    }

    @Override
    protected int getBits() {
        return 32;
    }

    @Override
    protected boolean isSigned() {
        return false;
    }
}
