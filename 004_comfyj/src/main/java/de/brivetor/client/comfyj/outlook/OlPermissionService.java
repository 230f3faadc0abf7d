/*
 * Wraps a permission service code in a ComEnumeration, with unknown at 0 and two named services at
 * 1 and 2; the constructors forward values, and clone rebuilds through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlPermissionService extends ComEnumeration {

    public static final int olUnknown = 0;

    public static final int olWindows = 1;

    public static final int olPassport = 2;

    public OlPermissionService() {
    }

    public OlPermissionService(long value) {
        super(value);
    }

    public OlPermissionService(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlPermissionService(this);
    }
}
