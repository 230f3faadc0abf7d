/*
 * Wraps a COM enumeration of feature install modes: 0 none, 1 on demand, 2 on demand with UI.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoFeatureInstall extends ComEnumeration
{
    public static final int msoFeatureInstallNone = 0;

    public static final int msoFeatureInstallOnDemand = 1;

    public static final int msoFeatureInstallOnDemandWithUI = 2;

    public MsoFeatureInstall()
    {
    }

    public MsoFeatureInstall(long value)
    {
        super(value);
    }

    public MsoFeatureInstall(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        // Copies through the IntegerParameter constructor, keeping the current value.
        return new MsoFeatureInstall(this);
    }

}
