/*
 * Wraps an integer COM enumeration value and names three flag values for it.
 */
package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class ShellWindowFindWindowOptions extends ComEnumeration 
{

    public ShellWindowFindWindowOptions()
    {
    }

    public ShellWindowFindWindowOptions(long v)
    {
        super(v);
    }

    public ShellWindowFindWindowOptions(IntegerParameter v)
    {
        super(v);
    }

    public Object clone()
    {
        return new ShellWindowFindWindowOptions(this);
    }

    /**
     * The three values are distinct single bits, so they combine with OR without clashing, e.g. 1
     * | 4 gives 5 and still holds both flags.
     */
    public static final int SWFO_NEEDDISPATCH = 1;
    public static final int SWFO_INCLUDEPENDING = 2;
    public static final int SWFO_COOKIEPASSED = 4;
}
