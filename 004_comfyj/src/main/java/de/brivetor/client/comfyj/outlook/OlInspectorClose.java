/*
 * Names three ways of closing, save 0, discard 1 and prompt for save 2, as ints, and wraps a
 * chosen one in a ComEnumeration that clone reproduces through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlInspectorClose extends ComEnumeration {

    public static final int olSave = 0;

    public static final int olDiscard = 1;

    public static final int olPromptForSave = 2;

    public OlInspectorClose() {
    }

    public OlInspectorClose(long value) {
        super(value);
    }

    public OlInspectorClose(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlInspectorClose(this);
    }
}
