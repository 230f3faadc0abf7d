/*
 * Extends the media interface's vtable with one more slot, getError, so the Java object serves the
 * base media methods as well.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.wmplib.impl.IWMPErrorItemImpl;

public class IWMPMedia2VTBL extends IWMPMediaVTBL
{

  public IWMPMedia2VTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
    // getError is appended after every inherited slot and writes an error item through the pointer
    // at index 0.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this, "getError", new HResult(), new Parameter[] { new Pointer(new IWMPErrorItemImpl()) }, 0) });
  }
}
