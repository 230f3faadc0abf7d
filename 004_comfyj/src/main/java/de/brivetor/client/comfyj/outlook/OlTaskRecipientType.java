/*
 * Holds a task recipient kind as a typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlTaskRecipientType extends ComEnumeration {

    public OlTaskRecipientType() {
    }

    public OlTaskRecipientType(long value) {
        super(value);
    }

    public OlTaskRecipientType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlTaskRecipientType(this);
    }

    /**
     * Only 2 and 3 are defined; 0 and 1 match no constant here.
     */
    public static final int olUpdate = 2;
    public static final int olFinalStatus = 3;
}
