/*
 * Holds keyboard modifier state as a typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlShiftState extends ComEnumeration {

    public OlShiftState() {
    }

    public OlShiftState(long value) {
        super(value);
    }

    public OlShiftState(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlShiftState(this);
    }

    /**
     * The masks are powers of two, so they combine with OR: Shift plus Ctrl gives 1 | 2 = 3, and
     * all three give 7.
     */
    public static final int olShiftStateShiftMask = 1;
    public static final int olShiftStateCtrlMask = 2;
    public static final int olShiftStateAltMask = 4;
}
