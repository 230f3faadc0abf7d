// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.server;

/**
 * The vtable of IUnknown, base of all served interfaces.
 */
public class IUnknownVTBL extends CoInterfaceVTBL {
    public IUnknownVTBL(CoClassMetaInfo metaInfo) {
    }

    protected IUnknownVTBL() {
    }
}
