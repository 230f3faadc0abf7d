/*
 * Holds a selection-contents code as a typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSelectionContents extends ComEnumeration {

    public OlSelectionContents() {
    }

    public OlSelectionContents(long value) {
        super(value);
    }

    public OlSelectionContents(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSelectionContents(this);
    }

    /**
     * The only code is 1; there is no constant for 0, so a value of 0 matches no name here.
     */
    public static final int olConversationHeaders = 1;
}
