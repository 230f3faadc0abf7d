/*
 * Holds a recurrence pattern code as a typed COM enumeration parameter. The codes skip 4: daily to
 * month-nth are 0 to 3, yearly is 5 and year-nth is 6, so a value of 4 matches no constant here.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlRecurrenceType extends ComEnumeration {

    public OlRecurrenceType() {
    }

    public OlRecurrenceType(long value) {
        super(value);
    }

    public OlRecurrenceType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlRecurrenceType(this);
    }

    public static final int olRecursDaily = 0;
    public static final int olRecursWeekly = 1;
    public static final int olRecursMonthly = 2;
    public static final int olRecursMonthNth = 3;
    public static final int olRecursYearly = 5;
    public static final int olRecursYearNth = 6;
}
