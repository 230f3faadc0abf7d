/*
 * Wraps a COM dispatch object for account selector events, so that calling selectedAccountChange
 * forwards the call by name through late-bound automation. The constructors either wrap an
 * existing IUnknown or create a new COM instance from a class ID and context, optionally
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

import de.brivetor.client.comfyj.outlook.AccountSelectorEvents;
import de.brivetor.client.comfyj.outlook._Account;

public class AccountSelectorEventsImpl
  extends IDispatchImpl
  implements AccountSelectorEvents
{
  public static final String INTERFACE_IDENTIFIER = "{00063104-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00063104-0000-0000-C000-000000000046}");
  
  public AccountSelectorEventsImpl() {}
  
  protected AccountSelectorEventsImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public AccountSelectorEventsImpl(IUnknown iunknown)
    throws ComException
  {
    super(iunknown);
  }
  
  public AccountSelectorEventsImpl(CLSID rclsid, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, dwClsContext);
  }
  
  public AccountSelectorEventsImpl(CLSID rclsid, IUnknownImpl outer, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, outer, dwClsContext);
  }
  
  public void selectedAccountChange(_Account SelectedAccount)
  {
    // A null account goes into the argument array as PTR_NULL instead of a null entry, and
    // Void.TYPE tells the call that no return value is wanted.
    Automation.invokeDispatch(this, "SelectedAccountChange", new Parameter[] {SelectedAccount == null ? PTR_NULL : (Parameter)SelectedAccount }, Void.TYPE);
  }
  
  /**
   * Returns the IID parsed once, when the class loads, from the same GUID text as
   * INTERFACE_IDENTIFIER, so the two must change together.
   */
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    return new AccountSelectorEventsImpl(this);
  }
}
