// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * Unsigned native int (32 bits on Windows).
 */
public class UInt extends IntegerParameter {
    public UInt() {
    }

    public UInt(long value) {
        super(value);
    }

    public UInt(IntegerParameter base) {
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
