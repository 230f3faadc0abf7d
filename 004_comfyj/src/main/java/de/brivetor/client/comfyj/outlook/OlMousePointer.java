/*
 * Wraps a mouse pointer shape code in a ComEnumeration, naming fifteen constants with gaps in the
 * numbering and a custom value of 99; the constructors and clone only delegate to the superclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMousePointer extends ComEnumeration {

    public static final int olMousePointerDefault = 0;

    public static final int olMousePointerArrow = 1;

    public static final int olMousePointerCross = 2;

    public static final int olMousePointerIBeam = 3;

    /**
     * Numbering skips 4 and 5 after the I-beam at 3, so the size pointers begin at 6.
     */
    public static final int olMousePointerSizeNESW = 6;

    public static final int olMousePointerSizeNS = 7;

    public static final int olMousePointerSizeNWSE = 8;

    public static final int olMousePointerSizeWE = 9;

    public static final int olMousePointerUpArrow = 10;

    public static final int olMousePointerHourGlass = 11;

    public static final int olMousePointerNoDrop = 12;

    public static final int olMousePointerAppStarting = 13;

    public static final int olMousePointerHelp = 14;

    public static final int olMousePointerSizeAll = 15;

    /**
     * Custom stands apart at 99, well past the last standard shape at 15, so the values are not a
     * dense range.
     */
    public static final int olMousePointerCustom = 99;

    public OlMousePointer() {
    }

    public OlMousePointer(long value) {
        super(value);
    }

    public OlMousePointer(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMousePointer(this);
    }
}
