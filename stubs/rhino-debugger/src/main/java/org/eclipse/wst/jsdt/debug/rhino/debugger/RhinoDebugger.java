// Stand-in for org.eclipse.wst.jsdt.debug.rhino.debugger.RhinoDebugger: the remote script debugger server; no debugger attaches here.
package org.eclipse.wst.jsdt.debug.rhino.debugger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

/**
 * Accepts the configuration and the Rhino contexts, opens no debug port and lets scripts run
 * undebugged.
 */
public class RhinoDebugger implements ContextFactory.Listener {
    private final String configString;
    private boolean started;

    public RhinoDebugger(String configString) {
        this.configString = configString;
    }

    public void start() throws Exception {
        started = true;
    }

    public void stop() throws Exception {
        started = false;
    }

    @Override
    public void contextCreated(Context context) {
    }

    @Override
    public void contextReleased(Context context) {
    }

    @Override
    public String toString() {
        return "RhinoDebugger[" + configString + (started ? ", started" : "") + "]";
    }
}
