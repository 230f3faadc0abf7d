// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

/**
 * Base of the generated coclass wrappers.
 */
public abstract class CoClass {
    protected CoClass() {
    }

    protected CoClass(CoClass that) {
    }

    public abstract CLSID getCLSID();
}
