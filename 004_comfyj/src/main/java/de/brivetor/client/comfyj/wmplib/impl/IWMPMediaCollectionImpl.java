package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPMediaCollection;

/**
 * Java binding of the IWMPMediaCollection COM interface: each member is one automation call by name.
 */
public class IWMPMediaCollectionImpl extends IDispatchImpl implements IWMPMediaCollection
{
  public static final String INTERFACE_IDENTIFIER = "{8363BC22-B4B4-4B19-989D-1CD765749DD1}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public IWMPMediaCollectionImpl()
  {
  }

  protected IWMPMediaCollectionImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPMediaCollectionImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPMediaCollectionImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPMediaCollectionImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }


  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new IWMPMediaCollectionImpl(this);
  }
}
