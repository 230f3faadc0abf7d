// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * Signed 8-bit integer.
 */
public class Int8 extends IntegerParameter {
    public Int8() {
    }

    public Int8(long value) {
        super(value);
    }

    public Int8(IntegerParameter base) {
        super(base);
    }

    @Override
    protected int getBits() {
        return 8;
    }
}
