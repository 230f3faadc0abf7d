/*
 * Wraps a mouse button code in a ComEnumeration whose values 1, 2 and 4 are each a single distinct
 * bit, so left, right and middle never share a bit and 0 names no button.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMouseButton extends ComEnumeration {

    public static final int olMouseButtonLeft = 1;

    public static final int olMouseButtonRight = 2;

    public static final int olMouseButtonMiddle = 4;

    public OlMouseButton() {
    }

    public OlMouseButton(long value) {
        super(value);
    }

    public OlMouseButton(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMouseButton(this);
    }
}
