// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Identifier of a standard OLE command (OLECMDID).
 */
public class OleCmdID extends ComEnumeration {
    public OleCmdID() {
    }
}
