// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

/**
 * An automation boolean (VARIANT_BOOL: -1 true, 0 false).
 */
public class VariantBool implements Parameter {
    public static final VariantBool TRUE = new VariantBool(true);
    public static final VariantBool FALSE = new VariantBool(false);

    private boolean value;

    public VariantBool() {
    }

    public VariantBool(boolean value) {
        this.value = value;
    }

    public VariantBool(VariantBool that) {
        this(that.value);
    }

    public boolean getBooleanValue() {
        return value;
    }

    public void setBooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof VariantBool && ((VariantBool) obj).value == value;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(value);
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
