/*
 * Holds a synchronization state, stopped (0) or started (1), as a typed COM enumeration parameter;
 * clone rebuilds it as the same subclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSyncState extends ComEnumeration {

    public OlSyncState() {
    }

    public OlSyncState(long value) {
        super(value);
    }

    public OlSyncState(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSyncState(this);
    }

    public static final int olSyncStopped = 0;
    public static final int olSyncStarted = 1;
}
