// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.types.CLSID;

/**
 * Reports the class of a persistent COM object.
 */
public interface IPersist {
    void getClassID(CLSID classId) throws ComException;
}
