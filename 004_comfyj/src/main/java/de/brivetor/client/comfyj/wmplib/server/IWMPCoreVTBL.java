/*
 * Describes, for the server side, how incoming calls on the player core interface map to Java
 * members. Each VirtualMethodCallback pairs a member name with an HResult return and prototype
 * arguments, and addMembers appends them after the slots that IDispatchVTBL has already set up.
 * Inputs are given as bare prototypes, such as new BStr() for setURL, while results are
 * Pointer-wrapped prototypes whose position is passed as the last argument. IWMPCore3VTBL extends
 * this table and appends its own entries after these, so the two classes form one layout.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.wmplib.WMPOpenState;
import de.brivetor.client.comfyj.wmplib.WMPPlayState;
import de.brivetor.client.comfyj.wmplib.impl.IWMPCdromCollectionImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPClosedCaptionImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPControlsImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPErrorImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPMediaCollectionImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPMediaImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPNetworkImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPPlaylistCollectionImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPPlaylistImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPSettingsImpl;

/**
 * Callback table of the player core interface, laid out after the inherited dispatch slots, one entry per bound member in declaration order.
 */
public class IWMPCoreVTBL extends IDispatchVTBL
{
  /**
   * The array order is the slot order. For example, getURL's prototype list holds only
   * Pointer(BStr) and its out index is 0, while the single BStr of launchURL is an input with no
   * index. Inserting, removing or reordering an entry shifts every later slot here and every slot
   * that IWMPCore3VTBL appends.
   */
  public IWMPCoreVTBL(CoClassMetaInfo metaInfo)
  {
    // Must run before addMembers so the inherited dispatch slots sit at the front of the table and
    // these entries follow them.
    super(metaInfo);

    // Getters and methods with a result take it through the trailing pointer, whose index is
    // the last argument; setters and void methods have none.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "close", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "launchURL", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getURL", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setURL", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getOpenState", new HResult(), new Parameter[]{new Pointer(new WMPOpenState())}, 0),
      new VirtualMethodCallback(this, "getPlayState", new HResult(), new Parameter[]{new Pointer(new WMPPlayState())}, 0),
      new VirtualMethodCallback(this, "getControls", new HResult(), new Parameter[]{new Pointer(new IWMPControlsImpl())}, 0),
      new VirtualMethodCallback(this, "getSettings", new HResult(), new Parameter[]{new Pointer(new IWMPSettingsImpl())}, 0),
      new VirtualMethodCallback(this, "getCurrentMedia", new HResult(), new Parameter[]{new Pointer(new IWMPMediaImpl())}, 0),
      new VirtualMethodCallback(this, "setCurrentMedia", new HResult(), new Parameter[]{new IWMPMediaImpl()}),
      new VirtualMethodCallback(this, "getMediaCollection", new HResult(), new Parameter[]{new Pointer(new IWMPMediaCollectionImpl())}, 0),
      new VirtualMethodCallback(this, "getPlaylistCollection", new HResult(), new Parameter[]{new Pointer(new IWMPPlaylistCollectionImpl())}, 0),
      new VirtualMethodCallback(this, "getVersionInfo", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getNetwork", new HResult(), new Parameter[]{new Pointer(new IWMPNetworkImpl())}, 0),
      new VirtualMethodCallback(this, "getCurrentPlaylist", new HResult(), new Parameter[]{new Pointer(new IWMPPlaylistImpl())}, 0),
      new VirtualMethodCallback(this, "setCurrentPlaylist", new HResult(), new Parameter[]{new IWMPPlaylistImpl()}),
      new VirtualMethodCallback(this, "getCdromCollection", new HResult(), new Parameter[]{new Pointer(new IWMPCdromCollectionImpl())}, 0),
      new VirtualMethodCallback(this, "getClosedCaption", new HResult(), new Parameter[]{new Pointer(new IWMPClosedCaptionImpl())}, 0),
      new VirtualMethodCallback(this, "getIsOnline", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "getError", new HResult(), new Parameter[]{new Pointer(new IWMPErrorImpl())}, 0),
      new VirtualMethodCallback(this, "getStatus", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0)
    });
  }
}
