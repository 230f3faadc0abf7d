/*
 * Wraps a COM enumeration of alert button sets as integer constants from 0 to 6, kept in a
 * ComEnumeration value.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoAlertButtonType extends ComEnumeration
{
    public static final int msoAlertButtonOK = 0;

    public static final int msoAlertButtonOKCancel = 1;

    public static final int msoAlertButtonAbortRetryIgnore = 2;

    public static final int msoAlertButtonYesNoCancel = 3;

    public static final int msoAlertButtonYesNo = 4;

    public static final int msoAlertButtonRetryCancel = 5;

    public static final int msoAlertButtonYesAllNoCancel = 6;

    public MsoAlertButtonType()
    {
    }

    /**
     * Builds the enumeration from a raw value, for example msoAlertButtonYesNo, which is 4.
     */
    public MsoAlertButtonType(long value)
    {
        super(value);
    }

    public MsoAlertButtonType(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    /**
     * Passes this to the IntegerParameter constructor, so the copy carries the current value.
     */
    public Object clone()
    {
        return new MsoAlertButtonType(this);
    }

}
