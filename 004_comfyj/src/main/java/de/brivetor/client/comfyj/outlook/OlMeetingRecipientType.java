/*
 * Wraps a meeting recipient role in a ComEnumeration: organizer 0, required 1, optional 2 and
 * resource 3.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMeetingRecipientType extends ComEnumeration {

    public static final int olOrganizer = 0;

    public static final int olRequired = 1;

    public static final int olOptional = 2;

    public static final int olResource = 3;

    public OlMeetingRecipientType() {
    }

    public OlMeetingRecipientType(long value) {
        super(value);
    }

    public OlMeetingRecipientType(IntegerParameter parameter) {
        super(parameter);
    }

    /**
     * Rebuilds the object through the IntegerParameter constructor, passing this, so the clone
     * keeps this class.
     */
    public Object clone() {
        return new OlMeetingRecipientType(this);
    }
}
