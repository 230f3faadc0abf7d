/*
 * Holds a recipient-selector code as a typed COM enumeration parameter, from none (0) up to To, Cc
 * and Bcc (3); an int constant widens to long in the long constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlRecipientSelectors extends ComEnumeration {

    public OlRecipientSelectors() {
    }

    public OlRecipientSelectors(long value) {
        super(value);
    }

    public OlRecipientSelectors(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        // Passing this selects the IntegerParameter constructor, so the copy keeps this subclass
        // type.
        return new OlRecipientSelectors(this);
    }

    public static final int olShowNone = 0;
    public static final int olShowTo = 1;
    public static final int olShowToCc = 2;
    public static final int olShowToCcBcc = 3;
}
