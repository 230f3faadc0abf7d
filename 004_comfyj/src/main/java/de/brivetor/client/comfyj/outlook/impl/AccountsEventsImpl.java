/*
 * Wraps a COM dispatch object for accounts events, and autoDiscoverComplete forwards its single
 * account argument to the COM side by name through late-bound automation. Construction either
 * wraps an existing IUnknown or creates a COM instance from a class ID and context, optionally
 * aggregated under an outer object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.AccountsEvents;
import de.brivetor.client.comfyj.outlook._Account;

public class AccountsEventsImpl
  extends IDispatchImpl
  implements AccountsEvents
{
  public static final String INTERFACE_IDENTIFIER = "{00063105-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00063105-0000-0000-C000-000000000046}");
  
  public AccountsEventsImpl() {}
  
  protected AccountsEventsImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public AccountsEventsImpl(IUnknown iunknown)
    throws ComException
  {
    super(iunknown);
  }
  
  public AccountsEventsImpl(CLSID rclsid, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, dwClsContext);
  }
  
  public AccountsEventsImpl(CLSID rclsid, IUnknownImpl outer, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, outer, dwClsContext);
  }
  
  public void autoDiscoverComplete(_Account pAccount)
  {
    // A null account is replaced by PTR_NULL so the argument array holds no null entry, and
    // Void.TYPE discards any result.
    Automation.invokeDispatch(this, "AutoDiscoverComplete", new Parameter[] {pAccount == null ? PTR_NULL : (Parameter)pAccount }, Void.TYPE);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  /**
   * Builds a fresh wrapper through the protected IUnknownImpl constructor, passing this instance
   * as its source.
   */
  public Object clone()
  {
    return new AccountsEventsImpl(this);
  }
}
