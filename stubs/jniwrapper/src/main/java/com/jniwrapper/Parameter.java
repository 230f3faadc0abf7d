// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * A value that can be passed to or returned from a native call.
 */
public interface Parameter {
    /** A null pointer argument. */
    Parameter PTR_NULL = new Pointer.Void();
}
