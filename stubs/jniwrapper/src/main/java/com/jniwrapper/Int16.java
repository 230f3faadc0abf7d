// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * Signed 16-bit integer.
 */
public class Int16 extends IntegerParameter {
    public Int16() {
    }

    public Int16(long value) {
        super(value);
    }

    public Int16(IntegerParameter base) {
        super(base);
    }

    @Override
    protected int getBits() {
        return 16;
    }
}
