/*
 * Wraps a dispatch interface that extends the external wrapper without adding calls of its own. It
 * inherits whatever IWMPExternalImpl exposes and overrides only the identifier and the clone type.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPBaseExternal;

public class IWMPBaseExternalImpl
        extends IWMPExternalImpl
        implements IWMPBaseExternal
{
  // Constants

  public static final String INTERFACE_IDENTIFIER = "{F81B2A59-02BC-4003-8B2F-C124AF66FC66}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  // Constructors

  public IWMPBaseExternalImpl() {}

  protected IWMPBaseExternalImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IWMPBaseExternalImpl(IUnknown iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IWMPBaseExternalImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPBaseExternalImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  public IID getIID()
  {
    // Overrides the inherited getIID so this wrapper reports its own identifier rather than its
    // parent's.
    return _iid;
  }

  public Object clone()
  {
    // Creating this class, not the parent, keeps the copy's getIID consistent with the original's.
    return new IWMPBaseExternalImpl(this);
  }
}
