/*
 * Gives the yes/no display format codes 1 to 4 as int constants and wraps one such code in a
 * ComEnumeration; the constructors forward a long or an IntegerParameter to the superclass, and
 * clone rebuilds the object from this.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlFormatYesNo extends ComEnumeration {

    public static final int olFormatYesNoYesNo = 1;

    public static final int olFormatYesNoOnOff = 2;

    public static final int olFormatYesNoTrueFalse = 3;

    public static final int olFormatYesNoIcon = 4;

    public OlFormatYesNo() {
    }

    public OlFormatYesNo(long value) {
        super(value);
    }

    public OlFormatYesNo(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlFormatYesNo(this);
    }
}
