/*
 * Wraps a picture alignment in a ComEnumeration with two values, left 0 and top 1; the
 * constructors forward to the superclass, and clone passes this to the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlPictureAlignment extends ComEnumeration {

    public static final int olPictureAlignmentLeft = 0;

    public static final int olPictureAlignmentTop = 1;

    public OlPictureAlignment() {
    }

    public OlPictureAlignment(long value) {
        super(value);
    }

    public OlPictureAlignment(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlPictureAlignment(this);
    }
}
