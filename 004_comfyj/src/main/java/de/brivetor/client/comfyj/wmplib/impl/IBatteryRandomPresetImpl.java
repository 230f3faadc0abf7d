/*
 * Wraps a dispatch interface that adds no calls to the preset wrapper it extends. Title access is
 * inherited, and only the interface identifier and the cloned type differ.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IBatteryRandomPreset;

public class IBatteryRandomPresetImpl
        extends IBatteryPresetImpl
        implements IBatteryRandomPreset
{
  // Constants

  public static final String INTERFACE_IDENTIFIER = "{F85E2D65-207D-48DB-84B1-915E1735DB17}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  // Constructors

  public IBatteryRandomPresetImpl() {}

  protected IBatteryRandomPresetImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IBatteryRandomPresetImpl(IUnknown iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IBatteryRandomPresetImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IBatteryRandomPresetImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  public IID getIID()
  {
    // Overrides the parent so this wrapper reports its own IID. The parent's private _iid is not
    // visible here.
    return _iid;
  }

  public Object clone()
  {
    // Builds a new IBatteryRandomPresetImpl from this object, so the copy keeps the subclass type
    // instead of dropping to IBatteryPresetImpl.
    return new IBatteryRandomPresetImpl(this);
  }
}
