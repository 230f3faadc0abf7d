// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * Signed native int (32 bits on Windows).
 */
public class Int extends IntegerParameter {
    public Int() {
    }

    public Int(long value) {
        super(value);
    }

    public Int(IntegerParameter base) {
        super(base);
    }

    @Override
    protected int getBits() {
        return 32;
    }
}
