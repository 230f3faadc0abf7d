/*
 * Acts as a COM IDispatch sink for DShellWindowsEvents and registers that interface's methods at
 * construction. The window registration and revocation handlers ignore their cookie argument and
 * do nothing.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.shdocvw.DShellWindowsEvents;

/**
 * Implementation of DShellWindowsEvents server.
 */
public class DShellWindowsEventsServer extends IDispatchServer implements DShellWindowsEvents {


  public DShellWindowsEventsServer(CoClassMetaInfo metaInfo) {
    super(metaInfo);
    registerMethods(DShellWindowsEvents.class);
  }
  public void windowRegistered(Int32 lCookie) {
  }
  public void windowRevoked(Int32 lCookie) {
  }






}
