package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

/**
 * Java binding of the IWMPLibrary COM interface; IWMPLibraryVTBL names it as an argument type. None of its own members is called, so
 * it binds none and reports the IDispatch identifier.
 */
public class IWMPLibraryImpl extends IDispatchImpl
{
  /**
   * Creates a wrapper with no COM object attached.
   */
  public IWMPLibraryImpl()
  {
  }

  protected IWMPLibraryImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPLibraryImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPLibraryImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPLibraryImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  public Object clone()
  {
    return new IWMPLibraryImpl(this);
  }
}
