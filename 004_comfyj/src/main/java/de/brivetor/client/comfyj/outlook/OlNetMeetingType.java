/*
 * Wraps a meeting type in a ComEnumeration with three consecutive codes 0 to 2; the long
 * constructor takes a constant directly, and clone rebuilds through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlNetMeetingType extends ComEnumeration {

    public static final int olNetMeeting = 0;

    public static final int olNetShow = 1;

    public static final int olExchangeConferencing = 2;

    public OlNetMeetingType() {
    }

    public OlNetMeetingType(long value) {
        super(value);
    }

    public OlNetMeetingType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlNetMeetingType(this);
    }
}
