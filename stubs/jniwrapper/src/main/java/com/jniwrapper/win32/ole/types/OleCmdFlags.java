// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * State of an OLE command (OLECMDF flags).
 */
public class OleCmdFlags extends ComEnumeration {
    public OleCmdFlags() {
    }
}
