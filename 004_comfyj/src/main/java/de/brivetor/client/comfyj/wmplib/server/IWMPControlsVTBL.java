package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.wmplib.impl.IWMPMediaImpl;

/**
 * Callback table of the playback controls interface; only the bound members have slots.
 */
public class IWMPControlsVTBL extends IDispatchVTBL
{
  public IWMPControlsVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // Getters and methods with a result take it through the trailing pointer, whose index is
    // the last argument; setters and void methods have none.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "play", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "stop", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "setCurrentItem", new HResult(), new Parameter[]{new IWMPMediaImpl()})
    });
  }
}
