/*
 * Wraps a COM enumeration of values from 1 to 5 that LanguageSettings.getLanguageID takes to pick
 * which language ID to report.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoAppLanguageID extends ComEnumeration
{
    /**
     * Values start at 1; no constant here has value 0.
     */
    public static final int msoLanguageIDInstall = 1;

    public static final int msoLanguageIDUI = 2;

    public static final int msoLanguageIDHelp = 3;

    public static final int msoLanguageIDExeMode = 4;

    public static final int msoLanguageIDUIPrevious = 5;

    public MsoAppLanguageID()
    {
    }

    public MsoAppLanguageID(long value)
    {
        super(value);
    }

    public MsoAppLanguageID(IntegerParameter integerParameter)
    {
        super(integerParameter);
    }

    public Object clone()
    {
        return new MsoAppLanguageID(this);
    }

}
