/*
 * Wraps a COM enumeration of bar positions with values 0 to 6, covering the four docked sides,
 * floating, popup and menu bar.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoBarPosition extends ComEnumeration
{
    public static final int msoBarLeft = 0;

    public static final int msoBarTop = 1;

    public static final int msoBarRight = 2;

    public static final int msoBarBottom = 3;

    public static final int msoBarFloating = 4;

    /**
     * Popup and menu bar follow the four docked sides and floating as 5 and 6.
     */
    public static final int msoBarPopup = 5;

    public static final int msoBarMenuBar = 6;

    public MsoBarPosition()
    {
    }

    public MsoBarPosition(long value)
    {
        super(value);
    }

    public MsoBarPosition(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        // Copies through the IntegerParameter constructor, keeping the current value.
        return new MsoBarPosition(this);
    }

}
