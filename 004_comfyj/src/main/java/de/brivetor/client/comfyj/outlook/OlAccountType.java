/*
 * Defines an integer COM enumeration with named account type values. A wrapper can be built empty,
 * from a long, or from another IntegerParameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlAccountType extends ComEnumeration
{
    public OlAccountType() {
    }

    public OlAccountType(long value) {
        super(value);
    }

    public OlAccountType(IntegerParameter source) {
        super(source);
    }

    public static final int olExchange = 0;

    public static final int olImap = 1;

    public static final int olPop3 = 2;

    public static final int olHttp = 3;

    /**
     * The values jump from 3 to 5, and no constant here uses 4.
     */
    public static final int olOtherAccount = 5;

    public Object clone() {
        return new OlAccountType(this);
    }
}
