/*
 * Holds a sort order, none (0), ascending (1) or descending (2), as a typed COM enumeration
 * parameter; 0 means no sort, not ascending.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSortOrder extends ComEnumeration {

    public OlSortOrder() {
    }

    public OlSortOrder(long value) {
        super(value);
    }

    public OlSortOrder(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSortOrder(this);
    }

    public static final int olSortNone = 0;
    public static final int olAscending = 1;
    public static final int olDescending = 2;
}
