package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Wraps a journal recipient type in a ComEnumeration whose single named value is 1, for an
 * associated contact, rather than 0; the constructors and clone delegate to the superclass.
 */
public class OlJournalRecipientType extends ComEnumeration {

    public static final int olAssociatedContact = 1;

    public OlJournalRecipientType() {
    }

    public OlJournalRecipientType(long value) {
        super(value);
    }

    public OlJournalRecipientType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlJournalRecipientType(this);
    }
}
