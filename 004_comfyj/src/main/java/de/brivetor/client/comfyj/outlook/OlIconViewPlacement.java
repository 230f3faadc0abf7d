/*
 * Wraps an icon placement code in a ComEnumeration, with four arrangement modes numbered 0 to 3,
 * where 0 leaves icons unarranged.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlIconViewPlacement extends ComEnumeration {

    public static final int olIconDoNotArrange = 0;

    public static final int olIconLineUp = 1;

    public static final int olIconAutoArrange = 2;

    public static final int olIconSortAndAutoArrange = 3;

    public OlIconViewPlacement() {
    }

    /**
     * Forwards any long to the superclass unchecked; for example,
     * OlIconViewPlacement.olIconAutoArrange arrives as 2.
     */
    public OlIconViewPlacement(long value) {
        super(value);
    }

    public OlIconViewPlacement(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlIconViewPlacement(this);
    }
}
