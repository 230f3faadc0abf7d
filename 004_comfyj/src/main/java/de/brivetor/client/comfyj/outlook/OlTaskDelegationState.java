/*
 * Holds a task's delegation state as a typed COM enumeration parameter. Codes run 0 to 3: 0 means
 * not delegated at all, and 1 to 3 give an unknown, accepted or declined delegation.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlTaskDelegationState extends ComEnumeration {

    public OlTaskDelegationState() {
    }

    public OlTaskDelegationState(long value) {
        super(value);
    }

    public OlTaskDelegationState(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlTaskDelegationState(this);
    }

    public static final int olTaskNotDelegated = 0;
    public static final int olTaskDelegationUnknown = 1;
    public static final int olTaskDelegationAccepted = 2;
    public static final int olTaskDelegationDeclined = 3;
}
