/*
 * Wraps a dispatch interface whose single call, show, passes one BStr to the COM object's method
 * of that name through Automation. The remaining members only build the wrapper, report its IID
 * and copy it.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPAutoMenuCtrl;

public class IWMPAutoMenuCtrlImpl
        extends IDispatchImpl
        implements IWMPAutoMenuCtrl
{
  // Constants

  public static final String INTERFACE_IDENTIFIER = "{1AD13E0B-4F3A-41DF-9BE2-F9E6FE0A7875}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  // Constructors

  public IWMPAutoMenuCtrlImpl() {}

  protected IWMPAutoMenuCtrlImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IWMPAutoMenuCtrlImpl(IUnknown iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IWMPAutoMenuCtrlImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPAutoMenuCtrlImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  // Methode: show

  public void show(BStr bstrEnt) throws ComException
  {
    // The method name is matched on the COM side at run time. A null bstrEnt is sent as PTR_NULL
    // so the argument slot is still filled, and void.class means no return value is read.
    Automation.invokeDispatch(this, "show",
                              new Parameter[]{(bstrEnt == null? PTR_NULL : bstrEnt)},
                              void.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // The copy comes from the constructor overload that takes this wrapper, so it is typed as
    // IWMPAutoMenuCtrlImpl and reports the same IID.
    return new IWMPAutoMenuCtrlImpl(this);
  }
}
