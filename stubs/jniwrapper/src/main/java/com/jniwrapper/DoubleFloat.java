// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * 64-bit floating point value.
 */
public class DoubleFloat implements Parameter {
    private double value;

    public DoubleFloat() {
    }

    public DoubleFloat(double value) {
        setValue(value);
    }

    public DoubleFloat(DoubleFloat base) {
        this(base.getValue());
    }

    public double getValue() {
        return value;
    }

    private void setValue(double value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && Double.compare(((DoubleFloat) obj).value, value) == 0;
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
