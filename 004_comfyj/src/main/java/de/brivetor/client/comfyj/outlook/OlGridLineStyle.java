/*
 * Wraps a grid line style code in a ComEnumeration, naming five styles as consecutive ints 0 to 4,
 * with 0 meaning no line.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlGridLineStyle extends ComEnumeration {

    public static final int olGridLineNone = 0;

    public static final int olGridLineSmallDots = 1;

    public static final int olGridLineLargeDots = 2;

    public static final int olGridLineDashes = 3;

    public static final int olGridLineSolid = 4;

    public OlGridLineStyle() {
    }

    public OlGridLineStyle(long value) {
        super(value);
    }

    public OlGridLineStyle(IntegerParameter parameter) {
        super(parameter);
    }

    /**
     * Returns a new OlGridLineStyle built by the IntegerParameter constructor from this object, so
     * the copy keeps the subclass type rather than being a plain ComEnumeration.
     */
    public Object clone() {
        return new OlGridLineStyle(this);
    }
}
