/*
 * Maps server-side calls on a media item interface to Java members, appending one
 * VirtualMethodCallback per bound member after the inherited dispatch slots. Several entries take
 * an input before the result pointer, so their out index is 1 rather than 0; for example,
 * getMarkerTime takes an Int32 at position 0 and writes a DoubleFloat through the pointer at
 * position 1. Setters such as setItemInfo take two BStr inputs and give no index, because nothing
 * comes back through a pointer.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.wmplib.impl.IWMPMediaImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPPlaylistImpl;

/**
 * Callback table of the media item interface, laid out after the inherited dispatch slots.
 */
public class IWMPMediaVTBL extends IDispatchVTBL
{
  /**
   * Interface-typed inputs are given as wrapper prototypes. For example, isMemberOf takes an
   * IWMPPlaylistImpl and getIsIdentical takes an IWMPMediaImpl, and each is followed by a
   * VariantBool result pointer at index 1. Entry order sets slot order, so reordering the entries
   * changes which member each slot reaches.
   */
  public IWMPMediaVTBL(CoClassMetaInfo metaInfo)
  {
    // Runs first so the dispatch slots come before these entries.
    super(metaInfo);

    // Getters and methods with a result take it through the trailing pointer, whose index is
    // the last argument; setters and void methods have none.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "getMarkerTime", new HResult(), new Parameter[]{new Int32(), new Pointer(new DoubleFloat())}, 1),
      new VirtualMethodCallback(this, "getMarkerName", new HResult(), new Parameter[]{new Int32(), new Pointer(new BStr())}, 1),
      new VirtualMethodCallback(this, "getAttributeName", new HResult(), new Parameter[]{new Int32(), new Pointer(new BStr())}, 1),
      new VirtualMethodCallback(this, "getItemInfo", new HResult(), new Parameter[]{new BStr(), new Pointer(new BStr())}, 1),
      new VirtualMethodCallback(this, "setItemInfo", new HResult(), new Parameter[]{new BStr(), new BStr()}),
      new VirtualMethodCallback(this, "getItemInfoByAtom", new HResult(), new Parameter[]{new Int32(), new Pointer(new BStr())}, 1),
      new VirtualMethodCallback(this, "isMemberOf", new HResult(), new Parameter[]{new IWMPPlaylistImpl(), new Pointer(new VariantBool())}, 1),
      new VirtualMethodCallback(this, "isReadOnlyItem", new HResult(), new Parameter[]{new BStr(), new Pointer(new VariantBool())}, 1),
      new VirtualMethodCallback(this, "getIsIdentical", new HResult(), new Parameter[]{new IWMPMediaImpl(), new Pointer(new VariantBool())}, 1),
      new VirtualMethodCallback(this, "getSourceURL", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setName", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getImageSourceWidth", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "getImageSourceHeight", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "getMarkerCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "getDuration", new HResult(), new Parameter[]{new Pointer(new DoubleFloat())}, 0),
      new VirtualMethodCallback(this, "getDurationString", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getAttributeCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0)
    });
  }
}
