/*
 * Holds a gender code as a ComEnumeration, with constants 0 to 2 where 0 is the unspecified case;
 * the long constructor takes a constant directly, e.g. new OlGender(OlGender.olMale) passes 2
 * upward.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlGender extends ComEnumeration {

    public static final int olUnspecified = 0;

    public static final int olFemale = 1;

    public static final int olMale = 2;

    public OlGender() {
    }

    public OlGender(long value) {
        super(value);
    }

    public OlGender(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlGender(this);
    }
}
