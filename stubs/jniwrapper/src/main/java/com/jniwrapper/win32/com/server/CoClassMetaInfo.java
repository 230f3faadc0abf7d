// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.server;

/**
 * What the COM server runtime knows of a served class; handed to server objects when it creates them.
 */
public class CoClassMetaInfo {
}
