/*
 * Wraps a bar icon size in a ComEnumeration with two values, large 0 and small 1; the constructors
 * and clone hand everything to the superclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlOutlookBarViewType extends ComEnumeration {

    public static final int olLargeIcon = 0;

    public static final int olSmallIcon = 1;

    public OlOutlookBarViewType() {
    }

    public OlOutlookBarViewType(long value) {
        super(value);
    }

    public OlOutlookBarViewType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlOutlookBarViewType(this);
    }
}
