/*
 * Holds a store format code as a typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlStoreType extends ComEnumeration {

    public OlStoreType() {
    }

    public OlStoreType(long value) {
        super(value);
    }

    public OlStoreType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlStoreType(this);
    }

    /**
     * Codes start at 1 and end at 3 (ANSI), so 0 matches no constant here.
     */
    public static final int olStoreDefault = 1;
    public static final int olStoreUnicode = 2;
    public static final int olStoreANSI = 3;
}
