/*
 * Registers twenty callbacks for an event-object interface after the dispatch table's own entries.
 * They cover the source, from and to elements, modifier-key flags, a settable key code, the
 * button, several coordinate pairs and sizes, and a pen-or-touch flag. Every getter hands its
 * value back through a single Pointer parameter, while setKeyCode takes a plain Int32 in.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPEventObjectVTBL extends IDispatchVTBL {
  /**
   * The coType metadata goes straight to IDispatchVTBL, whose constructor runs before any entry
   * here is built.
   */
  public IWMPEventObjectVTBL(CoClassMetaInfo coType) {
    super(coType);

    // Array order becomes slot order, because entries land after the inherited dispatch members in
    // the sequence listed. Inserting, removing or reordering one entry therefore moves every later
    // slot. Each getter's trailing 0 points at its only parameter, the Pointer. setKeyCode has no
    // such index, since it has no Pointer parameter.
    VirtualMethodCallback[] cbs = new VirtualMethodCallback[] {
      new VirtualMethodCallback(this, "getSrcElement", new HResult(), new Parameter[] {
        new Pointer(new IDispatchImpl())
      }, 0),
      new VirtualMethodCallback(this, "getAltKey", new HResult(), new Parameter[] {
        new Pointer(new VariantBool())
      }, 0),
      new VirtualMethodCallback(this, "getCtrlKey", new HResult(), new Parameter[] {
        new Pointer(new VariantBool())
      }, 0),
      new VirtualMethodCallback(this, "getShiftKey", new HResult(), new Parameter[] {
        new Pointer(new VariantBool())
      }, 0),
      new VirtualMethodCallback(this, "getFromElement", new HResult(), new Parameter[] {
        new Pointer(new IDispatchImpl())
      }, 0),
      new VirtualMethodCallback(this, "getToElement", new HResult(), new Parameter[] {
        new Pointer(new IDispatchImpl())
      }, 0),
      new VirtualMethodCallback(this, "setKeyCode", new HResult(), new Parameter[] {
        new Int32()
      }),
      new VirtualMethodCallback(this, "getKeyCode", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getButton", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getX", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getY", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getClientX", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getClientY", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getOffsetX", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getOffsetY", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getScreenX", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getScreenY", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getScreenWidth", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getScreenHeight", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getPenOrTouch", new HResult(), new Parameter[] {
        new Pointer(new VariantBool())
      }, 0)
    };

    // All twenty entries are registered in this one call, before the constructor returns.
    this.addMembers(cbs);
  }
}
