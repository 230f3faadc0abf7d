/*
 * Maps server-side calls on the settings interface to Java members, using the same member names
 * that IWMPSettingsImpl calls on the client side. After the inherited dispatch slots it appends 23
 * entries. getMode, setMode and getIsAvailable come first: getMode and getIsAvailable take a BStr
 * name and return a VariantBool through a pointer at index 1. Ten getter and setter pairs follow,
 * in which each getter returns through a pointer at index 0 and each setter takes one bare value.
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

/**
 * Callback table of the player settings interface, laid out after the inherited dispatch slots.
 */
public class IWMPSettingsVTBL extends IDispatchVTBL
{
  /**
   * Each pair uses one value type on both sides. For example, getVolume writes an Int32 through
   * its pointer and setVolume receives a bare Int32, rate uses DoubleFloat, and the URL and frame
   * settings use BStr. Entry order fixes slot order, so a member inserted mid-array moves every
   * slot after it.
   */
  public IWMPSettingsVTBL(CoClassMetaInfo metaInfo)
  {
    // Runs before addMembers so the dispatch slots come before these entries.
    super(metaInfo);

    // Getters and methods with a result take it through the trailing pointer, whose index is
    // the last argument; setters and void methods have none.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "getMode", new HResult(), new Parameter[]{new BStr(), new Pointer(new VariantBool())}, 1),
      new VirtualMethodCallback(this, "setMode", new HResult(), new Parameter[]{new BStr(), new VariantBool()}),
      new VirtualMethodCallback(this, "getIsAvailable", new HResult(), new Parameter[]{new BStr(), new Pointer(new VariantBool())}, 1),
      new VirtualMethodCallback(this, "getAutoStart", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "setAutoStart", new HResult(), new Parameter[]{new VariantBool()}),
      new VirtualMethodCallback(this, "getBaseURL", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setBaseURL", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getDefaultFrame", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setDefaultFrame", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getInvokeURLs", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "setInvokeURLs", new HResult(), new Parameter[]{new VariantBool()}),
      new VirtualMethodCallback(this, "getMute", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "setMute", new HResult(), new Parameter[]{new VariantBool()}),
      new VirtualMethodCallback(this, "getPlayCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "setPlayCount", new HResult(), new Parameter[]{new Int32()}),
      new VirtualMethodCallback(this, "getRate", new HResult(), new Parameter[]{new Pointer(new DoubleFloat())}, 0),
      new VirtualMethodCallback(this, "setRate", new HResult(), new Parameter[]{new DoubleFloat()}),
      new VirtualMethodCallback(this, "getBalance", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "setBalance", new HResult(), new Parameter[]{new Int32()}),
      new VirtualMethodCallback(this, "getVolume", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "setVolume", new HResult(), new Parameter[]{new Int32()}),
      new VirtualMethodCallback(this, "getEnableErrorDialogs", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "setEnableErrorDialogs", new HResult(), new Parameter[]{new VariantBool()})
    });
  }
}
