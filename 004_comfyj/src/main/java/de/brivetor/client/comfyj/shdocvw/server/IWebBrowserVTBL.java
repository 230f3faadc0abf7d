/*
 * Builds the COM callback table for the web browser interface by appending its entries after the
 * dispatch slots that IDispatchVTBL sets up. Each entry binds a method name on this object to an
 * HResult return and to parameter templates that describe the native arguments. Entries with a
 * trailing index take their result through a pointer argument. Because COM callers find a method
 * by its slot position, the order of the array is part of the contract.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * Callback table of the web browser interface, laid out after the inherited dispatch slots; IWebBrowserAppVTBL follows it.
 */
public class IWebBrowserVTBL extends IDispatchVTBL
{
  /**
   * Passes the meta info to the dispatch table and then appends twenty-five browser entries.
   */
  public IWebBrowserVTBL(CoClassMetaInfo metaInfo)
  {
    // The super call runs first, so the inherited dispatch slots are laid out before any browser
    // entry; addMembers then places goBack directly after them.
    super(metaInfo);

    // Getters and methods with a result take it through the trailing pointer, whose index is
    // the last argument; setters and void methods have none.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "goBack", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "goForward", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "goHome", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "goSearch", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "navigate", new HResult(), new Parameter[]{new BStr(), new Variant(), new Variant(), new Variant(), new Variant()}),
      new VirtualMethodCallback(this, "refresh", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "refresh2", new HResult(), new Parameter[]{new Variant()}),
      new VirtualMethodCallback(this, "stop", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
      new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
      new VirtualMethodCallback(this, "getContainer", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
      new VirtualMethodCallback(this, "getDocument", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
      new VirtualMethodCallback(this, "getTopLevelContainer", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
      new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getLeft", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "setLeft", new HResult(), new Parameter[]{new Int32()}),
      new VirtualMethodCallback(this, "getTop", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "setTop", new HResult(), new Parameter[]{new Int32()}),
      new VirtualMethodCallback(this, "getWidth", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "setWidth", new HResult(), new Parameter[]{new Int32()}),
      new VirtualMethodCallback(this, "getHeight", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
      new VirtualMethodCallback(this, "setHeight", new HResult(), new Parameter[]{new Int32()}),
      new VirtualMethodCallback(this, "getLocationName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getLocationURL", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getBusy", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0)
    });
  }
}
