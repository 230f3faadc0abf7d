/*
 * Holds an importance level as a ComEnumeration, numbered low 0, normal 1 and high 2; the
 * constructors pass values upward and clone rebuilds through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlImportance extends ComEnumeration {

    public static final int olImportanceLow = 0;

    public static final int olImportanceNormal = 1;

    public static final int olImportanceHigh = 2;

    public OlImportance() {
    }

    public OlImportance(long value) {
        super(value);
    }

    public OlImportance(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlImportance(this);
    }
}
