/*
 * Describes the COM vtable of a media-library interface, so calls arriving from native code are
 * routed by slot position to Java methods of the same names. Each of the four methods reports its
 * status as an HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

import de.brivetor.client.comfyj.wmplib.WMPLibraryType;
import de.brivetor.client.comfyj.wmplib.impl.IWMPLibraryImpl;
import de.brivetor.client.comfyj.wmplib.impl.IWMPMediaCollectionImpl;

public class IWMPLibraryVTBL extends IUnknownVTBL
{

  public IWMPLibraryVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
    // Entries follow the native method order after the IUnknown slots. Each getter writes its
    // result through the pointer at parameter index 0. isIdentical takes another library as
    // argument 0 and writes the VariantBool comparison result at index 1.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getType", new HResult(), new Parameter[] {
        new Pointer(new WMPLibraryType())
    }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getMediaCollection", new HResult(), new Parameter[] { new Pointer(new IWMPMediaCollectionImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "isIdentical", new HResult(), new Parameter[] {
        new IWMPLibraryImpl(), new Pointer(new VariantBool())
    }, 1) });
  }
}
