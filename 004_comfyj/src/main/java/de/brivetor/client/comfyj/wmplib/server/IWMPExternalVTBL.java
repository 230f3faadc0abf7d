/*
 * Adds three entries to the dispatch table for an external interface. Two are getters returning a
 * BStr through a Pointer at index 0. setOnColorChange takes an IDispatchImpl parameter directly
 * rather than through a Pointer.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPExternalVTBL extends IDispatchVTBL {
  public IWMPExternalVTBL(CoClassMetaInfo coType) {
    super(coType);
    // IWMPExternalColorsVTBL appends its entries after these three, so any change to this order
    // shifts its slots too.
    this.addMembers(new VirtualMethodCallback[] {
      new VirtualMethodCallback(this, "getVersion", new HResult(), new Parameter[] {
        new Pointer(new BStr())
      }, 0),
      new VirtualMethodCallback(this, "getAppColorLight", new HResult(), new Parameter[] {
        new Pointer(new BStr())
      }, 0),
      new VirtualMethodCallback(this, "setOnColorChange", new HResult(), new Parameter[] {
        new IDispatchImpl()
      })
    });
  }
}
