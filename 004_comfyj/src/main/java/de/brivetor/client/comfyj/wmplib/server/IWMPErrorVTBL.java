/*
 * Builds the native method table for an error-queue interface on top of the dispatch table. Each
 * of its four entries pairs a method name with an HResult return and a parameter layout.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.wmplib.impl.IWMPErrorItemImpl;

public class IWMPErrorVTBL extends IDispatchVTBL {
  public IWMPErrorVTBL(CoClassMetaInfo coType) {
    super(coType);
    // clearErrorQueue and webHelp take no arguments. getItem takes an Int32 and a Pointer to an
    // IWMPErrorItemImpl, and its trailing 1 gives that Pointer's position in the list.
    this.addMembers(new VirtualMethodCallback[] {
      new VirtualMethodCallback(this, "clearErrorQueue", new HResult(), new Parameter[] {  }),
      new VirtualMethodCallback(this, "getErrorCount", new HResult(), new Parameter[] {
        new Pointer(new Int32())
      }, 0),
      new VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[] {
        new Int32(),
        new Pointer(new IWMPErrorItemImpl())
      }, 1),
      new VirtualMethodCallback(this, "webHelp", new HResult(), new Parameter[] {  })
    });
  }
}
