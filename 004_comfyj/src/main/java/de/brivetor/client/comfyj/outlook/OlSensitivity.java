/*
 * Holds an item's sensitivity level as a typed COM enumeration parameter; the codes rise from
 * normal (0) through personal and private to confidential (3).
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSensitivity extends ComEnumeration {

    public OlSensitivity() {
    }

    public OlSensitivity(long value) {
        super(value);
    }

    public OlSensitivity(IntegerParameter parameter) {
        super(parameter);
    }

    /**
     * Clones through the IntegerParameter constructor, which keeps this type.
     */
    public Object clone() {
        return new OlSensitivity(this);
    }

    public static final int olNormal = 0;
    public static final int olPersonal = 1;
    public static final int olPrivate = 2;
    public static final int olConfidential = 3;
}
