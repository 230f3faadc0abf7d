/*
 * Wraps a COM enumeration choosing the default alert button by position, with 0 to 4 for the first
 * to fifth button.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoAlertDefaultType extends ComEnumeration
{
    public static final int msoAlertDefaultFirst = 0;

    public static final int msoAlertDefaultSecond = 1;

    public static final int msoAlertDefaultThird = 2;

    public static final int msoAlertDefaultFourth = 3;

    public static final int msoAlertDefaultFifth = 4;

    public MsoAlertDefaultType()
    {
    }

    public MsoAlertDefaultType(long value)
    {
        super(value);
    }

    public MsoAlertDefaultType(IntegerParameter integerParameter)
    {
        // Takes the value from another IntegerParameter, which is how clone makes its copy.
        super(integerParameter);
    }

    public Object clone()
    {
        return new MsoAlertDefaultType(this);
    }

}
