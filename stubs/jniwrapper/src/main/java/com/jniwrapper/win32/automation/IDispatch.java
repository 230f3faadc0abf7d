// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation;

import com.jniwrapper.win32.com.IUnknown;

/**
 * The automation interface: members called by name.
 */
public interface IDispatch extends IUnknown {
}
