/*
 * Wraps a COM enumeration of alert icons, with 0 meaning no icon and 1 to 4 selecting critical,
 * query, warning or info.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoAlertIconType extends ComEnumeration
{
    public static final int msoAlertIconNoIcon = 0;

    public static final int msoAlertIconCritical = 1;

    public static final int msoAlertIconQuery = 2;

    public static final int msoAlertIconWarning = 3;

    public static final int msoAlertIconInfo = 4;

    public MsoAlertIconType()
    {
    }

    public MsoAlertIconType(long value)
    {
        super(value);
    }

    public MsoAlertIconType(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        // Copies through the IntegerParameter constructor, keeping the current value.
        return new MsoAlertIconType(this);
    }

}
