/*
 * Describes the COM method table for an error-item automation interface. It starts from the
 * IDispatch table and adds five getter callbacks. Each callback returns an HResult and passes its
 * value back through a single out-pointer.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPErrorItemVTBL extends IDispatchVTBL
{
  public IWMPErrorItemVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // The out-pointer type depends on the value returned. Error code and remedy use Int32,
    // description and custom URL use BStr, and the context uses Variant.
    addMembers(new VirtualMethodCallback[] {
      new VirtualMethodCallback(this, "getErrorCode", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
      new VirtualMethodCallback(this, "getErrorDescription", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
      new VirtualMethodCallback(this, "getErrorContext", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0),
      new VirtualMethodCallback(this, "getRemedy", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
      new VirtualMethodCallback(this, "getCustomUrl", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0)
    });
  }
}
