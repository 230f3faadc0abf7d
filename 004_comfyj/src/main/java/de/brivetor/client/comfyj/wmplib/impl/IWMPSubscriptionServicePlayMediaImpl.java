/*
 * Wraps a COM interface so Java code can call its playMedia operation by name through Automation
 * dispatch. Every constructor hands its arguments to the parent wrapper. playMedia builds a
 * one-element parameter array and invokes the named method without a result.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPSubscriptionServicePlayMedia;

public class IWMPSubscriptionServicePlayMediaImpl extends IWMPSubscriptionServiceLimitedImpl
  implements IWMPSubscriptionServicePlayMedia
{
  public static final String INTERFACE_IDENTIFIER = "{5F0248C1-62B3-42D7-B927-029119E6AD14}";
  /**
   * Parsed once from the same text as INTERFACE_IDENTIFIER, so both must stay equal if either
   * changes.
   */
  private static final IID _iid = IID.create("{5F0248C1-62B3-42D7-B927-029119E6AD14}");

  public IWMPSubscriptionServicePlayMediaImpl()
  {
  }

  protected IWMPSubscriptionServicePlayMediaImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public IWMPSubscriptionServicePlayMediaImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public IWMPSubscriptionServicePlayMediaImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public IWMPSubscriptionServicePlayMediaImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  public void playMedia(BStr media)
    throws ComException
  {
    // A missing argument is passed to the dispatch call as a null pointer
    Parameter[] parameters = { media == null ? PTR_NULL : media };
    // Void.TYPE tells the dispatch call that no result value is expected.
    Automation.invokeDispatch(this, "playMedia", parameters, Void.TYPE);
  }

  public IID getIID()
  {
    // Every caller gets the same shared static instance.
    return _iid;
  }

  public Object clone()
  {
    // The copy wraps this instance rather than creating a new COM object.
    return new IWMPSubscriptionServicePlayMediaImpl(this);
  }
}
