/*
 * Wraps an event interface of a document site control as a plain IDispatch wrapper. It declares no
 * members of its own, only constructors that pass the COM object to IDispatchImpl, the interface
 * id and clone.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook._DDocSiteControlEvents;

public class _DDocSiteControlEventsImpl extends IDispatchImpl
  implements _DDocSiteControlEvents
{
  /**
   * Identifier text; _iid below is parsed from the identical literal when the class loads.
   */
  public static final String INTERFACE_IDENTIFIER = "{50BB9B50-811D-11CE-B565-00AA00608FAA}";
  private static final IID _iid = IID.create("{50BB9B50-811D-11CE-B565-00AA00608FAA}");

  public _DDocSiteControlEventsImpl()
  {
  }

  protected _DDocSiteControlEventsImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  public _DDocSiteControlEventsImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  public _DDocSiteControlEventsImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public _DDocSiteControlEventsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  public IID getIID()
  {
    // Returns the static IID rather than creating a new one on each call.
    return _iid;
  }

  public Object clone()
  {
    // Returns a new wrapper built from this one through a constructor.
    return new _DDocSiteControlEventsImpl(this);
  }
}
