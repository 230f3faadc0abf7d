/*
 * Holds an appointment recurrence state as a typed COM enumeration parameter, built from one of
 * the four int codes 0 to 3 below or taken from another IntegerParameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlRecurrenceState extends ComEnumeration {

    /**
     * No value is given here; the value is whatever the ComEnumeration no-argument constructor
     * sets.
     */
    public OlRecurrenceState() {
    }

    public OlRecurrenceState(long value) {
        super(value);
    }

    public OlRecurrenceState(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlRecurrenceState(this);
    }

    public static final int olApptNotRecurring = 0;
    public static final int olApptMaster = 1;
    public static final int olApptOccurrence = 2;
    public static final int olApptException = 3;
}
