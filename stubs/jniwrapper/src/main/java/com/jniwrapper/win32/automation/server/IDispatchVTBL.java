// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

/**
 * The vtable of IDispatch, base of the served automation interfaces.
 */
public class IDispatchVTBL extends IUnknownVTBL {
    public IDispatchVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);
    }

    /** The IDispatch table of the objects made by a class factory. */
    public IDispatchVTBL(IClassFactoryServer factory) {
    }
}
