/*
 * Wraps an integer COM enumeration value and names five constants for it.
 */
package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class ShellWindowTypeConstants extends ComEnumeration 
{

    public ShellWindowTypeConstants()
    {
    }

    public ShellWindowTypeConstants(long v)
    {
        super(v);
    }

    public ShellWindowTypeConstants(IntegerParameter v)
    {
        super(v);
    }

    public Object clone()
    {
        return new ShellWindowTypeConstants(this);
    }

    /**
     * Apart from SWC_EXPLORER, each value is a distinct single bit, e.g. 1 | 8 gives 9;
     * SWC_EXPLORER is 0, sets no bit and matches only by equality.
     */
    public static final int SWC_EXPLORER = 0;
    public static final int SWC_BROWSER = 1;
    public static final int SWC_3RDPARTY = 2;
    public static final int SWC_CALLBACK = 4;
    public static final int SWC_DESKTOP = 8;
}
