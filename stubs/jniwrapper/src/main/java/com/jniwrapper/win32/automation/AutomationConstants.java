// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation;

import com.jniwrapper.Parameter;

/**
 * Constants of automation calls.
 */
public final class AutomationConstants {
    /** A null pointer argument. */
    public static final Parameter PTR_NULL = Parameter.PTR_NULL;

    private AutomationConstants() {
    }
}
