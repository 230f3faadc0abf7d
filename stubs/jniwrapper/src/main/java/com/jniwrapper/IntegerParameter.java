// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * An integer value of a fixed native width; the value is kept in plain Java.
 */
public abstract class IntegerParameter implements Parameter {
    private long value;

    protected IntegerParameter() {
    }

    protected IntegerParameter(long value) {
        setValue(value);
    }

    protected IntegerParameter(IntegerParameter base) {
        this(base.getValue());
    }

    /** Bits of this type; values are truncated to them. */
    protected abstract int getBits();

    /** Whether the value is read back signed. */
    protected boolean isSigned() {
        return true;
    }

    public long getValue() {
        return value;
    }

    protected void setValue(long value) {
        int bits = getBits();
        if (bits < 64) {
            long mask = (1L << bits) - 1;
            value &= mask;
            if (isSigned() && (value & (1L << (bits - 1))) != 0) {
                value |= ~mask;
            }
        }
        this.value = value;
    }

    public Long toLong() {
        return Long.valueOf(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((IntegerParameter) obj).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
