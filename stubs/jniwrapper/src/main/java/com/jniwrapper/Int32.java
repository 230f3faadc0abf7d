// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * Signed 32-bit integer.
 */
public class Int32 extends IntegerParameter {
    public Int32() {
    }

    public Int32(long value) {
        super(value);
    }

    public Int32(IntegerParameter base) {
        super(base);
    }

    @Override
    protected int getBits() {
        return 32;
    }
}
