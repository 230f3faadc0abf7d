// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Int32;
import com.jniwrapper.IntegerParameter;

/**
 * Base of the COM enumeration types: a 32-bit value.
 */
public class ComEnumeration extends Int32 {
    public ComEnumeration() {
    }

    public ComEnumeration(long value) {
        super(value);
    }

    public ComEnumeration(IntegerParameter base) {
        super(base);
    }
}
