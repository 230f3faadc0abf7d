// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * 32-bit floating point value.
 */
public class SingleFloat implements Parameter {
    private double value;

    public SingleFloat() {
    }

    public SingleFloat(double value) {
        setValue(value);
    }

    public SingleFloat(SingleFloat base) {
        this(base.getValue());
    }

    public double getValue() {
        return value;
    }

    private void setValue(double value) {
        this.value = (float) value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && Double.compare(((SingleFloat) obj).value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
