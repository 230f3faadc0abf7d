/*
 * Adds a single step call to the playback-controls wrapper, forwarding an Int32 count by name
 * through the Automation helper. Everything else, including construction, comes from
 * IWMPControlsImpl.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPControls2;

public class IWMPControls2Impl
  extends IWMPControlsImpl
  implements IWMPControls2
{
  public static final String INTERFACE_IDENTIFIER = "{6F030D25-0890-480F-9775-1F7E40AB5B8E}";
  private static final IID _iid = IID.create("{6F030D25-0890-480F-9775-1F7E40AB5B8E}");
  
  public IWMPControls2Impl() {}
  
  protected IWMPControls2Impl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public IWMPControls2Impl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }
  
  public IWMPControls2Impl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }
  
  public IWMPControls2Impl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }
  
  public void step(Int32 count)
    throws ComException
  {
    // Passing void.class as the result type means no value is read back; the count goes through as
    // given, so its sign and range are left to the called object.
    Automation.invokeDispatch(this, "step", new Parameter[] { count }, void.class);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Rebuilding from this keeps the clone typed as IWMPControls2Impl, so step stays reachable on
    // it.
    return new IWMPControls2Impl(this);
  }
}
