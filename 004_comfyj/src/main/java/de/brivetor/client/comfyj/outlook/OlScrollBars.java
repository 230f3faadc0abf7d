/*
 * Holds which scroll bars show as a typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlScrollBars extends ComEnumeration {

    public OlScrollBars() {
    }

    public OlScrollBars(long value) {
        super(value);
    }

    public OlScrollBars(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlScrollBars(this);
    }

    public static final int olScrollBarsNone = 0;
    public static final int olScrollBarsHorizontal = 1;
    public static final int olScrollBarsVertical = 2;
    /**
     * Both is 3, which equals horizontal (1) OR vertical (2), so the value can be read as two
     * bits.
     */
    public static final int olScrollBarsBoth = 3;
}
