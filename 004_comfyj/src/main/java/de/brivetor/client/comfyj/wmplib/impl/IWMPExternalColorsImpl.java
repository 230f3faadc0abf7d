/*
 * Wraps a COM automation object whose extra application colors are read by name through late-bound
 * dispatch. It extends the general external wrapper, so the version, light color and color-change
 * callback members come from the parent. This class adds five color getters and reports its own
 * interface ID. Each getter asks Automation for a named property with an empty argument list and
 * casts the result to BStr, keeping no state beyond what the base wrapper holds.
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

import de.brivetor.client.comfyj.wmplib.IWMPExternalColors;

public class IWMPExternalColorsImpl extends IWMPExternalImpl implements IWMPExternalColors
{
  public static final String INTERFACE_IDENTIFIER = "{D10CCDFF-472D-498C-B5FE-3630E5405E0A}";
  /**
   * Built once when the class loads, from the same text as INTERFACE_IDENTIFIER; getIID returns
   * this shared instance in place of the parent's ID.
   */
  private static final IID _iid = IID.create("{D10CCDFF-472D-498C-B5FE-3630E5405E0A}");

  public IWMPExternalColorsImpl()
  {
  }

  protected IWMPExternalColorsImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public IWMPExternalColorsImpl(IUnknown iUnknown) throws ComException
  {
    super(iUnknown);
  }

  public IWMPExternalColorsImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public IWMPExternalColorsImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, iUnknownImpl, clsCtx);
  }

  public BStr getAppColorMedium() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "appColorMedium", new Parameter[0], BStr.class);
  }

  public BStr getAppColorDark() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "appColorDark", new Parameter[0], BStr.class);
  }

  public BStr getAppColorButtonHighlight() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "appColorButtonHighlight", new Parameter[0], BStr.class);
  }

  public BStr getAppColorButtonShadow() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "appColorButtonShadow", new Parameter[0], BStr.class);
  }

  public BStr getAppColorButtonHoverFace() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "appColorButtonHoverFace", new Parameter[0], BStr.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper around this instance through one of the wrapping constructors, so the
    // copy keeps this subclass and its IID.
    return new IWMPExternalColorsImpl(this);
  }
}
