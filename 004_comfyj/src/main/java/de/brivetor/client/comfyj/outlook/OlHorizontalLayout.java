/*
 * Wraps a horizontal layout code in a ComEnumeration: three alignments, left 0, center 1 and right
 * 2, plus a grow mode at 3.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlHorizontalLayout extends ComEnumeration {

    public static final int olHorizontalLayoutAlignLeft = 0;

    public static final int olHorizontalLayoutAlignCenter = 1;

    public static final int olHorizontalLayoutAlignRight = 2;

    public static final int olHorizontalLayoutGrow = 3;

    public OlHorizontalLayout() {
    }

    public OlHorizontalLayout(long value) {
        super(value);
    }

    /**
     * Builds the value from an existing IntegerParameter, which is the path clone takes by passing
     * this.
     */
    public OlHorizontalLayout(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlHorizontalLayout(this);
    }
}
