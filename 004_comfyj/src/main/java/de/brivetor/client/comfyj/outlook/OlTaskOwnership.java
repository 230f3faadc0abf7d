/*
 * Holds a task's ownership kind, new (0), delegated (1) or own (2), as a typed COM enumeration
 * parameter built from a long code or another IntegerParameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlTaskOwnership extends ComEnumeration {

    public OlTaskOwnership() {
    }

    public OlTaskOwnership(long value) {
        super(value);
    }

    public OlTaskOwnership(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlTaskOwnership(this);
    }

    public static final int olNewTask = 0;
    public static final int olDelegatedTask = 1;
    public static final int olOwnTask = 2;
}
