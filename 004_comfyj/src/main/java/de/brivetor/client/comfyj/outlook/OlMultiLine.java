/*
 * Wraps a multi-line mode in a ComEnumeration with olWidthMultiLine 0, always single 1 and always
 * multi 2; the constructors and clone do nothing beyond delegating to ComEnumeration.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMultiLine extends ComEnumeration {

    public static final int olWidthMultiLine = 0;

    public static final int olAlwaysSingleLine = 1;

    public static final int olAlwaysMultiLine = 2;

    public OlMultiLine() {
    }

    public OlMultiLine(long value) {
        super(value);
    }

    public OlMultiLine(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMultiLine(this);
    }
}
