/*
 * Wraps a COM enumeration of the two contact card styles, hover as 0 and full as 1, which
 * ContactCard.show takes.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoContactCardStyle extends ComEnumeration
{
    public static final int msoContactCardHover = 0;

    public static final int msoContactCardFull = 1;

    public MsoContactCardStyle()
    {
    }

    public MsoContactCardStyle(long value)
    {
        super(value);
    }

    public MsoContactCardStyle(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        return new MsoContactCardStyle(this);
    }

}
