package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Wraps a mail recipient role in a ComEnumeration with originator 0, to 1, cc 2 and bcc 3.
 */
public class OlMailRecipientType extends ComEnumeration {

    public static final int olOriginator = 0;

    public static final int olTo = 1;

    public static final int olCC = 2;

    public static final int olBCC = 3;

    public OlMailRecipientType() {
    }

    public OlMailRecipientType(long value) {
        super(value);
    }

    public OlMailRecipientType(IntegerParameter parameter) {
        super(parameter);
    }

    /**
     * Copies by passing this to the IntegerParameter constructor, so the result is an
     * OlMailRecipientType too.
     */
    public Object clone() {
        return new OlMailRecipientType(this);
    }
}
