/*
 * Wraps a COM enumeration of bar kinds: 0 normal, 1 menu bar, 2 popup.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoBarType extends ComEnumeration
{
    public static final int msoBarTypeNormal = 0;

    public static final int msoBarTypeMenuBar = 1;

    public static final int msoBarTypePopup = 2;

    public MsoBarType()
    {
    }

    public MsoBarType(long value)
    {
        super(value);
    }

    public MsoBarType(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        // Copies through the IntegerParameter constructor, keeping the current value.
        return new MsoBarType(this);
    }

}
