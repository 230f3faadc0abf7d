/*
 * Wraps a COM enumeration of icon types, with 0 for none and 2 to 7 for alert and tip icons.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoIconType extends ComEnumeration
{
    public static final int msoIconNone = 0;

    /**
     * No constant has value 1, so the values jump from 0 to 2.
     */
    public static final int msoIconAlert = 2;

    public static final int msoIconTip = 3;

    public static final int msoIconAlertInfo = 4;

    public static final int msoIconAlertWarning = 5;

    public static final int msoIconAlertQuery = 6;

    public static final int msoIconAlertCritical = 7;

    public MsoIconType()
    {
    }

    public MsoIconType(long value)
    {
        super(value);
    }

    public MsoIconType(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        // Copies through the IntegerParameter constructor, keeping the current value.
        return new MsoIconType(this);
    }

}
