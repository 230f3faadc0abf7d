/*
 * Holds a meeting response status as a typed COM enumeration parameter. The six codes run 0 to 5
 * without gaps, with 0 for none and 5 for not responded; the constants are plain ints, so they go
 * into the long constructor to make an instance.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlResponseStatus extends ComEnumeration {

    public OlResponseStatus() {
    }

    public OlResponseStatus(long value) {
        super(value);
    }

    public OlResponseStatus(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlResponseStatus(this);
    }

    public static final int olResponseNone = 0;
    public static final int olResponseOrganized = 1;
    public static final int olResponseTentative = 2;
    public static final int olResponseAccepted = 3;
    public static final int olResponseDeclined = 4;
    public static final int olResponseNotResponded = 5;
}
