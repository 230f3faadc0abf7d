// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

/**
 * A COM interface identifier.
 */
public class IID extends Guid {
    public IID(String guid) {
        super(guid);
    }

    public static IID create(String guid) {
        return new IID(guid);
    }
}
