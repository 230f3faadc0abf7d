/*
 * Receives DShellNameSpaceEvents calls as a COM IDispatch server. The constructor registers the
 * interface's methods. Each handler has an empty body, so it accepts the event and does nothing
 * unless a subclass overrides it.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.shdocvw.DShellNameSpaceEvents;

/**
 * Implementation of DShellNameSpaceEvents server.
 */
public class DShellNameSpaceEventsServer extends IDispatchServer implements DShellNameSpaceEvents {


  public DShellNameSpaceEventsServer(CoClassMetaInfo metaInfo) {
    super(metaInfo);
    // Registration is keyed to the interface class, so dispatch is set up from the methods that
    // DShellNameSpaceEvents declares.
    registerMethods(DShellNameSpaceEvents.class);
  }
  public void favoritesSelectionChange(Int32 cItemNum, Int32 cDepth, BStr pwszName, BStr pwszUrl, Int32 cFrecency, BStr pwszModificationDate, Int32 fAvailableOffline) {
  }
  public void selectionChange() {
  }
  public void doubleClick() {
  }
  public void initialized() {
  }








}
