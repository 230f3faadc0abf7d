/*
 * Wraps an icon view code, large, small or list, in a ComEnumeration using three consecutive ints
 * 0 to 2; the constructors and clone only delegate to the superclass or rebuild from this.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlIconViewType extends ComEnumeration {

    public static final int olIconViewLarge = 0;

    public static final int olIconViewSmall = 1;

    public static final int olIconViewList = 2;

    public OlIconViewType() {
    }

    public OlIconViewType(long value) {
        super(value);
    }

    public OlIconViewType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlIconViewType(this);
    }
}
