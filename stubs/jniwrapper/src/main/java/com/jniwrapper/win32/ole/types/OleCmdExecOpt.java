// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * How an OLE command is run (OLECMDEXECOPT).
 */
public class OleCmdExecOpt extends ComEnumeration {
    public OleCmdExecOpt() {
    }
}
