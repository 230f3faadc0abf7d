/*
 * Wraps a mobile message format in a ComEnumeration with two values, SMS 0 and MMS 1; the
 * constructors and clone delegate to the superclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMobileFormat extends ComEnumeration {

    public static final int olSMS = 0;

    public static final int olMMS = 1;

    public OlMobileFormat() {
    }

    public OlMobileFormat(long value) {
        super(value);
    }

    public OlMobileFormat(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMobileFormat(this);
    }
}
