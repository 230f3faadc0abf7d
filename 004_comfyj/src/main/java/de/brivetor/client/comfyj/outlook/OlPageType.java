/*
 * Wraps a page type in a ComEnumeration with planner 0 and tracker 1; the constructors pass a long
 * or an IntegerParameter upward, and clone rebuilds from this.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlPageType extends ComEnumeration {

    public static final int olPageTypePlanner = 0;

    public static final int olPageTypeTracker = 1;

    public OlPageType() {
    }

    public OlPageType(long value) {
        super(value);
    }

    public OlPageType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlPageType(this);
    }
}
