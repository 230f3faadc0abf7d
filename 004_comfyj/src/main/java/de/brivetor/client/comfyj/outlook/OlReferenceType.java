/*
 * Holds a weak (0) or strong (1) reference type code as a typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlReferenceType extends ComEnumeration {

    public OlReferenceType() {
    }

    public OlReferenceType(long value) {
        super(value);
    }

    public OlReferenceType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        // Clones through the IntegerParameter constructor, which keeps the subclass type.
        return new OlReferenceType(this);
    }

    public static final int olWeak = 0;
    public static final int olStrong = 1;
}
