/*
 * Builds the COM method table for an extended error-item interface by taking the base error-item
 * table and adding one more getter callback after the inherited ones.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPErrorItem2VTBL extends IWMPErrorItemVTBL
{
  public IWMPErrorItem2VTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // The one added getter has the same shape as the inherited error-code getter: an HResult
    // return and an Int32 out-pointer.
    addMembers(new VirtualMethodCallback[] {
      new VirtualMethodCallback(this, "getCondition", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0)
    });
  }
}
