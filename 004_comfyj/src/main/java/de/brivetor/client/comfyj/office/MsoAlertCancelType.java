/*
 * Wraps a COM enumeration choosing which alert button acts as cancel: -1 for the default, then 0
 * to 4 for the first to fifth buttons.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoAlertCancelType extends ComEnumeration
{
    /**
     * The only negative value; the others count buttons from 0.
     */
    public static final int msoAlertCancelDefault = -1;

    public static final int msoAlertCancelFirst = 0;

    public static final int msoAlertCancelSecond = 1;

    public static final int msoAlertCancelThird = 2;

    public static final int msoAlertCancelFourth = 3;

    public static final int msoAlertCancelFifth = 4;

    public MsoAlertCancelType()
    {
    }

    public MsoAlertCancelType(long value)
    {
        super(value);
    }

    public MsoAlertCancelType(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        // Copies through the IntegerParameter constructor, keeping the current value.
        return new MsoAlertCancelType(this);
    }

}
