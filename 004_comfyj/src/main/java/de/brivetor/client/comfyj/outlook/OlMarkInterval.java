/*
 * Wraps a marking interval code in a ComEnumeration, with six consecutive ints 0 to 5 running from
 * today through next week to no date and complete.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlMarkInterval extends ComEnumeration {

    public static final int olMarkToday = 0;

    public static final int olMarkTomorrow = 1;

    public static final int olMarkThisWeek = 2;

    public static final int olMarkNextWeek = 3;

    public static final int olMarkNoDate = 4;

    public static final int olMarkComplete = 5;

    public OlMarkInterval() {
    }

    /**
     * Passes the long on unchecked; for example, OlMarkInterval.olMarkNoDate arrives as 4.
     */
    public OlMarkInterval(long value) {
        super(value);
    }

    public OlMarkInterval(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlMarkInterval(this);
    }
}
