/*
 * Wraps an event interface of a recipient control as a bare IDispatch wrapper. It carries only the
 * constructors that pass the COM object to IDispatchImpl, a static interface id and clone.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook._DRecipientControlEvents;

public class _DRecipientControlEventsImpl extends IDispatchImpl
  implements _DRecipientControlEvents
{
  /**
   * Identifier string; _iid is created from the identical literal, so a change must touch both.
   */
  public static final String INTERFACE_IDENTIFIER = "{D87E7E17-6897-11CE-A6C0-00AA00608FAA}";
  private static final IID _iid = IID.create("{D87E7E17-6897-11CE-A6C0-00AA00608FAA}");

  public _DRecipientControlEventsImpl()
  {
  }

  protected _DRecipientControlEventsImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public _DRecipientControlEventsImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public _DRecipientControlEventsImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public _DRecipientControlEventsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  public IID getIID()
  {
    // Returns the IID built once at class load.
    return _iid;
  }

  public Object clone()
  {
    // Makes a new wrapper by passing this instance to a constructor, not by copying fields.
    return new _DRecipientControlEventsImpl(this);
  }
}
