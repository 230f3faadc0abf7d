/*
 * Wraps a COM enumeration of OLE usage for a control, with values 0 to 3 for neither, server,
 * client and both; CommandBarControl gets and sets it.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoControlOLEUsage extends ComEnumeration
{
    public static final int msoControlOLEUsageNeither = 0;

    public static final int msoControlOLEUsageServer = 1;

    public static final int msoControlOLEUsageClient = 2;

    /**
     * Both equals Server | Client, that is 1 | 2 = 3.
     */
    public static final int msoControlOLEUsageBoth = 3;

    public MsoControlOLEUsage()
    {
    }

    public MsoControlOLEUsage(long value)
    {
        super(value);
    }

    public MsoControlOLEUsage(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        return new MsoControlOLEUsage(this);
    }

}
