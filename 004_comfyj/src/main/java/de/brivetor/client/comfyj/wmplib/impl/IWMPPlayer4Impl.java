/*
 * Sets the player-level switches of a media player object through COM automation: three
 * VariantBool properties and the uiMode string, each written by name with setDispatchProperty.
 * Every other member comes from IWMPCore3Impl, which this class extends. getIID and clone are
 * overridden so the wrapper identifies and copies itself as the player interface.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPPlayer4;

/**
 * Java binding of the IWMPPlayer4 COM interface: each member is one automation call by name.
 */
public class IWMPPlayer4Impl extends IWMPCore3Impl implements IWMPPlayer4
{
  /**
   * Parsed once into _iid, which getIID reports in place of the identifier inherited from
   * IWMPCore3Impl.
   */
  public static final String INTERFACE_IDENTIFIER = "{6C497D62-8919-413C-82DB-E935FB3EC584}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public IWMPPlayer4Impl()
  {
  }

  /**
   * Lets clone pass this wrapper up the IWMPCore3Impl constructor chain.
   */
  protected IWMPPlayer4Impl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPPlayer4Impl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public IWMPPlayer4Impl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPPlayer4Impl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  public void setEnabled(VariantBool enabled) throws ComException
  {
    // VariantBool values go into the argument array unchanged, with no null mapping, unlike the
    // string in setUiMode.
    Automation.setDispatchProperty(this, "enabled", new Parameter[] {enabled});
  }

  public void setEnableContextMenu(VariantBool enableContextMenu) throws ComException
  {
    Automation.setDispatchProperty(this, "enableContextMenu", new Parameter[] {enableContextMenu});
  }

  public void setWindowlessVideo(VariantBool windowlessVideo) throws ComException
  {
    Automation.setDispatchProperty(this, "windowlessVideo", new Parameter[] {windowlessVideo});
  }

  public void setUiMode(BStr uiMode) throws ComException
  {
    // A null mode string is replaced by PTR_NULL, so the property receives a null pointer.
    Automation.setDispatchProperty(this, "uiMode", new Parameter[] {uiMode == null ? PTR_NULL : (Parameter) uiMode});
  }


  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Returns an IWMPPlayer4Impl, so the copy keeps these setters and the player identifier.
    return new IWMPPlayer4Impl(this);
  }
}
