// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * Signed 64-bit integer.
 */
public class Int64 extends IntegerParameter {
    public Int64() {
    }

    public Int64(long value) {
        super(value);
    }

    public Int64(IntegerParameter base) {
        super(base);
    }

    @Override
    protected int getBits() {
        return 64;
    }
}
