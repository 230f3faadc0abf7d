/*
 * Builds the COM vtable for a library-sharing interface served from Java, so native callers reach
 * Java methods by slot position after the inherited IUnknown slots.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IWMPLibrarySharingServicesVTBL extends IUnknownVTBL
{

  public IWMPLibrarySharingServicesVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
    // Entries must keep the native method order. The first two methods write their answer through
    // the VariantBool pointer at parameter index 0. showLibrarySharing takes no arguments and
    // returns only an HResult.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this, "isLibraryShared", new HResult(), new Parameter[] {
        new Pointer(new VariantBool())
    }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "isLibrarySharingEnabled", new HResult(), new Parameter[] {
        new Pointer(new VariantBool())
    }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "showLibrarySharing", new HResult(), new Parameter[0]) });
  }
}
