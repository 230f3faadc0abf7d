// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

/**
 * A COM class identifier.
 */
public class CLSID extends Guid {
    public CLSID(String guid) {
        super(guid);
    }

    public static CLSID create(String guid) {
        return new CLSID(guid);
    }
}
