/*
 * Wraps a COM enumeration of bar protection options, where each value after 0 is a separate bit.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoBarProtection extends ComEnumeration
{
    public static final int msoBarNoProtection = 0;

    /**
     * The values are powers of two, so they can be combined with bitwise OR; for example,
     * msoBarNoResize | msoBarNoMove gives 2 | 4 = 6.
     */
    public static final int msoBarNoCustomize = 1;

    public static final int msoBarNoResize = 2;

    public static final int msoBarNoMove = 4;

    public static final int msoBarNoChangeVisible = 8;

    public static final int msoBarNoChangeDock = 16;

    public static final int msoBarNoVerticalDock = 32;

    public static final int msoBarNoHorizontalDock = 64;

    public MsoBarProtection()
    {
    }

    public MsoBarProtection(long value)
    {
        super(value);
    }

    public MsoBarProtection(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        return new MsoBarProtection(this);
    }

}
