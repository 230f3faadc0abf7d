// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32;

/**
 * Sees each message of a message loop before it is dispatched.
 */
public interface MessageLoopListener {
    /**
     * @return true to keep the message from being dispatched
     */
    boolean onMessage(Msg msg);
}
