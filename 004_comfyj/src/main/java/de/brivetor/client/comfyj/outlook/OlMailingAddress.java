/*
 * Wraps a choice of mailing address in a ComEnumeration, where 0 means none and 1 to 3 pick home,
 * business or other; each constructor and clone only delegate to the superclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMailingAddress extends ComEnumeration {

    public static final int olNone = 0;

    public static final int olHome = 1;

    public static final int olBusiness = 2;

    public static final int olOther = 3;

    public OlMailingAddress() {
    }

    public OlMailingAddress(long value) {
        super(value);
    }

    public OlMailingAddress(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMailingAddress(this);
    }
}
