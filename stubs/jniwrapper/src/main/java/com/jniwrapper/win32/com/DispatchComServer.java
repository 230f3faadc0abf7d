// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

/**
 * A Java COM server object whose public methods are served through IDispatch.
 */
public class DispatchComServer extends IDispatchServer {
    private boolean dispInterface;
    private boolean destroyed;

    public DispatchComServer(CoClassMetaInfo metaInfo) {
        super(metaInfo);
    }

    /** Whether the server's own interfaces are served as dispinterfaces. */
    public void setDispInterface(boolean dispInterface) {
        this.dispInterface = dispInterface;
    }

    /** Ends serving this object; a second call does nothing. */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            doDestroy();
        }
    }

    /** Frees what the object holds; called once by destroy. */
    public void doDestroy() {
    }
}
