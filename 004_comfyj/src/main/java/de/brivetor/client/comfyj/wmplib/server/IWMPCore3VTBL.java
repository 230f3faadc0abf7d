package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.wmplib.impl.IWMPDVDImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPMediaImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPPlaylistImpl;

/**
 * Callback table of the third core interface; its entries, those of IWMPCore2 first, follow the core table.
 */
public class IWMPCore3VTBL extends IWMPCoreVTBL
{
  public IWMPCore3VTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // Getters and methods with a result take it through the trailing pointer, whose index is
    // the last argument; setters and void methods have none.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "getDvd", new HResult(), new Parameter[]{new Pointer(new IWMPDVDImpl())}, 0),
      new VirtualMethodCallback(this, "newPlaylist", new HResult(), new Parameter[]{new BStr(), new BStr(), new Pointer(new IWMPPlaylistImpl())}, 2),
      new VirtualMethodCallback(this, "newMedia", new HResult(), new Parameter[]{new BStr(), new Pointer(new IWMPMediaImpl())}, 1)
    });
  }
}
