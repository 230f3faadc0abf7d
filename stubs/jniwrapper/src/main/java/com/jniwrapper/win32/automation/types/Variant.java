// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;

/**
 * An automation VARIANT holding an empty value, a string or a 32-bit integer.
 */
public class Variant implements Parameter {
    /** VT_ERROR value DISP_E_PARAMNOTFOUND: an optional argument left out. */
    private static final int DISP_E_PARAMNOTFOUND = 0x80020004;

    private Object value;

    public Variant() {
    }

    public Variant(BStr value) {
        this.value = value;
    }

    public Variant(String value) {
        this(new BStr(value));
    }

    public Variant(int value) {
        this.value = new Int32(value);
    }

    /** A variant standing for an optional argument that is left out. */
    public static Variant createUnspecifiedParameter() {
        Variant variant = new Variant();
        variant.value = new HResult(DISP_E_PARAMNOTFOUND);
        return variant;
    }

    /** The string value, or null when the variant holds no string. */
    public BStr getBstrVal() {
        return value instanceof BStr ? (BStr) value : null;
    }

    /** The integer value, or null when the variant holds no integer. */
    public Int32 getLVal() {
        return value instanceof Int32 ? (Int32) value : null;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
