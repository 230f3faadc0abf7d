// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32;

import com.jniwrapper.UInt32;

/**
 * A window message as taken from the message queue.
 */
public class Msg {
    private final UInt32 message;
    private final UInt32 wParam;

    public Msg(long message, long wParam) {
        this.message = new UInt32(message);
        this.wParam = new UInt32(wParam);
    }

    public UInt32 getMessage() {
        return message;
    }

    public UInt32 getWParam() {
        return wParam;
    }
}
