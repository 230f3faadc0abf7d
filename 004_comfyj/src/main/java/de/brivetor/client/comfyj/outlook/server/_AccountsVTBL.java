/*
 * Defines the vtable for a collection of accounts. It starts with the same four leading object
 * getters as the single-account table. Then come getCount, which writes an Int32 through its
 * Pointer, and item, which returns one account. The constructor appends all six after the
 * IDispatch base is built.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _AccountsVTBL extends IDispatchVTBL {

  @SuppressWarnings("unchecked")
  public _AccountsVTBL(CoClassMetaInfo coClassMetaInfo) {

    super(coClassMetaInfo);

    // item takes its key as a by-value Variant ahead of the Pointer to an _AccountImpl prototype,
    // so its trailing index is 1 rather than the 0 used by the getters.
    addMembers(
        new CoInterfaceVTBL.VirtualMethodCallback[] { 
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.Variant(), new Pointer( new de.brivetor.client.comfyj.outlook.impl._AccountImpl()) }, 1),

        });

  }
}
