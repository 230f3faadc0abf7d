/*
 * Holds which items a table contains, user items (0) or hidden items (1), as a typed COM
 * enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlTableContents extends ComEnumeration {

    public OlTableContents() {
    }

    public OlTableContents(long value) {
        super(value);
    }

    public OlTableContents(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlTableContents(this);
    }

    public static final int olUserItems = 0;
    public static final int olHiddenItems = 1;
}
