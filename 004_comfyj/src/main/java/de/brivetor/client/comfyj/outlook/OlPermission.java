/*
 * Wraps a permission setting in a ComEnumeration: unrestricted 0, do not forward 1 and permission
 * template 2; each constructor and clone only delegate to the superclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlPermission extends ComEnumeration {

    public static final int olUnrestricted = 0;

    public static final int olDoNotForward = 1;

    public static final int olPermissionTemplate = 2;

    public OlPermission() {
    }

    public OlPermission(long value) {
        super(value);
    }

    public OlPermission(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlPermission(this);
    }
}
