/*
 * Wraps a dispatch interface layered on the preset wrapper. It inherits the title getter and
 * setter and differs only in the IID it reports and the class that clone produces.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IBatterySavedPreset;

public class IBatterySavedPresetImpl
        extends IBatteryPresetImpl
        implements IBatterySavedPreset
{
  // Constants

  public static final String INTERFACE_IDENTIFIER = "{876E7208-0172-4EBB-B08B-2E1D30DFE44C}";
  /**
   * A separate static from the parent's _iid; both are private, so each class reads only its own.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  // Constructors

  public IBatterySavedPresetImpl() {}

  protected IBatterySavedPresetImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IBatterySavedPresetImpl(IUnknown iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IBatterySavedPresetImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IBatterySavedPresetImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Returning this class instead of relying on the parent's clone keeps getIID on the copy
    // answering with this interface's identifier.
    return new IBatterySavedPresetImpl(this);
  }
}
