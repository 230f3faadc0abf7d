/*
 * Adds access to the DVD object on top of the core player wrapper. The only new call reads the dvd
 * property by name with no arguments. It asks the Automation helper for an IWMPDVDImpl result and
 * returns it through the IWMPDVD interface.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPCore2;
import de.brivetor.client.comfyj.wmplib.IWMPDVD;

public class IWMPCore2Impl
  extends IWMPCoreImpl
  implements IWMPCore2
{
  public static final String INTERFACE_IDENTIFIER = "{BC17E5B7-7561-4C18-BB90-17D485775659}";
  private static final IID _iid = IID.create("{BC17E5B7-7561-4C18-BB90-17D485775659}");
  
  public IWMPCore2Impl() {}
  
  protected IWMPCore2Impl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public IWMPCore2Impl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }
  
  public IWMPCore2Impl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }
  
  public IWMPCore2Impl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }
  
  public IWMPDVD getDvd()
    throws ComException
  {
    // IWMPDVDImpl.class names the wrapper type the result is requested as; the cast then exposes
    // it to callers only as IWMPDVD.
    return (IWMPDVD)Automation.getDispatchProperty(this, "dvd", new Parameter[0], IWMPDVDImpl.class);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Rebuilding from this keeps the clone typed as IWMPCore2Impl, so getDvd stays reachable on
    // it.
    return new IWMPCore2Impl(this);
  }
}
