/*
 * Wraps a meeting status code in a ComEnumeration with the values 0, 1, 3, 5 and 7.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMeetingStatus extends ComEnumeration {

    public static final int olNonMeeting = 0;

    public static final int olMeeting = 1;

    public static final int olMeetingReceived = 3;

    public static final int olMeetingCanceled = 5;

    /**
     * Every non-zero value is odd: 3 is 1|2, 5 is 1|4, and 7 is 1|2|4, which equals 3|5, so 2, 4
     * and 6 never appear as constants.
     */
    public static final int olMeetingReceivedAndCanceled = 7;

    public OlMeetingStatus() {
    }

    public OlMeetingStatus(long value) {
        super(value);
    }

    public OlMeetingStatus(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMeetingStatus(this);
    }
}
