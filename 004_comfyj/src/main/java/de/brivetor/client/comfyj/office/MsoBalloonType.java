/*
 * Wraps a COM enumeration of balloon layouts with three values: 0 buttons, 1 bullets, 2 numbers.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoBalloonType extends ComEnumeration
{
    public static final int msoBalloonTypeButtons = 0;

    public static final int msoBalloonTypeBullets = 1;

    public static final int msoBalloonTypeNumbers = 2;

    public MsoBalloonType()
    {
    }

    public MsoBalloonType(long value)
    {
        super(value);
    }

    public MsoBalloonType(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        // Copies through the IntegerParameter constructor, keeping the current value.
        return new MsoBalloonType(this);
    }

}
