/*
 * Wraps a meeting response in a ComEnumeration whose named values start at 2, tentative 2,
 * accepted 3 and declined 4, so 0 and 1 have no constant here; the constructors only delegate.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMeetingResponse extends ComEnumeration {

    public static final int olMeetingTentative = 2;

    public static final int olMeetingAccepted = 3;

    public static final int olMeetingDeclined = 4;

    public OlMeetingResponse() {
    }

    public OlMeetingResponse(long value) {
        super(value);
    }

    public OlMeetingResponse(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMeetingResponse(this);
    }
}
