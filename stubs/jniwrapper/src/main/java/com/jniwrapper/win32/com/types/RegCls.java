// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

/**
 * How a registered class object may be connected to (REGCLS flags).
 */
public class RegCls extends ComEnumeration {
    public RegCls(long value) {
        super(value);
    }
}
