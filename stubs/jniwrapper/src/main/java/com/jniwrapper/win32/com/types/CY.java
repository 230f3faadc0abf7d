// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Int64;

/**
 * A COM currency value: a 64-bit integer scaled by 10,000.
 */
public class CY extends Int64 {
    public CY() {
    }
}
